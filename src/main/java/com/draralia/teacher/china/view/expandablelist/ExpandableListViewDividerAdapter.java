/*
 * Wraps another expandable list adapter and forwards every query and view request unchanged, so
 * groups, children, ids and view types are exactly those of the wrapped adapter. The wrapper also
 * relays the wrapped adapter's change notifications to its own observers.
 */
package com.draralia.teacher.china.view.expandablelist;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Wraps an expandable list adapter and passes everything through to it, including its data
 * changes, view types and ids.
 */
public class ExpandableListViewDividerAdapter extends BaseExpandableListAdapter {

    private final BaseExpandableListAdapter adapter;

    public ExpandableListViewDividerAdapter(BaseExpandableListAdapter adapter) {
        this.adapter = adapter;
        // The list view observes this wrapper, not the wrapped adapter. Without this observer,
        // changes in the wrapped data would never refresh the list.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Re-sends the change to whoever observes the wrapper.
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /**
     * Counts come straight from the wrapped adapter, so every group and child position means the
     * same in both.
     */
    @Override
    public int getGroupCount() {
        return adapter.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return adapter.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return adapter.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return adapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return adapter.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return adapter.getChildId(groupPosition, childPosition);
    }

    /**
     * Reported as the wrapped adapter does, so the list treats ids the same way it would without
     * the wrapper.
     */
    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    /**
     * Forwarding the type counts and types means any convertView passed on was built by the
     * wrapped adapter for the same type.
     */
    @Override
    public int getGroupTypeCount() {
        return adapter.getGroupTypeCount();
    }

    @Override
    public int getGroupType(int groupPosition) {
        return adapter.getGroupType(groupPosition);
    }

    @Override
    public int getChildTypeCount() {
        return adapter.getChildTypeCount();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return adapter.getChildType(groupPosition, childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return adapter.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return adapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return adapter.isChildSelectable(groupPosition, childPosition);
    }
}
