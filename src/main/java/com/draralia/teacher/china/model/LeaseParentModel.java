/*
 * Holds a string next and a list of ResultsBean records. Each record has an ApplicantBean (avatar,
 * name, id), a list of recyclables strings, five time strings, purpose and rejection text, and the
 * ints id, application_status and status. There are no setters, so every value stays null or 0
 * unless filled from outside the class.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class LeaseParentModel {

    /**
     * Opaque string that this class never parses or follows; it is null unless filled.
     */
    private String next;
    private List<ResultsBean> results;

    public String getNext() {
        return next;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private List<String> recyclables;
        private ApplicantBean applicant;
        /**
         * application_status and status are independent fields, so reading one tells nothing about
         * the other.
         */
        private int application_status;
        /**
         * The five time values are stored as strings exactly as received. Parse them before
         * comparing, since string order need not match time order.
         */
        private String collection_time;
        private String return_time;
        private String create_time;
        private String start_time;
        private String end_time;
        private String purpose;
        private String rejection;
        private int id;
        private int status;

        public List<String> getRecyclables() {
            return recyclables;
        }

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public int getApplication_status() {
            return application_status;
        }

        public String getCollection_time() {
            return collection_time;
        }

        public String getReturn_time() {
            return return_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getRejection() {
            return rejection;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public static class ApplicantBean {

            private String avatar;
            private String name;
            private int id;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public int getId() {
                return id;
            }
        }
    }
}
