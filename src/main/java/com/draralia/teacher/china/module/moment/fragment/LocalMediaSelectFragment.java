/*
 * Hosts a photo tab and a video tab as child fragments and gathers the media the user picks into
 * mList. Two broadcast receivers feed that list; they are registered in onResume and unregistered
 * in onPause. A selection is either up to nine photos or one video. mMediaType records which kind
 * the last broadcast touched, and switching to the other tab while items are selected turns off
 * checking there. The send button hands the list and the album info to the editing screen.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment.AlbumsActivity;
import com.draralia.teacher.china.module.moment.EditPhotoBeforeUploadActivity;

import java.util.ArrayList;
import java.util.UUID;

public class LocalMediaSelectFragment extends BaseFragment implements
	RadioGroup.OnCheckedChangeListener,PhotoFragment.OnImageSelectedListener,VideoFragment.OnVideoSelectedListener {
	private static final String TAG_PHOTO_FRAGMENT = "PHOTO";
	private static final String TAG_VIDEO_FRAGMENT = "VIDEO";
	private String mCurrentFragmentTag = TAG_PHOTO_FRAGMENT;
	private PhotoFragment mPhotoFragment = null;
	private VideoFragment mVideoFragment = null;
	private Fragment mContent;

	String tabPhoto;
	String tabVideo;

	private String mMediaType;
	/**
	 * Current selection: photos may hold several entries, a video at most one.
	 */
	private ArrayList<UploadPhoto> mList = new ArrayList<>();

	//视频多选处理
	public static boolean mCanCheck = true;
	/**
	 * Static, so every instance shares it; when true, onResume keeps the current selection instead
	 * of clearing it.
	 */
	public static boolean mShowBigPhoto = false;

	RadioGroup mTabRG;
	RadioButton mTagPhotoRB;
	RadioButton mTagVideoRB;
	
	@Override
	public void onCheckedChanged(RadioGroup innerGroup, int checkedId) {
		switch (checkedId) {
			case R.id.rb_photo:
				mCurrentFragmentTag = TAG_PHOTO_FRAGMENT;
				if (mPhotoFragment == null) {
					mPhotoFragment = new PhotoFragment();
				}
				// Example: one video is selected (typeRecord) and the photo tab is chosen, so
				// checking is turned off and a toast explains why.
				if (mList.size() > 0 && mMediaType.equals("typeRecord")) {
					mCanCheck = false;
					switchContent(mContent, mPhotoFragment,
							TAG_PHOTO_FRAGMENT, false);
					showToast(getResources().getString(R.string.toast_cannot_select_photo));
				} else {
					mCanCheck = true;
					switchContent(mContent, mPhotoFragment,
							TAG_PHOTO_FRAGMENT, true);
				}

				mTagPhotoRB.setBackgroundResource(R.drawable.field_left_s);
				mTagVideoRB.setBackgroundResource(R.drawable.field_right_n);
				break;
			case R.id.rb_video:
				mCurrentFragmentTag = TAG_VIDEO_FRAGMENT;
				if (mVideoFragment == null) {
					mVideoFragment = new VideoFragment();
				}
				// Mirror case: photos are already chosen, so videos cannot be checked.
				if (mList.size() > 0 && mMediaType.equals("typeImage")) {
					mCanCheck = false;
					showToast(getResources().getString(R.string.toast_cannot_select_video));
					switchContent(mContent, mVideoFragment,
							TAG_VIDEO_FRAGMENT, false);
				} else {
					mCanCheck = true;
					switchContent(mContent, mVideoFragment,
							TAG_VIDEO_FRAGMENT, true);
				}

				mTagPhotoRB.setBackgroundResource(R.drawable.field_left_n);
				mTagVideoRB.setBackgroundResource(R.drawable.field_right_s);
				break;
		} // end switch
	}

    private long albumId = 0;
    private String albumName = "";

    @Override
    protected void onBindFinish() {
		// Starts on the photo tab; the video fragment is created only when its tab is first
		// chosen.
		mVideoFragment = null;
		mPhotoFragment = new PhotoFragment();
        switchContent(mContent, mPhotoFragment, TAG_PHOTO_FRAGMENT, true);
		initWidgetProperty();
		// The listener is attached last, after the photo fragment is in place and the album
		// arguments have been read.
		mTabRG.setOnCheckedChangeListener(this);

	}

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_media_select;
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: {
				//是否是从专辑页面来
				if (albumId != 0){
					// A nonzero albumId sends back navigation to the album screen; otherwise it
					// just closes the host activity.
					openActivity(AlbumsActivity.class,true);
				}else{
					getActivity().finish();
				}
                break;
            }
            case R.id.img_send: {
				System.gc();

				// Sending needs at least one item; the list, media type and album fields travel in
				// the bundle, and mShowBigPhoto is reset before leaving.
				if (mList != null && mList.size() > 0){
					Bundle bundle = new Bundle();
					bundle.putLong("albumId",albumId);
					bundle.putString("albumName",albumName);
					bundle.putString("mediaType",mMediaType);
					bundle.putSerializable("uploadPhotos",mList);

					mShowBigPhoto = false;
					openActivity(EditPhotoBeforeUploadActivity.class,bundle,true);

					getActivity().finish();
				}else{
					showToast(R.string.toast_media_must_select);
				}

                break;
            }
			default:
				break;
        }
    }

    @Override
    public void onResume() {
        // Unless returning from the large-photo view, the selection is dropped and the tab labels
        // reset, so the photo tab reads "(0/9)".
        if (!mShowBigPhoto){
			mList.clear();

			//多选处理
			mCanCheck = true;
			mTagPhotoRB.setText(tabPhoto + "(" + mList.size() + "/9)");
			mTagVideoRB.setText(R.string.tab_video);
		}

		// Receivers are registered here and removed in onPause, so broadcasts only count while the
		// fragment is resumed.
		IntentFilter videoFilter = new IntentFilter("video_selected");
		act.registerReceiver(videoBroadcastReceiver, videoFilter);

		IntentFilter photoFilter = new IntentFilter("photo_selected");
		act.registerReceiver(imageBroadcastReceiver, photoFilter);

        super.onResume();
    }

	@Override
	public void onPause() {
		act.unregisterReceiver(imageBroadcastReceiver);
		act.unregisterReceiver(videoBroadcastReceiver);
		super.onPause();
	}

	BroadcastReceiver videoBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String photoName = intent.getStringExtra("medio_info_name");
			String photoPath = intent.getStringExtra("medio_info_url");

			UploadPhoto mUploadPhoto = new UploadPhoto();
			mUploadPhoto.setPhotoUri(photoPath);
			mUploadPhoto.setPhotoName(photoName);
			mUploadPhoto.setUuid(UUID.randomUUID().toString());

			// Works as a single-item toggle: the same path again deselects it, and a different
			// path replaces it. Example: select A, then B, and the list is [B]; select B again and
			// it is [].
			if (mList.size() > 0){
				if (!photoPath.equals(mList.get(0).getPhotoUri())){
					mList.clear();
					mList.add(mUploadPhoto);
				}else{
					mList.remove(0);
				}
			}else{
				mList.add(mUploadPhoto);
			}

			mMediaType = "typeRecord";

			//多选处理
			if (mList.size() > 0){
				mTagVideoRB.setText(tabVideo + "(" + 1 + ")");
			}else{
				mTagVideoRB.setText(tabVideo);
			}


		}};

	/**多选处理*/
	BroadcastReceiver imageBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String photoName = intent.getStringExtra("medio_info_name");
			String photoPath = intent.getStringExtra("medio_info_url");

			UploadPhoto mUploadPhoto = new UploadPhoto();
			mUploadPhoto.setPhotoUri(photoPath);
			mUploadPhoto.setPhotoName(photoName);
			mUploadPhoto.setUuid(UUID.randomUUID().toString());

			// A missing checked extra counts as a selection; an unchecked broadcast removes
			// entries whose path matches.
			boolean isChecked = intent.getBooleanExtra("medio_info_checked", true);
			if (isChecked) {
				mList.add(mUploadPhoto);
			} else {
				for (int i = 0; i < mList.size(); i++) {
					UploadPhoto photo = mList.get(i);
					if (photoPath.equals(photo.getPhotoUri())) {
						mList.remove(photo);
					}
				}
			}

			//多选处理
			if (mList.size()>0){
				mTagPhotoRB.setText(tabPhoto + "("+mList.size()+"/9)");
			}else{
				mTagPhotoRB.setText(tabPhoto);
			}

			// Set after every photo broadcast, deselection included, so the type follows whichever
			// receiver fired last.
			mMediaType = "typeImage";
		}};

	/**
	 * Does nothing if to is already shown. On the first call from is null, so to is only added or
	 * shown; afterwards from is hidden, not removed, which keeps each tab's state. mContent is
	 * updated before the commit.
	 */
	public void switchContent(Fragment from, Fragment to, String tag, boolean add) {
		if (mContent != to) {
			mContent = to;
			FragmentTransaction transaction = getChildFragmentManager()
					.beginTransaction();
			if (from == null) { // 如果第一次运行切换Item则from为空
				if (!to.isAdded()) {
					transaction.add(R.id.content_frame, to, tag).commit();
				} else {
					transaction.show(to).commit();
				}
				return;
			}
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.content_frame, to, tag).commit(); // 隐藏当前的fragment,add下一个到Activity中
			} else {
				transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
			}
		}
	}


	/**
	 * A missing albumId argument leaves 0, which back navigation treats as not coming from an
	 * album.
	 */
	protected void initWidgetProperty() {
        if (getArguments() != null) {
            albumId = getArguments().getLong("albumId");
            albumName = getArguments().getString("albumName");
        }
	}

	@Override
	public void onImageSelected(int picNum) {

	}

	@Override
	public void onVideoSelected(int vedioNum) {

	}
}
