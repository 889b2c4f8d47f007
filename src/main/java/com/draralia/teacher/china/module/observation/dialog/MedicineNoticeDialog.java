/*
 * Builds a notice dialog from a fixed layout. Callers chain Builder setters to collect text and
 * listeners, then create() inflates dialog_medicine_notice into a CustomDialog styled MyDialog and
 * applies the description and cancel listener. A set description shows in a scrollable text view,
 * and the cancel button reports clicks to the negative listener. The dialog closes when the user
 * touches outside it.
 */
package com.draralia.teacher.china.module.observation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.Dialog.CustomDialog;

public class MedicineNoticeDialog extends Dialog {

    /**
     * Creates a dialog window that uses the default dialog theme.
     *
     * @param context the context in which the dialog should run
     */
    public MedicineNoticeDialog(Context context) {
        super(context);
    }

    /**
     * Creates a dialog window that uses a custom dialog style.
     *
     * @param context    the context in which the dialog should run
     * @param themeResId a style resource describing the theme to use for the window
     */
    public MedicineNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the values from the setters until create() reads them. Each setter returns the builder
     * so calls can be chained, and a repeated setter call replaces the earlier value.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener cancelClickListener;
        private View contentView;
        private String desc;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            // The resource must be plain text. For styled resources getText returns a CharSequence
            // that is not a String, and this cast would throw.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 通过字符串设置Content
         */
        public Builder setContent(String desc) {
            // With null, tv_desc keeps the layout's own text, since create() sets it only when
            // desc is non-null.
            this.desc = desc;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            // The same plain-text rule for the String cast applies as in setTitle(int).
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(OnClickListener positiveButtonClickListener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = positiveButtonClickListener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(OnClickListener negativeClickListener) {
            this.negativeButtonClickListener = negativeClickListener;
            return this;
        }

        /**
         * Reads the builder fields once, so setter calls made after this do not change a dialog
         * that is already created.
         */
        public CustomDialog create() {
            LayoutInflater inflater =
                    (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog =
                    new CustomDialog(context, R.style.MyDialog);
            View layout =
                    inflater.inflate(R.layout.dialog_medicine_notice, null);
            // The layout fills the full width and height of the dialog window.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

            if (desc != null) {
                TextView tvDesc = layout.findViewById(R.id.tv_desc);
                tvDesc.setText(desc);
                // Lets a description longer than the view scroll inside the text view instead of
                // being cut off.
                tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
            }

            // Without a negative listener, the cancel button gets no click handler here.
            if (negativeButtonClickListener != null) {
                layout.findViewById(R.id.btn_cancel).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // The listener receives the dialog and BUTTON_NEGATIVE. Nothing
                                // here dismisses the dialog, so the listener must do that if the
                                // dialog should close.
                                negativeButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            }

            dialog.setContentView(layout);

            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
