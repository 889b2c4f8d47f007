/*
 * Nested beans mirror a face-check result: a FacesBean has a face_token and attributes, whose
 * headpose holds a yaw_angle.
 */
package com.draralia.teacher.china.model;

public class FaceCheck {

    public static class FacesBean {

        private String face_token;
        private AttributesBean attributes;

        public String getFace_token() {
            return face_token;
        }

        public AttributesBean getAttributes() {
            return attributes;
        }

        public static class AttributesBean {

            private HeadposeBean headpose;

            public HeadposeBean getHeadpose() {
                return headpose;
            }

            public static class HeadposeBean {

                /**
                 * getAttributes and getHeadpose may return null, so reaching yaw_angle needs a
                 * null check at each step; the angle itself has no range check.
                 */
                private double yaw_angle;

                public double getYaw_angle() {
                    return yaw_angle;
                }
            }
        }
    }
}
