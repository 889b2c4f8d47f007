/*
 * Shows complaint reason strings in a BaseQuickAdapter list, binding each string to the tv_content
 * view of the row layout given to the constructor.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of complaint reasons, one text each.
 */
public class ComplaintContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ComplaintContentAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // R is written out in full because this package does not import it.
        helper.setText(com.draralia.teacher.china.R.id.tv_content, item);
    }
}
