package com.draralia.teacher.china.module.portfoliov6;

import android.app.Activity;

/**
 * Tells when the soft keyboard opens or closes in an activity; the same listener as the
 * reimbursement module's, under the name this package uses.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener
            extends com.draralia.teacher.china.module.reimbursement.SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        com.draralia.teacher.china.module.reimbursement.SoftKeyBoardListener.setListener(activity, listener);
    }
}
