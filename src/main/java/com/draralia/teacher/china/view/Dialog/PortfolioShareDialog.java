package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;

import com.draralia.teacher.china.R;

/**
 * Offers the ways to share the portfolios: title, message and a button for each way.
 */
public class PortfolioShareDialog extends Dialog {

    public PortfolioShareDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public PortfolioShareDialog create() {
            return build(new PortfolioShareDialog(context));
        }
    }
}
