/*
 * Adapts a list of InviteClass entries to a spinner, showing each entry's name both in the closed
 * spinner and in its drop-down. Both view methods go through bind with the matching platform
 * layout, reusing convertView when one is given.
 */
package com.draralia.teacher.china.module.home.teacherInvite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralia.teacher.china.model.InviteClass;

import java.util.List;

/**
 * Class names for the teacher-list filter spinner.
 */
public class ActivityClassAdapter extends BaseAdapter {

    private List<InviteClass> mList;

    public ActivityClassAdapter(List<InviteClass> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty spinner.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the class's own id, so the id a selection listener receives is that class
        // id.
        return mList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        // Both platform layouts are a single TextView, which is why the inflated or recycled view
        // can be cast directly.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        view.setText(mList.get(position).getName());
        return view;
    }
}
