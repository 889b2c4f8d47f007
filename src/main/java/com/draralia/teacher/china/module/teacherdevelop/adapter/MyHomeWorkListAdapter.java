/*
 * Fills one list row per homework record with a lesson title, the creation date, the homework text
 * and a status label. The title gets a lesson-number prefix only for course kind 1. The status
 * label comes from one of four string resources, picked by status values 1 to 4.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.MyHomeWorkBean;

import java.util.List;

public class MyHomeWorkListAdapter extends BaseQuickAdapter<MyHomeWorkBean.HomeWorksListBean, BaseViewHolder> {

    private Context context;

    public MyHomeWorkListAdapter(int row, List<MyHomeWorkBean.HomeWorksListBean> arrayList, Context context) {
        super(row, arrayList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyHomeWorkBean.HomeWorksListBean item) {
        if (item.getCourse_kind() == 1) {
            // The lesson string resource is used as a format pattern filled with the lesson index,
            // and the course name is appended after the formatted text. mContext is the base
            // adapter's context, not the context field set in the constructor.
            helper.setText(R.id.tv_lesson_name, String.format(mContext.getResources().getString(R.string.lesson), item.getLesson_index()) + item.getCourse_name());
        } else {
            helper.setText(R.id.tv_lesson_name, item.getCourse_name());
        }
        // Only the first ten characters of the creation time are shown. A shorter string makes
        // substring throw StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_time, item.getIs_create_time().substring(0, 10));
        helper.setText(R.id.tv_info, item.getHomework_text());
        // Statuses outside 1 to 4 set no status text here.
        if (item.getHome_work_status() == 1) {
            helper.setText(R.id.tv_status, String.format(mContext.getResources().getString(R.string.receive_like)));
        } else if (item.getHome_work_status() == 2) {
            helper.setText(R.id.tv_status, String.format(mContext.getResources().getString(R.string.receive_comment)));
        } else if (item.getHome_work_status() == 3) {
            helper.setText(R.id.tv_status, String.format(mContext.getResources().getString(R.string.receive_like_comment)));
        } else if (item.getHome_work_status() == 4) {
            helper.setText(R.id.tv_status, String.format(mContext.getResources().getString(R.string.receive_empty)));
        }
    }

}
