/*
 * Hosts the payment screen. Once views are bound, it configures the BeeCloud SDK with an app id
 * and secret and sets up WeChat payment. It then wires the title bar's left button to close the
 * activity and places a PayFragment in the content container.
 */
package com.draralia.teacher.china.module.pay;

import android.view.View;

import butterknife.BindView;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.pay.fragment.PayFragment;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;

public class PayActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void bindFinish() {
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
        BCPay.initWechatPay(this, "YOUR_WECHAT_APP_ID");

        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // commitAllowingStateLoss lets the transaction run even if the activity's state was
        // already saved, though the change may then not be restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_content, new PayFragment()).commitAllowingStateLoss();
    }
}
