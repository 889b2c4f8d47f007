/*
 * Shows the picture named by the "image" extra once the views are bound, and answers two taps:
 * share sends the "url" extra to the system chooser, and cancel closes the screen.
 */
package com.draralia.teacher.china.module.portfolio;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.BitmapUtils;

/**
 * Shown after a portfolio upload: the uploaded picture ("image"), share of its link ("url")
 * through the system share sheet, or close.
 */
public class PortfolioUploadSuccessActivity extends BaseActivity {

    ImageView ivUpload;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_upload_success;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        String image = getIntent().getStringExtra("image");
        // With no image extra, the picture view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(image)) {
            BitmapUtils.loadBitmap(this, image, ivUpload);
        }
    }

    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                String url = getIntent().getStringExtra("url");
                // Without a url, the share tap does nothing and no chooser opens.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
                // A null title leaves the chooser with its default heading.
                startActivity(Intent.createChooser(share, null));
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }
}
