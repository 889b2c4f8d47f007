package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Confirmation before a recognition result is saved or dropped, in the caller's layout when given.
 */
public class CustomConfirmDialog extends Dialog {

    public CustomConfirmDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public Builder setLayout(int layout) {
            layoutRes = layout;
            return this;
        }

        public CustomConfirmDialog create() {
            return build(new CustomConfirmDialog(context));
        }
    }
}
