/*
 * Builds a two-button confirmation for observation records. The builder adds no setters, so
 * message and buttons come from the inherited ones, and create hands a dialog styled with
 * R.style.Dialog to build.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Confirmation around observation records: message (HTML allowed) and two buttons.
 */
public class ObservationHasDataDialog extends Dialog {

    public ObservationHasDataDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public ObservationHasDataDialog create() {
            return build(new ObservationHasDataDialog(context));
        }
    }
}
