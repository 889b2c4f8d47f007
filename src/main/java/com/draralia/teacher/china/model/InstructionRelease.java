/*
 * Models a released item as a DateBean with an id, names, purposes, a picture, a creation time and
 * a list of IllustrationsBean groups. Each group holds IllustrationPhotosBean entries that carry
 * one img string. Reaching an image means calling getIllustrations, then getIllustration_photos,
 * then getImg. Any of these lists may be null, since no code here assigns them.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class InstructionRelease {

    public static class DateBean {

        private int id;
        /**
         * There are two levels of lists: each illustration holds its own photo list. Counting
         * every image therefore means summing the photo-list sizes over this outer list, skipping
         * null lists.
         */
        private List<IllustrationsBean> illustrations;
        private String picture;
        private String igt_name;
        /**
         * Kept as the raw string; this class does no date parsing.
         */
        private String created_time;
        private String name;
        private String vice_name;
        private String direct_purpose;
        private String indirect_purpose;

        public int getId() {
            return id;
        }

        public List<IllustrationsBean> getIllustrations() {
            return illustrations;
        }

        public String getPicture() {
            return picture;
        }

        public String getIgt_name() {
            return igt_name;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getName() {
            return name;
        }

        public String getVice_name() {
            return vice_name;
        }

        public String getDirect_purpose() {
            return direct_purpose;
        }

        public String getIndirect_purpose() {
            return indirect_purpose;
        }

        public static class IllustrationsBean {

            private List<IllustrationPhotosBean> illustration_photos;

            public List<IllustrationPhotosBean> getIllustration_photos() {
                return illustration_photos;
            }

            public static class IllustrationPhotosBean {

                private String img;

                public String getImg() {
                    return img;
                }
            }
        }
    }
}
