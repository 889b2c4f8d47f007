/*
 * Previews photos chosen for upload in a swipeable pager with a thumbnail strip. The user can
 * delete photos and send the rest on to the edit screen. mPhotoList holds the photo objects and
 * items holds their URIs in the same order, and deletion removes from both, so the pager and the
 * strip stay in step. mPosition tracks the current page for both. Leaving by back or by deleting
 * every photo returns the current list to the caller as a RESULT_OK result.
 */
package com.draralia.teacher.china.module.moment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.adapter.HorizontalListViewAdapter;
import com.draralia.teacher.china.module.moment.adapter.UploadPhotoPreviewAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.BasePagerAdapter;
import com.draralia.teacher.china.view.HorizontalListView;

import java.util.ArrayList;

public class UploadPhotoPreviewActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.horizon_listview)
    HorizontalListView mListView;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.gvp_gallery)
    ViewPager photoShowGallery;


    private UploadPhotoPreviewAdapter pgAdapter;
    private HorizontalListViewAdapter mAdapter;
    /**
     * Photo list received from the caller. The thumbnail strip shows it, and it is returned or
     * forwarded as it is.
     */
    private ArrayList<UploadPhoto> mPhotoList;
    /**
     * URIs built in init for the pager adapter. Index i here is the same photo as index i in
     * mPhotoList.
     */
    private ArrayList<String> items;
    private long albumId = 0;
    private String albumName = "";
    private int mPosition;

    @Override
    protected void bindFinish() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPosition = bundle.getInt("position");
            mPhotoList = (ArrayList<UploadPhoto>) bundle.getSerializable("uploadPhotos");
            albumId = bundle.getLong("albumId");
            albumName = bundle.getString("albumName");
        }

        // Tapping a thumbnail moves the pager through onItemClick.
        mListView.setOnItemClickListener(this);
        mAdapter = new HorizontalListViewAdapter(act, mPhotoList);
        mListView.setAdapter(mAdapter);

        init();
    }

    private void init() {
        items = new ArrayList<>();
        // Expects mPhotoList to have been supplied in the extras.
        for (UploadPhoto photo : mPhotoList) {
            items.add(photo.getPhotoUri());
        }
        pgAdapter = new UploadPhotoPreviewAdapter(act, items);
        pgAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                onChangePhoto();
            }
        });
        Animation ani = AnimationUtils.loadAnimation(act, R.anim.backzoomin);
        photoShowGallery.startAnimation(ani);
        photoShowGallery.setVerticalFadingEdgeEnabled(false);
        photoShowGallery.setHorizontalFadingEdgeEnabled(false);
        photoShowGallery.setAdapter(pgAdapter);
        photoShowGallery.setCurrentItem(mPosition);
    }

    @OnClick({R.id.iv_photoBack, R.id.ib_done, R.id.img_delete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photoBack:
                setResult();
                break;
            case R.id.img_delete:
                // Reads both entries at the same index before either is removed.
                UploadPhoto photo = mPhotoList.get(mPosition);
                String uri = items.get(mPosition);
                items.remove(uri);
                pgAdapter.notifyDataSetChanged();

                mPhotoList.remove(photo);
                mAdapter.notifyDataSetChanged();

                if (mPhotoList.size() > 0) {
                    mListView.setVisibility(View.VISIBLE);
                    photoShowGallery.setVisibility(View.VISIBLE);
                    imgDelete.setVisibility(View.VISIBLE);
                    mTitleTv.setVisibility(View.VISIBLE);
                    // When the last page is deleted, the index would fall past the end, so it
                    // steps back one. Deleting index 2 of 3 leaves mPosition 1 with the title
                    // "2/2". Deleting index 0 of 3 keeps 0 and shows "1/2".
                    if (mPosition == mPhotoList.size()) {
                        mPosition -= 1;
                        photoShowGallery.setCurrentItem(mPosition);
                        mTitleTv.setText(mPhotoList.size() + "/" + mPhotoList.size());
                    } else {
                        photoShowGallery.setCurrentItem(mPosition);
                        mTitleTv.setText((mPosition + 1) + "/" + mPhotoList.size());
                    }
                } else {
                    mListView.setVisibility(View.GONE);
                    photoShowGallery.setVisibility(View.GONE);
                    imgDelete.setVisibility(View.GONE);
                    mTitleTv.setVisibility(View.GONE);
                }
                // Deleting the final photo returns the empty list to the caller and closes the
                // screen.
                if (items.size() <= 0) {
                    setResult();
                    finish();
                }
                break;
            case R.id.ib_done:
                // Sending on requires from 1 to 9 photos.
                if (mPhotoList == null || mPhotoList.size() <= 0) {
                    showToast(R.string.toast_photo_must_take);
                    return;
                }
                if (mPhotoList.size() > 9) {
                    showToast(R.string.toast_max_media);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("mediaType", "typeImage");
                bundle.putSerializable("uploadPhotos", mPhotoList);
                bundle.putLong("albumId", albumId);
                bundle.putString("albumName", albumName);
                openActivity(EditPhotoBeforeUploadActivity.class, bundle);
                break;
        }
    }

    /**
     * The result is set before finish so that the caller receives the list.
     */
    private void setResult() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putSerializable("uploadPhotos", mPhotoList);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onChangePhoto() {
        mPosition = photoShowGallery.getCurrentItem();
        mTitleTv.setText((mPosition + 1) + "/" + mPhotoList.size());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_photo_preview;
    }

    @Override
    public void onBackPressed() {
        // The result is set first, then super closes the activity.
        setResult();
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A thumbnail index maps straight to a pager page because both are built from lists in the
        // same order.
        photoShowGallery.setCurrentItem(position);
        mPosition = position;
    }
}
