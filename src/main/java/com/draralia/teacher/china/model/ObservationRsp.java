/*
 * Read-only response beans for observation results: each ResultsBean holds ids, texts, date and
 * time strings, a creator, photos and students. StudentsBean is the only part with writable state,
 * its select flag, and the only part that is Serializable. Other fields have no setters and are
 * filled only by code that writes private fields directly.
 */
package com.draralia.teacher.china.model;

import java.io.Serializable;
import java.util.List;

public class ObservationRsp {

    public static class ResultsBean {

        private int id;
        private String viewer;
        private CreatorInfoBean creator_info;
        private String address;
        private String type_display;
        private String comment;
        /**
         * An int here, unlike the object-typed photo batch in NewRecordResponse; nothing in this
         * class links it to the photos list.
         */
        private int photo_batch;
        /**
         * Date and time come as separate strings with no parsing or joining here.
         */
        private String record_date;
        private String record_time;
        /**
         * Null when absent; the list is returned as stored, without copying.
         */
        private List<PhotosBean> photos;
        private List<StudentsBean> students;

        public int getId() {
            return id;
        }

        public String getViewer() {
            return viewer;
        }

        public CreatorInfoBean getCreator_info() {
            return creator_info;
        }

        public String getAddress() {
            return address;
        }

        public String getType_display() {
            return type_display;
        }

        public String getComment() {
            return comment;
        }

        public int getPhoto_batch() {
            return photo_batch;
        }

        public String getRecord_date() {
            return record_date;
        }

        public String getRecord_time() {
            return record_time;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        public List<StudentsBean> getStudents() {
            return students;
        }

        /**
         * Serializable with only boolean, int and String fields, so default Java serialization
         * handles every field.
         */
        public static class StudentsBean implements Serializable {

            /**
             * Defaults to false and is the only field with a setter, so a holder can toggle it on
             * each student without changing the rest.
             */
            private boolean select;
            private int student_id;
            private String student_name;
            private String student_avatar;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public int getStudent_id() {
                return student_id;
            }

            public String getStudent_name() {
                return student_name;
            }

            public String getStudent_avatar() {
                return student_avatar;
            }
        }

        public static class PhotosBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * Wraps only a creator id; with no getter for more, 0 stands for both unset and an actual
         * id of 0.
         */
        public static class CreatorInfoBean {

            private int creator_id;

            public int getCreator_id() {
                return creator_id;
            }
        }
    }
}
