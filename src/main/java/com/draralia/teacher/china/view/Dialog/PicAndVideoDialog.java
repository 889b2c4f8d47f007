/*
 * Builds the picture and video confirmation from inherited setters alone. create hands a new
 * dialog styled with R.style.Dialog to the inherited build and returns it.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Confirmation around pictures and videos: message (HTML allowed) and two buttons.
 */
public class PicAndVideoDialog extends Dialog {

    public PicAndVideoDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public PicAndVideoDialog create() {
            return build(new PicAndVideoDialog(context));
        }
    }
}
