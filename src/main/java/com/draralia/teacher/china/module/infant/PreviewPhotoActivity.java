/*
 * Full-screen photo viewer. Photo URLs or paths, plus optional per-photo date and description
 * lists, arrive as Intent extras and are copied into lists that back a ViewPager adapter. Each
 * page change runs pageSelected, which refreshes the date and description text and shows the save
 * button only for http sources. Tapping a photo slides the title bar up off the screen and the
 * description panel down off it, or back again, using positions captured on the first tap. The
 * save button checks the storage permission on API 23 and later, then downloads the current photo
 * while showing a progress dialog.
 */
package com.draralia.teacher.china.module.infant;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.adapter.PreviewPhotoAdapter;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.ResourcesUtils;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.github.chrisbanes.photoview.OnPhotoTapListener;

import java.util.ArrayList;

public class PreviewPhotoActivity extends BaseActivity {

    public static final String EXTRA_PHOTO_LIST = "extraPhotoList";
    public static final String EXTRA_SELECT_POSITION = "extraSelectPosition";
    public static final String EXTRA_PARAMS_DATE = "extraParamsDate";
    public static final String EXTRA_PARAMS_DESC = "extraParamsDesc";

    /**
     * This is the same list instance handed to the adapter on the next line, so it must be filled
     * in place with addAll and never replaced.
     */
    private ArrayList<String> photoList = new ArrayList<>();
    private PreviewPhotoAdapter photoAdapter = new PreviewPhotoAdapter(photoList);
    private int selectPosition = 0;

    ViewPager vpPhoto;
    RelativeLayout rlTitle;
    LinearLayout llDesc;
    CustomerTextView textDate;
    TextView textDesc;
    ImageView img_save;
    private ArrayList<String> dateList = new ArrayList<>();
    private ArrayList<String> descList = new ArrayList<>();

