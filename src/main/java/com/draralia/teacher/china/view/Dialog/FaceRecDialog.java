package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Result of a face recognition: the message (with markup) and two buttons.
 */
public class FaceRecDialog extends Dialog {

    public FaceRecDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public FaceRecDialog create() {
            return build(new FaceRecDialog(context));
        }
    }
}
