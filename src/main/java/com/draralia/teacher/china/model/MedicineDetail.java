/*
 * Holds a detail response: an int status, an int has_edit_permission and one DataDictBean for a
 * single request. DataDictBean holds counters, strings, a double dosage and three lists, and nests
 * two list types, RequestImageListBean and RecordListBean. Each RecordListBean carries its own
 * RecordImageListBean list, giving four levels from the response down to a record image. All types
 * only store and return values through setters and getters, so nothing computes, validates or
 * cross-checks; counters such as complete_times and total_times hold whatever a caller set. The
 * nested image types share one shape but are distinct classes, both here and in MedicalListRsp.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class MedicineDetail {

    /**
     * Starts at 0, and no value is interpreted in this class.
     */
    private int status;
    private DataDictBean data_dict;
    /**
     * Kept as an int rather than a boolean, so it is 0 before any set and any other value is
     * passed through unchanged. Callers decide which values count as allowed.
     */
    private int has_edit_permission;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored DataDictBean, or null if it was never set, so callers must check before
     * reading its fields.
     */
    public DataDictBean getData_dict() {
        return data_dict;
    }

    public void setData_dict(DataDictBean data_dict) {
        this.data_dict = data_dict;
    }

    public int getHas_edit_permission() {
        return has_edit_permission;
    }

    public void setHas_edit_permission(int has_edit_permission) {
        this.has_edit_permission = has_edit_permission;
    }

    /**
     * Every int field starts at 0, dosage at 0.0, and every String and list at null until set.
     */
    public static class DataDictBean {

        private String child_name;
        private int medication_request_id;
        private String web_dosage;
        private int photobatch;
        private int measure_type;
        private String medication_batch_date;
        private String signature;
        /**
         * The only double field, so a value such as 0.5 keeps its fraction, unlike the int fields
         * around it. web_dosage is a separate String and is never derived from this value.
         */
        private double dosage;
        /**
         * Not tied to complete_times: setting complete_times to 5 while total_times is 3 is
         * accepted as is, so any bound must be enforced by the caller.
         */
        private int total_times;
        private String parent_name;
        private int remaining_medicine_disposal;
        private int medicine_type;
        private String parent_note;
        private int complete_times;
        private String web_medicine_type;
        /**
         * An int, not a boolean, defaulting to 0, and no value is checked.
         */
        private int is_overdue;
        private String klass_name;
        private String child_avatar;
        private String request_time;
        private String web_request_time;
        /**
         * A list of this class's own nested type, which stays null until setRequest_image_list
         * runs.
         */
        private List<RequestImageListBean> request_image_list;
        /**
         * Each element is a RecordListBean with its own image list. The number of elements here
         * and the complete_times counter are independent values that nothing keeps equal.
         */
        private List<RecordListBean> record_list;
        private String medicine_name;
        /**
         * Despite the name, this holds a list of String, not a parsed structure. Entries are kept
         * exactly as set and may be null or repeated.
         */
        private List<String> time_json;

        public String getMedication_batch_date() {
            return medication_batch_date;
        }

        public void setMedication_batch_date(String medication_batch_date) {
            this.medication_batch_date = medication_batch_date;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getParent_name() {
            return parent_name;
        }

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }

        public int getIs_overdue() {
            return is_overdue;
        }

        public void setIs_overdue(int is_overdue) {
            this.is_overdue = is_overdue;
        }

        public int getMedicine_type() {
            return medicine_type;
        }

        public void setMedicine_type(int medicine_type) {
            this.medicine_type = medicine_type;
        }

        public String getRequest_time() {
            return request_time;
        }

        public void setRequest_time(String request_time) {
            this.request_time = request_time;
        }

        public int getTotal_times() {
            return total_times;
        }

        public void setTotal_times(int total_times) {
            this.total_times = total_times;
        }

        public String getWeb_request_time() {
            return web_request_time;
        }

        public void setWeb_request_time(String web_request_time) {
            this.web_request_time = web_request_time;
        }

        public String getChild_name() {
            return child_name;
        }

        public void setChild_name(String child_name) {
            this.child_name = child_name;
        }

        public String getParent_note() {
            return parent_note;
        }

        public void setParent_note(String parent_note) {
            this.parent_note = parent_note;
        }

        public String getWeb_medicine_type() {
            return web_medicine_type;
        }

        public void setWeb_medicine_type(String web_medicine_type) {
            this.web_medicine_type = web_medicine_type;
        }

        public int getPhotobatch() {
            return photobatch;
        }

        public void setPhotobatch(int photobatch) {
            this.photobatch = photobatch;
        }

        public String getKlass_name() {
            return klass_name;
        }

        public void setKlass_name(String klass_name) {
            this.klass_name = klass_name;
        }

        public int getMedication_request_id() {
            return medication_request_id;
        }

        public void setMedication_request_id(int medication_request_id) {
            this.medication_request_id = medication_request_id;
        }

        public String getMedicine_name() {
            return medicine_name;
        }

        public void setMedicine_name(String medicine_name) {
            this.medicine_name = medicine_name;
        }

        public String getWeb_dosage() {
            return web_dosage;
        }

        public void setWeb_dosage(String web_dosage) {
            this.web_dosage = web_dosage;
        }

        public String getChild_avatar() {
            return child_avatar;
        }

        public void setChild_avatar(String child_avatar) {
            this.child_avatar = child_avatar;
        }

        public int getMeasure_type() {
            return measure_type;
        }

        public void setMeasure_type(int measure_type) {
            this.measure_type = measure_type;
        }

        public int getComplete_times() {
            return complete_times;
        }

        public void setComplete_times(int complete_times) {
            this.complete_times = complete_times;
        }

        /**
         * Returns the double exactly as stored, with no rounding or formatting.
         */
        public double getDosage() {
            return dosage;
        }

        public void setDosage(double dosage) {
            this.dosage = dosage;
        }

        public List<RequestImageListBean> getRequest_image_list() {
            return request_image_list;
        }

        public void setRequest_image_list(List<RequestImageListBean> request_image_list) {
            this.request_image_list = request_image_list;
        }

        /**
         * Gives back the stored list itself, so changes made through it alter this object's record
         * list.
         */
        public List<RecordListBean> getRecord_list() {
            return record_list;
        }

        public void setRecord_list(List<RecordListBean> record_list) {
            this.record_list = record_list;
        }

        public int getRemaining_medicine_disposal() {
            return remaining_medicine_disposal;
        }

        public void setRemaining_medicine_disposal(int remaining_medicine_disposal) {
            this.remaining_medicine_disposal = remaining_medicine_disposal;
        }

        /**
         * Returns the same list reference that was set, or null.
         */
        public List<String> getTime_json() {
            return time_json;
        }

        public void setTime_json(List<String> time_json) {
            this.time_json = time_json;
        }

        /**
         * Has the same three fields as the other image types but is a different class, so a
         * RecordImageListBean cannot be assigned to it.
         */
        public static class RequestImageListBean {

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

        /**
         * One element of record_list. Each int starts at 0 and each String and list at null.
         * Paired fields such as record_time and web_record_time, or verified_medication_record_id
         * and verified_medication_record, are set one by one and never checked against each other.
         */
        public static class RecordListBean {

            private String record_time;
            private String administered_teacher;
            private int photobatch;
            private String web_record_time;
            private int medication_record_id;
            private String administered_teacher_avatar;
            private String web_record_date;
            private String verified_medication_record;
            private int administered_teacher_id;
            private String teacher_note;
            /**
             * Holds the innermost image type, the RecordImageListBean nested in this class. It is
             * distinct from MedicalListRsp.DataBean.RecordImageListBean despite the identical name
             * and fields.
             */
            private List<RecordImageListBean> record_image_list;
            private int verified_medication_record_id;

            public int getVerified_medication_record_id() {
                return verified_medication_record_id;
            }

            public void setVerified_medication_record_id(int verified_medication_record_id) {
                this.verified_medication_record_id = verified_medication_record_id;
            }

            public String getWeb_record_date() {
                return web_record_date;
            }

            public void setWeb_record_date(String web_record_date) {
                this.web_record_date = web_record_date;
            }

            public String getRecord_time() {
                return record_time;
            }

            public void setRecord_time(String record_time) {
                this.record_time = record_time;
            }

            public String getVerified_medication_record() {
                return verified_medication_record;
            }

            public void setVerified_medication_record(String verified_medication_record) {
                this.verified_medication_record = verified_medication_record;
            }

            public int getAdministered_teacher_id() {
                return administered_teacher_id;
            }

            public void setAdministered_teacher_id(int administered_teacher_id) {
                this.administered_teacher_id = administered_teacher_id;
            }

            public int getPhotobatch() {
                return photobatch;
            }

            public void setPhotobatch(int photobatch) {
                this.photobatch = photobatch;
            }

            public int getMedication_record_id() {
                return medication_record_id;
            }

            public void setMedication_record_id(int medication_record_id) {
                this.medication_record_id = medication_record_id;
            }

            public String getAdministered_teacher_avatar() {
                return administered_teacher_avatar;
            }

            public void setAdministered_teacher_avatar(String administered_teacher_avatar) {
                this.administered_teacher_avatar = administered_teacher_avatar;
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

            public String getWeb_record_time() {
                return web_record_time;
            }

            public void setWeb_record_time(String web_record_time) {
                this.web_record_time = web_record_time;
            }

            /**
             * Returns the stored list, not a copy.
             */
            public List<RecordImageListBean> getRecord_image_list() {
                return record_image_list;
            }

            public void setRecord_image_list(List<RecordImageListBean> record_image_list) {
                this.record_image_list = record_image_list;
            }

            /**
             * The innermost level: an int image_id plus image_url and web_image_url strings, each
             * set separately and possibly null.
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
}
