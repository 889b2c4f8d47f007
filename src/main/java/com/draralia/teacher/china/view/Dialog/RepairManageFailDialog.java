/*
 * Bottom-button dialog that collects two texts: a failure reason in the inherited reason box and a
 * damage reason in an extra edit box. Button clicks are forwarded to an optional listener, and the
 * getters read both boxes back as trimmed strings.
 */
package com.draralia.teacher.china.view.Dialog;

import android.content.Context;

/**
 * Reports a failed repair: title, message, a box for why it failed and one for the damage.
 */
public class RepairManageFailDialog extends BottomButtonDialog<RepairManageFailDialog> {

    /**
     * Callers implement this to receive the two bottom-button clicks.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * May stay null. The clicks are then ignored by this class.
     */
    private OnClickBottomListener onClickBottomListener;

    public RepairManageFailDialog(Context context) {
        super(context);
    }

    public RepairManageFailDialog setOnClickBottomListener(OnClickBottomListener listener) {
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

    /**
     * Created in addViews, so it stays null until the body is built.
     */
    private android.widget.EditText damageReason;

    @Override
    protected boolean hasReason() {
        return true;
    }

    @Override
    protected void addViews(android.widget.LinearLayout body) {
        // The hint shows the failure reason in the inherited box.
        editReason.setHint("失败原因");
        // Adds a second edit box after the inherited one and keeps it so getDamageReason can read
        // it.
        damageReason = addEdit(body, "损坏原因");
    }

    /** Why the repair failed, trimmed. */
    public String getEditReason() {
        // Returns an empty string, never null, while the box does not exist.
        return editReason == null ? "" : editReason.getText().toString().trim();
    }

    /** What was damaged, trimmed. */
    public String getDamageReason() {
        // Returns an empty string before addViews has created the box.
        return damageReason == null ? "" : damageReason.getText().toString().trim();
    }
}
