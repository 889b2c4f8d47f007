/*
 * Builds the leave result dialog. Its builder only adds setters that store an image resource and a
 * cancel listener in inherited fields, and their use is left to the inherited build. create calls
 * build with a new dialog styled with R.style.Dialog.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Result of submitting a leave request: an image, the message and buttons.
 */
public class LeaveSubmitDialog extends Dialog {

    public LeaveSubmitDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public Builder setContentImg(int res) {
            imageRes = res;
            return this;
        }

        public Builder setOnCancel(android.content.DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public LeaveSubmitDialog create() {
            return build(new LeaveSubmitDialog(context));
        }
    }
}
