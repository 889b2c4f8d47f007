/*
 * Fills each blog row with the item's name as the title and its description as the body text.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.BlogModel;

import java.util.List;

public class BlogListAdapter extends BaseQuickAdapter<BlogModel.ResultBean, BaseViewHolder> {

    private Context context;

    public BlogListAdapter(int layoutResId, List<BlogModel.ResultBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BlogModel.ResultBean item) {
        helper.setText(R.id.tv_blog_title, item.getName());
        helper.setText(R.id.tv_blog_content, item.getDescription());
    }
}
