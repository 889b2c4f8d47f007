/*
 * Shows photos passed in through intent extras in a full-screen pager, with a horizontal thumbnail
 * strip kept in step, and lets the user toggle each photo's selection, delete photos and go on
 * with the selected ones. mPhotoList and items are parallel lists (photo objects and their URIs)
 * fed to the strip and pager adapters, and mPosition is the shared current index, updated by pager
 * swipes, thumbnail taps and deletions. bindFinish reads the extras, then init builds the pager
 * and initIb refreshes the selection button and counter. Back returns the edited list as a result;
 * finish turns the selected photos into media records and opens one of two screens, chosen by a
 * stored preference.
 */
package com.draralia.teacher.china.module.moment3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment3.adapter.NewHorizontalListViewAdapter;
import com.draralia.teacher.china.module.moment3.adapter.NewUploadPhotoPreviewAdapter;
import com.draralia.teacher.china.module.observation.ObservationActivity;
import com.draralia.teacher.china.module.photo.PhotoFaceEditRecord2Activity;
import com.draralia.teacher.china.module.portfolio.adapter.BasePagerAdapter;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.HorizontalListView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class NewUploadPhotoPreviewActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    HorizontalListView mListView;

    TextView mTitleTv;

    ImageView imgDelete;

    ViewPager photoShowGallery;

    ImageButton ibDone;

    TextView tvNumber;

    private NewUploadPhotoPreviewAdapter pgAdapter;

    /**
     * Index of the photo on screen. It is used to index both mPhotoList and items, so it must stay
     * below their size whenever a click handler reads it.
     */
    private int mPosition;
    private NewHorizontalListViewAdapter mAdapter;

    private ArrayList<UploadPhoto> mPhotoList;

    /**
     * Photo URIs in the same order as mPhotoList. The pager adapter holds this list, so removals
     * must hit both lists at the same index.
     */
    private ArrayList<String> items;

    private long albumId = 0;
    private String albumName = "";

    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Rebuilt from scratch on each finish click, so selections from an earlier attempt never pile
     * up.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private boolean isFromOther = false;
    private boolean isFromAlbum = false;
    private ArrayList<Student> fromStudentList = new ArrayList<>();
    private AlbumModel albumModel;

    @Override
    protected void bindFinish() {
        // With no extras, mPhotoList stays null and the adapter setup and initIb below would fail
        // on it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPosition = bundle.getInt("position");
            mPhotoList = (ArrayList<UploadPhoto>) bundle.getSerializable("uploadPhotos");
            albumId = bundle.getLong("");
            albumName = bundle.getString("");
            mCurrentClass = bundle.getParcelable("class");
            isFromAlbum = bundle.getBoolean("isFromAlbum");
            isFromOther = bundle.getBoolean("isFromOther");
            fromStudentList = bundle.getParcelableArrayList("student");
            albumModel = bundle.getParcelable("album");
        }

        // The thumbnail adapter receives the starting position so it can mark that thumbnail
        // before any swipe or tap happens.
        mListView.setOnItemClickListener(this);
        mAdapter = new NewHorizontalListViewAdapter(act, mPhotoList, mPosition);
        mListView.setAdapter(mAdapter);

        // init must run before initIb; initIb reads mPhotoList at mPosition but does not depend on
        // the pager, which init sets up.
        init();
        initIb();
    }

    // The "failed" flag of a photo marks it as selected for upload
    private void initIb() {
        // The button icon reflects only the current photo, while the counter scans the whole list.
        // For example, three photos with the first and last selected show "2".
        if (mPhotoList.get(mPosition).isFailed()) {
            ibDone.setBackgroundResource(R.drawable.ic_select_moment3);
        } else {
            ibDone.setBackgroundResource(R.drawable.ic_unselect_moment3);
        }

        int count = 0;
        for (UploadPhoto photo : mPhotoList) {
            if (photo.isFailed()) {
                count++;
            }
        }
        tvNumber.setText(count + "");

    }

    private void init() {
        items = new ArrayList<>();
        for (UploadPhoto photo : mPhotoList
                ) {
            items.add(photo.getPhotoUri());
        }
        pgAdapter = new NewUploadPhotoPreviewAdapter(act, items);
        // Each page change goes through onChangePhoto, which copies the pager's index into
        // mPosition and keeps the strip, title and button in step.
        pgAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
            @Override
            public void onItemChange(int currentPosition) {
                onChangePhoto();
            }
        });
        Animation anim = AnimationUtils.loadAnimation(act, R.anim.backzoomin);
        photoShowGallery.startAnimation(anim);
        photoShowGallery.setVerticalFadingEdgeEnabled(false);
        photoShowGallery.setHorizontalFadingEdgeEnabled(false);

        photoShowGallery.setAdapter(pgAdapter);

        // Called after setAdapter, so the pager opens on the photo that was tapped to start this
        // screen.
        photoShowGallery.setCurrentItem(mPosition);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_photo_preview_new;
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_done:
                // Flips the selection flag of the current photo only; initIb then redraws the icon
                // and recounts the total.
                if (mPhotoList.get(mPosition).isFailed()) {
                    mPhotoList.get(mPosition).setFailed(false);
                } else {
                    mPhotoList.get(mPosition).setFailed(true);
                }
                initIb();
                break;
            case R.id.img_delete:
                // The photo and its URI are both read at mPosition before anything is removed, so
                // both lists lose the same entry.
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
                    // Deleting the last photo moves the index back one. With 3 photos at index 2,
                    // 2 remain, the index becomes 1 and the title reads "2/2". Deleting at index 0
                    // of 3 keeps index 0 and shows "1/2".
                    if (mPosition == mPhotoList.size()) {
                        mPosition--;
                        photoShowGallery.setCurrentItem(mPosition);
                        mTitleTv.setText(mPhotoList.size() + "/" + mPhotoList.size());
                    } else {
                        photoShowGallery.setCurrentItem(mPosition);
                        mTitleTv.setText(mPosition + 1 + "/" + mPhotoList.size());
                    }
                } else {
                    mListView.setVisibility(View.GONE);
                    photoShowGallery.setVisibility(View.GONE);
                    imgDelete.setVisibility(View.GONE);
                    mTitleTv.setVisibility(View.GONE);
                }

                // Once every photo is gone, the empty list is returned as the result and the
                // screen closes.
                if (items.size() <= 0) {
                    setResult();
                    finish();
                }
                break;
            case R.id.iv_photoBack:
                setResult();
                break;
            case R.id.rl_finish:
                // Only photos whose flag is set become LocalMedia entries. Each one uses the photo
                // URI as both the path and the compressed path.
                selectList.clear();
                for (int i = 0; i < mPhotoList.size(); i++) {
                    if (mPhotoList.get(i).isFailed()) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(mPhotoList.get(i).getPhotoUri());
                        media.setCompressPath(mPhotoList.get(i).getPhotoUri());
                        selectList.add(media);
                    }
                }

                // With nothing selected, a toast is shown and the handler returns without leaving
                // the screen.
                if (selectList.size() <= 0) {
                    showToast("请选择上传的图片");
                    return;
                }

                uploadPhotoList.clear();
                for (int i = 0; i < selectList.size(); i++) {
                    LocalMedia media = selectList.get(i);
                    RecordMedia recordMediaModel = new RecordMedia();
                    recordMediaModel.setPath(media.getPath());
                    recordMediaModel.setCompressed(media.isCompressed());
                    recordMediaModel.setCompressPath(media.getCompressPath());
                    // The tag is the index within the selected list, not within mPhotoList. If
                    // photos 0 and 2 are selected, they get tags 0 and 1.
                    recordMediaModel.setTag(i);
                    uploadPhotoList.add(recordMediaModel);
                }

                // The stored "observation" flag, false by default, picks the destination. Both
                // branches send the same extras, and this one returns so the screen below is not
                // also started.
                if (SharePrefUtils.getBoolean("observation", false)) {
                    Intent intent = new Intent(act, ObservationActivity.class);
                    intent.putParcelableArrayListExtra("selectPics", selectList);
                    intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                    intent.putExtra("class", mCurrentClass);
                    intent.putExtra("isFromOther", isFromOther);
                    intent.putExtra("isFromAlbum", isFromAlbum);
                    intent.putExtra("album", albumModel);
                    intent.putParcelableArrayListExtra("student", fromStudentList);
                    startActivity(intent);
                    return;
                }

                Intent intent = new Intent(act, PhotoFaceEditRecord2Activity.class);
                intent.putParcelableArrayListExtra("selectPics", selectList);
                intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                intent.putExtra("class", mCurrentClass);
                intent.putExtra("isFromOther", isFromOther);
                intent.putExtra("isFromAlbum", isFromAlbum);
                intent.putExtra("album", albumModel);
                intent.putParcelableArrayListExtra("student", fromStudentList);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Packs the current, possibly shortened and re-flagged, photo list under the same
     * "uploadPhotos" key it was read from, then finishes.
     */
    private void setResult() {
        Bundle bundle = new Bundle();
        Intent data = new Intent();
        bundle.putSerializable("uploadPhotos", mPhotoList);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Also sets the title to "n/total" from the pager's current index. With 4 photos at page index
     * 1, it shows "2/4".
     */
    public void onChangePhoto() {
        mPosition = photoShowGallery.getCurrentItem();
        initIb();
        mTitleTv.setText(mPosition + 1 + "/" + mPhotoList.size());
        mAdapter.setPosition(mPosition);

    }

    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        photoShowGallery.setCurrentItem(position);
        mPosition = position;
        mAdapter.setPosition(mPosition);
        initIb();
    }
}
