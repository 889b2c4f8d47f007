/*
 * Shows a full-screen, swipeable gallery of either every image in the device's external media
 * store or a list of upload photos passed in the intent. bindFinish reads the source type and the
 * starting position from the extras. The local path queries the media store on a ThreadPool
 * worker, while the upload path uses the parcelled list directly. Both paths end in init, which
 * turns the chosen list into URL strings, builds the pager adapter and sends message 1011. The
 * handler then attaches the adapter and jumps to the saved position. The type and position fields
 * are shared by these steps and by onChangePhoto, which keeps the title counter in step with the
 * pager.
 */
package com.draralia.teacher.china.module.moment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Media;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.adapter.UrlPagerLocalAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.BasePagerAdapter;
import com.draralia.teacher.china.util.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 本地相册展示
 *
 */
public class LocalPhotoActivity extends BaseActivity {

    /**
     * Extra value that selects the media-store source; a missing or empty type is handled the same
     * way.
     */
    public static final String TYPE_LOCAL = "typeLocal";

    public static final String TYPE_UPLOAD = "typeUpload";
    TextView photoTitle;
    RelativeLayout mPhotoDesc;
    RelativeLayout mActionBar;
    TextView mPhotoDate;
    TextView mPhotoComments;
    ViewPager photoShowGallery;
    TextView textDownload;
    /**
     * Built in init but attached to the pager only by the handler, so the pager has no adapter
     * until message 1011 is handled.
     */
    private UrlPagerLocalAdapter pgAdapter;
    private String type;
    /**
     * Starting page read from the extras; onChangePhoto later overwrites it with the pager's
     * current page.
     */
    private int position;
    /**
     * Filled row by row on the ThreadPool worker in initData, then sorted in place.
     */
    private ArrayList<Media> mPhotos = new ArrayList<>();
    /**
     * Replaced wholesale by the parcelled list from the extras on the upload path.
     */
    private ArrayList<UploadPhoto> mUploadPhotos = new ArrayList<>();
    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity;
     * init can run on a worker thread, and posting through this handler moves the ViewPager
     * changes back onto that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1011) {
                Animation loadAnimation = AnimationUtils.loadAnimation(act, R.anim.backzoomin);
                photoShowGallery.startAnimation(loadAnimation);
                photoShowGallery.setVerticalFadingEdgeEnabled(false);
                photoShowGallery.setHorizontalFadingEdgeEnabled(false);
                int i = position;
                // The adapter is set before setCurrentItem so the pager has pages to move to when
                // the saved position is applied.
                photoShowGallery.setAdapter(pgAdapter);
                photoShowGallery.setCurrentItem(i);
            }
        }
    };

    @Override
    protected void bindFinish() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            type = extras.getString("loadPhotoType");
            // A non-empty type other than local loads data only if it is the upload type; any
            // other value leaves both lists empty, and no adapter is ever built.
            if (!TextUtils.isEmpty(type) && !type.equals(TYPE_LOCAL)) {
                if (type.equals(TYPE_UPLOAD)) {
                    position = extras.getInt("position");
                    mUploadPhotos = extras.getParcelableArrayList("schoolDetailPhotoList");
                    init();
                }
            } else {
                // An empty, null or local type reads from the media store.
                position = extras.getInt("position");
                initData();
            }
        }
        // Runs whether or not extras were present, hiding the description, date, comments and
        // download parts of the photo layout.
        mPhotoDesc.setVisibility(View.GONE);
        mPhotoDate.setVisibility(View.GONE);
        mPhotoComments.setVisibility(View.GONE);
        textDownload.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    /**
     * Reads image rows off the main thread; any exception is printed and swallowed, so init is not
     * reached and the pager stays empty.
     */
    private void initData() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentResolver mResolver = act.getContentResolver();
                    Cursor cursor = mResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                            null);
                    if (cursor != null) {
                        // With zero rows nothing is added, but init still runs and builds an empty
                        // gallery.
                        if (cursor.getCount() > 0) {

                            while (cursor.moveToNext()) {
                                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                                long id = cursor
                                        .getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                                String url = cursor.getString(dataIndex);
                                Media media = new Media(id, url, false);
                                mPhotos.add(media);
                            }
                        }
                        cursor.close();
                    }

                    //图片倒序排列
                    Collections.sort(mPhotos, new Comparator<Media>() {
                        @Override
                        public int compare(Media lhs, Media rhs) {
                            // Sorts by id, largest first: for ids 5 and 9, compare(id 5, id 9)
                            // returns 9 - 5 = 4, so the id 9 item sorts ahead.
                            return (int) (rhs.getId() - lhs.getId());
                        }
                    });
                    // Called on the worker thread; init only builds data and posts a message,
                    // leaving all view work to the handler.
                    init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Picks the list with the same type test as bindFinish: local entries give getUrl and upload
     * entries give getPhotoUri; any other type gives an empty list.
     */
    private void init() {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(type) || type.equals(TYPE_LOCAL)) {

            for (Media media : mPhotos) {
                list.add(media.getUrl());
            }
        } else if (type.equals(TYPE_UPLOAD)) {
            for (UploadPhoto photo : mUploadPhotos) {
                list.add(photo.getPhotoUri());
            }

        }
        pgAdapter = new UrlPagerLocalAdapter(act, list, true);
        pgAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                LocalPhotoActivity.this.onChangePhoto();
            }
        });
        this.mHandler.sendEmptyMessage(1011);
    }

    @OnClick({R.id.iv_photoBack})
    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_photoBack) {
            finish();
        }
    }


    /**
     * Toggles the action bar; disappear uses INVISIBLE, so the bar keeps its space in the layout.
     */
    private void display() {
        if (mActionBar.getVisibility() == View.VISIBLE) {
            disappear();
        } else {
            appear();
        }
    }

    private void disappear() {
        mActionBar.setVisibility(View.INVISIBLE);
    }

    private void appear() {
        mActionBar.setVisibility(View.VISIBLE);
    }

    public void onChangePhoto() {
        // Reads the page from the pager itself, so position always reflects the page last shown.
        position = photoShowGallery.getCurrentItem();
        if (TextUtils.isEmpty(type) || type.equals(TYPE_LOCAL)) {
            // The counter is one-based: page 0 of 5 photos shows "1/5".
            photoTitle.setText(position + 1 + "/" + mPhotos.size());
        } else if (type.equals(TYPE_UPLOAD)) {
            photoTitle.setText(position + 1 + "/" + mUploadPhotos.size());
        }

    }

}
