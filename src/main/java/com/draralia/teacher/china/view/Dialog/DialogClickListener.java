package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;

/**
 * Confirm button of an input dialog: the dialog and the text the user entered or picked.
 */
public interface DialogClickListener {

    void onClick(Dialog dialog, String content);
}
