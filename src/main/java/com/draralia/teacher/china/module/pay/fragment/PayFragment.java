/*
 * Gives the pay module two entry rows, one opening the order list and one opening the QR scanner.
 * Before opening either, it records in the shared static PubParam.scanToOrder which entry was
 * taken: false for the order list, true for the scanner.
 */
package com.draralia.teacher.china.module.pay.fragment;

import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.pay.OrderListActivity;
import com.draralia.teacher.china.module.pay.ScanQRCodeActivity;
import com.draralia.teacher.china.util.PubParam;

/**
 * 购买模块覆盖层
 */
public class PayFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pay;
    }

    /**
     * Wired to both rows by PayFragment_ViewBinding. The flag is written before openActivity, so
     * it already holds the new value when the next screen is launched.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_order_list:
                PubParam.scanToOrder = false;
                openActivity(OrderListActivity.class);
                break;
            case R.id.rl_barcode:
                PubParam.scanToOrder = true;
                openActivity(ScanQRCodeActivity.class);
                break;
            default:
                break;
        }
    }

}
