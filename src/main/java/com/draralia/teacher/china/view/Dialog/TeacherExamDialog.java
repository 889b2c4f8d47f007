/*
 * Bottom-button notice dialog that forwards the inherited positive and negative clicks to an
 * optional OnClickBottomListener.
 */
package com.draralia.teacher.china.view.Dialog;

import android.content.Context;

/**
 * Notice about a lesson's exam: image, title, message and two buttons.
 */
public class TeacherExamDialog extends BottomButtonDialog<TeacherExamDialog> {

    /**
     * Callers implement this to receive the two bottom-button clicks.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * Stays null until set. The clicks are then ignored by this class.
     */
    private OnClickBottomListener onClickBottomListener;

    public TeacherExamDialog(Context context) {
        super(context);
    }

    public TeacherExamDialog setOnClickBottomListener(OnClickBottomListener listener) {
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
}
