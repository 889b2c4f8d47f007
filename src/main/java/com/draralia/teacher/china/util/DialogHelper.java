package com.draralia.teacher.china.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Dialog builders.
 */
public class DialogHelper {

    /**
     * A horizontal progress dialog with the message and maximum, not cancelable by touch outside;
     * the caller shows it.
     */
    public static ProgressDialog getProgressDialog(Context context, int messageId, int max) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage(context.getString(messageId));
        dialog.setMax(max);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
