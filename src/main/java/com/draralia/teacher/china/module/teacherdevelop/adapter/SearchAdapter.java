/*
 * Shows one name per search result through the convert method that BaseQuickAdapter calls for each
 * row, and the list is held both by the superclass and in data.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.SearchBean;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {
    private Context context;
    /**
     * The same list reference that is passed to the superclass.
     */
    private List<SearchBean> data;

    public SearchAdapter(int layoutResId, List<SearchBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
