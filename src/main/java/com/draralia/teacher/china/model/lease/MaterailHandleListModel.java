/*
 * Splits lendings into three lists that all use the same row type, so one row layout can serve
 * each group. Gson fills each row's data. The select and show flags have setters and start false
 * unless the JSON carries them.
 */
package com.draralia.teacher.china.model.lease;

import java.util.List;

/**
 * Material lendings waiting to be handed out, overdue and to be returned, read by Gson.
 */
public class MaterailHandleListModel {
    private List<OverDueBean> unclaimed;
    private List<OverDueBean> over_due;
    private List<OverDueBean> to_be_returned;

    public List<OverDueBean> getUnclaimed() {
        return unclaimed;
    }

    public List<OverDueBean> getOver_due() {
        return over_due;
    }

    public List<OverDueBean> getTo_be_returned() {
        return to_be_returned;
    }

    public static class OverDueBean {
        private int id;
        private int status;
        private int over_due;
        /**
         * Every time is a raw string; nothing here parses them or compares start_time with
         * end_time.
         */
        private String create_time;
        private String start_time;
        private String end_time;
        private String purpose;
        private String collection_time;
        /**
         * A plain list of strings that is null when the key is absent, so callers must check it
         * before iterating.
         */
        private List<String> recyclables;
        private ApplicantBean applicant;
        /**
         * select and show are independent: setting one never changes the other. Each row object
         * keeps its own values, so toggling a row in over_due does not touch rows in the other
         * lists.
         */
        private boolean select;
        private boolean show;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getOver_due() {
            return over_due;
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

        public String getCollection_time() {
            return collection_time;
        }

        public List<String> getRecyclables() {
            return recyclables;
        }

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public static class ApplicantBean {
            private String name;
            private String avatar;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
