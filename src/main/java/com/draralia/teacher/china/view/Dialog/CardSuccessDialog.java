/*
 * Confirms in a one-button dialog that the daily health card was submitted.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Tells the teacher that the daily health card was submitted; one button.
 */
public class CardSuccessDialog extends Dialog {

    public CardSuccessDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        {
            // An instance initializer runs right after the DialogBuilder constructor, so this
            // default is in place before any setter, and a later setMessage replaces it.
            message = "提交成功";
        }

        public CardSuccessDialog create() {
            return build(new CardSuccessDialog(context));
        }
    }
}
