package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Asks before a health test is deleted: its title and the question.
 */
public class DeleteProjectDialog extends Dialog {

    public DeleteProjectDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        {
            message = context.getText(R.string.sure_to_delete);
        }

        public DeleteProjectDialog create() {
            return build(new DeleteProjectDialog(context));
        }
    }
}
