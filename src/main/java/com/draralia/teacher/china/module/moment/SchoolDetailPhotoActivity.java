/*
 * Shows a swipeable, full-screen gallery of photo URLs passed in the launching intent, and lets
 * the user save the photo on screen. bindFinish reads the URL list and starting index from the
 * extras, and init builds the pager over them. The adapter's change callback runs onChangePhoto,
 * which keeps position and the "n/total" title in step with the pager. The download button reads
 * items at position, so position must always follow the visible page.
 */
package com.draralia.teacher.china.module.moment;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.adapter.UrlPagerSchoolAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.BasePagerAdapter;
import com.draralia.teacher.china.util.CommonUtils;
import com.draralia.teacher.china.util.PermissionUtils;

import java.util.ArrayList;

public class SchoolDetailPhotoActivity extends BaseActivity {
    /**
     * Extras key for the photo URLs. The value may be a String array or a String ArrayList, and
     * bindFinish tries the array first.
     */
    public final static String BUNDLE_SCHOOL_DETAIL_PHOTOS = "schoolDetailPhotoList";
    public final static String BUNDLE_CALLER_POSITION = "position";
    /**
     * Index of the page on screen. It starts from the extras, onChangePhoto rewrites it on each
     * page change, and the download reads items at this index.
     */
    private int position;

    @BindView(R.id.tv_photoTitle)
    TextView photoTitle;
    @BindView(R.id.rl_img_desc)
    RelativeLayout mPhotoDesc;
    @BindView(R.id.rl_action_bar)
    RelativeLayout mActionBar;
    @BindView(R.id.tv_img_date)
    TextView mPhotoDate;
    @BindView(R.id.tv_img_comments)
    TextView mPhotoComments;
    @BindView(R.id.gvp_gallery)
    ViewPager photoShowGallery;


    private UrlPagerSchoolAdapter pgAdapter;
    private ArrayList<String> items = new ArrayList<>();
    private String mShowType;
    private String[] perms_storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void bindFinish() {
        // This screen shows no caption, date or comments for a photo, so those views are hidden.
        mPhotoDesc.setVisibility(View.GONE);
        mPhotoDate.setVisibility(View.GONE);
        mPhotoComments.setVisibility(View.GONE);

        // With no extras, items stays empty and position stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt(BUNDLE_CALLER_POSITION);
            String[] array = bundle.getStringArray(BUNDLE_SCHOOL_DETAIL_PHOTOS);
            if (array != null) {
                for (String p : array) {
                    items.add(p);
                }
            } else {
                // Fallback when the key holds an ArrayList instead of an array. A null or empty
                // list leaves items empty.
                ArrayList<String> list = bundle.getStringArrayList(BUNDLE_SCHOOL_DETAIL_PHOTOS);
                if (list != null && list.size() > 0) {
                    items.addAll(list);
                }
            }
            // Optional display mode. init passes it to the adapter only when it is non-empty.
            mShowType = bundle.getString("show_type");
        }
        // Must come after the extras are read, because the adapter and the starting page are built
        // from items and position.
        init();
    }

    private void init() {
        pgAdapter = new UrlPagerSchoolAdapter(act, items);
        pgAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                onChangePhoto();
            }
        });
        if (!TextUtils.isEmpty(mShowType))
            pgAdapter.setShowType(mShowType);
        Animation ani = AnimationUtils.loadAnimation(act, R.anim.backzoomin);
        photoShowGallery.startAnimation(ani);
        photoShowGallery.setVerticalFadingEdgeEnabled(false);
        photoShowGallery.setHorizontalFadingEdgeEnabled(false);
        photoShowGallery.setAdapter(pgAdapter);
        // The page is set after the adapter is attached, so the pager opens at the caller's index.
        // For example, position 2 opens on the third photo.
        photoShowGallery.setCurrentItem(position);
    }

    @OnClick({R.id.iv_photoBack, R.id.text_download})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photoBack:
                finish();
                break;
            case R.id.b_back:
                finish();
                break;
            case R.id.text_download:
                // Runtime permission checks apply only from API 23. Below that the download starts
                // at once. On newer systems, a tap without the permission only sends the request,
                // tagged with code 1088, and does not download.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasPermission(perms_storage, act)) {
                    PermissionUtils.requestEachRxPermission(perms_storage, act, 1088);
                } else {
                    // Uses the tracked position, so the photo on screen is the one saved. An empty
                    // URL does nothing.
                    String url = items.get(position);
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    final ProgressDialog dialog = new ProgressDialog(this);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setTitle(R.string.downloading);
                    dialog.setProgressNumberFormat("%1dkb/%2dkb");
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    HttpManager.download(url, this, ConstantValues.DOWNLOAD_PATH, CommonUtils.getFileNameViaUrl(url), new HttpManager.DownloaderListener() {
                        @Override
                        public void start() {
                            dialog.show();
                        }

                        @Override
                        public void update(long receiveSize, long totalSize, double speed, boolean done) {
                            // On completion the toast is posted through the gallery view, so it
                            // runs from the main thread's queue.
                            if (done) {
                                dialog.cancel();
                                photoShowGallery.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(R.string.text_downloaded);
                                    }
                                });
                            } else {
                                // 更新进度
                                dialog.setMax((int) (totalSize / 1000));
                                // Both sizes are divided by 1000 and truncated before the int
                                // cast. Receiving 1,200,000 of 2,500,000 bytes gives max 2500 and
                                // progress 1200, shown as 1200kb/2500kb.
                                dialog.setProgress((int) (receiveSize / 1000));

                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            dialog.cancel();
                            showToast(R.string.toast_download_fail);
                        }
                    });


                }
                break;
        }
    }

    /**
     * Toggles the top bar. INVISIBLE keeps the bar's space in the layout, unlike GONE.
     */
    private void display() {
        if (mActionBar.getVisibility() == View.VISIBLE) {
            mActionBar.setVisibility(View.INVISIBLE);
        } else {
            mActionBar.setVisibility(View.VISIBLE);
        }
    }

    public void onChangePhoto() {
        // Reads the pager rather than the callback argument, so position matches the visible page.
        // Page 0 of 5 items shows "1/5".
        position = photoShowGallery.getCurrentItem();
        photoTitle.setText(position + 1 + "/" + items.size());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }
}
