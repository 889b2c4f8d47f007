/*
 * Shows a one-button success notice whose message is preset in the Builder, which hands a new
 * dialog to the inherited build step.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Tells the teacher that the portfolios were published; one button.
 */
public class PortfolioPublishSuccessDialog extends Dialog {

    public PortfolioPublishSuccessDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        {
            // The initializer runs after the DialogBuilder constructor returns, so this message
            // replaces any default set there, while later assignments by the caller can still
            // replace it.
            message = "发布成功";
        }

        public PortfolioPublishSuccessDialog create() {
            return build(new PortfolioPublishSuccessDialog(context));
        }
    }
}
