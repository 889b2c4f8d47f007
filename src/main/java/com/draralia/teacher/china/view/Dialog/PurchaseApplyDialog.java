package com.draralia.teacher.china.view.Dialog;

import android.content.Context;

/**
 * Approves or refuses an application: title, message and a reason box (editHide removes it).
 */
public class PurchaseApplyDialog extends BottomButtonDialog<PurchaseApplyDialog> {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    private OnClickBottomListener onClickBottomListener;

    public PurchaseApplyDialog(Context context) {
        super(context);
    }

    public PurchaseApplyDialog setOnClickBottomListener(OnClickBottomListener listener) {
        onClickBottomListener = listener;
        return this;
    }

    @Override
    protected void onPositive() {
        if (onClickBottomListener != null) onClickBottomListener.onPositiveClick();
    }

    @Override
    protected void onNegative() {
        if (onClickBottomListener != null) onClickBottomListener.onNegtiveClick();
    }

    private String reason;

    @Override
    protected boolean hasReason() {
        return true;
    }

    /** Text the reason box starts with. */
    public PurchaseApplyDialog setReason(String reason) {
        this.reason = reason;
        return this;
    }

    @Override
    protected void addViews(android.widget.LinearLayout body) {
        if (reason != null) editReason.setText(reason);
    }

    /** The typed reason, trimmed; empty before the dialog is shown. */
    public String getEditReason() {
        return editReason == null ? "" : editReason.getText().toString().trim();
    }

    /** Removes the reason box; call after show(). */
    public void editHide() {
        if (editReason != null) editReason.setVisibility(android.view.View.GONE);
    }
}
