/*
 * Supplies a list of strings to a ListView-style widget, one TextView per row from
 * layout_spinner_item, and reuses rows through a holder stored on each view.
 */
package com.draralia.teacher.china.module.office_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralia.teacher.china.R;

import java.util.List;

public class HistoryTagAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports 0; getItem and getView assume it holds the
     * requested position.
     */
    private List<String> typeList;

    public HistoryTagAdapter(List<String> datasource) {
        typeList = datasource;
    }

    @Override
    public int getCount() {
        return typeList == null ? 0 : typeList.size();
    }

    @Override
    public String getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ActivityViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_spinner_item, parent, false);

            holder = new ActivityViewHolder();

            //标签
            holder.textActivityType = (TextView) convertView.findViewById(R.id.spinner_item_label);
            // The holder is stored under the R.id.tag_holder key, leaving the untagged setTag slot
            // free; the lookup below must use the same key.
            convertView.setTag(R.id.tag_holder, holder);

        } else {
            holder = (ActivityViewHolder) convertView.getTag(R.id.tag_holder);
        }

        holder.textActivityType.setText(typeList.get(position));

        return convertView;
    }

    static class ActivityViewHolder {
        /**
         * 标签
         */
        TextView textActivityType;

    }


}
