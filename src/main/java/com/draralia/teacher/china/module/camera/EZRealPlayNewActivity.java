package com.draralia.teacher.china.module.camera;

import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.DeviceInfoModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.view.TitleBar;

/**
 * Live view of one school camera ("com.videogo.EXTRA_DEVICE_INFO"). The EZOpenSDK stand-in has no
 * player, so the screen names the camera and says that live play is not available.
 */
public class EZRealPlayNewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ez_realplay;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        DeviceInfoModel.DeviceInformation device = getIntent().getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
        TitleBar titleBar = findViewById(R.id.title_bar);
        if (device != null) {
            titleBar.setTitle(device.getName());
        }
        ((TextView) findViewById(R.id.tv_status)).setText("暂时无法播放实时画面");
    }
}
