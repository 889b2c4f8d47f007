/*
 * Builds the portfolio remove-or-leave confirmation purely from the inherited title, message and
 * button setters. create hands a new dialog styled with R.style.Dialog to the inherited build.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Confirmation for removing or leaving a portfolio: title, message, two buttons.
 */
public class PortfolioDeleteDialog extends Dialog {

    public PortfolioDeleteDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public PortfolioDeleteDialog create() {
            return build(new PortfolioDeleteDialog(context));
        }
    }
}
