/*
 * Builds a cancelable success dialog from the dialog_bind_success layout and routes its tap and
 * its dismissal to listeners set by the caller. Callers set listeners on Builder, call create to
 * get a CustomDialog, and show it themselves. Builder.dismiss closes the dialog made by the last
 * create call. The outer Dialog subclass only passes its constructor arguments through, and the
 * builder does not instantiate it.
 */
package com.draralia.teacher.china.module.binding_phone;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.Dialog.CustomDialog;

public class BindSuccessDialog extends Dialog{
    public BindSuccessDialog(Context context) {
        super(context);
    }

    public BindSuccessDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private CustomDialog dialog;
        private OnClickListener positiveButtonClickListener;
        private DialogCancelListener dismissClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setDismissButton(DialogCancelListener listener) {
            this.dismissClickListener = listener;
            return this;
        }


        /**
         * Does nothing if create has not run yet; otherwise it dismisses the most recently created
         * dialog.
         */
        public Builder dismiss() {
            if (null != this.dialog) {
                this.dialog.dismiss();
            }
            return this;
        }

        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new CustomDialog(context, R.style.WhiteTransportDialog);
            View layout = inflater.inflate(R.layout.dialog_bind_success, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The null check happens once, at create time, so a positive listener first set after
            // create is never attached. A tap on linear_all reports BUTTON_POSITIVE.
            if (positiveButtonClickListener != null) {
                layout.findViewById(R.id.linear_all)
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                positiveButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                            }
                        });
            }
            dialog.setCancelable(true);
            // Runs on every way the dialog closes: an outside touch, the back key or dismiss(). It
            // reads the listener at that moment, so the listener may be set after create, and
            // confirm is always passed as true.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissClickListener != null) {
                        dismissClickListener.onClick(BindSuccessDialog.Builder.this.dialog, true);
                    }
                }
            });

            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
