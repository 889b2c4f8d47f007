/*
 * Builds its layout in code. The constructor is private, so dialogs come only from Builder, which
 * collects the optional text before build is called.
 */
package com.draralia.teacher.china.view.calendar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Waiting dialog: a spinner above a line of text.
 */
public class ShapeLoadingDialog extends Dialog {

    private ShapeLoadingDialog(Context context, String text) {
        super(context);
        // The title feature is removed before setContentView, because window features must be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp of padding on every side, which is 72 px at density 3.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        // With no text set, only the spinner is shown.
        if (text != null) {
            TextView textView = new TextView(context);
            textView.setText(text);
            layout.addView(textView);
        }
        setContentView(layout);
    }

    public static class Builder {
        private final Context context;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder loadText(String text) {
            this.text = text;
            return this;
        }

        public ShapeLoadingDialog build() {
            // Each call to build returns a new dialog, so the same builder can be used again.
            return new ShapeLoadingDialog(context, text);
        }
    }
}
