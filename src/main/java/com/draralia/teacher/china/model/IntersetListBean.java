/*
 * Holds a can_verify flag and a list of klasses, each of which holds a nested list of per-student
 * records. Data nests from the outer bean to KlassListBean to StudentKlassListBean. Each klass
 * carries its own total_num and present_num counters alongside its list. All three are plain
 * holders with getters and setters, and none computes the counters from the list.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class IntersetListBean {

    /**
     * Top-level flag, separate from each klass's own is_verified flag; setting one does not change
     * the other.
     */
    private boolean can_verify;
    private List<KlassListBean> klass_list;

    public boolean isCan_verify() {
        return can_verify;
    }

    public void setCan_verify(boolean can_verify) {
        this.can_verify = can_verify;
    }

    public List<KlassListBean> getKlass_list() {
        return klass_list;
    }

    public void setKlass_list(List<KlassListBean> klass_list) {
        this.klass_list = klass_list;
    }

    public static class KlassListBean {
        /**
         * total_num and present_num are stored values, not derived from student_klass_list here.
         * They can therefore differ from the list's size or from any count made over it.
         */
        private int total_num;
        private int present_num;
        private int klass_id;
        private String klass_name;
        private boolean is_verified;
        private String klass_time;
        /**
         * A second id beside klass_id; the two are separate fields and either can be set alone.
         */
        private int klass_schedule_day_id;
        /**
         * May be null if never set; callers iterating it must check first.
         */
        private List<StudentKlassListBean> student_klass_list;

        public int getKlass_schedule_day_id() {
            return klass_schedule_day_id;
        }

        public void setKlass_schedule_day_id(int klass_schedule_day_id) {
            this.klass_schedule_day_id = klass_schedule_day_id;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public int getPresent_num() {
            return present_num;
        }

        public void setPresent_num(int present_num) {
            this.present_num = present_num;
        }

        public int getKlass_id() {
            return klass_id;
        }

        public void setKlass_id(int klass_id) {
            this.klass_id = klass_id;
        }

        public String getKlass_name() {
            return klass_name;
        }

        public void setKlass_name(String klass_name) {
            this.klass_name = klass_name;
        }

        public boolean isIs_verified() {
            return is_verified;
        }

        public void setIs_verified(boolean is_verified) {
            this.is_verified = is_verified;
        }

        public String getKlass_time() {
            return klass_time;
        }

        public void setKlass_time(String klass_time) {
            this.klass_time = klass_time;
        }

        public List<StudentKlassListBean> getStudent_klass_list() {
            return student_klass_list;
        }

        public void setStudent_klass_list(List<StudentKlassListBean> student_klass_list) {
            this.student_klass_list = student_klass_list;
        }

        /**
         * Per-student record within one klass. sk_id is its own id, distinct from student_id.
         */
        public static class StudentKlassListBean {
            private int student_id;
            private String student_name;
            /**
             * sign_in and temperature are strings, so no format or range is enforced here.
             */
            private String sign_in;
            private int sk_id;
            private String temperature;
            /**
             * Typed as Object, so its runtime type is whatever the code filling it supplies;
             * readers must check or cast it before use.
             */
            private Object child_id;
            private String remarks;
            private String additional_remarks;
            /**
             * is_try_class and reschedule_type are independent fields with no checks between them.
             */
            private boolean is_try_class;
            /**
             * A string like the other dates and times in this file; nothing here parses it.
             */
            private String recorded_on;
            private int reschedule_type;
            private String student_avatar;

            public String getStudent_avatar() {
                return student_avatar;
            }

            public void setStudent_avatar(String student_avatar) {
                this.student_avatar = student_avatar;
            }

            public int getReschedule_type() {
                return reschedule_type;
            }

            public void setReschedule_type(int reschedule_type) {
                this.reschedule_type = reschedule_type;
            }

            public String getRecorded_on() {
                return recorded_on;
            }

            public void setRecorded_on(String recorded_on) {
                this.recorded_on = recorded_on;
            }

            public boolean isIs_try_class() {
                return is_try_class;
            }

            public void setIs_try_class(boolean is_try_class) {
                this.is_try_class = is_try_class;
            }

            public String getAdditional_remarks() {
                return additional_remarks;
            }

            public void setAdditional_remarks(String additional_remarks) {
                this.additional_remarks = additional_remarks;
            }

            public String getSign_in() {
                return sign_in;
            }

            public void setSign_in(String sign_in) {
                this.sign_in = sign_in;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public Object getChild_id() {
                return child_id;
            }

            public void setChild_id(Object child_id) {
                this.child_id = child_id;
            }

            public String getTemperature() {
                return temperature;
            }

            public void setTemperature(String temperature) {
                this.temperature = temperature;
            }

            public int getStudent_id() {
                return student_id;
            }

            public void setStudent_id(int student_id) {
                this.student_id = student_id;
            }

            public int getSk_id() {
                return sk_id;
            }

            public void setSk_id(int sk_id) {
                this.sk_id = sk_id;
            }

            public String getStudent_name() {
                return student_name;
            }

            public void setStudent_name(String student_name) {
                this.student_name = student_name;
            }
        }
    }
}
