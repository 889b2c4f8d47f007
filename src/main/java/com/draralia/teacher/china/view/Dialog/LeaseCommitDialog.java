/*
 * Builds a one-message notice. setContent is another name for setMessage, and create wraps a new
 * dialog styled with R.style.Dialog through the inherited build. The buttons come from the
 * inherited setters.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Says that a request was submitted: the text and one button.
 */
public class LeaseCommitDialog extends Dialog {

    public LeaseCommitDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public Builder setContent(String content) {
            return setMessage(content);
        }

        public LeaseCommitDialog create() {
            return build(new LeaseCommitDialog(context));
        }
    }
}
