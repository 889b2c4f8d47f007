/*
 * Lists record tags in an AdapterView, one TextView per row, and picks each tag's displayed name
 * by a language check on the context. Rows are recycled through a holder stored in the view's tag
 * under R.id.tag_holder.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.util.Utils;

import java.util.List;

public class RecordTagAdapter extends BaseAdapter {

    private List<RecordTag> typeList;

    public RecordTagAdapter(List<RecordTag> items) {
        this.typeList = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of throwing.
        if (null == typeList)
            return 0;
        return typeList.size();
    }

    @Override
    public RecordTag getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityViewHolder viewHolder = null;
        Context context = parent.getContext();
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record_tag_span, parent, false);
            viewHolder = new ActivityViewHolder();
            viewHolder.textActivityType = (TextView) convertView.findViewById(R.id.text_activity_type_item);
            // The holder is stored under a keyed tag, so the unkeyed tag slot of the row stays
            // free.
            convertView.setTag(R.id.tag_holder, viewHolder);
        } else {
            viewHolder = (ActivityViewHolder) convertView.getTag(R.id.tag_holder);
        }
        // When Utils.isZh(context) is true, name_other is shown, otherwise name_en. A tag with
        // both values set therefore shows different text depending on that check.
        if (Utils.isZh(context)) {
            String name_other = getItem(position).getName_other();
            viewHolder.textActivityType.setText(name_other);
        } else {
            String name_en = getItem(position).getName_en();
            viewHolder.textActivityType.setText(name_en);
        }

        return convertView;
    }

    static class ActivityViewHolder {
        TextView textActivityType;
    }
}
