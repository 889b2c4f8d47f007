/*
 * Adapts a list of string resource ids for a list widget, one text row per id, and reuses recycled
 * rows through a holder kept in each view's tag.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralia.teacher.china.R;

import java.util.ArrayList;

public class ActivityTypeAdapter extends BaseAdapter {
  private ArrayList<Integer> typeList;

  public ActivityTypeAdapter(ArrayList<Integer> typeList) {
    this.typeList = typeList;
  }

  @Override
  public int getCount() {
    if (typeList == null) {
      return 0;
    }
    return typeList.size();
  }

  @Override
  public Integer getItem(int position) {
    return typeList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Context context = parent.getContext();
    ActivityViewHolder viewHolder;
    // A new row is inflated only when no recycled view is offered; the holder is stored under
    // R.id.tag_holder so that reuse skips findViewById.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.list_item_activity_type, parent, false);
      viewHolder = new ActivityViewHolder();
      viewHolder.textActivityType = (TextView) convertView.findViewById(R.id.text_activity_type_item);

      convertView.setTag(R.id.tag_holder, viewHolder);
    } else {
      viewHolder = (ActivityViewHolder) convertView.getTag(R.id.tag_holder);
    }
    // The item is treated as a string resource id, because setText(int) looks the text up in
    // resources.
    int item = getItem(position);
    viewHolder.textActivityType.setText(item);
    return convertView;
  }

  static class ActivityViewHolder {
    TextView textActivityType;
  }
}
