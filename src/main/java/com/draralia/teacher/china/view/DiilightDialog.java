/*
 * Two-button confirmation dialog built entirely from the inherited DialogBuilder settings.
 */
package com.draralia.teacher.china.view;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.Dialog.DialogBuilder;

/**
 * Confirmation dialog: a message and two buttons.
 */
public class DiilightDialog extends Dialog {

    public DiilightDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public DiilightDialog create() {
            // The new dialog uses the R.style.Dialog theme set in the constructor.
            return build(new DiilightDialog(context));
        }
    }
}
