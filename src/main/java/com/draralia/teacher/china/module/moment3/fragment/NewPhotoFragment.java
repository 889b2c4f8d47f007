/*
 * Shows the device's local images and videos in one grid and tracks which ones the user checks.
 * onBindFinish builds the adapter with two message handlers. It then starts two background
 * ThreadPool tasks that query MediaStore; each posts its rows to the grid's thread, where they are
 * appended to galleryModelList, re-sorted newest id first and shown. PhotoFragmentHandler toggles
 * image checks under a cap of 30, shared through the static NewLocalMediaSelectFragment.mCanCheck
 * flag, and reports every change to the activity. VideoFragmentHandler keeps at most one mp4
 * checked. checkEvent applies checks made elsewhere, and onResume clears the selection unless
 * NewLocalMediaSelectFragment.mShowBigPhoto is set.
 */
package com.draralia.teacher.china.module.moment3.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Media;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment3.CameraPreviewActivity;
import com.draralia.teacher.china.module.moment3.LocalPhotoPreviewActivity;
import com.draralia.teacher.china.module.moment3.MediaToUploadActivity;
import com.draralia.teacher.china.module.moment3.adapter.NewGridViewAdapter;
import com.draralia.teacher.china.module.moment3.event.CancelCheckEvent;
import com.draralia.teacher.china.module.photo.camera.Camera2Config;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import butterknife.BindView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPhotoFragment extends BaseFragment {

    /**
     * Preferences key whose value is a JSON string array of URLs; initPhoneImages marks each
     * loaded image whose URL is in that array as uploaded.
     */
    public static final String SAVE_KEY = "save_key_photo";

    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String[] PROJECTION =
            {"_id", "_data", "mime_type", "width", "height", "duration"};
    private static final String ORDER_BY = "_id DESC";
    /**
     * Video table that initVideos reads in full, with no selection or sort order.
     */
    private static final Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private static final String DURATION = "duration";

    /**
     * Assigned by NewPhotoFragment_ViewBinding from R.id.gv_photo before onBindFinish uses it.
     */
    @BindView(R.id.gv_photo)
    GridView gridPhoto;

    /**
     * Created in onBindFinish over galleryModelList; both handlers turn a message position into a
     * Media through getItem on this adapter.
     */
    private NewGridViewAdapter imageAdapter;

    /**
     * Optional listener: it stays null when the activity does not implement the interface, and
     * then image counts and the result intent are not reported.
     */
    private OnImageSelectedListener imageSelectCallback;

    /**
     * Running count of checked images, raised and lowered with selectedItems; at 30 it turns
     * mCanCheck off.
     */
    private int selectedCount = 0;
    /**
     * URLs of checked images in the order they were checked, sent to the activity as the "list"
     * extra of the result intent.
     */
    private ArrayList<String> selectedItems = new ArrayList<>();


    /**
     * Required listener: onAttach throws if the activity does not implement it.
     */
    private OnVideoSelectedListener mCallback;
    /**
     * URL of the checked video; the single-select logic keeps it to at most one entry.
     */
    private ArrayList<String> mSelectedItems = new ArrayList<>();

    /**
     * Adapter position of the checked video, or -1 when no video is checked.
     */
    private int mPosition = -1;

    /**
     * Combined image and video list, sorted by descending id after each load; it stays null until
     * onBindFinish runs.
     */
    private ArrayList<Media> galleryModelList;

    public NewPhotoFragment() {
        // Retaining the instance keeps the loaded list and the selection fields across activity
        // recreation on configuration changes.
        this.setRetainInstance(true);

    }

    /**
     * 图片选择的回调接口
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is swallowed, so an activity without image support still attaches.
            imageSelectCallback = (OnImageSelectedListener) activity;
        } catch (ClassCastException e) {
        }

        try {
            // Unlike the image listener, a failed cast here is rethrown with the activity's name.
            mCallback = (OnVideoSelectedListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement OnVideoSelectedListener");
        }
    }

    /**
     * gridview加载图片所需要的回调handler
     */
    static class PhotoFragmentHandler extends Handler {
        /**
         * Held weakly so that queued messages do not keep a destroyed fragment alive;
         * handleMessage returns early once it is gone.
         */
        private WeakReference<NewPhotoFragment> photoFragmentWeakReference;
        /**
         * Rebuilt from scratch on each preview request.
         */
        private ArrayList<LocalMedia> selectList;

        PhotoFragmentHandler(NewPhotoFragment fragment) {
            photoFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            NewPhotoFragment s = photoFragmentWeakReference.get();
            if (s == null) {
                return;
            }
            // The adapter sends the grid position as an Integer in msg.obj.
            int position = (Integer) msg.obj;
            Media media = s.imageAdapter.getItem(position);
            switch (msg.what) {
                case NewGridViewAdapter.MSG_RADIO_CHECKED: //选择图片
                case NewGridViewAdapter.MSG_IMAGE_CLICKED:
                    // At the cap only unchecking is allowed: with 30 checked, tapping an unchecked
                    // image shows a toast, while tapping a checked one drops the count to 29 and
                    // turns checking back on.
                    if (!NewLocalMediaSelectFragment.mCanCheck && !media.isCheck()) {
                        s.showToast(s.getResources().getString(R.string.toast_max_media_30));
                        break;
                    }
                    media.setCheck(!media.isCheck());
                    s.imageAdapter.notifyDataSetChanged();

                    boolean mediaSelected = false;
                    if (media.isCheck()) {
                        s.selectedItems.add(media.getUrl());
                        s.selectedCount++;
                        mediaSelected = true;
                    } else {
                        // ArrayList.remove(Object) drops only the first equal string, matched
                        // against the trimmed URL.
                        s.selectedItems.remove(media.getUrl().trim());
                        s.selectedCount--;
                    }

                    // The cap is recomputed after every toggle, so it stays in step with
                    // selectedCount.
                    if (s.selectedCount >= 30) {
                        NewLocalMediaSelectFragment.mCanCheck = false;
                    } else {
                        NewLocalMediaSelectFragment.mCanCheck = true;
                    }

                    FragmentActivity activity = s.getActivity();
                    if (activity == null) {
                        return;
                    }
                    // The result intent is set on each change, so the current list is what the
                    // activity returns when it finishes.
                    if (s.imageSelectCallback != null) {
                        s.imageSelectCallback.onImageSelected(s.selectedItems.size());

                        Intent returnIntent = new Intent();
                        returnIntent.putStringArrayListExtra("list", s.selectedItems);
                        activity.setResult(Activity.RESULT_OK, returnIntent);
                    }

                    // Other components learn of each change through this broadcast: whether the
                    // item is now checked, its URL and its file name.
                    Intent intent = new Intent();
                    intent.setAction("photo_selected");
                    intent.putExtra("medio_info_checked", mediaSelected);
                    intent.putExtra("medio_info_url", media.getUrl());
                    intent.putExtra("medio_info_name", FileUtil.getFileName(media.getUrl()));

                    activity.sendBroadcast(intent, null);
                    break;
                case NewGridViewAdapter.MSG_BIG: //预览
                    selectList = new ArrayList<>();
                    ArrayList<Media> temp = new ArrayList<>();
                    // Only images go to the preview, so index counts images only: for [video,
                    // imgA, imgB], tapping imgB gives temp [imgA, imgB] and index 1.
                    for (Media mediaInfo : s.galleryModelList) {
                        if (!mediaInfo.isVideo()) {
                            temp.add(mediaInfo);
                        }
                    }

                    if (temp.size() <= 0) {
                        return;
                    }

                    int index = 0;
                    for (int i = 0; i < temp.size(); i++) {
                        // If a URL appears more than once, the last match sets the index.
                        if (media.getUrl().equals(temp.get(i).getUrl())) {
                            index = i;
                        }
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(temp.get(i).getUrl());
                        localMedia.setCompressPath(temp.get(i).getUrl());
                        localMedia.setChecked(false);
                        selectList.add(localMedia);
                    }

                    Bundle data = new Bundle();
                    data.putString("loadPhotoType", "typeLocal");
                    // Requires the parent fragment to be a NewLocalMediaSelectFragment and its
                    // activity a MediaToUploadActivity, or these casts throw.
                    data.putParcelable("class", ((NewLocalMediaSelectFragment) s.getParentFragment()).getmCurrentClass());
                    data.putInt("position", index);
                    MediaToUploadActivity mediaToUploadActivity = (MediaToUploadActivity) s.getParentFragment().getActivity();
                    data.putBoolean("isFromOther", mediaToUploadActivity.isFromOther());
                    data.putBoolean("isFromAlbum", mediaToUploadActivity.isFromAlbum());
                    data.putParcelable("album", mediaToUploadActivity.getAlbumModel());
                    data.putParcelableArrayList("student", mediaToUploadActivity.getFromStudentList());

                    // Already selected images are flagged so the preview starts with the same
                    // checks.
                    for (String url : s.selectedItems) {
                        for (LocalMedia localMedia : selectList) {
                            if (url.equals(localMedia.getPath())) {
                                localMedia.setChecked(true);
                            }
                        }
                    }
                    ArrayList<String> list = new ArrayList<>();
                    list.add(media.getUrl());
                    // The whole image list goes to preferences as JSON under "allPhoto" instead of
                    // into the Bundle.
                    String photos = new Gson().toJson(selectList);
                    SharePrefUtils.saveString("allPhoto", photos);
                    // Setting this before opening the preview stops onResume from clearing the
                    // selection when the user comes back.
                    NewLocalMediaSelectFragment.mShowBigPhoto = true;
                    s.openActivity(LocalPhotoPreviewActivity.class, data);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 视频选择的回调接口
     */
    public interface OnVideoSelectedListener {
        void onVideoSelected(int count);
    }

    /**
     * 图片选择的回调接口
     */
    public interface OnImageSelectedListener {
        void onImageSelected(int count);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_video;
    }

    @Override
    protected void onBindFinish() {

        gridPhoto.setHorizontalSpacing(10);
        gridPhoto.setVerticalSpacing(10);

        galleryModelList = new ArrayList<>();
        // The adapter gets both handlers and sends selection and preview messages to them, each
        // carrying a grid position.
        imageAdapter = new NewGridViewAdapter(getActivity(),
                0,
                galleryModelList,
                false,
                new PhotoFragmentHandler(NewPhotoFragment.this),
                new VideoFragmentHandler(NewPhotoFragment.this));
        gridPhoto.setAdapter(imageAdapter);

        // A plain tap on an image opens the preview with the full list and position 0; taps on
        // videos do nothing here.
        gridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Media media = galleryModelList.get(position);
                if (!media.isVideo()) { //照片
                    Bundle data = new Bundle();
                    data.putString("loadPhotoType", "typeLocal");
                    data.putInt("position", 0);
                    data.putParcelable("class", ((NewLocalMediaSelectFragment) getParentFragment()).getmCurrentClass());
                    data.putParcelableArrayList("schoolDetailPhotoList", galleryModelList);
                    NewLocalMediaSelectFragment.mShowBigPhoto = true;
                    openActivity(LocalPhotoPreviewActivity.class, data);
                }
            }
        });

        // Both loaders run at the same time and each re-sorts the whole list after appending, so
        // the grid ends up in id order whichever finishes first.
        initPhoneImages(); //加载手机中图片
        initVideos();
    }

    /**
     * 加载手机中的所有图片
     */
    private void initPhoneImages() {
        // Load a new thread to query the MediaStore for images
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only jpeg, png and jpg mime types are listed; other image formats are left
                    // out. Any failure, such as a detached fragment, is caught and printed, and
                    // nothing is added to the list.
                    final ArrayList<Media> loadedList = new ArrayList<>();
                    // getActivity() returns null if the fragment has detached, and the outer catch
                    // then absorbs the exception.
                    Cursor imageCursor = getActivity().getContentResolver().query (
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            null,
                            "mime_type=? or mime_type=? or mime_type=?",
                            new String[]{"image/jpeg", "image/png", "image/jpg"},
                            null);

                    if (imageCursor != null) {
                        try {
                        while (imageCursor.moveToNext()) {
                            // The Cursor loops over a result set of media collections,
                            // and we extract the path of each image.
                            int dataColumn = imageCursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            String path = imageCursor.getString(dataColumn);
                            // The MediaStore row id is the sort key used later.
                            long mediaId = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                            Media media = new Media(mediaId, path, false, false);

                            loadedList.add(media);

                        }
                        } finally {
                            // Closing in finally releases the cursor even if reading a row throws.
                            imageCursor.close();
                        }
                    }

                    ArrayList<String> saveStrList = new ArrayList<>();
                    // An empty or missing value leaves saveStrList empty, and no image is marked
                    // as uploaded.
                    String saveStr = SharePrefUtils.getString(SAVE_KEY, "");
                    if (!TextUtils.isEmpty(saveStr)) {
                        saveStrList.addAll(Arrays.asList(JsonUtils.fromJson(saveStr, String[].class)));
                    }
                    if (saveStrList.size() > 0) {
                        // Each image is compared against every saved URL, so the cost grows with
                        // both list sizes.
                        for (Media media : loadedList) {
                            for (String url : saveStrList) {
                                if (media.getUrl().equals(url)) {
                                    media.setUploaded(true);
                                }
                            }
                        }
                    }

                    // The list is filled, sorted by id, descending, so the newest media come
                    // first, and the adapter refreshed on the grid's thread, which is the main
                    // thread.
                    gridPhoto.post(new Runnable() {
                        @Override
                        public void run() {
                            galleryModelList.addAll(loadedList);
                            Collections.sort(galleryModelList, new Comparator<Media>() {
                                @Override
                                public int compare(Media lhs, Media rhs) {
                                    // A positive result puts rhs first: lhs id 5 and rhs id 9 give
                                    // 4, so the newer item (id 9) sorts ahead.
                                    return (int) (rhs.getId() - lhs.getId());
                                }
                            });
                            imageAdapter.notifyDataSetChanged();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

        });

    }


    /**
     * 获取所有视频列表
     */
    public void initVideos() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ArrayList<Media> loadedList = new ArrayList<>();
                    Cursor cursor = getActivity().getContentResolver().query(
                            MEDIA_EXTERNAL_CONTENT_URI,
                            null,
                            null,
                            null,
                            null);

                    if (cursor != null) {
                        try {
                        //无视频
                        if (cursor.getCount() == 0) {
                            gridPhoto.post(new Runnable() {
                                @Override
                                public void run() {
                                    imageAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        while (cursor.moveToNext()) {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            // MediaStore gives the duration in milliseconds; integer division
                            // stores whole seconds, so 12500 becomes 12.
                            Media media = new Media(id, path, duration / 1000, null, false, true);
                            loadedList.add(media);
                        }
                        } finally {
                            cursor.close();
                        }
                    }

                    gridPhoto.post(new Runnable() {
                        @Override
                        public void run() {
                            galleryModelList.addAll(loadedList);
                            Collections.sort(galleryModelList, new Comparator<Media>() {
                                @Override
                                public int compare(Media lhs, Media rhs) {
                                    return (int) (rhs.getId() - lhs.getId());
                                }
                            });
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
        // The selection is reset only when the flag is false, meaning the user did not just return
        // from the image preview.
        if (!NewLocalMediaSelectFragment.mShowBigPhoto) {
            NewLocalMediaSelectFragment.mShowBigPhoto = false;
            selectedCount = 0;
            selectedItems.clear();
            mSelectedItems.clear();
            mPosition = -1;
            NewLocalMediaSelectFragment.mCanCheck = true;
            if (galleryModelList != null) {
                for (int i = 0; i < galleryModelList.size(); i++) {
                    Media mediaInfo = galleryModelList.get(i);
                    if (mediaInfo != null && mediaInfo.isCheck()) {
                        mediaInfo.setCheck(false);
                    }
                }
                // One refresh after the loop redraws every cleared check.
                imageAdapter.notifyDataSetChanged();
            }
        }
        super.onResume();
    }

    /**
     * Delivered by EventBus on the main thread, so it can change the list and the adapter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkEvent(CancelCheckEvent event) {
        // Only the first media with the event's URL is changed, and the loop breaks after it.
        if (event.isChecked()) {
            for (int i = 0; i < galleryModelList.size(); i++) {
                if (galleryModelList.get(i).getUrl().equals(event.getUri())) {
                    galleryModelList.get(i).setCheck(true);
                    imageAdapter.notifyDataSetChanged();

                    selectedItems.add(galleryModelList.get(i).getUrl());
                    selectedCount++;
                    // The cap is recomputed here in the same way as in PhotoFragmentHandler, so
                    // checks made in the preview count toward the 30.
                    NewLocalMediaSelectFragment.mCanCheck = selectedCount < 30;

                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (imageSelectCallback != null) {
                        imageSelectCallback.onImageSelected(selectedItems.size());

                        Intent returnIntent = new Intent();
                        returnIntent.putStringArrayListExtra("list", selectedItems);
                        activity.setResult(Activity.RESULT_OK, returnIntent);
                    }

                    break;
                }
            }
        } else {
            // The uncheck branch mirrors the check branch: it drops the URL, decrements the count
            // and reports the new size.
            for (int i = 0; i < galleryModelList.size(); i++) {
                if (galleryModelList.get(i).getUrl().equals(event.getUri())) {
                    galleryModelList.get(i).setCheck(false);
                    imageAdapter.notifyDataSetChanged();
                    selectedItems.remove(galleryModelList.get(i).getUrl().trim());
                    selectedCount--;
                    NewLocalMediaSelectFragment.mCanCheck = selectedCount < 30;

                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (imageSelectCallback != null) {
                        imageSelectCallback.onImageSelected(selectedItems.size());

                        Intent returnIntent = new Intent();
                        returnIntent.putStringArrayListExtra("list", selectedItems);
                        activity.setResult(Activity.RESULT_OK, returnIntent);
                    }
                    break;
                }
            }
        }
    }


    /**
     * Handles selection and preview messages for video cells, sharing the fragment's fields with
     * PhotoFragmentHandler.
     */
    static class VideoFragmentHandler extends Handler {
        private WeakReference<NewPhotoFragment> videoFragmentWeakReference;

        VideoFragmentHandler(NewPhotoFragment fragment) {
            videoFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Unlike PhotoFragmentHandler, this handler does not check whether the fragment is
            // still referenced.
            NewPhotoFragment s = videoFragmentWeakReference.get();
            int position = (Integer) msg.obj;
            Media media = s.imageAdapter.getItem(position);

            switch (msg.what) {
                case NewGridViewAdapter.MSG_RADIO_CHECKED: //选择视频
                    // Once the image cap is reached, video checks are ignored without a toast.
                    if (!NewLocalMediaSelectFragment.mCanCheck) {
                        break;
                    }
                    // Only the .mp4 extension passes, in any letter case; the refresh redraws the
                    // cell unchecked.
                    if (!FileUtil.getFileType(media.getUrl()).toLowerCase().equals("mp4")) {
                        s.showToast(s.getString(R.string.toast_must_be_mp4));
                        s.imageAdapter.notifyDataSetChanged();
                        return;
                    }

                    media.setCheck(!media.isCheck());
                    boolean mediaSelected = true;
                    if (media.isCheck()) {


                        // Single select: with video 3 checked, tapping video 7 unchecks 3, leaves
                        // mSelectedItems as [url7] and sets mPosition to 7.
                        if (s.mPosition != -1) {
                            Media previous = s.imageAdapter.getItem(s.mPosition);
                            previous.setCheck(false);
                            s.mSelectedItems.remove(previous.getUrl().trim());
                        }
                        s.mSelectedItems.add(media.getUrl());
                        s.mPosition = position;
                        mediaSelected = true;
                    } else {
                        s.mSelectedItems.remove(media.getUrl().trim());
                        s.mPosition = -1;
                        mediaSelected = false;
                    }
                    s.imageAdapter.notifyDataSetChanged();

                    if (s.mCallback != null) {
                        s.mCallback.onVideoSelected(s.mSelectedItems.size());

                        Intent returnIntent = new Intent();
                        returnIntent.putStringArrayListExtra("list", s.mSelectedItems);
                        s.getActivity().setResult(Activity.RESULT_OK, returnIntent);
                    }

                    Intent intent = new Intent();
                    // Same extras as the image broadcast, under the action "video_selected".
                    intent.setAction("video_selected");
                    intent.putExtra("medio_info_checked", mediaSelected);
                    intent.putExtra("medio_info_url", media.getUrl());
                    intent.putExtra("medio_info_name", FileUtil.getFileName(media.getUrl()));

                    s.act.sendBroadcast(intent, null);
                    break;
                case NewGridViewAdapter.MSG_IMAGE_CLICKED: //预览
                    // A video cannot be previewed while any image is selected.
                    if (s.selectedCount > 0) {
                        s.showToast(s.getResources().getString(R.string.toast_select_hint));
                        return;
                    }
                    // Starts CameraPreviewActivity in selection mode with the video's path and the
                    // parent's current class.
                    Intent intentPreview = new Intent(s.getActivity(), CameraPreviewActivity.class);
                    intentPreview.putExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO, media.getUrl());
                    intentPreview.putExtra("isSelect", true);
                    intentPreview.putExtra("class", ((NewLocalMediaSelectFragment) s.getParentFragment()).getmCurrentClass());
                    s.getActivity().startActivity(intentPreview);
                    break;
                default:
                    break;

            }
        }
    }
}
