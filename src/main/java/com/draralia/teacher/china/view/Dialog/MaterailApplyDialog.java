/*
 * Runs an approval dialog with a time picker above the bottom buttons. addViews places a
 * TimeChoice built from the stored start and end times. Each pick, like each button press, is
 * forwarded to the single OnClickBottomListener, and until a listener is set, picks and presses do
 * nothing here.
 */
package com.draralia.teacher.china.view.Dialog;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Approves a material loan and picks when it is collected, within the loan's dates. The picked time ("yyyy-MM-dd HH:mm") is reported at once.
 */
public class MaterailApplyDialog extends BottomButtonDialog<MaterailApplyDialog> {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();

        void onTimeChoiceClick(String time);
    }

    /**
     * Optional, and each forwarding method checks it for null; a later set replaces the earlier
     * listener.
     */
    private OnClickBottomListener onClickBottomListener;

    private final String startTime;
    private final String endTime;

    public MaterailApplyDialog(Context context, String startTime, String endTime) {
        super(context);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public MaterailApplyDialog setOnClickBottomListener(OnClickBottomListener listener) {
        onClickBottomListener = listener;
        return this;
    }

    @Override
    protected void addViews(LinearLayout body) {
        // The field is read at pick time, not captured here, so a listener set after the views are
        // added still receives picks.
        body.addView(TimeChoice.create(getContext(), startTime, endTime, new TimeChoice.OnChoice() {
            @Override
            public void onChoice(String time) {
                if (onClickBottomListener != null) onClickBottomListener.onTimeChoiceClick(time);
            }
        }));
    }

    @Override
    protected void onPositive() {
        if (onClickBottomListener != null) onClickBottomListener.onPositiveClick();
    }

    @Override
    protected void onNegative() {
        if (onClickBottomListener != null) onClickBottomListener.onNegtiveClick();
    }
}
