/*
 * Builds a themed date-entry dialog whose layout pairs a text field with a date label. The label
 * starts at today's date, and tapping its row opens a year-month-day wheel picker. The Builder
 * collects a button caption and one of two listener kinds. create() inflates the layout, fills the
 * label, wires the row to selectTime, and wires the submit button to pass the typed text back to
 * the caller; the second listener kind also gets the label's date text. Setters only take effect
 * if called before create(), which reads the fields once.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.view.CustomerButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 带确定输入的dialog
 */
public class EditDialog extends Dialog {

    public EditDialog(Context context) {
        super(context);
    }

    public EditDialog(Context context, int theme) {
        super(context, theme);
    }

    protected EditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        /**
         * Caption for the submit button, written by both setSubmitButton overloads and by
         * setSubmitButton2. While it is still null, create() hides the view with id positiveButton
         * and wires no submit listener.
         */
        private String positiveButtonText;
        private DialogClickListener submitButtonClickListener;
        /**
         * create() uses this instead of submitButtonClickListener when both are set, and it also
         * receives the date label's text.
         */
        private Dialog2ClickListener submitButton2ClickListener;

        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the Dialog submit Button resource and listener
         */
        public Builder setSubmitButton(int positiveButtonText,
                                       DialogClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.submitButtonClickListener = listener;
            return this;
        }

        /**
         * Set the Dialog submit Button text and listener
         */
        public Builder setSubmitButton(String positiveButtonText,
                                       DialogClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.submitButtonClickListener = listener;
            return this;
        }

        /**
         * Writes the same caption field as setSubmitButton, so the last caption call wins. The
         * listener goes into its own field, so an earlier setSubmitButton listener stays stored
         * but is only used while this one is null.
         */
        public Builder setSubmitButton2(int PositiveButtonText, Dialog2ClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(PositiveButtonText);
            this.submitButton2ClickListener = listener;
            return this;
        }

        /**
         * Builds the date-entry dialog. The submit button calls the Dialog2ClickListener set
         * through setSubmitButton2, else the DialogClickListener set through setSubmitButton.
         */
        public EditDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final EditDialog dialog = new EditDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_edit_submit_layout_new, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

             EditText editText = (EditText) layout.findViewById(R.id.edit_calendar);
             LinearLayout ll_time =  layout.findViewById(R.id.ll_time);
             final TextView tv_time = layout.findViewById(R.id.tv_time);
                // Formats the current time and keeps the first ten characters, the yyyy-MM-dd
                // part, so the label shows today's date without a time. selectTime writes the
                // label in the same format.
                String result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                result = result.substring(0,10);
                tv_time.setText(result);
            // The picker overwrites tv_time. The submit listener reads tv_time only when clicked,
            // so it sends whatever date was picked last.
            ll_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                            selectTime(tv_time);
                }
            });
            if (positiveButtonText != null) {
                ((CustomerButton) layout.findViewById(R.id.bt_submit_calendar))
                        .setText(positiveButtonText);
                if (submitButton2ClickListener != null) {
                    ((CustomerButton) layout.findViewById(R.id.bt_submit_calendar))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Both strings are read at click time, not when the dialog is
                                    // built. The dialog is passed so the listener can dismiss it,
                                    // since nothing here dismisses it.
                                    submitButton2ClickListener.onClick(dialog, editText.getText().toString(),
                                            tv_time.getText().toString()
                                    );
                                }
                            });
                } else if (submitButtonClickListener != null) {
                    ((CustomerButton) layout.findViewById(R.id.bt_submit_calendar))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    submitButtonClickListener.onClick(dialog, editText.getText().toString());
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Builds a new picker on every call, limited from the start value that
         * DateUtil.getRangDate returns under the key start up to today. It writes the chosen day
         * into textView.
         */
        private void selectTime(final TextView textView) {
            //Latest selectable date is today
            Calendar selectedDate = Calendar.getInstance();//Get system time
            selectedDate.setTime(new Date(System.currentTimeMillis()));

        // setType enables the year, month and day columns and disables hour, minute and second.
        // The selected Date still carries a time of day, so the same format-and-trim as in
        // create() keeps the label in yyyy-MM-dd form.
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                result = result.substring(0,10);
                textView.setText(result);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(context.getResources().getColor(R.color.theme_color))
                .setSubmitColor(context.getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"),selectedDate)
                .isDialog(true).build();

            // Preselects the current moment, which is the range end, rather than the date already
            // shown in textView.
            pvTime.setDate(Calendar.getInstance());
            pvTime.show();
        }
    }
}
