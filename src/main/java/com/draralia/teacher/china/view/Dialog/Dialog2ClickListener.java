package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;

/**
 * Confirm button of a text-and-date dialog: the entered text and the chosen date.
 */
public interface Dialog2ClickListener {

    void onClick(Dialog dialog, String text, String date);
}
