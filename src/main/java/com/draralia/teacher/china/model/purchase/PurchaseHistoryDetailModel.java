/*
 * Gson fills the header and its item list; the header has no setters, so after parsing only the
 * item-level audit fields and flags change. audit_status and audit_status_display are stored
 * apart, so setting one leaves the other as it was until it is set too.
 */
package com.draralia.teacher.china.model.purchase;

import java.util.List;

/**
 * One purchase application with its items, read by Gson; the approval screen marks each item
 * agreed or refused in place before sending the audit.
 */
public class PurchaseHistoryDetailModel {
    private int id;
    private int status;
    private String status_display;
    private String title;
    private String avatar;
    private String order_no;
    private String apply_time;
    private String reason;
    private List<String> files;
    private List<PurchaseApplyItemsBean> purchase_apply_items;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_display() {
        return status_display;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getApply_time() {
        return apply_time;
    }

    public String getReason() {
        return reason;
    }

    public List<String> getFiles() {
        return files;
    }

    public List<PurchaseApplyItemsBean> getPurchase_apply_items() {
        return purchase_apply_items;
    }

    public static class PurchaseApplyItemsBean {
        private int id;
        private String name;
        /**
         * number, unit_price and total_price are strings here, while PurchaseCommitModel sends
         * them as numbers; a JSON number is kept as its text, so any arithmetic first has to parse
         * these.
         */
        private String number;
        private String unit;
        private String unit_price;
        private String total_price;
        private String apply_remark;
        private String audit_remark;
        /**
         * Set through its own setter; nothing here derives it from the agree or refuse flags.
         */
        private int audit_status;
        private String audit_status_display;
        /**
         * agree and refuse are separate flags and neither setter touches the other, so both can be
         * true at once unless the caller clears one.
         */
        private boolean agree;
        private boolean refuse;
        /**
         * A third flag with its own setter, independent of agree and refuse.
         */
        private boolean action;
        /**
         * Unlike the snake_case fields, this one's JSON key would be refuseReason; when that key
         * is absent it stays null.
         */
        private String refuseReason;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getUnit() {
            return unit;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getApply_remark() {
            return apply_remark;
        }

        public String getAudit_remark() {
            return audit_remark;
        }

        public int getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public String getAudit_status_display() {
            return audit_status_display;
        }

        public void setAudit_status_display(String audit_status_display) {
            this.audit_status_display = audit_status_display;
        }

        public boolean isAgree() {
            return agree;
        }

        public void setAgree(boolean agree) {
            this.agree = agree;
        }

        public boolean isRefuse() {
            return refuse;
        }

        public void setRefuse(boolean refuse) {
            this.refuse = refuse;
        }

        public boolean isAction() {
            return action;
        }

        public void setAction(boolean action) {
            this.action = action;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
        }
    }
}
