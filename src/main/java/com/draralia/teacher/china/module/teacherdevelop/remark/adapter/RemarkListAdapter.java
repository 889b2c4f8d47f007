/*
 * Shows one course note per row from a list of RemarkModel.DataBean, putting its text in tv_title.
 * It registers tv_edit and tv_delete as child-click targets, so the fragment's
 * OnItemChildClickListener receives taps on them along with the row position.
 */
package com.draralia.teacher.china.module.teacherdevelop.remark.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.RemarkModel;

import java.util.List;

public class RemarkListAdapter extends BaseQuickAdapter<RemarkModel.DataBean, BaseViewHolder> {
    private Context context;
    private List<RemarkModel.DataBean> data;

    public RemarkListAdapter(int layoutResId,
                             List<RemarkModel.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, RemarkModel.DataBean conversationLM) {
        holder.setText(R.id.tv_title, conversationLM.getText());
        // Without these registrations BaseQuickAdapter would not pass taps on these two views to
        // OnItemChildClickListener.
        holder.addOnClickListener(R.id.tv_edit);
        holder.addOnClickListener(R.id.tv_delete);
    }
}
