/*
 * One page of consumable applications: results holds the entries and next holds a string passed
 * through as given. Each ResultsBean combines the requested ConsumablesBean list, the
 * ApplicantBean with avatar and name, and the application's statuses, purpose, rejection text,
 * times and ids.
 */
package com.draralia.teacher.china.model;

import java.util.List;

public class ConsumableParentModel {

    private String next;
    private List<ResultsBean> results;

    public String getNext() {
        return next;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private List<ConsumablesBean> consumables;
        private ApplicantBean applicant;
        /**
         * application_status and status are two separate ints, as are application_id and id; the
         * getters return each unchanged, and absent values read as 0.
         */
        private int application_status;
        private String create_time;
        private String purpose;
        private String rejection;
        private String collection_time;
        private int application_id;
        private int id;
        private int status;

        public List<ConsumablesBean> getConsumables() {
            return consumables;
        }

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public int getApplication_status() {
            return application_status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getRejection() {
            return rejection;
        }

        public String getCollection_time() {
            return collection_time;
        }

        public int getApplication_id() {
            return application_id;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Unlike the other nested beans, ConsumablesBean has setters, so its name and num can be
         * changed after the object exists.
         */
        public static class ConsumablesBean {

            private String name;
            private int num;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }

        public static class ApplicantBean {

            private String avatar;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }
    }
}
