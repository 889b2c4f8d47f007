package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Explains a health test item: its name as title, its help text, one button.
 */
public class HealthProjectDialog extends Dialog {

    public HealthProjectDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        /** The help text. */
        public Builder setContent(String content) {
            return setMessage(content);
        }

        public HealthProjectDialog create() {
            return build(new HealthProjectDialog(context));
        }
    }
}
