package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Stops leaving a screen with unsaved work: the message and two buttons, optionally in the caller's layout.
 */
public class PreventDialog extends Dialog {

    public PreventDialog(Context context) {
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

        public PreventDialog create() {
            return build(new PreventDialog(context));
        }
    }
}
