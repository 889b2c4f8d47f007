package com.draralia.teacher.china.module.moment3.fragment;

import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.moment3.MediaToUploadActivity;
import com.draralia.teacher.china.view.CameraSelectTitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Local tab of MediaToUploadActivity: the class chooser in the title bar and, below it, the gallery
 * grid (NewPhotoFragment as child). mCanCheck and mShowBigPhoto are shared with the grid and the
 * preview.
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
