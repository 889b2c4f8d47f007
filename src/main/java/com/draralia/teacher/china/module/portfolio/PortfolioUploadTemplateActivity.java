/*
 * Lets the user name a drawn template and upload it, using the cache name, screenshot count and
 * template path from the launching intent. bindFinish must run first: it sets cacheName and
 * mImagesCount, then initGallery builds the cover path and the screenshot list, and a local draw
 * lookup fills in any saved name. Tapping the cover opens a gallery of those screenshots. The
 * upload button posts the name, template path and cover path as a form. A reply containing "ok"
 * notifies template-manager listeners and closes both this screen and the drawing screen.
 */
package com.draralia.teacher.china.module.portfolio;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.portfolio.RefreshTemplateManagerEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.bean.DrawsBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

public class PortfolioUploadTemplateActivity extends BaseActivity {

    @BindView(R.id.iv_upload)
    ImageView uploadImageView;
    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Taken from the "imageCache" extra; it prefixes every screenshot file name and is the local
     * id used for the draw record.
     */
    private String cacheName;
    private String coverUri;
    private String jsonPath;
    /**
     * With the default of 0 when the extra is missing, images stays empty, but the cover is still
     * loaded.
     */
    private int mImagesCount;
    private ArrayList<String> images;
    /**
     * Non-null only when a local draw already exists for cacheName; saveAsDraft checks it to
     * choose update over add.
     */
    private DrawsBean mDrawsBean;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        cacheName = getIntent().getStringExtra("imageCache");
        mImagesCount = getIntent().getIntExtra("imageCount", 0);
        jsonPath = getIntent().getStringExtra("json");

        // Must follow the two reads above, because the paths are built from cacheName and
        // mImagesCount.
        initGallery();
        mDrawsBean = daoManager.queryLocalDraw(cacheName);
        if(mDrawsBean != null) {
            etName.setText(mDrawsBean.getName());
        }
    }

    private void initGallery() {
        // Screenshot 0 is the cover: cacheName "abc" gives "abc_0.jpg" under the screenshot
        // directory.
        String cover = cacheName + "_0.jpg";

        coverUri = ConstantValues.SCREENSHOT_PATH + cover;

        BitmapUtils.loadBitmapNoCache(this, coverUri, uploadImageView);

        images = new ArrayList<>();
        String imgPath;
        String image;

        // One path per index from 0 to count-1, each passed through Uri.parse and back to a
        // string; count 3 with "abc" yields abc_0.jpg, abc_1.jpg and abc_2.jpg.
        for (int i = 0; i < mImagesCount; i++) {
            imgPath = cacheName + "_" + i + ".jpg";
            image = ConstantValues.SCREENSHOT_PATH + imgPath;
            image = Uri.parse(image).toString();

            images.add(image);

        }
    }

    @OnClick({R.id.tv_cancel, R.id.iv_upload, R.id.tv_upload})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_upload:
                // The gallery gets the full screenshot list under "photos", with both hide flags
                // set to true.
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("photos", images);
                bundle.putBoolean("hide_bottom_layout", true);
                bundle.putBoolean("hide_info_layout", true);

                openActivity(PortfolioGalleryActivity.class, bundle);
                break;
            case R.id.tv_upload:
                // The analytics event is recorded before the name check, so it fires even when
                // postToServer returns early.
                MobclickAgentHelper.uploadTemplate();
                postToServer();
                break;
        }
    }

    /**
     * Saves the name and cover under cacheName with student id -1. An empty name only shows a
     * toast and changes nothing.
     */
    private void saveAsDraft() {
        String name = etName.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            DrawsBean drawsBean = new DrawsBean();
            drawsBean.setStudentId(-1L);
            drawsBean.setLocalId(cacheName);
            drawsBean.setName(name);
            drawsBean.setCoverUrl(coverUri);

            if(mDrawsBean != null) {
                daoManager.updateLocalDraw(drawsBean);
            } else {
                daoManager.addLocalDraw(drawsBean);
            }

            finish();
            // Also closes the DrawActivity instance tracked by the activity manager, so the user
            // is not returned to the canvas.
            ActivityUtils.getManager().finish(DrawActivity.class);
        } else {
            showToast(R.string.enter_gallery_name);
        }
    }


    private void postToServer() {
        String name = etName.getText().toString();
        // Returning here, before showLoadDialog, means there is never a dialog left open without a
        // matching cancel.
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.enter_gallery_name);
            return;
        }

        showLoadDialog();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("name", name);
        params.put("template", jsonPath);
        params.put("cover", coverUri);

        HttpManager.postForm(ConstantValues.API_HOST + "/api/ngportfolio/templates/upload/", params, this, new
                HttpManager.OnResponse<Object>() {
                    @Override
                    public Object analyseResult(final String result) {
                        LogUtils.d(result);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success is judged only by the reply text containing "ok". Any
                                // other reply leaves the screen open with no message from this
                                // code.
                                if (result.contains("ok")) {
                                    showToast(R.string.upload_success);
                                    postEvent(new RefreshTemplateManagerEvent());
                                    finish();
                                    ActivityUtils.getManager().finish(DrawActivity.class);
                                }
                            }
                        });

                        // Returning null means onSuccess gets null, and it does nothing with it.
                        return null;
                    }

                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void onFailed(int code, String msg, String detail) {
                        super.onFailed(code, msg, detail);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Closes the loading dialog opened in postToServer.
                        cancelLoadDialog();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_portfolio_template;
    }
}
