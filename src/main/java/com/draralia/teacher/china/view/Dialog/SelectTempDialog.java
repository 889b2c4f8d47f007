/*
 * Temperature picker built from two NumberPicker wheels, one for whole degrees and one for tenths.
 * setOptionsSelect must supply both lists before addViews reads them. create wraps the caller's
 * inputListener so that the click reports the two current wheel values joined together. The wheels
 * exist only after addViews, so the wrapped listener depends on the views having been built.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.draralia.teacher.china.R;

import java.util.List;

/**
 * Picks a body temperature: a wheel of whole degrees and a wheel of tenths (such as ".5"); the
 * positive button hands on the two joined, such as "36.5".
 */
public class SelectTempDialog extends Dialog {

    public SelectTempDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        /**
         * Tenths strings that are appended as they are, such as ".5".
         */
        private List<String> decimals;
        private List<Integer> degrees;
        /**
         * Defaults to 0, the first tenths entry.
         */
        private int decimalPosition;
        /**
         * Assigned in addViews and read at click time by the listener that create wraps.
         */
        private NumberPicker degreeWheel, decimalWheel;

        public Builder(Context context) {
            super(context);
        }

        /**
         * Both lists are read by index later, so they must not change while the dialog is open.
         */
        public Builder setOptionsSelect(List<String> decimals, List<Integer> degrees) {
            this.decimals = decimals;
            this.degrees = degrees;
            return this;
        }

        /** Preselected tenths; the degree starts at 36 when offered. */
        public Builder setOptionsSelectPosition(int decimalPosition) {
            // A position past the end is clamped by wheel to the last entry.
            this.decimalPosition = decimalPosition;
            return this;
        }

        @Override
        protected void addViews(LinearLayout body, Dialog dialog) {
            LinearLayout row = new LinearLayout(context);
            String[] degreeTexts = new String[degrees.size()];
            // NumberPicker shows strings, so each degree is converted to text, such as 36 to "36".
            for (int i = 0; i < degreeTexts.length; i++) degreeTexts[i] = String.valueOf(degrees.get(i));
            // indexOf returns -1 when 36 is missing, and max turns that into 0. With degrees [35,
            // 36, 37] the wheel starts on index 1, and without 36 it starts on 35.
            degreeWheel = wheel(degreeTexts, Math.max(0, degrees.indexOf(36)));
            decimalWheel = wheel(decimals.toArray(new String[0]), decimalPosition);
            // Zero width with weight 1 gives each wheel half of the row.
            row.addView(degreeWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(decimalWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            body.addView(row);
        }

        private NumberPicker wheel(String[] values, int position) {
            NumberPicker picker = new NumberPicker(context);
            // Blocks focus on the picker's inner text field, so values can only be chosen by
            // scrolling, not typed.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setMinValue(0);
            // An empty list gives a maximum of 0, not -1, which keeps the range valid.
            picker.setMaxValue(Math.max(0, values.length - 1));
            // With no values, displayed values are left unset and the wheel shows its plain number
            // 0.
            if (values.length > 0) picker.setDisplayedValues(values);
            // Clamps the start position to the last index. For example, position 12 with 10 values
            // starts at 9.
            picker.setValue(Math.min(position, picker.getMaxValue()));
            return picker;
        }

        public SelectTempDialog create() {
            // The caller's listener is captured first, so the wrapper calls it and does not call
            // itself.
            final DialogClickListener listener = inputListener;
            if (listener != null) {
                inputListener = new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String content) {
                        // The content argument is ignored. Integer plus String concatenates, so
                        // degree 36 and tenths ".5" give "36.5".
                        listener.onClick(dialog, degrees.get(degreeWheel.getValue()) + decimals.get(decimalWheel.getValue()));
                    }
                };
            }
            return build(new SelectTempDialog(context));
        }
    }
}
