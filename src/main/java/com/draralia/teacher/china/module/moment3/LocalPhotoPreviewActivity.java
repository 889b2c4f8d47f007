/*
 * Shows a swipeable full-screen preview of local media items, lets the user check or uncheck each
 * one, and passes the checked ones on to a follow-up screen. bindFinish reads the intent extras
 * and loads the item list: for TYPE_UPLOAD it comes straight from the intent, and for an empty
 * type or TYPE_LOCAL it is parsed from JSON saved in shared preferences. init turns the items into
 * a path list and builds the pager adapter, then posts message 1011 so mHandler attaches the
 * adapter and jumps to the starting page. Page changes go through onChangePhoto, which keeps
 * position, the check icon, the checked count and the "n/total" title in step. Each toggle posts a
 * CancelCheckEvent, and the finish button sends the checked items to one of two activities, chosen
 * by the "observation" preference.
 */
package com.draralia.teacher.china.module.moment3;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Media;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment3.adapter.NewUrlPagerLocalAdapter;
import com.draralia.teacher.china.module.moment3.event.CancelCheckEvent;
import com.draralia.teacher.china.module.observation.ObservationActivity;
import com.draralia.teacher.china.module.photo.PhotoFaceEditRecord2Activity;
import com.draralia.teacher.china.module.portfolio.adapter.BasePagerAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;

