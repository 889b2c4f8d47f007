/*
 * Shows a QR code image loaded from a URL, with a save button. The Builder stores the URL, puts a
 * fixed-height image into the body in addViews and maps the download button onto the inherited
 * positive button.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.R;

/**
 * Shows the share QR code image; the download button saves it.
 */
public class PortfolioShareCodeDialog extends Dialog {

    public PortfolioShareCodeDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder extends DialogBuilder<Builder> {

        private String imageUrl;

        public Builder(Context context) {
            super(context);
        }

        /**
         * Must be set before addViews runs, because addViews reads imageUrl only once.
         */
        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /** The button that saves the image. */
        public Builder setDownloadButton(DialogInterface.OnClickListener listener) {
            // Reuses the positive button slot, so a separate setPositiveButton call would replace
            // this listener.
            return setPositiveButton(R.string.btn_save_image, listener);
        }

        @Override
        protected void addViews(LinearLayout body, Dialog dialog) {
            ImageView image = new ImageView(context);
            // Full width with a fixed height of 220 dp, so the image area keeps its size while the
            // image is still loading.
            body.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(220)));
            // With no URL the ImageView stays empty. Glide loads the image asynchronously into the
            // view, so it may appear after the dialog is shown.
            if (imageUrl != null) Glide.with(context).load(imageUrl).into(image);
        }

        public PortfolioShareCodeDialog create() {
            return build(new PortfolioShareCodeDialog(context));
        }
    }
}
