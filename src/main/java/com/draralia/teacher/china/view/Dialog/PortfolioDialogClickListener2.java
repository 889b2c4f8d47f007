package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;

import com.draralia.teacher.china.model.Class;

/**
 * Confirm button of the class portfolio dialog: the name, the picked class and the start and
 * end times.
 */
public interface PortfolioDialogClickListener2 {

    void onClick(Dialog dialog, String name, Class klass, String startTime, String endTime);
}