    /**
     * A value of -1 means not yet measured; showOrHideTitleAndInfo fills these four fields on its
     * first call.
     */
    private int rlTitleHeight = -1;
    private int llDescHeight = -1;
    private int rlTitleLocY = -1;
    private int llDescLocY = -1;
    private int screenHeight = ResourcesUtils.getScreenHeight();
    /**
     * Starts true because both bars are visible when the screen opens, and is flipped by every
     * show or hide.
     */
    private boolean titleShow = true;
    private final long ANIMATOR_DURATION = 200L; // 动画时间
    private String[] perms_storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_photo;
    }

    @Override
    protected void bindFinish() {
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_PHOTO_LIST)) {
            ArrayList<String> list = intent.getStringArrayListExtra(EXTRA_PHOTO_LIST);
            // The start position is read only when a photo list extra is present; otherwise it
            // stays 0.
            if (intent.hasExtra(EXTRA_SELECT_POSITION)) {
                selectPosition = intent.getIntExtra(EXTRA_SELECT_POSITION, 0);
            }
            if (list != null) {
                photoList.addAll(list);
            }
        }
        if (intent.hasExtra(EXTRA_PARAMS_DATE)) {
            ArrayList<String> list = intent.getStringArrayListExtra(EXTRA_PARAMS_DATE);
            if (list != null) {
                dateList.addAll(list);
            }
        }
        if (intent.hasExtra(EXTRA_PARAMS_DESC)) {
            ArrayList<String> list = intent.getStringArrayListExtra(EXTRA_PARAMS_DESC);
            if (list != null) {
                descList.addAll(list);
            }
        }
        vpPhoto.setAdapter(photoAdapter);
        vpPhoto.setCurrentItem(selectPosition);
        // The pager's listener reports only page changes, so with the default position 0 no
        // page-selected event arrives, and calling pageSelected here fills the first page's text.
        // The empty check keeps photoList.get from running on an empty list.
        if (!photoList.isEmpty()) {
            pageSelected(vpPhoto.getCurrentItem());
        }

        photoAdapter.setPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Each tap toggles the bars: visible bars are hidden and hidden bars are shown.
                if (titleShow) {
                    showOrHideTitleAndInfo(false);
                } else {
                    showOrHideTitleAndInfo(true);
                }
            }
        });
    }

    private void showOrHideTitleAndInfo(boolean isShow) {
        // The first call is always a hide, because titleShow starts true and the tap listener is
        // the only caller. The cached Y values are therefore the bars' on-screen resting
        // positions.
        if (rlTitleHeight <= -1) {
            int[] locInWin = new int[2];
            rlTitle.getLocationInWindow(locInWin);
            rlTitleLocY = locInWin[1];
            rlTitleHeight = rlTitle.getLayoutParams().height;
        }
        if (llDescLocY <= -1) {
            int[] locInWin = new int[2];
            llDesc.getLocationInWindow(locInWin);
            llDescLocY = locInWin[1];
            llDescHeight = llDesc.getLayoutParams().height;
        }

        if (isShow) {
            // On show, the title moves from just above the top edge (-height) back to its resting
            // Y, and the description moves from the screen bottom (screenHeight) back to its
            // resting Y, both over 200 ms.
            ObjectAnimator.ofFloat(rlTitle, "y", -rlTitleHeight, rlTitleLocY).setDuration(ANIMATOR_DURATION).start();
            ObjectAnimator.ofFloat(llDesc, "y", screenHeight, llDescLocY).setDuration(ANIMATOR_DURATION).start();
            titleShow = true;
        } else {
            // On hide, both bars follow the same paths in reverse, leaving the title above the
            // window and the description below the screen.
            ObjectAnimator.ofFloat(rlTitle, "y", rlTitleLocY, -rlTitleHeight).setDuration(ANIMATOR_DURATION).start();
            ObjectAnimator.ofFloat(llDesc, "y", llDescLocY, screenHeight).setDuration(ANIMATOR_DURATION).start();
            titleShow = false;
        }
    }

    /**
     * Called for the initial page from bindFinish and for each later page by the pager's
     * page-change listener.
     */
    void pageSelected(int position) {
        // 设置界面的内容
        setCurrentPagePhotoAndInfo(position);
        // Only sources containing "http" can be saved; for local paths the save button is hidden.
        if (photoList.get(position).contains("http")) {
            img_save.setVisibility(View.VISIBLE);
        } else {
            img_save.setVisibility(View.GONE);
        }
    }

    private void setCurrentPagePhotoAndInfo(int position) {
        // The date and description lists may be shorter than the photo list. For example, with
        // three photos and one date, pages 1 and 2 skip the update and keep the text shown before.
        if(position<=dateList.size()-1) {
            String data = dateList.get(position);
            textDate.setText(data);
        }
        if(position<=descList.size()-1) {
            String desc = descList.get(position);
            textDesc.setText(desc);
        }
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.img_save:
                // Storage permission is granted at runtime only from API 23; earlier versions
                // receive it at install.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!PermissionUtils.hasPermission(perms_storage, act)) {
                        // This branch only requests the permission, with request code 1088; it
                        // does not start the download.
                        PermissionUtils.requestEachRxPermission(perms_storage, act, 1088);
                    } else {
                        downloadImg(photoList.get(vpPhoto.getCurrentItem()));
                    }
                } else {
                    downloadImg(photoList.get(vpPhoto.getCurrentItem()));
                }
                break;
        }
    }

    private void downloadImg(String s) {
        String[] fileNameAndSuffix = FileUtil.getFileNameAndSuffix(s);
        // The name/suffix split is used only as a gate: a null result, or an empty URL, means no
        // dialog and no download.
        if (!TextUtils.isEmpty(s) && fileNameAndSuffix != null) {
            // 显示下载进度条
            final ProgressDialog downloadDialog = new ProgressDialog(PreviewPhotoActivity.this);
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.setTitle(R.string.downloading);
            // Progress values are in kilobytes (see update), so the dialog reads, for example,
            // 1200kb/2500kb.
            downloadDialog.setProgressNumberFormat("%1dkb/%2dkb");
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            // The saved name is down_ plus the current time in milliseconds, always with a .jpg
            // suffix, so each save writes a new file rather than overwriting an earlier one.
            String fileName = String.format("down_%d.jpg", System.currentTimeMillis());
            HttpManager.download(s, PreviewPhotoActivity.this, ConstantValues.DOWNLOAD_PATH, fileName, new HttpManager.DownloaderListener() {
                @Override
                public void start() {
                    downloadDialog.show();
                }

                @Override
                public void update(long currentLength, long totalLength, double speed, boolean finish) {
                    if (finish) {
                        downloadDialog.cancel();
                        // The toast is posted through the pager so that it runs on the UI thread.
                        vpPhoto.post(new Runnable() {
                            @Override
                            public void run() {
                                showToast(R.string.text_downloaded);
                            }
                        });
                    } else {
                        // Byte counts are divided by 1000 and cast to int. For example, 2,500,000
                        // total bytes gives a max of 2500, and 1,200,000 bytes read gives a
                        // progress of 1200.
                        downloadDialog.setMax((int)(totalLength / 1000));
                        downloadDialog.setProgress((int)(currentLength / 1000));
                    }
                }

                @Override
                public void onFail(Exception e) {
                    downloadDialog.cancel();
                    showToast(R.string.toast_download_fail);
                }
            });
        }
    }
}
