package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;

import com.draralia.teacher.china.model.Subject;

/**
 * Confirm button of the portfolio create/edit dialogs: the name, whether a new theme is to be
 * created, its name, and the picked subject (null when a new theme is created).
 */
public interface PortfolioDialogClickListener {

    void onClick(Dialog dialog, String name, boolean shouldCreate, String subjectName, Subject subject);
}
