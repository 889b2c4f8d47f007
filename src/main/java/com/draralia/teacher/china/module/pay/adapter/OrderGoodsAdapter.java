/*
 * Builds each goods row in code instead of inflating a layout: a weighted name column on the left
 * and an end-aligned price column on the right, reused through convertView. getCount treats a null
 * list as empty, and getItem and getView read the list by position, so they are only used for
 * positions below that count.
 */
package com.draralia.teacher.china.module.pay.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.GoodsItem;

import java.util.List;

/**
 * Goods lines of one order: name, then unit price and quantity.
 */
public class OrderGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsItem> goodsList;

    public OrderGoodsAdapter(Context context, List<GoodsItem> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public GoodsItem getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is a row built by this method, so the cast holds, and only a newly created
        // row gets its children added.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            // 8 dp converted to pixels: on a screen with density 2 the padding is 16 px on every
            // side.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            // Width 0 with weight 1 lets the name take all the width the price text leaves.
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView price = new TextView(context);
            price.setGravity(Gravity.END);
            row.addView(price);
        }
        // Child 0 is the name and child 1 the price, the order in which they were added above.
        GoodsItem goods = goodsList.get(position);
        ((TextView) row.getChildAt(0)).setText(goods.getName());
        ((TextView) row.getChildAt(1)).setText(String.format(context.getString(R.string.text_order_price),
                goods.getPrice()) + " ×" + goods.getNumber());
        return row;
    }
}
