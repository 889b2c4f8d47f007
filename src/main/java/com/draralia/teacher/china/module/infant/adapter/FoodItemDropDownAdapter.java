/*
 * Backs a drop-down list whose items are string resource ids; each row is a single text view
 * showing the string for its id. Row views are recycled through a holder stored under the
 * tag_holder view tag. A null list yields no rows.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralia.teacher.china.R;

import java.util.List;

public class FoodItemDropDownAdapter extends BaseAdapter {
    private List<Integer> foodItemList;

    public FoodItemDropDownAdapter(List<Integer> foodItemList) {
        this.foodItemList = foodItemList;
    }

    @Override
    public int getCount() {
        if (foodItemList == null) {
            return 0;
        }
        return foodItemList.size();
    }

    @Override
    public Integer getItem(int position) {
        // Returns the raw resource id; getView passes it to setText(int), so every value must be a
        // valid string resource id or the lookup throws.
        return foodItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        Context context = parent.getContext();
        // Only a new row is inflated; a recycled row already carries a ViewHolder under
        // tag_holder, since every row here is created in this branch.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_food_item, parent, false);
            holder = new ViewHolder();
            holder.textItem = view.findViewById(R.id.text_food_drop_down_item);
            view.setTag(R.id.tag_holder, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.id.tag_holder);
        }

        // 列表项为字符串资源 id
        holder.textItem.setText(getItem(i).intValue());

        return view;
    }

    static class ViewHolder {
        TextView textItem;
    }

}
