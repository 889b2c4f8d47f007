/*
 * Read-only response beans: each KlassListBean carries one person's request details plus its list
 * of RequestsBean entries, each naming a medicine with completed and total counts. Neither class
 * has setters, so fields are filled only by code that writes private fields directly, such as
 * reflection.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class NewMedicineListRsp {

    public static class KlassListBean {

        private List<RequestsBean> requests;
        /**
         * A raw int with no meaning defined in this class; 0 when absent.
         */
        private int status;
        /**
         * Kept apart from the ids inside requests; nothing here links the two.
         */
        private int batch_id;
        private String avatar;
        private String fullname;
        private String request_time;
        private String parent_note;
        /**
         * Null whenever it is absent, so callers must allow for a missing value.
         */
        private String deny_reason;
        private String klass_name;

        public List<RequestsBean> getRequests() {
            return requests;
        }

        public int getStatus() {
            return status;
        }

        public int getBatch_id() {
            return batch_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getFullname() {
            return fullname;
        }

        public String getRequest_time() {
            return request_time;
        }

        public String getParent_note() {
            return parent_note;
        }

        public String getDeny_reason() {
            return deny_reason;
        }

        public String getKlass_name() {
            return klass_name;
        }

        public static class RequestsBean {

            /**
             * The two counters are separate fields and no method relates them; a progress figure
             * such as 2 of 3 is left to the reader, who should also allow total_times of 0 before
             * dividing.
             */
            private int complete_times;
            private int total_times;
            private String medicine_name;
            private int id;
            /**
             * Repeated on each request, so entries in one list may carry the same or differing
             * student ids; nothing here checks them.
             */
            private int student_id;

            public int getComplete_times() {
                return complete_times;
            }

            public int getTotal_times() {
                return total_times;
            }

            public String getMedicine_name() {
                return medicine_name;
            }

            public int getId() {
                return id;
            }

            public int getStudent_id() {
                return student_id;
            }
        }
    }
}
