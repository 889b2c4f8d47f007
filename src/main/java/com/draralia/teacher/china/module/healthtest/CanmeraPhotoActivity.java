/*
 * Shows a photo from a path passed in the intent. On confirm, it compresses the photo and posts
 * the result as a HealthBodyEvent before closing. bindFinish reads the path and a body type and
 * loads the image only when the path is non-empty. The body type goes back unchanged in the event.
 */
package com.draralia.teacher.china.module.healthtest;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.HealthBodyEvent;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CanmeraPhotoActivity extends BaseActivity {
    String url;
    @BindView(R.id.photo_view)
    PhotoView photo_view;
    int type;
    private static final float UPLOAD_FILE_MAX_SIZE = 104857.6F;//上传文件最大限制

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_photo_page;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        url = getIntent().getStringExtra("photo_url");
        // body_type defaults to 0 when absent.
        type = getIntent().getIntExtra("body_type", 0);
        if (!TextUtils.isEmpty(url)) {
            BitmapUtils.loadBitmapCenterCrop(act, url, photo_view, R.drawable.img_place_holder, R.drawable.img_place_holder);
        }
    }

    @OnClick({R.id.btn_sure, R.id.tv_cancel})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                compressPic();
                break;
            case R.id.tv_cancel:
                finish();
                break;

        }
    }

    private void compressPic() {
        // url is treated as a local file path, the same string that was loaded for display. With
        // ignoreBy(100), a 250 KB file is compressed into IMAGE_COMPRESS_PATH, while an 80 KB file
        // is not compressed.
        File file = new File(url);
        //大于100K压缩
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(ConstantValues.IMAGE_COMPRESS_PATH)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Paths that are empty or end in .gif in any letter case are left out of
                        // compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // The dialog stays up until onSuccess or onError dismisses it.
                        showLoadDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.out("压缩后大小:" + file.length());
                        cancelLoadDialog();
                        // The event carries the output file's absolute path and the type read in
                        // bindFinish. The activity closes right after, so this event is its only
                        // result.
                        postEvent(new HealthBodyEvent(file.getAbsolutePath(), type));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog is dismissed and the activity stays open, so
                        // the user can confirm again or cancel.
                        cancelLoadDialog();
                    }
                }).launch();
    }
}
