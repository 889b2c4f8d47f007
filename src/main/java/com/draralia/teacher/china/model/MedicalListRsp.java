/*
 * Holds a response made of an int status and a list of DataBean entries. Each entry carries ids,
 * strings and its own list of RecordImageListBean entries, so the data has three levels: response,
 * entry and image. Every type here only stores values through plain getters and setters, with no
 * checks, conversion or derived state. Nothing ties status to the contents of data. Accessor names
 * repeat the snake_case field names, so renaming a field means renaming its getter and setter with
 * it.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class MedicalListRsp {

    /**
     * Defaults to 0 until setStatus is called, and this class gives no meaning to any value.
     */
    private int status;
    /**
     * Stays null, not empty, until setData is called, so callers that iterate must check for null
     * first.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One element of data. Every int field starts at 0 and every String and list field at null. No
     * field is checked against another, so an id such as verified_medication_record_id and the
     * String of similar name are set separately and can disagree.
     */
    public static class DataBean {

        private int child_id;
        private String record_time;
        private int administered_teacher_id;
        private String child_avatar;
        private String teacher_note;
        private String administered_teacher;
        private String administered_teacher_nickname;
        private int photobatch;
        private int medication_request_id;
        private String administered_teacher_avatar;
        private String child_name;
        private int verified_medication_record_id;
        private String verified_medication_record;
        /**
         * Null until set. The element type is this class's own nested RecordImageListBean, a
         * separate class from the same-shaped image types in MedicineDetail, so instances cannot
         * be passed between them without copying fields.
         */
        private List<RecordImageListBean> record_image_list;

        public int getVerified_medication_record_id() {
            return verified_medication_record_id;
        }

        public void setVerified_medication_record_id(int verified_medication_record_id) {
            this.verified_medication_record_id = verified_medication_record_id;
        }

        public String getChild_name() {
            return child_name;
        }

        public void setChild_name(String child_name) {
            this.child_name = child_name;
        }

        public String getVerified_medication_record() {
            return verified_medication_record;
        }

        public void setVerified_medication_record(String verified_medication_record) {
            this.verified_medication_record = verified_medication_record;
        }

        public int getPhotobatch() {
            return photobatch;
        }

        public void setPhotobatch(int photobatch) {
            this.photobatch = photobatch;
        }

        public int getMedication_request_id() {
            return medication_request_id;
        }

        public void setMedication_request_id(int medication_request_id) {
            this.medication_request_id = medication_request_id;
        }

        public String getAdministered_teacher_avatar() {
            return administered_teacher_avatar;
        }

        public void setAdministered_teacher_avatar(String administered_teacher_avatar) {
            this.administered_teacher_avatar = administered_teacher_avatar;
        }

        public int getChild_id() {
            return child_id;
        }

        public void setChild_id(int child_id) {
            this.child_id = child_id;
        }

        public String getRecord_time() {
            return record_time;
        }

        public void setRecord_time(String record_time) {
            this.record_time = record_time;
        }

        public int getAdministered_teacher_id() {
            return administered_teacher_id;
        }

        public void setAdministered_teacher_id(int administered_teacher_id) {
            this.administered_teacher_id = administered_teacher_id;
        }

        public String getChild_avatar() {
            return child_avatar;
        }

        public void setChild_avatar(String child_avatar) {
            this.child_avatar = child_avatar;
        }

        public String getTeacher_note() {
            return teacher_note;
        }

        public void setTeacher_note(String teacher_note) {
            this.teacher_note = teacher_note;
        }

        public String getAdministered_teacher() {
            return administered_teacher;
        }

        public void setAdministered_teacher(String administered_teacher) {
            this.administered_teacher = administered_teacher;
        }

        public String getAdministered_teacher_nickname() {
            return administered_teacher_nickname;
        }

        public void setAdministered_teacher_nickname(String administered_teacher_nickname) {
            this.administered_teacher_nickname = administered_teacher_nickname;
        }

        /**
         * Hands back the stored list reference, so a caller adding or removing images changes this
         * entry directly.
         */
        public List<RecordImageListBean> getRecord_image_list() {
            return record_image_list;
        }

        public void setRecord_image_list(List<RecordImageListBean> record_image_list) {
            this.record_image_list = record_image_list;
        }

        /**
         * Holds an int image_id plus two independent strings. Nothing links image_url to
         * web_image_url, and either may be null.
         */
        public static class RecordImageListBean {

            private int image_id;
            private String image_url;
            private String web_image_url;

            public int getImage_id() {
                return image_id;
            }

            public void setImage_id(int image_id) {
                this.image_id = image_id;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getWeb_image_url() {
                return web_image_url;
            }

            public void setWeb_image_url(String web_image_url) {
                this.web_image_url = web_image_url;
            }
        }
    }
}
