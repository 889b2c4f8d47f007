/*
 * Builds a remark input dialog. The builder turns input on before any caller setter can run, and
 * create hands a new dialog styled with R.style.Dialog to the inherited build.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Asks for a remark.
 */
public class EditBeizhuDialog extends Dialog {

    public EditBeizhuDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        {
            input = true;
        }

        public EditBeizhuDialog create() {
            return build(new EditBeizhuDialog(context));
        }
    }
}
