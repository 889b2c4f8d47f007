/*
 * Builds a single-line rename dialog whose input must be filled and starts with the portfolio's
 * current name. create hands a new dialog styled with R.style.Dialog to the inherited build.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.portfoliov6.Portfoliov6Bean;

/**
 * Asks for a new name of a portfolio, starting from its current name.
 */
public class EditPortfolioV6Dialog extends Dialog {

    public EditPortfolioV6Dialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context, Portfoliov6Bean.ResultsBean portfolio) {
            super(context);
            input = true;
            requireInput = true;
            singleLine = true;
            // A null portfolio leaves the starting text null instead of throwing.
            inputText = portfolio == null ? null : portfolio.getName();
        }

        public EditPortfolioV6Dialog create() {
            return build(new EditPortfolioV6Dialog(context));
        }
    }
}
