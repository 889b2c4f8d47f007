/*
 * Shows short toasts and AlertDialog confirmations. The toast methods use the application object
 * from App.getInstance(), so they need no caller Context, while every dialog is built by the
 * eight-argument showConfirmDialog, which the shorter methods call with null for what they omit.
 */
package com.draralia.teacher.china.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.draralia.teacher.china.module.base.App;

public class PromptManager {
    private PromptManager() {
    }

    /**
     * 显示短时间的Toast
     * @param message
     */
    public static void showToast(String message) {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(App.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showConfirmDialog(Context context, String title, String message,String textPositive,String textNegative, DialogInterface.OnClickListener listenerPositive,
                                         DialogInterface.OnClickListener listenerNegative) {
        showConfirmDialog(context, title, message,textPositive,textNegative, listenerPositive,
                listenerNegative, null);
    }

    /**
     * 弹出确认对话框
     *
     * @param context
     * @param title
     * @param message
     * @param listenerPositive
     * @param listenerNegative
     * @param listenerCancel
     */
    public static void showConfirmDialog(Context context, String title, String message,String textPositive,String textNegative, DialogInterface.OnClickListener listenerPositive,
                                         DialogInterface.OnClickListener listenerNegative,
                                         DialogInterface.OnCancelListener listenerCancel) {
        // context must be an Activity with an AppCompat theme, since the builder themes the dialog
        // and attaches it to that window.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // The positive button is always added; with a null listener, clicking it just dismisses
        // the dialog.
        builder.setPositiveButton(textPositive, listenerPositive);

        // Null or empty textNegative gives a single-button dialog and listenerNegative is ignored.
        if (!TextUtils.isEmpty(textNegative)){
            builder.setNegativeButton(textNegative, listenerNegative);
        }
        // Runs only on back press or a touch outside, not on button clicks.
        builder.setOnCancelListener(listenerCancel);
        builder.create().show();
    }

    public static void showNoEventDialog(Context context, String title, String message,String textPositive){
        // Null negative text and listeners give one button that only closes the dialog.
        showConfirmDialog(context,title,message,textPositive,null,null,null);

    }
}
