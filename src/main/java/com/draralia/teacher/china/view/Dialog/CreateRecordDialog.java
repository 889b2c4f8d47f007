package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Asks for a name (of a record theme, tag or library) in the caller's layout
 * (dialog_add_record_tag unless given): title, input, reminder for an empty name, close icon.
 */
public class CreateRecordDialog extends Dialog {

    public CreateRecordDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
            layoutRes = R.layout.dialog_add_record_tag;
            input = true;
            requireInput = true;
            closeIcon = true;
        }

        public Builder setLayoutRes(int res) {
            layoutRes = res;
            return this;
        }

        public Builder setSingleLine(boolean singleLine) {
            this.singleLine = singleLine;
            return this;
        }

        /** Hides the reminder shown for an empty name. */
        public Builder setCancelTips(boolean cancelTips) {
            requireInput = !cancelTips;
            return this;
        }

        /** Shown as the input's hint. */
        public Builder setContent(String content) {
            inputHint = content;
            return this;
        }

        public Builder setDeleteIcon(boolean show) {
            closeIcon = show;
            return this;
        }

        public CreateRecordDialog create() {
            return build(new CreateRecordDialog(context));
        }
    }
}
