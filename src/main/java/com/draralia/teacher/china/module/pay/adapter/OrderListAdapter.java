/*
 * Shows one card per OrderItem in a RecyclerView, with a date line, the owner's name, a nested
 * goods list and the total price. Paid orders show their pay date, converted and formatted as
 * yyyy-MM-dd. Unpaid orders show the creation date string as it comes.
 */
package com.draralia.teacher.china.module.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.OrderItem;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;

/**
 * 订单列表适配器
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<OrderItem> mList = new ArrayList<>();

    public OrderListAdapter(Context context) {
        // Passing null ends up as an empty list.
        this(context, null);
    }

    public OrderListAdapter(Context context, ArrayList<OrderItem> list) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount and get never see null; a non-null
        // list is kept as given.
        mList = (list == null) ? new ArrayList<OrderItem>() : list;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public OrderListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but false lets RecyclerView's layout params apply while
        // RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order, viewGroup, false);
        return new OrderListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderListAdapter.ViewHolder holder, int position) {

        OrderItem items = mList.get(position);
        // The paid flag picks both label and date; the pay date goes through getGMTDate before
        // formatting.
        if (items.isPaid()) {
            holder.mDateLabel.setText(R.string.text_label_order_pay_day);
            holder.mDate.setText(DateUtil.formatDate(DateUtil.getGMTDate(items.getPayDate()), "yyyy-MM-dd"));
        } else {
            holder.mDateLabel.setText(R.string.text_label_order_create_day);
            holder.mDate.setText(items.getCreateDate());
        }
        // String resources act as format templates; the child name and, below, the total price are
        // substituted into them.
        holder.mChildName.setText(String.format(mContext.getString(R.string.text_order_owner), items.getChildName()));
        //加载列表
        holder.goodsLV.setAdapter(new OrderGoodsAdapter(mContext, items.getGoodsList()));
        // Each bind also gives the goods ListView a new OrderGoodsAdapter, so a reused holder
        // shows the current order's goods.
        holder.mTotalPrice.setText(String.format(mContext.getString(R.string.text_order_price), items.getTotalPrice()));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mPayDateRL;
        private CustomerTextView mDateLabel;
        private CustomerTextView mDate;
        private CustomerTextView mChildName;
        private ListView goodsLV;
        private CustomerTextView mTotalLabel;
        private CustomerTextView mTotalPrice;

        /**
         * Looks up every row view once per holder; the ids must exist in item_order.
         */
        public ViewHolder(View v) {
            super(v);
            mPayDateRL = (RelativeLayout) v.findViewById(R.id.rl_order_date);
            mDateLabel = (CustomerTextView) v.findViewById(R.id.tv_label_date);
            mDate = (CustomerTextView) v.findViewById(R.id.tv_order_date);

            mChildName = (CustomerTextView) v.findViewById(R.id.tv_order_owner);
            goodsLV = (ListView) v.findViewById(R.id.lv_goods);
            mTotalLabel = (CustomerTextView) v.findViewById(R.id.tv_label_total_price);
            mTotalPrice = (CustomerTextView) v.findViewById(R.id.tv_total_price);

        }

        public void bindData(OrderItem items) {

        }
    }
}
