/*
 * Builds a name-entry dialog that can be prefilled with an existing Portfolio's name. Its layout
 * defaults to dialog_add_project and can be swapped via setLayoutRes. Builder setters only record
 * options. create() inflates the layout, applies the options in a fixed order, and wires the
 * confirm button and close icon to the caller's listeners. It returns a CustomDialog rather than
 * an EditPortfolioDialog, and touching outside dismisses it.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Portfolio;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.textview.CustomerTextView;

/**
 * 带确定输入的dialog
 */
public class EditPortfolioDialog extends Dialog {

    public EditPortfolioDialog(Context context) {
        super(context);
    }

    public EditPortfolioDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private String title;
        private String desc;
        private String hint;
        private boolean cancelTips;
        private boolean singleLine;
        /**
         * create() treats this default layout specially by hiding tv_create_remind and setting a
         * name hint, so a replacement layout skips that step.
         */
        private int layoutRes = R.layout.dialog_add_project;
        private Portfolio portfolio;


        private DialogClickListener submitButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;


        public Builder(Context context) {
            this.context = context;
        }


        /**
         * With a portfolio, create() puts its name into the text field so it can be edited.
         */
        public Builder(Context context, Portfolio portfolio) {
            this.context = context;
            this.portfolio = portfolio;
        }

        public Builder setLayoutRes(int res) {
            layoutRes = res;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSingleLine(boolean singleLine) {
            this.singleLine = singleLine;
            return this;
        }


        public Builder setCancelTips(boolean cancelTips) {
            this.cancelTips = cancelTips;
            return this;
        }

        public Builder setContent(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * Set the Dialog submit Button listener; the text resource is ignored
         */
        public Builder setPositiveButton(int buttonText,
                                         DialogClickListener listener) {
            this.submitButtonClickListener = listener;
            return this;
        }

        /**
         * Set the Dialog submit Button listener
         */
        public Builder setPositiveButton(DialogClickListener listener) {
            this.submitButtonClickListener = listener;
            return this;
        }


        /**
         * Set the Dialog Cancel Button listener
         */
        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }


        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.MyDialog);
            final View layout = inflater.inflate(layoutRes, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final CustomerTextView tv_remind = (CustomerTextView) layout.findViewById(R.id.tv_remind);
            final CustomerTextView tvTitle = (CustomerTextView) layout.findViewById(R.id.tv_title);
            final EditText edt_create = (EditText) layout.findViewById(R.id.edt_create);

            // The hint set here is only a starting value: later in create() desc and then hint can
            // each replace it.
            if (layoutRes == R.layout.dialog_add_project) {
                CustomerTextView createRemind = (CustomerTextView) layout.findViewById(R.id.tv_create_remind);
                createRemind.setVisibility(View.GONE);
                edt_create.setHint(R.string.txt_write_name);
            }

            // An unset or empty title keeps whatever title text the layout already has.
            if (title != null && !TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            if (portfolio != null) {
                edt_create.setText(portfolio.getName());
            }

            // Without a submit listener the confirm button gets no click handler at all, so the
            // empty-name reminder is never shown.
            if (submitButtonClickListener != null) {
                ((CustomerButton) layout.findViewById(R.id.btn_confirm))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // An empty field only writes a reminder into tv_remind. The
                                // listener is still called with the empty string, so the caller
                                // decides whether to accept it and whether to dismiss the dialog.
                                if (edt_create.getText().toString() == null || TextUtils.isEmpty(edt_create.getText().toString())) {
                                    tv_remind.setText(context.getResources().getString(R.string.txt_write_name));
                                }
                                submitButtonClickListener.onClick(dialog, edt_create.getText().toString());
                            }
                        });
            }

            // desc and hint both become the field's hint. Because hint is applied after desc, hint
            // wins when both are set, and either overrides the default-layout hint.
            if (desc != null) {
                edt_create.setHint(desc);
            }

            if (singleLine) {
                edt_create.setSingleLine();
            }

            if (hint != null) {
                edt_create.setHint(hint);
            }

            // Hiding tv_remind also hides the empty-name reminder that the confirm button writes
            // into it.
            if (cancelTips) {
                tv_remind.setVisibility(View.GONE);
            }

            // Only the close icon is wired. Without a negative listener, tapping it does nothing
            // here.
            if (negativeButtonClickListener != null) {
                ((ImageView) layout.findViewById(R.id.iv_close))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                negativeButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            }
            dialog.setContentView(layout);
            // A touch outside cancels the dialog without calling negativeButtonClickListener.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

    }
}