public class LocalPhotoPreviewActivity extends BaseActivity {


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
    @BindView(R.id.text_download)
    TextView textDownload;
    @BindView(R.id.ll_finish)
    LinearLayout llFinish;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_sure)
    ImageView ivSure;


    /**
     * Only mUploadPhotos backs the pager and the check state; this list is never filled here.
     */
    private ArrayList<Media> mPhotos = new ArrayList<>();//展示图片
    private ArrayList<LocalMedia> mUploadPhotos = new ArrayList<>();//上传图片
    /**
     * Index of the page on screen, and also the index into mUploadPhotos for every check
     * operation, so both lists must keep the same order.
     */
    private int position;//选中的图片
    /**
     * Item paths given to the adapter, in the same order as mUploadPhotos, so a page index is also
     * a list index.
     */
    private ArrayList<String> items;
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    private NewUrlPagerLocalAdapter pgAdapter;

    public static final String TYPE_LOCAL = "typeLocal";
    public static final String TYPE_UPLOAD = "typeUpload";
    /**
     * Holds TYPE_UPLOAD, TYPE_LOCAL or nothing; any other non-empty value loads no items and never
     * builds the adapter.
     */
    private String type;
    private com.draralia.teacher.china.model.Class mClass;

    private boolean isFromOther = false;
    private boolean isFromAlbum = false;
    private AlbumModel albumModel;
    /**
     * Read from the extras only when isFromOther is set, and forwarded unchanged on finish, as
     * albumModel is when isFromAlbum is set.
     */
    private ArrayList<Student> fromStudentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_localphoto_preview;
    }

    @Override
    protected void bindFinish() {
        // With no extras, nothing is loaded: the list stays empty and the count shows 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("loadPhotoType");
            mClass = bundle.getParcelable("class");
            isFromOther = bundle.getBoolean("isFromOther", false);
            isFromAlbum = bundle.getBoolean("isFromAlbum", false);
            if (isFromOther) {
                fromStudentList = bundle.getParcelableArrayList("student");
            }
            if (isFromAlbum) {
                albumModel = bundle.getParcelable("album");
            }
            // An empty type is handled like TYPE_LOCAL, because of the else branch below.
            if (!TextUtils.isEmpty(type) && !type.equals(TYPE_LOCAL)) {
                if (type.equals(TYPE_UPLOAD)) {
                    position = bundle.getInt("position");
                    mUploadPhotos = bundle.getParcelableArrayList("schoolDetailPhotoList");
                    initData();
                }
            } else {
                position = bundle.getInt("position");
                String str = SharePrefUtils.getString("allPhoto");
                // Items saved as a JSON array under "allPhoto"; a null parse result leaves the
                // list empty instead of failing.
                LocalMedia[] localMedias = JsonUtils.fromJson(str, LocalMedia[].class);
                mUploadPhotos = new ArrayList<>();

                if (localMedias != null) {
                    mUploadPhotos.addAll(Arrays.asList(localMedias));
                }

                initData();
            }

        }
        mPhotoDesc.setVisibility(View.GONE);
        mPhotoDate.setVisibility(View.GONE);
        mPhotoComments.setVisibility(View.GONE);
        textDownload.setVisibility(View.GONE);

        // initCheck indexes mUploadPhotos by position only when position is a valid index into the
        // list.
        initCheck();
    }

    /**
     * 初始化选中
     */
    private void initCheck() {
        // Example: three items with the first and third checked and position 1 give the unselected
        // icon and the count "2".
        if (position < mUploadPhotos.size() && mUploadPhotos.get(position).isChecked()) {
            ivSure.setImageResource(R.drawable.ic_select_moment3);
        } else {
            ivSure.setImageResource(R.drawable.ic_unselect_moment3);
        }
        int num = 0;
        for (LocalMedia localMedia : mUploadPhotos) {
            if (localMedia.isChecked()) {
                num++;
            }
        }
        tvNumber.setText(num + "");
    }


    private void initData() {
        init();
    }


    /**
     * Both type branches produce the same list of paths; realItems is only an intermediate copy in
     * the local case.
     */
    private void init() {

        items = new ArrayList();
        ArrayList<String> realItems = new ArrayList();

        if (TextUtils.isEmpty(type) || type.equals(TYPE_LOCAL)) {
            for (LocalMedia localMedia : mUploadPhotos) {
                realItems.add(localMedia.getPath());
            }
            items.addAll(realItems);
        } else if (type.equals(TYPE_UPLOAD)) {
            for (LocalMedia localMedia : mUploadPhotos) {
                items.add(localMedia.getPath());
            }
        }

        pgAdapter = new NewUrlPagerLocalAdapter(act, items, true);
        // The adapter's item-change callback is routed to onChangePhoto, which re-reads the
        // pager's current item.
        pgAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                onChangePhoto();
            }
        });


        // The adapter is attached through the handler's message queue, so it is set after
        // bindFinish returns and not during view binding.
        mHandler.sendEmptyMessage(1011);
    }


    @OnClick({R.id.iv_close, R.id.iv_photoBack, R.id.iv_sure, R.id.ll_finish})
    void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_photoBack:
                finish();
                break;

            case R.id.iv_sure:
                // Guards the toggle against an empty list or an out-of-range position.
                if (position >= mUploadPhotos.size()) {
                    break;
                }
                // Both branches flip the flag and post an event that carries the item path and its
                // new checked state.
                if (mUploadPhotos.get(position).isChecked()) {
                    mUploadPhotos.get(position).setChecked(false);
                    CancelCheckEvent cancelCheckEvent = new CancelCheckEvent();
                    cancelCheckEvent.setUri(mUploadPhotos.get(position).getPath());
                    cancelCheckEvent.setChecked(false);
                    postEvent(cancelCheckEvent);
                } else {
                    mUploadPhotos.get(position).setChecked(true);
                    CancelCheckEvent cancelCheckEvent = new CancelCheckEvent();
                    cancelCheckEvent.setUri(mUploadPhotos.get(position).getPath());
                    cancelCheckEvent.setChecked(true);
                    postEvent(cancelCheckEvent);
                }
                // Redraws the icon and the total so they match the flag that was just flipped.
                initCheck();
                break;
            case R.id.ll_finish:
                ArrayList<LocalMedia> selectedMedias = new ArrayList<LocalMedia>();
                ArrayList<RecordMedia> recordMedias = new ArrayList<>();
                int num = 0;
                for (int i = 0; i < mUploadPhotos.size(); i++) {
                    if (mUploadPhotos.get(i).isChecked()) {
                        selectedMedias.add(mUploadPhotos.get(i));
                        LocalMedia localMedia = mUploadPhotos.get(i);
                        RecordMedia recordMedia = new RecordMedia();
                        recordMedia.setPath(localMedia.getPath());
                        recordMedia.setCompressed(localMedia.isCompressed());
                        recordMedia.setCompressPath(localMedia.getCompressPath());
                        // The tag holds the item's index in the full list, not in the selection;
                        // with items 0 and 2 checked, the tags are 0 and 2.
                        recordMedia.setTag(i);
                        recordMedias.add(recordMedia);
                        num++;
                    }
                }

                // With nothing checked, a short toast is shown and the screen stays open.
                if (num == 0) {
                    Toast.makeText(act, "没有选择图片", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both targets get the same extras; the shared-preference flag alone decides which
                // one starts.
                if (SharePrefUtils.getBoolean("observation", false)) {
                    Intent intent = new Intent(act, ObservationActivity.class);
                    intent.putParcelableArrayListExtra("selectPics", selectedMedias);
                    intent.putParcelableArrayListExtra("pictures", recordMedias);
                    intent.putExtra("class", mClass);
                    intent.putExtra("isFromOther", isFromOther);
                    intent.putExtra("isFromAlbum", isFromAlbum);
                    intent.putExtra("album", albumModel);
                    intent.putParcelableArrayListExtra("student", fromStudentList);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(act, PhotoFaceEditRecord2Activity.class);
                    intent.putParcelableArrayListExtra("selectPics", selectedMedias);
                    intent.putParcelableArrayListExtra("pictures", recordMedias);
                    intent.putExtra("class", mClass);
                    intent.putExtra("isFromOther", isFromOther);
                    intent.putExtra("isFromAlbum", isFromAlbum);
                    intent.putExtra("album", albumModel);
                    intent.putParcelableArrayListExtra("student", fromStudentList);
                    startActivity(intent);
                }
                // Closes the preview so going back from the next screen skips it.
                finish();
                break;
        }
    }


    /**
     * A Handler built without a Looper argument uses the looper of the thread that creates the
     * activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int What = msg.what;
            if (What == 1011) {
                Animation alphaAnimation = AnimationUtils.loadAnimation(act,
                        R.anim.backzoomin);
                photoShowGallery.startAnimation(alphaAnimation);
                photoShowGallery.setVerticalFadingEdgeEnabled(false);
                photoShowGallery.setHorizontalFadingEdgeEnabled(false);
                // Reads position when the message is handled, not when it was posted.
                int position = LocalPhotoPreviewActivity.this.position;
                photoShowGallery.setAdapter(pgAdapter);
                photoShowGallery.setCurrentItem(position);

            }
        }
    };


    /**
     * Toggles the action bar; INVISIBLE hides it but keeps its layout space.
     */
    private void display() {
        if (this.mActionBar.getVisibility() == View.VISIBLE) {
            disappear();
        } else {
            appear();
        }
    }

    private void disappear() {
        this.mActionBar.setVisibility(View.INVISIBLE);
    }

    private void appear() {
        this.mActionBar.setVisibility(View.VISIBLE);
    }


    public void onChangePhoto() {
        position = photoShowGallery.getCurrentItem();
        initCheck();

        if (TextUtils.isEmpty(type) || type.equals(TYPE_LOCAL)) {
            // Example: the first of five items shows "1/5". Both branches produce the same text,
            // and any other type leaves the title unchanged.
            photoTitle.setText((position + 1) + "/"
                    + mUploadPhotos.size());
        } else if (type.equals(TYPE_UPLOAD)) {
            photoTitle.setText((position + 1) + "/"
                    + mUploadPhotos.size());
        }
    }

}
