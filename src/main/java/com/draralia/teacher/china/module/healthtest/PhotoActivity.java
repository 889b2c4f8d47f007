/*
 * Shows one image in a zoomable PhotoView. The image address comes from the "photo_url" intent
 * extra and is loaded once views are bound, and the confirm button closes the screen.
 */
package com.draralia.teacher.china.module.healthtest;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.CustomerButton;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoActivity extends BaseActivity{

    @BindView(R.id.btn_sure)
    CustomerButton btn_sure;
    @BindView(R.id.photo_view)
    PhotoView photo_view;

    String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_page;
    }


    @Override
    protected void bindFinish() {
        super.bindFinish();
        // A missing extra gives null, and TextUtils.isEmpty treats null and "" alike, so either
        // case skips loading and leaves the view without an image.
        url = getIntent().getStringExtra("photo_url");
        if (!TextUtils.isEmpty(url)){
            BitmapUtils.loadBitmapCenterCrop(act, url, photo_view, R.drawable.img_place_holder, R.drawable.img_place_holder);
        }
    }

    @OnClick({R.id.btn_sure})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure: {
                // Only btn_sure is routed to this method, so any click that reaches it ends the
                // activity.
                finish();
                break;
            }

        }
    }
}
