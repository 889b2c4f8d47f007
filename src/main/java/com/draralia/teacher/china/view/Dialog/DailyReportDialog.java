/*
 * Shows a short summary of a child's day. The three setters store the meals, naps and toilet texts
 * on the builder. When the body is built, each text that was given adds one line, below the title
 * and above the close button.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;

/**
 * A child's day in short: title, then the meals, naps and toilet texts (each when given) and a
 * close button.
 */
public class DailyReportDialog extends Dialog {

    public DailyReportDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        /**
         * Any of the three may stay null; a null or empty text adds no line.
         */
        private String food, nap, potty;

        public Builder(Context context) {
            super(context);
        }

        public Builder setFoodMessage(String food) {
            this.food = food;
            return this;
        }

        public Builder setNapMessage(String nap) {
            this.nap = nap;
            return this;
        }

        public Builder setPottyMessage(String potty) {
            this.potty = potty;
            return this;
        }

        @Override
        protected void addViews(LinearLayout body, Dialog dialog) {
            // The lines always appear in the order meals, naps, toilet, whatever order the setters
            // were called in.
            for (String text : new String[]{food, nap, potty}) {
                if (TextUtils.isEmpty(text)) continue;
                TextView view = new TextView(context);
                view.setText(text);
                // The 6 dp padding above and below each line keeps the entries apart.
                view.setPadding(0, dp(6), 0, dp(6));
                body.addView(view);
            }
        }

        public DailyReportDialog create() {
            return build(new DailyReportDialog(context));
        }
    }
}
