/*
 * Dialog that asks for a refusal reason. The Builder only switches on the inherited input options,
 * and everything else comes from DialogBuilder.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Asks for the reason a leave request is refused.
 */
public class RefuseLeaveDialog extends Dialog {

    public RefuseLeaveDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        {
            // Set in an initializer so these values apply after the DialogBuilder constructor
            // runs, whatever it set them to.
            input = true;
            requireInput = true;
        }

        public RefuseLeaveDialog create() {
            return build(new RefuseLeaveDialog(context));
        }
    }
}
