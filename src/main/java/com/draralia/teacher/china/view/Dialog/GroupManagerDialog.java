/*
 * Gives a plain confirmation dialog. The builder adds nothing of its own, so title, message and
 * buttons come from the inherited setters, and create wraps a new dialog styled with
 * R.style.Dialog.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Confirmation for managing groups, photos and albums: title, message, two buttons.
 */
public class GroupManagerDialog extends Dialog {

    public GroupManagerDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public GroupManagerDialog create() {
            return build(new GroupManagerDialog(context));
        }
    }
}
