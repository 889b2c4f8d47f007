/*
 * Supplies the rows of a class picker list, showing each Class by its getName() text. getView
 * reuses recycled row views and keeps the looked-up TextView in a ViewHolder stored as the view's
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralia.teacher.china.R;

import java.util.List;

/**
 * 教師班級選擇適配器
 */

public class ClassSelectorAdapter extends BaseAdapter {

    private List<com.draralia.teacher.china.model.Class> list;

    public ClassSelectorAdapter(List<com.draralia.teacher.china.model.Class> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public com.draralia.teacher.china.model.Class getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item ID, so IDs do not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            // 通過LayoutInflater實例化布局
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Passing parent with false applies the parent's layout params without attaching the
            // row; the AdapterView adds the row itself.
            convertView = inflater.inflate(R.layout.list_item_class_selector, parent, false);

            holder = new ViewHolder();

            holder.childNameText = (TextView) convertView.findViewById(R.id.text_child_name);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        holder.childNameText.setText(getItem(position).getName());

        return convertView;
    }

    static class ViewHolder {

        TextView childNameText;

    }


}
