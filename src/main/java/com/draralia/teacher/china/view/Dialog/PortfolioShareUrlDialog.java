/*
 * Shows a share link and one button for each share action the caller supplies. The Builder keeps
 * the labels and listeners in two parallel arrays indexed 0 to 3. In addViews it adds a selectable
 * text of the URL and then a row of equal-width buttons. Each button calls its listener and then
 * dismisses the dialog.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;

/**
 * Shows the copied share link with buttons to share it on WeChat, WeChat Moments, WhatsApp and
 * Facebook (each shown when given an action).
 */
public class PortfolioShareUrlDialog extends Dialog {

    public PortfolioShareUrlDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        private String url;
        /**
         * Parallel to shares: names[i] labels the button for shares[i], in the order WeChat,
         * Moments, WhatsApp, Facebook.
         */
        private final String[] names = {"微信", "朋友圈", "WhatsApp", "Facebook"};
        /**
         * A slot left null means no button is added for that action.
         */
        private final DialogInterface.OnClickListener[] shares = new DialogInterface.OnClickListener[4];

        public Builder(Context context) {
            super(context);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setWechatButton(DialogInterface.OnClickListener listener) {
            // Slot 0 pairs with the first label.
            shares[0] = listener;
            return this;
        }

        public Builder setWechatMomentButton(DialogInterface.OnClickListener listener) {
            // Slot 1 pairs with the second label.
            shares[1] = listener;
            return this;
        }

        public Builder setWhatsAppButton(DialogInterface.OnClickListener listener) {
            // Slot 2 pairs with the third label.
            shares[2] = listener;
            return this;
        }

        public Builder setFaceBookButton(DialogInterface.OnClickListener listener) {
            // Slot 3 pairs with the fourth label.
            shares[3] = listener;
            return this;
        }

        @Override
        protected void addViews(LinearLayout body, final Dialog dialog) {
            // Without a URL, the link text is omitted and only the button row is added.
            if (url != null) {
                TextView link = new TextView(context);
                link.setText(url);
                // Lets the user select and copy the link from the dialog.
                link.setTextIsSelectable(true);
                body.addView(link);
            }
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < shares.length; i++) {
                final DialogInterface.OnClickListener listener = shares[i];
                // Skipping null slots keeps each label matched with its own listener. If no action
                // is given, an empty row is still added.
                if (listener == null) continue;
                Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
                button.setText(names[i]);
                button.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // Every button reports BUTTON_NEUTRAL, so callers tell the actions apart
                        // by which listener runs, not by the which argument.
                        listener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        // The dialog closes after the listener returns, whichever action was
                        // chosen.
                        dialog.dismiss();
                    }
                });
                // Zero width with weight 1 splits the row evenly. For example, three buttons each
                // get a third of the width.
                row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            body.addView(row);
        }

        public PortfolioShareUrlDialog create() {
            return build(new PortfolioShareUrlDialog(context));
        }
    }
}
