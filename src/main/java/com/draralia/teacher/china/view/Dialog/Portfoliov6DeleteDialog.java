/*
 * Confirmation dialog whose title, message and two buttons all come from the inherited
 * DialogBuilder setters.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Confirmation for deleting or cancelling a portfolio: title, message, two buttons.
 */
public class Portfoliov6DeleteDialog extends Dialog {

    public Portfoliov6DeleteDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public Portfoliov6DeleteDialog create() {
            // The new dialog uses the R.style.Dialog theme set in the constructor.
            return build(new Portfoliov6DeleteDialog(context));
        }
    }
}
