package com.draralia.teacher.china.module.moment3.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.draralia.teacher.china.bean.UploadPhoto;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment3.MediaToUploadActivity;
import com.draralia.teacher.china.module.moment3.event.CheckEvent;
import com.draralia.teacher.china.view.CameraSelectTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Local tab of MediaToUploadActivity: the class chooser in the title bar and, below it, the gallery
 * grid (NewPhotoFragment as child). mCanCheck and mShowBigPhoto are shared with the grid and the
 * preview. The grid's "photo_selected" broadcasts become the CheckEvent the activity's footer shows.
 */
public class NewLocalMediaSelectFragment extends BaseFragment {

    /**
     * false while no more media may be checked.
     */
    public static boolean mCanCheck = true;
    /**
     * true while the big-photo preview is open, so the grid keeps its selection on return.
     */
    public static boolean mShowBigPhoto = false;

    private com.draralia.teacher.china.model.Class mCurrentClass;
    private final ArrayList<UploadPhoto> mList = new ArrayList<>();

    private final BroadcastReceiver imageBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String photoPath = intent.getStringExtra("medio_info_url");
            for (int i = mList.size() - 1; i >= 0; i--) {
                if (mList.get(i).getPhotoUri().equals(photoPath)) {
                    mList.remove(i);
                }
            }
            if (intent.getBooleanExtra("medio_info_checked", true)) {
                UploadPhoto photo = new UploadPhoto();
                photo.setPhotoUri(photoPath);
                photo.setPhotoName(intent.getStringExtra("medio_info_name"));
                mList.add(photo);
            }
            CheckEvent event = new CheckEvent();
            event.setCount(mList.size());
            event.setmList(new ArrayList<>(mList));
            EventBus.getDefault().post(event);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_media_select_new;
    }

    @Override
    protected void onBindFinish() {
        super.onBindFinish();
        CameraSelectTitleBar titleBar = (CameraSelectTitleBar) contentView.findViewById(R.id.title_bar);
        titleBar.setTitleClicklistener(true);
        titleBar.setLeftText2(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        titleBar.setLeftIcon(0, null);
        mCurrentClass = titleBar.getCurrentClass();
        MediaToUploadActivity activity = (MediaToUploadActivity) act;
        if (activity.isFromAlbum() || activity.isFromOther()) {
            titleBar.setClassGone();
        }
        getChildFragmentManager().beginTransaction().replace(R.id.content_frame, new NewPhotoFragment()).commit();
        act.registerReceiver(imageBroadcastReceiver, new IntentFilter("photo_selected"));
    }

    @Override
    public void onDestroy() {
        act.unregisterReceiver(imageBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * The class picked in the title bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class aClass) {
        if (aClass != null) {
            mCurrentClass = aClass;
        }
    }

    public com.draralia.teacher.china.model.Class getmCurrentClass() {
        return mCurrentClass;
    }
}
