/*
 * Carries the id, audit_status and audit_remark for a single item's audit. audit_remark starts as
 * an empty string rather than null, so its getter returns non-null unless a caller sets null.
 * There is no parceling or other logic.
 */
package com.draralia.teacher.china.model.purchase;

public class PurchaseApplyDetailCommitModel {
    private String audit_remark = "";
    private int    id;
    private int audit_status;

    public String getAudit_remark() {
        return audit_remark;
    }

    public void setAudit_remark(String audit_remark) {
        this.audit_remark = audit_remark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }
}
