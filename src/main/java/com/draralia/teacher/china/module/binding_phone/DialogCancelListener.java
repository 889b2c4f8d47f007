/*
 * Callback that receives a dialog and a confirm flag when it closes.
 */
package com.draralia.teacher.china.module.binding_phone;

import android.app.Dialog;

public interface DialogCancelListener {
    void onClick(Dialog dialog,boolean confirm);
}
