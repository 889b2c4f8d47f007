/*
 * Hosts a three-tab picker for choosing media to upload: a local gallery selector, a camera page
 * and a record page, each swapped into content_frame by fragment replacement. bindFinish reads the
 * launch extras (album id and name, the from-other and from-album flags, and the class, students
 * or album model that go with them), sets up the media player, shows the local tab and starts a
 * background scan of gallery images. Child fragments talk back through EventBus: CheckEvent turns
 * the footer into a preview bar with a count and wires the preview and finish buttons,
 * SwitchPageEvent moves to the record or video play page, and FinishEvent closes the screen.
 * Finish hands the selection to one of two follow-up screens, chosen by a stored preference, and
 * then closes this one.
 */
package com.draralia.teacher.china.module.moment3;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Media;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.bean.UploadPhoto;
import com.draralia.teacher.china.event.SwitchPageEvent;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.calendar.fragment.CalendarFragment;
import com.draralia.teacher.china.module.moment.fragment.VideoPlayFragment;
import com.draralia.teacher.china.module.moment3.event.CheckEvent;
import com.draralia.teacher.china.module.moment3.fragment.NewCameraFragment;
import com.draralia.teacher.china.module.moment3.fragment.NewLocalMediaSelectFragment;
import com.draralia.teacher.china.module.moment3.fragment.NewPhotoFragment;
import com.draralia.teacher.china.module.moment3.fragment.NewRecord2Fragment;
import com.draralia.teacher.china.module.moment3.fragment.NewRecordFragment;
import com.draralia.teacher.china.module.observation.ObservationActivity;
import com.draralia.teacher.china.module.photo.PhotoFaceEditRecord2Activity;
import com.draralia.teacher.china.module.photo.event.FinishEvent;
import com.draralia.teacher.china.util.RomUtil;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both photo-fragment callbacks have empty bodies; the selection shown in the footer comes from
 * CheckEvent.
 */
