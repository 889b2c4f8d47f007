/*
 * Approves a consumables request in a two-button dialog that also holds a time picker. The picker
 * and both buttons report only to OnClickBottomListener, and no event closes the dialog by itself.
 * Each time picked is passed on at once, separately from the button clicks.
 */
package com.draralia.teacher.china.view.Dialog;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Approves a consumables request and picks when it is collected. The picked time ("yyyy-MM-dd HH:mm") is reported at once.
 */
public class ConsumablesApplyDialog extends BottomButtonDialog<ConsumablesApplyDialog> {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();

        void onTimeChoiceClick(String time);
    }

    private OnClickBottomListener onClickBottomListener;

    public ConsumablesApplyDialog(Context context) {
        super(context);
    }

    public ConsumablesApplyDialog setOnClickBottomListener(OnClickBottomListener listener) {
        onClickBottomListener = listener;
        return this;
    }

    @Override
    protected void addViews(LinearLayout body) {
        body.addView(TimeChoice.create(getContext(), null, null, new TimeChoice.OnChoice() {
            @Override
            public void onChoice(String time) {
                // Called on each pick, not when the positive button is pressed, so the listener
                // keeps the latest time itself.
                if (onClickBottomListener != null) onClickBottomListener.onTimeChoiceClick(time);
            }
        }));
    }

    @Override
    protected void onPositive() {
        // With no listener set, the click does nothing and the dialog stays open.
        if (onClickBottomListener != null) onClickBottomListener.onPositiveClick();
    }

    @Override
    protected void onNegative() {
        if (onClickBottomListener != null) onClickBottomListener.onNegtiveClick();
    }
}
