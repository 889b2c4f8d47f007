/*
 * Binds homework records waiting for submission. For course kind 1 the title gets a lesson-number
 * prefix. The creation date is cut to its first ten characters, and status 0 shows the do-homework
 * label.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.MyHomeWorkBean;

import java.util.List;

public class MyHomeWorkNotSubmitAdapter extends BaseQuickAdapter<MyHomeWorkBean.HomeWorksListBean, BaseViewHolder> {

    private Context context;

    public MyHomeWorkNotSubmitAdapter(int row, List<MyHomeWorkBean.HomeWorksListBean> arrayList, Context context) {
        super(row, arrayList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyHomeWorkBean.HomeWorksListBean item) {
        if (item.getCourse_kind() == 1) {
            helper.setText(R.id.tv_lesson_name, String.format(mContext.getResources().getString(R.string.lesson), item.getLesson_index()) + item.getCourse_name());
        } else {
            helper.setText(R.id.tv_lesson_name, item.getCourse_name());
        }
        // substring(0,10) needs at least ten characters in the creation time, otherwise it throws.
        helper.setText(R.id.tv_time, item.getIs_create_time().substring(0,10));
        // Only status 0 sets the status text. For any other status the row's status view is left
        // as it is.
        if (item.getHome_work_status() == 0) {
            helper.setText(R.id.tv_status,mContext.getResources().getString(R.string.do_homework));
        }
    }

}
