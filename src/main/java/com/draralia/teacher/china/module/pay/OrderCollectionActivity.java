/*
 * Lets the user choose how an order is paid. bindFinish reads the serialized order from the
 * launching intent and shows its description and total price. It then attaches the radio listener
 * that switches collectByTeacher between teacher collection and parent payment. Tapping the WeChat
 * or Alipay row sends the order and a payment type to ScanQRCodeActivity when collectByTeacher is
 * true, or to GenQRCodeActivity otherwise.
 */
package com.draralia.teacher.china.module.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.OrderItem;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class OrderCollectionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "OrderCollectionActivity";

    @BindView(R.id.t_service)
    CustomerTextView mServiceTitle;

    private RadioGroup mTabRG;
    /**
     * Starts true, so until the radio group reports a change, both payment rows open the scanning
     * screen.
     */
    private boolean collectByTeacher = true;
    private OrderItem mOrderVo;


    @Override
    protected void bindFinish() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the extra is missing, mOrderVo stays null and initWidgetProperty leaves the order
            // name and price views untouched.
            mOrderVo = (OrderItem) bundle.getSerializable("orderVo");
        }
        initWidgetProperty();
        // mTabRG is only assigned inside initWidgetProperty, so the listener has to be attached
        // after that call.
        mTabRG.setOnCheckedChangeListener(this);
    }

    protected void initWidgetProperty() {

        mServiceTitle.setText(R.string.title_payment);

        mTabRG = (RadioGroup) findViewById(R.id.rg_tabs);

        // The price is shown through String.valueOf on the order's total, so a total of 12.5
        // appears as "12.5" inside the text_order_price pattern.
        if(mOrderVo != null) {

            ((TextView) findViewById(R.id.tv_order_name)).setText(mOrderVo.getDescription());
            ((TextView) findViewById(R.id.tv_order_price)).setText(String.format(getString(R.string.text_order_price), String.valueOf(mOrderVo.getTotalPrice())));
        }

    }

    public void onClick(View view) {

        // The bundle is built before the switch on every click, including back, and it carries
        // mOrderVo even when that is null.
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderVo", mOrderVo);


        switch (view.getId()) {

            case R.id.b_back:

                finish();
                break;

            case R.id.rl_wechat:

                // The two payment rows differ only in the payment_type value they put in the
                // bundle; collectByTeacher decides which screen receives it.
                bundle.putCharSequence("payment_type", "WX");

                if(collectByTeacher) {

                    openActivity(ScanQRCodeActivity.class, bundle);
                }else {

                    openActivity(GenQRCodeActivity.class, bundle);
                }


                break;

            case R.id.rl_alipay:

                bundle.putCharSequence("payment_type", "ALI");

                if(collectByTeacher) {

                    openActivity(ScanQRCodeActivity.class, bundle);
                }else{

                    openActivity(GenQRCodeActivity.class, bundle);
                }

                break;

        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Ids other than the two handled radio buttons leave collectByTeacher as it was.
        switch(checkedId) {

            case R.id.rb_teacher_collection:

                collectByTeacher = true;

                break;

            case R.id.rb_parent_pay:

                collectByTeacher = false;

                break;

        }

    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_order_collection;
    }
}
