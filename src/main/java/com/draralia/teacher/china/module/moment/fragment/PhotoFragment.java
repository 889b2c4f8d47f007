/*
 * Shows the images returned by a MediaStore query as a grid, lets the user check up to nine of
 * them and reports each change. Rows are read on a ThreadPool thread and appended on the UI
 * thread. GridViewAdapter sends check and click events back through PhotoFragmentHandler, which
 * updates selectedItems and selectedCount, notifies the host through OnImageSelectedListener, sets
 * the activity result and broadcasts "photo_selected". The static flags in
 * LocalMediaSelectFragment are shared state: mCanCheck caps selection, and mShowBigPhoto stops
 * onResume from clearing checks after the LocalPhotoActivity preview was opened.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Media;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment.LocalPhotoActivity;
import com.draralia.teacher.china.module.moment.adapter.GridViewAdapter;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.ThreadPool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PhotoFragment extends BaseFragment {
    private GridViewAdapter imageAdapter;
    private ArrayList<String> selectedItems = new ArrayList<>();
    private ArrayList<Media> galleryModelList;
    private int selectedCount = 0;
    private OnImageSelectedListener imageSelectCallback;

    @BindView(R.id.gv_photo)
    GridView gridPhoto;

    public PhotoFragment() {
        // Required empty public constructor
        setRetainInstance(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_video;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement the listener, the cast failure is ignored and
        // imageSelectCallback stays null; the handler then skips the callback and setResult.
        try {
            imageSelectCallback = (OnImageSelectedListener) activity;
        } catch (ClassCastException e) {

        }
    }

    @Override
    protected void onBindFinish() {
        // Spacing values are in pixels.
        gridPhoto.setHorizontalSpacing(10);
        gridPhoto.setVerticalSpacing(10);

        galleryModelList = new ArrayList<>();
        // The adapter holds this same galleryModelList instance, so addAll followed by
        // notifyDataSetChanged updates the grid. The handler keeps only a weak reference to this
        // fragment.
        imageAdapter = new GridViewAdapter(getActivity(), 0, galleryModelList, false, new PhotoFragmentHandler(this));
        gridPhoto.setAdapter(imageAdapter);

        gridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle_param = new Bundle();
                bundle_param.putString("loadPhotoType", "typeLocal");
                bundle_param.putInt("position", position);
                // The full list and the tapped position are passed, and mShowBigPhoto is set so
                // that onResume does not clear the checks on return.
                bundle_param.putParcelableArrayList("schoolDetailPhotoList", galleryModelList);
                LocalMediaSelectFragment.mShowBigPhoto = true;
                openActivity(LocalPhotoActivity.class, bundle_param);
            }
        });

        initPhoneImages();
    }

    /**
     * 初始化手机内的图片信息
     */
    private void initPhoneImages() {
        // The MediaStore query runs on a pool thread. The rows are read here, and the list is filled
        // and the adapter refreshed on the UI thread through gridPhoto.post.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the fragment has been detached by now, getActivity() returns null, and
                    // the resulting exception is caught below, leaving the grid empty.
                    ContentResolver cr = getActivity().getContentResolver();
                    Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
                            null, null);
                    final ArrayList<Media> loadedList = new ArrayList<>();
                    // A null or empty cursor gives an empty list, which is still posted, so the
                    // adapter refresh runs anyway.
                    if (cursor == null || cursor.getCount() <= 0) {
                        if (cursor != null) {
                            cursor.close();
                        }
                    } else {
                        try {
                            Media model;
                            int index;
                            while (cursor.moveToNext()) {
                                index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                model = new Media(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)), cursor.getString(index),
                                        false);
                                loadedList.add(model);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    //使图片按 id 倒序排列
                    Collections.sort(loadedList, new Comparator<Media>() {
                        @Override
                        public int compare(Media o1, Media o2) {
                            return (int) (o2.getId() - o1.getId());
                        }
                    });
                    // galleryModelList is changed only on the UI thread, where the adapter reads
                    // it.
                    gridPhoto.post(new Runnable() {
                        @Override
                        public void run() {
                            galleryModelList.addAll(loadedList);
                            imageAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        //处理清空图片选择列表
        if (!LocalMediaSelectFragment.mShowBigPhoto) {
            LocalMediaSelectFragment.mShowBigPhoto = false;
            selectedCount = 0;
            selectedItems.clear();
            LocalMediaSelectFragment.mCanCheck = true;
            if (galleryModelList != null) {
                for (int i = 0; i < galleryModelList.size(); i++) {
                    Media photo = galleryModelList.get(i);
                    if (photo.isCheck()) {
                        photo.setCheck(false);
                    }
                }
                // Called once after the loop, so the grid redraws a single time.
                imageAdapter.notifyDataSetChanged();
            }
        }
        super.onResume();
    }

    /**
     * Receives adapter events whose obj is the Integer grid position. Through the WeakReference,
     * messages that arrive after the fragment has been collected are dropped.
     */
    static class PhotoFragmentHandler extends Handler {
        private WeakReference<PhotoFragment> photoFragmentWeakReference;

        PhotoFragmentHandler(PhotoFragment photoFragment) {
            photoFragmentWeakReference = new WeakReference<>(photoFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            PhotoFragment photoFragment = photoFragmentWeakReference.get();
            if (photoFragment == null) return;
            int position = (int) msg.obj;
            Media media = photoFragment.imageAdapter.getItem(position);

            switch (msg.what) {
                case GridViewAdapter.MSG_RADIO_CHECKED:
                    // Unchecking is always allowed; checking a new item is refused with a toast
                    // once the cap has been reached.
                    if (!LocalMediaSelectFragment.mCanCheck && !media.isCheck()) {
                        photoFragment.showToast(photoFragment.getResources().getString(R.string.toast_max_media));
                        return;
                    }

                    media.setCheck(!media.isCheck());
                    photoFragment.imageAdapter.notifyDataSetChanged();

                    boolean isSelected;

                    if (media.isCheck()) {
                        photoFragment.selectedItems.add(media.getUrl());
                        photoFragment.selectedCount++;
                        isSelected = true;
                    } else {
                        photoFragment.selectedItems.remove(media.getUrl().trim());
                        photoFragment.selectedCount--;
                        isSelected = false;
                    }

                    // With 8 checked, checking a ninth makes selectedCount 9 and mCanCheck false,
                    // so a tenth is refused at the top. Unchecking any one drops the count to 8
                    // and allows checks again.
                    if (photoFragment.selectedCount >= 9) {
                        LocalMediaSelectFragment.mCanCheck = false;
                    } else {
                        LocalMediaSelectFragment.mCanCheck = true;
                    }

                    Activity activity = photoFragment.getActivity();
                    // Returning here keeps the toggle and count changes already made, but nothing
                    // is reported outward.
                    if (activity == null) return;

                    if (photoFragment.imageSelectCallback != null) {
                        // The listener gets the list size, and the result intent carries the
                        // selected paths under "list" for the caller that started the activity.
                        photoFragment.imageSelectCallback.onImageSelected(photoFragment.selectedItems.size());

                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("list", photoFragment.selectedItems);
                        activity.setResult(Activity.RESULT_OK, intent);
                    }

                    Intent intent = new Intent();
                    intent.setAction("photo_selected");
                    intent.putExtra("medio_info_checked", isSelected);
                    intent.putExtra("medio_info_url", media.getUrl());
                    intent.putExtra("medio_info_name", FileUtil.getFileName(media.getUrl()));
                    // The broadcast carries the checked state, the path and the file name of the
                    // toggled item; with a null permission, any registered receiver gets it.
                    activity.sendBroadcast(intent, null);

                    break;
                case GridViewAdapter.MSG_IMAGE_CLICKED:
                    // Same extras as the grid click, except that the photo list is not included.
                    Bundle bundle_param = new Bundle();
                    bundle_param.putString("loadPhotoType", "typeLocal");
                    bundle_param.putInt("position", position);
                    LocalMediaSelectFragment.mShowBigPhoto = true;
                    photoFragment.openActivity(LocalPhotoActivity.class, bundle_param);
                    break;
                default:
                    break;
            }
        }
    }

    public interface OnImageSelectedListener {
        /**
         * Receives the number of selected paths after each toggle.
         */
        void onImageSelected(int selectedCount);
    }
}
