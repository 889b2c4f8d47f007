/*
 * Shows one order in full, taken from the serialized OrderItem in the launching intent.
 * initWidgetProperty fills in the order number, paid status, goods count, total, creation date and
 * child name, and gives the goods list to OrderGoodsAdapter. Paid orders get a coloured status and
 * a formatted pay date. Unpaid orders show a collect button, and onClick then opens
 * OrderCollectionActivity with the same order.
 */
package com.draralia.teacher.china.module.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.OrderItem;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.pay.adapter.OrderGoodsAdapter;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class OrderDetailActivity extends BaseActivity {

    private static final String TAG = "OrderDetailActivity";

    @BindView(R.id.t_service)
    CustomerTextView mServiceTitle;

    private OrderItem mOrderVo;

    @Override
    protected void bindFinish() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra leaves mOrderVo null, and then only the title is filled in.
            mOrderVo = (OrderItem) bundle.getSerializable("orderVo");
        }
        initWidgetProperty();
    }

    protected void initWidgetProperty() {

        mServiceTitle.setText(R.string.title_order_detail);

        // With no order, every order field keeps its layout default and the collect button keeps
        // its layout visibility.
        if (mOrderVo != null) {

            ((TextView) findViewById(R.id.tv_order_no)).setText(mOrderVo.getOrderNo());
            ((TextView) findViewById(R.id.tv_order_status)).setText(getString(mOrderVo.isPaid() ? R.string.tab_paid : R.string.tab_unpaid));
            ((TextView) findViewById(R.id.tv_goods_quantity)).setText(String.format(getString(R.string.text_goods_quantity), mOrderVo.getGoodsList().size()));
            ((TextView) findViewById(R.id.tv_order_total_price)).setText(String.format(getString(R.string.text_order_price), mOrderVo.getTotalPrice()));

            ((TextView) findViewById(R.id.tv_order_create_date)).setText(mOrderVo.getCreateDate());
            ((TextView) findViewById(R.id.tv_order_pay_by)).setText(mOrderVo.getChildName());

            ((ListView) findViewById(R.id.lv_goods)).setAdapter(new OrderGoodsAdapter(this, mOrderVo.getGoodsList()));

            // The collect button is removed for paid orders, so the collection flow can only be
            // opened for unpaid ones.
            findViewById(R.id.b_collect).setVisibility(mOrderVo.isPaid() ? View.GONE : View.VISIBLE);

            if (mOrderVo.isPaid()) {

                ((TextView) findViewById(R.id.tv_order_status)).setTextColor(getResources().getColor(R.color.color_paid));

                // The pay-date row is made visible only for paid orders. The pay date goes through
                // DateUtil.getGMTDate and is then formatted as year-month-day.
                findViewById(R.id.rl_order_pay_date).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_order_pay_date)).setText(DateUtil.formatDate(DateUtil.getGMTDate(mOrderVo.getPayDate()), "yyyy-MM-dd"));
            }
        }

    }

    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.b_back:

                finish();
                break;

            case R.id.b_collect:

                // The order object is passed unchanged, so the collection screen shows the same
                // description and price.
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderVo", mOrderVo);
                openActivity(OrderCollectionActivity.class, bundle, true);

                break;
        }

    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_order_detail;
    }
}
