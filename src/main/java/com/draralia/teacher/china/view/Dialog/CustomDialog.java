package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Dialog with a title, a message and two buttons; the portfolio dialogs also use it as the
 * window for their own layouts.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public CustomDialog create() {
            return build(new CustomDialog(context));
        }
    }
}
