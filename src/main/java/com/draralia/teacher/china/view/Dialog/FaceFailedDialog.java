package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Face entry failed: the message, a hint below it and retry/cancel buttons.
 */
public class FaceFailedDialog extends Dialog {

    public FaceFailedDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        /** The hint shown under the message. */
        public Builder setHint(int hint) {
            return setHint(context.getString(hint));
        }

        public Builder setHint(String hint) {
            message = message == null ? hint : message + "\n" + hint;
            return this;
        }

        public FaceFailedDialog create() {
            return build(new FaceFailedDialog(context));
        }
    }
}
