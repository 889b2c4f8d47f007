package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Asks for the name of a new health test, or a new name for one.
 */
public class CreateHealthtestDialog extends Dialog {

    public CreateHealthtestDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        {
            input = true;
            requireInput = true;
            inputHint = context.getText(R.string.txt_write_name);
        }

        /** The current name, shown for editing. */
        public Builder setContent(String content) {
            inputText = content;
            return this;
        }

        public CreateHealthtestDialog create() {
            return build(new CreateHealthtestDialog(context));
        }
    }
}
