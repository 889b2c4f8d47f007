/*
 * Nested beans describe one instruction activity. DateBean holds its cover, name, vice_name, a
 * language code, direct and indirect purposes, the ids of the students it applies to, lists of
 * strings for teaching aids, demonstrations, practices, games and pre-works, texts for point of
 * consciousness and error control, and a list of IllustrationsBean. Each illustration has a
 * description, an id and photos, and each photo has an img string and an id.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class InstructionAct {

    public static class DateBean {

        private String cover;
        /**
         * student_ids holds boxed Integers, so any entry may be null, and unboxing a null into an
         * int throws NullPointerException.
         */
        private List<Integer> student_ids;
        /**
         * language is an int code; this class does not map it to a name.
         */
        private int language;
        private String name;
        private String vice_name;
        private String direct_purpose;
        private String indirect_purpose;
        /**
         * Each list getter returns the stored list itself, or null when none was set; a caller
         * that changes a returned list changes the bean.
         */
        private List<String> teaching_aids;
        private List<String> demonstrations;
        private List<String> practices;
        private List<String> games;
        private String point_of_consciousness;
        private String error_control;
        private List<String> pre_works;
        private List<IllustrationsBean> illustrations;
        private int id;

        public String getCover() {
            return cover;
        }

        public List<Integer> getStudent_ids() {
            return student_ids;
        }

        public int getLanguage() {
            return language;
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

        public List<String> getTeaching_aids() {
            return teaching_aids;
        }

        public List<String> getDemonstrations() {
            return demonstrations;
        }

        public List<String> getPractices() {
            return practices;
        }

        public List<String> getGames() {
            return games;
        }

        public String getPoint_of_consciousness() {
            return point_of_consciousness;
        }

        public String getError_control() {
            return error_control;
        }

        public List<String> getPre_works() {
            return pre_works;
        }

        public List<IllustrationsBean> getIllustrations() {
            return illustrations;
        }

        public int getId() {
            return id;
        }

        public static class IllustrationsBean {

            private String illustration_description;
            private List<IllustrationPhotosBean> illustration_photos;
            /**
             * illustration_id belongs to the illustration and is separate from the id of each
             * photo inside it.
             */
            private int illustration_id;

            public String getIllustration_description() {
                return illustration_description;
            }

            public List<IllustrationPhotosBean> getIllustration_photos() {
                return illustration_photos;
            }

            public int getIllustration_id() {
                return illustration_id;
            }

            public static class IllustrationPhotosBean {

                private String img;
                private int id;

                public String getImg() {
                    return img;
                }

                public int getId() {
                    return id;
                }
            }
        }
    }
}
