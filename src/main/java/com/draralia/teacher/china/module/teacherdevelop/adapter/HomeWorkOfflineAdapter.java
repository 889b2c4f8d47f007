/*
 * Lists the homework status of each lesson, one row per LessonDetailModel, in the layout passed to
 * the constructor.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.LessonDetailModel;

import java.util.List;

public class HomeWorkOfflineAdapter extends BaseQuickAdapter<LessonDetailModel, BaseViewHolder> {

    private Context context;


    public HomeWorkOfflineAdapter(int layoutResId, List<LessonDetailModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonDetailModel item) {
        // The name gets a trailing colon so that the status text reads after it.
        helper.setText(R.id.tv_name, item.getName() + ":");
        // Codes 0 to 4 choose among the no_commit, receive_like, receive_comment,
        // receive_like_comment and receive_empty strings; a code outside that range sets no text.
        if (item.getHome_work_status() == 0) {
            helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.no_commit));
        } else if (item.getHome_work_status() == 1) {
            helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.receive_like));

        } else if (item.getHome_work_status() == 2) {
            helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.receive_comment));

        } else if (item.getHome_work_status() == 3) {
            helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.receive_like_comment));

        } else if (item.getHome_work_status() == 4) {
            helper.setText(R.id.tv_status, mContext.getResources().getString(R.string.receive_empty));

        }
    }


}
