/*
 * Lists the device's videos in a grid and lets the user pick at most one of them. initVideos
 * queries the media store on a pool thread, builds a Media with a thumbnail for each row, sorts
 * them by id and posts the result to the grid on the UI thread. Taps from the adapter come in as
 * messages to VideoFragmentHandler. It either toggles the single selection, kept in mSelectedItems
 * and mPosition and reported to the hosting activity and by broadcast, or opens the video in a
 * viewer. onResume clears the selection unless the shared flag
 * LocalMediaSelectFragment.mShowBigPhoto is set, which happens just before a viewer is opened.
 */
package com.draralia.teacher.china.module.moment3.fragment;

import android.app.Activity;
import android.content.ContentResolver;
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
import com.draralia.teacher.china.module.moment.fragment.LocalMediaSelectFragment;
import com.draralia.teacher.china.module.moment3.adapter.NewGridViewAdapter;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.ThreadPool;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NewVideoFragment extends BaseFragment implements AbsListView.OnScrollListener {

    /**
     * Only the external video collection is queried, so the grid never shows images.
     */
    private static final Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    GridView mVideoGridView;
    /**
     * Filled by the view binding with the dp5 dimension in pixels, and used in onBindFinish as
     * both grid spacings.
     */
    int itemHeight;
    /**
     * Shared with the adapter and created in onBindFinish, so it stays null until binding is done;
     * onResume checks for that.
     */
    private ArrayList<Media> mGalleryModelList;

    private OnVideoSelectedListener mCallback;

    public interface OnVideoSelectedListener {
        public void onVideoSelected(int selectedCount);
    }


    private NewGridViewAdapter mVideoAdapter;
    /**
     * Paths of the checked videos, returned to the activity under the "list" extra. The handler
     * drops the previous path before adding a new one, so it holds at most one entry.
     */
    private ArrayList<String> mSelectedItems = new ArrayList<>();
    /**
     * Adapter position of the checked video, or -1 when none is checked.
     */
    private int mPosition = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // An activity that does not implement the interface fails here, when the fragment
            // attaches, rather than at the first selection.
            mCallback = (OnVideoSelectedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement OnVideoSelectedListener");
        }
    }


    public NewVideoFragment() {
        // The instance survives configuration changes, so the loaded list and the selection are
        // kept across rotation.
        setRetainInstance(true);

    }

    @Override
    protected void onBindFinish() {
        mVideoGridView.setHorizontalSpacing(itemHeight);
        mVideoGridView.setVerticalSpacing(itemHeight);
        mGalleryModelList = new ArrayList<Media>();
        // Taps in the grid come back as messages to VideoFragmentHandler, which holds this
        // fragment only through a weak reference.
        mVideoAdapter = new NewGridViewAdapter(getActivity(), 0, mGalleryModelList, true,new VideoFragmentHandler(this));
        mVideoGridView.setAdapter(mVideoAdapter);
        mVideoAdapter.videoFragment = this;
        mVideoGridView.setOnScrollListener(this);
        // Runs only after the adapter and list exist, because the runnable it posts writes to
        // both.
        initVideos();
    }


    public void initVideos() {
        // The dialog is closed on both the success path and the failure path below.
        showLoadDialog();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Rows are collected locally and added to mGalleryModelList only on the UI
                    // thread, so the adapter never sees a half-filled list.
                    final ArrayList<Media> loadedList = new ArrayList<>();
                    ContentResolver cr = getActivity().getContentResolver();
                    Cursor cursor = cr.query(MEDIA_EXTERNAL_CONTENT_URI,
                            null, null, null,
                            null);
                    try {
                    // A null cursor or zero rows leaves the list empty; the dialog is still
                    // dismissed and the grid stays blank.
                    if (cursor != null && cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            String path = cursor
                                    .getString(cursor
                                            .getColumnIndex(MediaStore.Video.Media.DATA));
                            long id = cursor.getLong(cursor
                                    .getColumnIndex(MediaStore.Video.Media._ID));
                            long duration = cursor
                                    .getLong(cursor
                                            .getColumnIndex(MediaStore.Video.Media.DURATION));
                            // A thumbnail is decoded for every row before anything is shown, so
                            // the load time grows with the number of videos.
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                            // Duration is converted from milliseconds to whole seconds, e.g. 95500
                            // gives 95.
                            Media Addmedia = new Media(id ,path, duration / 1000, bitmap, false);
                            loadedList.add(Addmedia);
                        }
                    }
                    } finally {
                        // The cursor is closed even when a column lookup throws partway through.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // Orders by descending media id, e.g. ids 3, 7, 5 become 7, 5, 3.
                    Collections.sort(loadedList, new Comparator<Media>() {
                        @Override
                        public int compare(Media o1, Media o2) {
                            return (int) (o2.getId() - o1.getId());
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

    /**
     * Opens the tapped video in an external player as a file Uri. mShowBigPhoto is set first so
     * that the next onResume keeps the selection.
     */
    protected void initWidgetEvent() {
        mVideoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Media media = ((GridViewAdapter) parent.getAdapter()).getItem(position);
                File file = new File(media.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "video/*");
                LocalMediaSelectFragment.mShowBigPhoto = true;
                startActivity(intent);
            }
        });
    }


    /**
     * Returns null until onBindFinish has created the adapter.
     */
    public NewGridViewAdapter getAdapter() {
        if (mVideoAdapter != null) {
            return mVideoAdapter;
        }
        return null;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Rebinds the visible cells once scrolling is idle or driven by touch, and skips this
        // refresh during a fling.
        if (view == mVideoGridView && scrollState != SCROLL_STATE_FLING) {
            mVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onResume() {
        // After returning from a viewer the selection is kept. Otherwise every check, the path
        // list and mPosition are reset together so that they stay consistent.
        if (!LocalMediaSelectFragment.mShowBigPhoto && null != mGalleryModelList) {
            for (int i = 0; i < mGalleryModelList.size(); i++) {
                Media media = mGalleryModelList.get(i);
                if (media.isCheck()) {
                    media.setCheck(false);
                }
            }
            mSelectedItems.clear();
            mPosition = -1;
            mVideoAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_video;
    }

    /**
     * Static with a weak reference, so messages still queued do not keep a destroyed fragment
     * alive.
     */
    static class VideoFragmentHandler extends Handler {

        private WeakReference<NewVideoFragment> videoFragmentWeakReference;

        VideoFragmentHandler(NewVideoFragment galleryFragment) {
            videoFragmentWeakReference = new WeakReference<>(galleryFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewVideoFragment galleryFragment = videoFragmentWeakReference.get();
            // msg.obj carries the adapter position. MSG_RADIO_CHECKED toggles the selection and
            // MSG_IMAGE_CLICKED plays the video.
            int position = (int) msg.obj;
            // The item is looked up once, before the switch, and both cases use it.
            Media media = galleryFragment.mVideoAdapter.getItem(position);
            switch (msg.what) {
                case NewGridViewAdapter.MSG_RADIO_CHECKED:
                    // While the global mCanCheck flag is off, taps on the check control are
                    // ignored completely.
                    if (!LocalMediaSelectFragment.mCanCheck)
                        return;
                    // The file extension is compared without regard to case: "MP4" passes, "mov"
                    // is rejected. The refresh redraws the cell from its unchanged check flag.
                    if (!FileUtil.getFileType(media.getUrl()).toLowerCase().equals("mp4")) {
                        galleryFragment.showToast(galleryFragment.getString(R.string.toast_must_be_mp4));
                        galleryFragment.mVideoAdapter.notifyDataSetChanged();
                        return;
                    }
                    media.setCheck(!media.isCheck());
                    boolean isAdd;
                    if (media.isCheck()) {
                        // Only one video can be selected: drop the previous selection
                        if (galleryFragment.mPosition != -1) {
                            Media previous = galleryFragment.mVideoAdapter.getItem(galleryFragment.mPosition);
                            previous.setCheck(false);
                            galleryFragment.mSelectedItems.remove(previous.getUrl().trim());
                        }
                        galleryFragment.mSelectedItems.add(media.getUrl());
                        isAdd = true;
                        galleryFragment.mPosition = position;
                    } else {
                        galleryFragment.mSelectedItems.remove(media.getUrl().trim());
                        isAdd = false;
                        galleryFragment.mPosition = -1;
                    }
                    galleryFragment.mVideoAdapter.notifyDataSetChanged();
                    // The callback gets the new count, which is 0 or 1, and the activity result is
                    // updated on every toggle so that finishing returns the current selection.
                    if (null != galleryFragment.mCallback) {
                        galleryFragment.mCallback.onVideoSelected(galleryFragment.mSelectedItems.size());
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("list",galleryFragment.mSelectedItems);
                        galleryFragment.getActivity().setResult(Activity.RESULT_OK,intent);
                    }
                    // The broadcast is sent whether or not a callback exists. It carries the new
                    // checked state, the path and the file name under the keys as spelled.
                    Intent videoIntent = new Intent();
                    videoIntent.setAction("video_selected");
                    videoIntent.putExtra("medio_info_checked", isAdd);
                    videoIntent.putExtra("medio_info_url", media.getUrl());
                    videoIntent.putExtra("medio_info_name", FileUtil.getFileName(media.getUrl()));
                    galleryFragment.act.sendBroadcast(videoIntent, null);
                    break;

                // Same action as the item click in initWidgetEvent, including setting the flag
                // that preserves the selection on resume.
                case NewGridViewAdapter.MSG_IMAGE_CLICKED:
                    File file = new File(media.getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "video/*");
                    LocalMediaSelectFragment.mShowBigPhoto = true;
                    galleryFragment.startActivity(intent);
                    break;
            }
        }
    }

}
