package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Asks before something is deleted (or a template is left unsaved), in the caller's layout
 * (dialog_instruction_delete unless given): a heading, the question, a close icon and two
 * buttons. Type 2 is the unsaved-template question, whose positive button saves.
 */
public class DeleteRecordDialog extends Dialog {

    public DeleteRecordDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
            layoutRes = R.layout.dialog_instruction_delete;
        }

        public Builder setLayoutRes(int res) {
            layoutRes = res;
            return this;
        }

        /** The question. */
        @Override
        public Builder setTitle(CharSequence question) {
            return setMessage(question);
        }

        public Builder setMyTitle(String question) {
            return setMessage(question);
        }

        /** The heading above the question. */
        public Builder setTopName(String name) {
            title = name;
            return this;
        }

        public Builder setTypet(int type) {
            if (type == 2) positiveText = context.getText(R.string.save);
            return this;
        }

        public Builder setDeleteIcon(boolean show) {
            closeIcon = show;
            return this;
        }

        public DeleteRecordDialog create() {
            return build(new DeleteRecordDialog(context));
        }
    }
}
