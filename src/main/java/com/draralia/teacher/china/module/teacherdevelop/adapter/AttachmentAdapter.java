/*
 * Fills attachment rows with the name and shows the commit marker only for an item that is both
 * homework and committed.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.ContentDetailModel;

import java.util.List;

public class AttachmentAdapter extends BaseQuickAdapter<ContentDetailModel.AttachmentsBean, BaseViewHolder> {

    private Context context;

    public AttachmentAdapter(int layoutResId, List<ContentDetailModel.AttachmentsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentDetailModel.AttachmentsBean item) {
        helper.setText(R.id.tv_name, item.getName());

        // Both flags must be true for the marker to show; in every other case it is set to GONE,
        // so a reused row never keeps a marker from another item.
        if (item.isHomework() && item.isCommit()) {
            helper.getView(R.id.tv_commit).setVisibility(View.VISIBLE);

        } else {
            helper.getView(R.id.tv_commit).setVisibility(View.GONE);

        }

    }
}