public class MediaToUploadActivity extends BaseActivity implements NewPhotoFragment.OnImageSelectedListener, NewPhotoFragment.OnVideoSelectedListener {
    @BindView(R.id.ib_tab_camera)
    ImageButton mTabCameraIb;
    @BindView(R.id.ib_tab_record)
    ImageButton mTabRecordIb;
    @BindView(R.id.ib_tab_local)
    ImageButton mTabLocalIb;
    @BindView(R.id.tv_local)
    TextView tvLocal;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_record)
    TextView tvVideo;
    @BindView(R.id.rl_foot_bar)
    RelativeLayout rlFootBar;
    @BindView(R.id.rl_foot_preview)
    RelativeLayout rlFootPreview;
    @BindView(R.id.ll_finish)
    LinearLayout llFinish;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.content_frame)
    FrameLayout contentFrame;

    /**
     * Tab tags held in currentFragment; the tab click guard compares against them so tapping the
     * tab already shown does nothing. RECORD_FRAGMENT2 marks the alternate recorder used when
     * RomUtil.isOppo() is true.
     */
    private static final String RECORD_FRAGMENT = "recordFragment";
    private static final String CAMERA_FRAGMENT = "cameraFragment";
    private static final String LOCAL_FRAGMENT = "localFragment";
    private static final String RECORD_FRAGMENT2 = "recordFragment2";

    /**
     * Recreated by initLocalMediaSelectFragment each time the local tab is chosen, so it starts
     * with fresh arguments and state; it is also asked for the current class when neither launch
     * flag is set.
     */
    private NewLocalMediaSelectFragment mLocalMediaSelectFragment;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    BaseFragment mCurrentFragment;
    /**
     * The record, camera and video play fragments are created once with the activity and reused
     * across tab switches; their album arguments are set again before a switch when an album is
     * known.
     */
    NewRecordFragment recordFragment = new NewRecordFragment();
    NewRecord2Fragment record2Fragment = new NewRecord2Fragment();
    NewCameraFragment cameraFragment = new NewCameraFragment();
    VideoPlayFragment videoPlayFragment = new VideoPlayFragment();
    /**
     * Starts as the local tab because bindFinish shows the local fragment first.
     */
    private String currentFragment = LOCAL_FRAGMENT;
    /**
     * Album arguments reach child fragments only when albumId is non-zero and albumName is
     * non-empty; the defaults here mean no album.
     */
    private long albumId = 0L;
    private String albumName = "";
    /**
     * Cache used by getFragment, keyed by class name.
     */
    private Map<String, BaseFragment> mBaseFragmentByName = new HashMap<String, BaseFragment>();
    /**
     * Rebuilt on each CheckEvent; holds the checked photos as LocalMedia whose path and compress
     * path are the same uri.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Filled by the finish handler from selectList and sent on as the pictures extra.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Created in initWidgetEvent and released in onDestroy; it starts playing as soon as an
     * asynchronous prepare completes.
     */
    public MediaPlayer mMediaPlayer;

    /**
     * Launch flags: isFromOther comes with a class and a student list, isFromAlbum with a class
     * and an album model; all of these are forwarded unchanged to the preview and finish screens.
     */
    private boolean isFromOther = false;
    private boolean isFromAlbum = false;
    private ArrayList<Student> fromStudentList = new ArrayList<>();
    private AlbumModel albumModel;
    /**
     * Built on a pool thread by initPhoneImages, published once loaded, and read by the preview
     * click handler.
     */
    private volatile List<Media> galleryModelList = new ArrayList<>();

    public boolean isFromOther() {
        return isFromOther;
    }

    public boolean isFromAlbum() {
        return isFromAlbum;
    }

    public ArrayList<Student> getFromStudentList() {
        return fromStudentList;
    }

    public AlbumModel getAlbumModel() {
        return albumModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_to_upload3;
    }

    @Override
    protected void bindFinish() {
        // Extras are optional; with none, the album fields keep their 0 and empty defaults and
        // both flags stay false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            albumId = bundle.getLong("albumId");
            albumName = bundle.getString("albumName");
            isFromOther = bundle.getBoolean("isFromOther", false);
            isFromAlbum = bundle.getBoolean("isFromAlbum", false);
        }

        // The class is read from the extras only in the from-other and from-album cases; otherwise
        // it is taken from the local fragment when preview or finish is pressed.
        if (isFromOther) {
            mCurrentClass = bundle.getParcelable("class");
            fromStudentList = bundle.getParcelableArrayList("student");
        }

        if (isFromAlbum) {
            mCurrentClass = bundle.getParcelable("class");
            albumModel = bundle.getParcelable("album");
        }

        // The player and local fragment are set up before the fragment is shown, and the gallery
        // scan is started last and runs in the background.
        initWidgetEvent();
        initLocalMediaSelectFragment();
        // 0 gives the local tab its highlighted icon and label.
        setBackColor(0);
        switchContent(mLocalMediaSelectFragment);
        initPhoneImages();
    }

    /**
     * Loads every gallery image off the main thread. The preview list is built from it, so a
     * preview opened before the load ends sees no entries.
     */
    private void initPhoneImages() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Built in a local list and published in one assignment at the end, so readers
                    // of the volatile field see either the previous list or the complete new one.
                    final List<Media> loaded = new ArrayList<>();
                    // Asks MediaStore for external images whose mime type is one of three JPEG or
                    // PNG values, with no projection and no sort order.
                    Cursor inCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                            "mime_type=? or mime_type=? or mime_type=?",
                            new String[]{"image/jpeg", "image/png", "image/jpg"}, null);
                    // A null cursor leaves the list empty, so the list that gets published has no
                    // entries.
                    if (inCursor != null) {
                        while (inCursor.moveToNext()) {
                            // 获取图片的路径
                            String path = inCursor.getString(inCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            long id = inCursor.getLong(inCursor.getColumnIndex(MediaStore.Images.Media._ID));
                            // Each entry keeps its MediaStore id for sorting; both boolean flags
                            // start false.
                            Media media = new Media(id, path, false, false);
                            loaded.add(media);
                        }
                        inCursor.close();
                    }

                    Collections.sort(loaded, new Comparator<Media>() {

                        @Override
                        public int compare(Media media, Media t1) {
                            // Sorts by descending id: for ids 10 and 42, compare returns 42 - 10 =
                            // 32, a positive value, so 10 is placed after 42.
                            return (int) (t1.getId() - media.getId());
                        }
                    });
                    // Not reached if the query or the sort throws, which leaves the previously
                    // published list in place.
                    galleryModelList = loaded;

                } catch (Exception e) {
                    // Errors are only printed; the preview then works from whatever list was last
                    // published.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates a new local selector on each call; the album id and name are passed as arguments
     * only when both are set, otherwise the fragment gets no arguments.
     */
    private void initLocalMediaSelectFragment() {
        mLocalMediaSelectFragment = new NewLocalMediaSelectFragment();
        if (albumId != 0L && !TextUtils.isEmpty(albumName)) {
            Bundle bundle = new Bundle();
            bundle.putLong("albumId", albumId);
            bundle.putString("albumName", albumName);
            mLocalMediaSelectFragment.setArguments(bundle);
        }

    }

    /**
     * Sets up the shared player: once a prepare finishes it starts playback, and on an error it
     * releases itself and returns false, so the error is not reported as handled.
     */
    protected void initWidgetEvent() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mMediaPlayer.start();
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                mMediaPlayer.release();
                return false;
            }
        });
    }

    /**
     * Tab clicks arrive through the view binding; each case returns early if its tab is already
     * current, then highlights the tab, records its tag and replaces the content.
     */
    @OnClick({R.id.ll_tab_camera, R.id.ll_tab_record, R.id.ll_tab_local})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tab_camera:
                if (currentFragment.equals(CAMERA_FRAGMENT)) {
                    return;
                }
                setBackColor(1);
                if (albumId != 0L && !"".equals(albumName)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("albumId", albumId);
                    bundle.putString("albumName", albumName);
                    cameraFragment.setArguments(bundle);
                }
                currentFragment = CAMERA_FRAGMENT;
                switchContent(cameraFragment);
                break;
            case R.id.ll_tab_record:
                // Either record tag counts as the record tab, because the device decides which
                // recorder is shown.
                if (currentFragment.equals(RECORD_FRAGMENT) || currentFragment.equals(RECORD_FRAGMENT2)) {
                    return;
                }
                setBackColor(2);
                // Album arguments are set on recordFragment only, not on record2Fragment.
                if (albumId != 0L && !"".equals(albumName)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("albumId", albumId);
                    bundle.putString("albumName", albumName);
                    recordFragment.setArguments(bundle);
                }
                if (RomUtil.isOppo()) {
                    currentFragment = RECORD_FRAGMENT2;
                    switchContent(record2Fragment);
                } else {
                    currentFragment = RECORD_FRAGMENT;
                    switchContent(recordFragment);
                }
                break;
            case R.id.ll_tab_local:
                if (currentFragment.equals(LOCAL_FRAGMENT)) {
                    return;
                }
                setBackColor(0);
                currentFragment = LOCAL_FRAGMENT;
                // The local fragment is recreated rather than reused, so returning to this tab
                // starts a new selector.
                initLocalMediaSelectFragment();
                switchContent(mLocalMediaSelectFragment);
                break;
        }
    }

    /**
     * Returns a cached fragment by class name, otherwise creates one by reflection through its
     * no-arg constructor; any failure falls back to a CalendarFragment. The result is cached
     * either way, so a bad name keeps returning the same fallback.
     */
    private BaseFragment getFragment(String name) {
        BaseFragment baseFragment = mBaseFragmentByName.get(name);
        if (mBaseFragmentByName.get(name) == null) {
            try {
                baseFragment = (BaseFragment) Class.forName(name).newInstance();
            } catch (Exception e) {
                baseFragment = new CalendarFragment();
            }
            mBaseFragmentByName.put(name, baseFragment);
        }
        return baseFragment;
    }

    /**
     * Replaces whatever is in content_frame; commit is asynchronous, so the new fragment is
     * attached on a later main-thread pass.
     */
    public void switchContent(Fragment nextFragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, nextFragment).commit();
    }

    /**
     * Lets a child fragment move the content to the record page or the video play page; any other
     * target page is ignored, and the tab highlights are left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchPageEvent(SwitchPageEvent switchPageEvent) {
        // currentFragment is set to the record tab here, so the tab guard reflects the page
        // shown.
        if (switchPageEvent.getTargetPage().equals("recordPage")) {
            if (RomUtil.isOppo()) {
                currentFragment = RECORD_FRAGMENT2;
                switchContent(record2Fragment);
            } else {
                currentFragment = RECORD_FRAGMENT;
                switchContent(recordFragment);
            }

        } else if (switchPageEvent.getTargetPage().equals("videoPlayPage")) {
            if (albumId != 0L && !"".equals(albumName)) {
                Bundle bundle = new Bundle();
                bundle.putLong("albumId", albumId);
                bundle.putString("albumName", albumName);
                videoPlayFragment.setArguments(bundle);
            }
            // The video play page is tagged as the camera tab, so tapping the camera tab while it
            // is shown does nothing.
            currentFragment = CAMERA_FRAGMENT;
            switchContent(videoPlayFragment);
        }
    }

    /**
     * Highlights one tab: 0 local, 1 camera, 2 record. The chosen tab gets its pressed icon and
     * the leave_refuse text colour, the other two their normal icon and grey text, and all
     * backgrounds are white. Any other value changes nothing.
     */
    private void setBackColor(int type) {
        switch (type) {
            case 0:
                mTabLocalIb.setImageResource(R.drawable.btn_album_pr);
                mTabCameraIb.setImageResource(R.drawable.btn_camera_nr);
                mTabRecordIb.setImageResource(R.drawable.btn_video_nr);
                tvLocal.setTextColor(getResources().getColor(R.color.leave_refuse));
                tvCamera.setTextColor(getResources().getColor(R.color.color_health_list_gray));
                tvVideo.setTextColor(getResources().getColor(R.color.color_health_list_gray));
                mTabLocalIb.setBackgroundColor(getResources().getColor(R.color.white));
                mTabCameraIb.setBackgroundColor(getResources().getColor(R.color.white));
                mTabRecordIb.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 1:
                mTabLocalIb.setImageResource(R.drawable.btn_album_nr);
                mTabCameraIb.setImageResource(R.drawable.btn_camera_pr);
                mTabRecordIb.setImageResource(R.drawable.btn_video_nr);
                tvLocal.setTextColor(getResources().getColor(R.color.color_health_list_gray));
                tvCamera.setTextColor(getResources().getColor(R.color.leave_refuse));
                tvVideo.setTextColor(getResources().getColor(R.color.color_health_list_gray));
                mTabLocalIb.setBackgroundColor(getResources().getColor(R.color.white));
                mTabCameraIb.setBackgroundColor(getResources().getColor(R.color.white));
                mTabRecordIb.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 2:
                mTabLocalIb.setImageResource(R.drawable.btn_album_nr);
                mTabCameraIb.setImageResource(R.drawable.btn_camera_nr);
                mTabRecordIb.setImageResource(R.drawable.btn_video_pr);
                tvLocal.setTextColor(getResources().getColor(R.color.color_health_list_gray));
                tvCamera.setTextColor(getResources().getColor(R.color.color_health_list_gray));
                tvVideo.setTextColor(getResources().getColor(R.color.leave_refuse));
                mTabLocalIb.setBackgroundColor(getResources().getColor(R.color.white));
                mTabCameraIb.setBackgroundColor(getResources().getColor(R.color.white));
                mTabRecordIb.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public void onImageSelected(int position) {

    }

    @Override
    public void onVideoSelected(int position) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds selectList from every CheckEvent, so the footer follows the latest count and list.
     * A count of zero or less shows the tab bar and removes the preview listener; a positive count
     * shows the preview bar with the count and attaches new preview and finish listeners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkEvent(CheckEvent checkEvent) {
        selectList.clear();
        if (checkEvent.getCount() <= 0) {
            rlFootBar.setVisibility(View.VISIBLE);
            rlFootPreview.setVisibility(View.GONE);
            // The content frame is anchored above whichever footer is visible.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, R.id.rl_foot_bar);
            tvPreview.setOnClickListener(null);
        } else {
            rlFootBar.setVisibility(View.GONE);
            rlFootPreview.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, R.id.rl_foot_preview);
            // Concatenation turns the int into text, because setText with an int would be read as
            // a resource id.
            tvNumber.setText(checkEvent.getCount() + "");
            ArrayList<UploadPhoto> list = checkEvent.getmList();
            ArrayList<String> stringArrayList = new ArrayList<>();
            // Each UploadPhoto uri becomes a checked LocalMedia with that uri as both path and
            // compress path; stringArrayList is filled alongside.
            for (int i = 0; i < list.size(); i++) {
                stringArrayList.add(list.get(i).getPhotoUri());
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(list.get(i).getPhotoUri());
                localMedia.setCompressPath(list.get(i).getPhotoUri());
                localMedia.setChecked(true);
                selectList.add(localMedia);

            }
            // Builds an unchecked LocalMedia for every scanned gallery image, checks those whose
            // path matches a selected one, and opens the preview at the index of the first
            // selected photo.
            tvPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ArrayList<LocalMedia> allPhoto = new ArrayList<>();
                    // Position stays 0 if the first selected path is not in the gallery list, and
                    // the last match wins if it occurs more than once; for example, a first
                    // selected path at gallery index 3 gives position 3.
                    int position = 0;
                    for (int i = 0; i < galleryModelList.size(); i++) {
                        if (selectList.get(0).getPath().equals(galleryModelList.get(i).getUrl())) {
                            position = i;
                        }
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(galleryModelList.get(i).getUrl());
                        localMedia.setCompressPath(galleryModelList.get(i).getUrl());
                        localMedia.setChecked(false);
                        allPhoto.add(localMedia);
                    }
                    // Compares every selected path with every gallery path, so a path that appears
                    // twice in the gallery checks both entries.
                    for (LocalMedia lm : selectList                    ) {
                        for (LocalMedia localMedia : allPhoto) {
                            if(lm.getPath().equals(localMedia.getPath())){
                                localMedia.setChecked(true);
                            }
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("loadPhotoType", "typeLocal");
                    bundle.putInt("position", position);
                    // With neither launch flag set, the class is read from the local fragment at
                    // click time.
                    if (!isFromOther && !isFromAlbum) {
                        mCurrentClass = mLocalMediaSelectFragment.getmCurrentClass();
                    }
                    bundle.putParcelable("class", mCurrentClass);
                    bundle.putBoolean("isFromOther", isFromOther);
                    bundle.putBoolean("isFromAlbum", isFromAlbum);
                    bundle.putParcelable("album", albumModel);
                    bundle.putParcelableArrayList("student", fromStudentList);
                    // The full gallery list is passed as JSON stored under the allPhoto
                    // preference, not in the bundle.
                    SharePrefUtils.saveString("allPhoto", new Gson().toJson(allPhoto));
                    // Static flag on the local fragment, set before the preview opens.
                    NewLocalMediaSelectFragment.mShowBigPhoto = true;
                    openActivity(LocalPhotoPreviewActivity.class, bundle);
                }
            });
            // Turns each selected item into a RecordMedia tagged with its index (three photos get
            // tags 0, 1 and 2), starts the next screen with the selection, the class and the
            // launch flags, and then closes this one.
            llFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Static flag on the local fragment, set before leaving.
                    NewLocalMediaSelectFragment.mCanCheck = true;
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia localMedia = selectList.get(i);
                        RecordMedia recordMedia = new RecordMedia();
                        recordMedia.setPath(localMedia.getPath());
                        recordMedia.setCompressed(localMedia.isCompressed());
                        recordMedia.setCompressPath(localMedia.getCompressPath());
                        recordMedia.setTag(i);
                        uploadPhotoList.add(recordMedia);
                    }

                    if (!isFromOther && !isFromAlbum) {
                        mCurrentClass = mLocalMediaSelectFragment.getmCurrentClass();
                    }
                    // The stored observation preference picks the target: true opens
                    // ObservationActivity, while false or unset opens
                    // PhotoFaceEditRecord2Activity; both receive the same extras.
                    boolean observation = SharePrefUtils.getBoolean("observation", false);
                    if (observation) {
                        Intent intent = new Intent(act, ObservationActivity.class);
                        intent.putParcelableArrayListExtra("selectPics", selectList);
                        intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                        intent.putExtra("class", mCurrentClass);
                        intent.putExtra("isFromOther", isFromOther);
                        intent.putExtra("isFromAlbum", isFromAlbum);
                        intent.putExtra("album", albumModel);
                        intent.putParcelableArrayListExtra("student", fromStudentList);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(act, PhotoFaceEditRecord2Activity.class);
                        intent.putParcelableArrayListExtra("selectPics", selectList);
                        intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
                        intent.putExtra("class", mCurrentClass);
                        intent.putExtra("isFromOther", isFromOther);
                        intent.putExtra("isFromAlbum", isFromAlbum);
                        intent.putExtra("album", albumModel);
                        intent.putParcelableArrayListExtra("student", fromStudentList);
                        startActivity(intent);
                    }
                    // Finishes right after startActivity, so going back from the next screen does
                    // not return here.
                    finish();
                }
            });
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(FinishEvent finishEvent) {
        // Closes this screen whenever a FinishEvent is posted.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and clears the reference so nothing reaches it after destroy.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
