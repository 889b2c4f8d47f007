/*
 * Hosts the media-picking screen with three tabs, local selection, camera and record, swapping a
 * fragment into content_frame for each and updating the tab icons to match. bindFinish reads an
 * optional album id and name, prepares a MediaPlayer that starts as soon as it is prepared, and
 * opens on the local tab. The currentFragment string records which tab is showing so a repeat tap
 * is ignored. The album values are copied into a fragment's arguments only when both are set. An
 * EventBus subscriber lets fragments switch the screen to the record or video-play page, and
 * onDestroy releases the player.
 */
package com.draralia.teacher.china.module.moment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.SwitchPageEvent;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.calendar.fragment.CalendarFragment;
import com.draralia.teacher.china.module.moment.fragment.CameraFragment;
import com.draralia.teacher.china.module.moment.fragment.LocalMediaSelectFragment;
import com.draralia.teacher.china.module.moment.fragment.PhotoFragment;
import com.draralia.teacher.china.module.moment.fragment.RecordFragment;
import com.draralia.teacher.china.module.moment.fragment.VideoFragment;
import com.draralia.teacher.china.module.moment.fragment.VideoPlayFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaToUploadActivity extends BaseActivity implements PhotoFragment.OnImageSelectedListener
        , VideoFragment.OnVideoSelectedListener {

    private static final String LOCAL_FRAGMENT = "localFragment";
    private static final String CAMERA_FRAGMENT = "cameraFragment";
    private static final String RECORD_FRAGMENT = "recordFragment";
    BaseFragment mCurrentFragment;
    /**
     * Camera, record and video-play fragments are single instances reused on every switch, so
     * arguments set once stay on them; the local fragment is instead rebuilt each time the local
     * tab is chosen.
     */
    RecordFragment recordFragment = new RecordFragment();
    CameraFragment cameraFragment = new CameraFragment();
    VideoPlayFragment videoPlayFragment = new VideoPlayFragment();
    ImageButton mTabCameraIb;
    ImageButton mTabLocalIb;
    private LocalMediaSelectFragment mLocalMediaSelectFragment;
    /**
     * Starts as local to match the fragment bindFinish shows first.
     */
    private String currentFragment = LOCAL_FRAGMENT;
    /**
     * Cache used by getFragment, keyed by fully qualified class name.
     */
    private Map<String, BaseFragment> mBaseFragmentByName = new HashMap<>();
    ImageButton mTabRecordIb;
    /**
     * Zero and an empty name are the no-album defaults that every argument check tests against.
     */
    private long albumId=0;
    private String albumName="";
    /**
     * Public so hosted fragments can use it; its prepared listener starts playback as soon as
     * preparation finishes.
     */
    public MediaPlayer mMediaPlayer;
    @Override
    protected void bindFinish() {
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            albumId = extras.getLong("albumId");
            albumName = extras.getString("albumName");
        }
        initWidgetEvent();
        initLocalMediaSelectFragment();
        // Tab index 0 is local, matching the fragment switched in on the next line.
        setBackColor(0);
        switchContent(mLocalMediaSelectFragment);
    }

    private void initLocalMediaSelectFragment() {
        mLocalMediaSelectFragment = new LocalMediaSelectFragment();
        // TextUtils.isEmpty treats both null and empty names as no album, so no arguments are
        // attached then.
        if (albumId!=0 && !TextUtils.isEmpty(albumName)){
            Bundle mbundle = new Bundle();
            mbundle.putLong("albumId",albumId);
            mbundle.putString("albumName",albumName);
            mLocalMediaSelectFragment.setArguments(mbundle);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_to_upload;
    }

    protected void initWidgetEvent() {
        mMediaPlayer = new MediaPlayer();
        this.mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                MediaToUploadActivity.this.mMediaPlayer.start();
            }
        });
        this.mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // On error the player is released and false is returned, which, per MediaPlayer's
            // contract, also triggers any completion listener.
            public boolean onError(MediaPlayer mp, int what, int extra) {
                MediaToUploadActivity.this.mMediaPlayer.release();
                return false;
            }
        });
    }
    @OnClick({R.id.ib_tab_camera, R.id.ib_tab_record, R.id.ib_tab_local})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_tab_camera:
                // A tap on the tab already shown returns before touching icons or fragments.
                if (currentFragment.equals(CAMERA_FRAGMENT)) {
                    return;
                }
                setBackColor(1);
                if (albumId!=0 && !"".equals(albumName)){
                        Bundle mbundle = new Bundle();
                        mbundle.putLong("albumId",albumId);
                        mbundle.putString("albumName",albumName);
                    cameraFragment.setArguments(mbundle);
                }
                currentFragment = CAMERA_FRAGMENT;
                switchContent(cameraFragment);
                break;
                case R.id.ib_tab_record:
                if (currentFragment.equals(RECORD_FRAGMENT)) {
                    return;
                }
                setBackColor(2);
                if (albumId!=0 && !"".equals(albumName)){
                    Bundle mbundle = new Bundle();
                    mbundle.putLong("albumId",albumId);
                    mbundle.putString("albumName",albumName);
                    recordFragment.setArguments(mbundle);
                }
                currentFragment = RECORD_FRAGMENT;
                switchContent(recordFragment);
                break;
                case R.id.ib_tab_local:
                if (currentFragment.equals(LOCAL_FRAGMENT)) {
                    return;
                }
                setBackColor(0);
                currentFragment = LOCAL_FRAGMENT;
                // Rebuilt on every return to this tab, so it starts fresh with the album
                // arguments.
                initLocalMediaSelectFragment();
                switchContent(mLocalMediaSelectFragment);
                break;
        }
    }


    /**
     * Looks up a fragment by class name, creating it by reflection on first use and caching it. If
     * creation fails for any reason, a CalendarFragment is cached under that name instead, so
     * later calls return the same fallback.
     */
    private BaseFragment getFragment(String fragmentClassName) {
        BaseFragment baseFragment = mBaseFragmentByName.get(fragmentClassName);
        if (mBaseFragmentByName.get(fragmentClassName) == null) {
            try {
                baseFragment = (BaseFragment) Class.forName(fragmentClassName).newInstance();
            } catch (Exception e) {
                baseFragment = new CalendarFragment();
            }
            mBaseFragmentByName.put(fragmentClassName, baseFragment);
        }
        return baseFragment;
    }

    public void switchContent(Fragment fragment) {
        // replace removes whatever is in content_frame; with no back stack entry, the back key
        // leaves the activity rather than returning to the previous tab. commit is applied
        // asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    /**
     * 页面切换接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchPageEvent(SwitchPageEvent event) {

        // Only these two page names are acted on; any other target is ignored. The record switch
        // here leaves the tab icons and album arguments unchanged.
        if (event.getTargetPage().equals("recordPage")) {
            currentFragment = RECORD_FRAGMENT;
            switchContent(recordFragment);
        } else if (event.getTargetPage().equals("videoPlayPage")) {
            if (albumId!=0 && !"".equals(albumName)){
                Bundle mbundle = new Bundle();
                mbundle.putLong("albumId",albumId);
                mbundle.putString("albumName",albumName);
                videoPlayFragment.setArguments(mbundle);
                
            }
            // Video playback is recorded as the camera tab, so a later camera tap returns early
            // and playback stays on screen.
            currentFragment = CAMERA_FRAGMENT;
            switchContent(videoPlayFragment);
        }


    }

    @Override
    public void onImageSelected(int position) {

    }

    @Override
    public void onVideoSelected(int position) {

    }

    /**
     * Index 0 = local, 1 = camera, 2 = record. The chosen tab gets its _s icon and the others
     * their _n icons; every case sets all three backgrounds white, and any other index changes
     * nothing.
     */
    private void setBackColor(int i) {
        switch (i) {
            case 0:
                mTabLocalIb.setImageResource(R.drawable.tab_image_s);
                mTabCameraIb.setImageResource(R.drawable.tab_camera_n);
                mTabRecordIb.setImageResource(R.drawable.tab_video_n);
                //设置选中后背景颜色
                mTabLocalIb.setBackgroundColor(getResources().getColor(R.color.white));
                mTabCameraIb.setBackgroundColor(getResources().getColor(R.color.white));
                mTabRecordIb.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 1:
                mTabLocalIb.setImageResource(R.drawable.tab_image_n);
                mTabCameraIb.setImageResource(R.drawable.tab_camera_s);
                mTabRecordIb.setImageResource(R.drawable.tab_video_n);
                //设置选中后背景颜色
                mTabLocalIb.setBackgroundColor(getResources().getColor(R.color.white));
                mTabCameraIb.setBackgroundColor(getResources().getColor(R.color.white));
                mTabRecordIb.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 2:
                mTabLocalIb.setImageResource(R.drawable.tab_image_n);
                mTabCameraIb.setImageResource(R.drawable.tab_camera_n);
                mTabRecordIb.setImageResource(R.drawable.tab_video_s);
                //设置选中后背景颜色
                mTabLocalIb.setBackgroundColor(getResources().getColor(R.color.white));
                mTabCameraIb.setBackgroundColor(getResources().getColor(R.color.white));
                mTabRecordIb.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // May already be null if destroy runs twice; releasing frees the native player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
