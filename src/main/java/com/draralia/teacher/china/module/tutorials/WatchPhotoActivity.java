/*
 * Shows one local picture in a zoomable PhotoView, taking its path from the "picPath" extra. The
 * title bar's right icon posts an EventPic carrying that path on the default EventBus, then closes
 * the screen. Removing the picture is left to whatever subscriber receives that event.
 */
package com.draralia.teacher.china.module.tutorials;

import android.content.Context;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.tutorials.bean.EventPic;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.github.chrisbanes.photoview.PhotoView;

import org.greenrobot.eventbus.EventBus;

public class WatchPhotoActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.iv_wp)
    PhotoView iv_wp;

    private String mPicPath;
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_photo;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        mContext = this;
        initView();
        initListener();
    }
    private void initView() {
        title_bar.setTitle("");
        mPicPath = getIntent().getStringExtra("picPath");
        Log.e("AddPicActivity", mPicPath);
        // The picture is loaded from the path passed in the extra.
        BitmapUtils.loadBitmap(mContext, mPicPath, iv_wp);
    }



    private void initListener() {
        // The event is posted before finish, so subscribers receive the path while this screen is
        // closing.
        title_bar.setRightIcon(R.drawable.infant_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventPic eventPic = new EventPic(mPicPath);
                EventBus.getDefault().post(eventPic);
                finish();
            }
        });
    }
}
