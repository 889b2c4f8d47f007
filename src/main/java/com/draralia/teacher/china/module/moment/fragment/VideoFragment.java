/*
 * Lists the videos in the device's external media store as a grid and lets the user check at most
 * one mp4 among them. onBindFinish builds the adapter around an empty list and calls initVideos,
 * which queries the store and builds thumbnails on a pool thread, then posts the sorted result
 * back to the grid's UI thread. Checkbox and image taps arrive as GridViewAdapter message codes at
 * VideoFragmentHandler, which the fragment hands to the adapter. The handler keeps the selection
 * in mSelectedItems and mPosition, reports the count to the host, sets the activity result and
 * broadcasts each change. The static flag LocalMediaSelectFragment.mShowBigPhoto, set before the
 * external player opens, tells onResume whether to keep the selection.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Media;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment.adapter.GridViewAdapter;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.ThreadPool;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoFragment extends BaseFragment implements AbsListView.OnScrollListener {

    /**
     * Assigned by VideoFragment_ViewBinding from the gv_photo view, and set back to null on
     * unbind.
     */
    GridView mVideoGridView;

    private static final Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    /**
     * Pixel size of the dp5 dimension, set by the binding and used for both grid spacings.
     */
    int itemHeight;

    /**
     * The host activity, cast in onAttach. The cast fails with a ClassCastException unless the
     * host implements OnVideoSelectedListener.
     */
    private OnVideoSelectedListener mCallback;
    /**
     * Paths of the checked videos, returned as the "list" extra of the activity result.
     */
    private ArrayList<String> mSelectedItems = new ArrayList<>();

    private ArrayList<Media> mGalleryModelList;
    private GridViewAdapter mVideoAdapter;
    /**
     * Adapter position of the checked video, or -1 when none is checked. It is read to uncheck the
     * old item when a different one is checked.
     */
    private int mPosition = -1;

    /**
     * Retaining the instance keeps the loaded list and the selection across configuration changes.
     */
    public VideoFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (OnVideoSelectedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnVideoSelectedListener");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_video;
    }

    /**
     * Reads mVideoGridView and itemHeight, so it must run after VideoFragment_ViewBinding has
     * filled them.
     */
    protected void onBindFinish() {
        mVideoGridView.setHorizontalSpacing(itemHeight);
        mVideoGridView.setVerticalSpacing(itemHeight);
        // The adapter keeps this same list instance; the load later adds to it in place, and
        // notifyDataSetChanged shows the new items.
        mGalleryModelList = new ArrayList<>();
        mVideoAdapter = new GridViewAdapter(getActivity(), 0, mGalleryModelList, true,
                new VideoFragmentHandler(VideoFragment.this));
        mVideoGridView.setAdapter(mVideoAdapter);
        mVideoAdapter.videoFragment = VideoFragment.this;
        // The fragment is its own scroll listener and refreshes the grid when a fling ends.
        mVideoGridView.setOnScrollListener(this);
        initVideos();
    }

    public void initVideos() {
        // The dialog is cancelled by a post from the background task, on success or failure.
        showLoadDialog();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Rows are collected in a local list and added to mGalleryModelList only
                    // inside the UI-thread post. The pool thread therefore never touches the
                    // adapter's list.
                    final ArrayList<Media> loadedList = new ArrayList<>();
                    // A null projection returns every column; the selection and sort order are
                    // also null.
                    Cursor cursor = getActivity().getContentResolver().query(
                            MEDIA_EXTERNAL_CONTENT_URI, null, null, null, null);
                    try {
                    // With no cursor, or zero rows, the loop is skipped and an empty list is
                    // posted.
                    if(cursor != null && cursor.getCount() > 0){
                        while(cursor.moveToNext()){
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            // Each row decodes a MINI_KIND thumbnail from the file on this pool
                            // thread before the next row is read.
                            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            // The store's DURATION is in milliseconds; integer division passes
                            // whole seconds, so 65432 becomes 65.
                            loadedList.add(new Media(id, path, duration / 1000,thumbnail, false));
                        }
                    }
                    } finally {
                        // Closing in finally releases the cursor even when a read or a thumbnail
                        // call throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }

                    // Sorts by descending _ID. For ids 7 and 12, compare(7, 12) returns 12 - 7 =
                    // 5, which is positive, so 12 comes first and newer store entries lead.
                    Collections.sort(loadedList, new Comparator<Media>() {
                        @Override
                        public int compare(Media info1, Media info2) {
                            return (int) (info2.getId() - info1.getId());
                        }
                    });
                    mVideoGridView.post(new Runnable() {
                        @Override
                        public void run() {
                            cancelLoadDialog();
                            mGalleryModelList.addAll(loadedList);
                            mVideoAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    // On any exception the partly built list is dropped and only the dialog is
                    // closed, so the grid keeps its previous contents.
                    e.printStackTrace();
                    mVideoGridView.post(new Runnable() {
                        @Override
                        public void run() {
                            cancelLoadDialog();
                        }
                    });
                }
            }
        });
    }

    protected void initWidgetEvent() {
        mVideoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Media mediaModel = ((GridViewAdapter) parent.getAdapter()).getItem(position);

                File file = new File(mediaModel.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "video/*");
                // Setting the flag before leaving tells onResume to keep the current check marks
                // on return.
                LocalMediaSelectFragment.mShowBigPhoto = true;
                startActivity(intent);
            }
        });
       
    }
    
    /**
     * Returns null until onBindFinish has created the adapter.
     */
    public GridViewAdapter getAdapter() {
        return mVideoAdapter != null ? mVideoAdapter : null;
    }

    /**
     * Implemented by the host activity, which receives the number of checked paths after each
     * accepted toggle.
     */
    public interface OnVideoSelectedListener {

        public void onVideoSelected(int count);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view == mVideoGridView) {
            // Events from other lists are ignored; any state except fling redraws the grid, so
            // visible cells update once scrolling settles.
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                mVideoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onResume() {
        // A return from anywhere other than the player clears every check mark. Only the Media
        // flags, the selected list and the position are reset here.
        if (!LocalMediaSelectFragment.mShowBigPhoto && mGalleryModelList != null) {
            for (int i = 0; i < mGalleryModelList.size(); i++) {
                Media mediaModel = mGalleryModelList.get(i);
                if (mediaModel.isCheck()) {
                    mediaModel.setCheck(false);
                }
            }
            mSelectedItems.clear();
            mPosition = -1;
            mVideoAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * Holds the fragment through a WeakReference, so the handler the adapter keeps does not by
     * itself keep the fragment alive.
     */
    static class VideoFragmentHandler extends Handler {

        private WeakReference<VideoFragment> videoFragmentWeakReference;

        VideoFragmentHandler(VideoFragment videoFragment) {
            videoFragmentWeakReference = new WeakReference<>(videoFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final VideoFragment videoFragment = videoFragmentWeakReference.get();
            // msg.obj must be a boxed Integer adapter position; both message kinds use it to find
            // the item.
            final int videoPosition = (int) msg.obj;
            Media videoModel = videoFragment.mVideoAdapter.getItem(videoPosition);

            switch (msg.what) {
                case GridViewAdapter.MSG_RADIO_CHECKED:
                    // When LocalMediaSelectFragment.mCanCheck is false, a checkbox tap changes
                    // nothing.
                    if (!LocalMediaSelectFragment.mCanCheck) {
                        return;
                    }
                    // Only a file whose FileUtil type is "mp4" in any letter case can be checked.
                    // For other files a toast is shown and the grid is redrawn with the model
                    // unchanged.
                    if (!FileUtil.getFileType(videoModel.getUrl()).toLowerCase().equals("mp4")){
                        videoFragment.showToast(videoFragment.getString(R.string.toast_must_be_mp4));
                        videoFragment.mVideoAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Example: with position 5 checked, tapping position 3 checks 3, unchecks 5,
                    // removes 5's path, adds 3's path and sets mPosition to 3.
                    videoModel.setCheck(!videoModel.isCheck());
                    boolean checked = true;
                    if (videoModel.isCheck()) {
                        // only one video can be selected: drop the previous selection
                        if (videoFragment.mPosition != -1){
                            Media previousModel = videoFragment.mVideoAdapter.getItem(videoFragment.mPosition);
                            previousModel.setCheck(false);
                            videoFragment.mSelectedItems.remove(previousModel.getUrl().trim());
                        }
                        videoFragment.mSelectedItems.add(videoModel.getUrl());
                        videoFragment.mPosition = videoPosition;
                    } else {
                        videoFragment.mSelectedItems.remove(videoModel.getUrl().trim());
                        videoFragment.mPosition = -1;
                        checked = false;
                    }

                    videoFragment.mVideoAdapter.notifyDataSetChanged();
                    // The result is set only when a host listener exists, and it is rewritten with
                    // RESULT_OK on every change.
                    if (videoFragment.mCallback != null) {
                        videoFragment.mCallback.onVideoSelected(videoFragment.mSelectedItems.size());
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("list", videoFragment.mSelectedItems);
                        videoFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                    }

                    // The "video_selected" broadcast goes out on every accepted toggle, listener
                    // or not. It carries the new checked state and the video's path and file name.
                    Intent intent = new Intent();
                    intent.setAction("video_selected");
                    intent.putExtra("medio_info_checked", checked);
                    intent.putExtra("medio_info_url", videoModel.getUrl());
                    intent.putExtra("medio_info_name", FileUtil.getFileName(videoModel.getUrl()));
                    videoFragment.act.sendBroadcast(intent, null);
                    break;
                // An image tap opens the player the same way an item click does, and also sets
                // mShowBigPhoto so the selection survives the return.
                case GridViewAdapter.MSG_IMAGE_CLICKED:
                    File file = new File(videoModel.getUrl());
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setDataAndType(Uri.fromFile(file), "video/*");
                    LocalMediaSelectFragment.mShowBigPhoto = true;
                    videoFragment.startActivity(intent1);
                    break;
            }
        }
    }
}
