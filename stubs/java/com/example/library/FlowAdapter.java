// Stand-in for AutoFlowLayout (com.github.LRH1993:AutoFlowLayout): gives AutoFlowLayout one view per item.
package com.example.library;

import android.view.View;

import java.util.List;

public abstract class FlowAdapter<T> {
    private final List<T> list;

    public FlowAdapter(List<T> list) {
        this.list = list;
    }

    public abstract View getView(int position);

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }
}
