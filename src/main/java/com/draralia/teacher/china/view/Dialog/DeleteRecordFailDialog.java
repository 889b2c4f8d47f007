package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Explains why a record or theme cannot be deleted: title, text and buttons.
 */
public class DeleteRecordFailDialog extends Dialog {

    public DeleteRecordFailDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public Builder setContent(String content) {
            return setMessage(content);
        }

        public DeleteRecordFailDialog create() {
            return build(new DeleteRecordFailDialog(context));
        }
    }
}
