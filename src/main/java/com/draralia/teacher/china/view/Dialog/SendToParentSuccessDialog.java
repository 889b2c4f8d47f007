/*
 * Success notice that shows a view supplied by the caller, stored in the inherited contentView,
 * together with the inherited button setup.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Says that something was sent to the parents: the caller's view and one button.
 */
public class SendToParentSuccessDialog extends Dialog {

    public SendToParentSuccessDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public Builder setContentView(android.view.View view) {
            // Writes the inherited contentView field. The view is taken as it is, not inflated
            // here.
            contentView = view;
            return this;
        }

        public SendToParentSuccessDialog create() {
            return build(new SendToParentSuccessDialog(context));
        }
    }
}
