/*
 * Binds each approval record from the course detail data to one row. The committer's avatar goes
 * into a circular image through Glide, and the name, time and audit opinion are set as text.
 * BaseQuickAdapter calls convert once per shown row, passing the holder and that row's DataBean.
 */
package com.draralia.teacher.china.module.course.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.course.CourseDetailBean;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class CourseDetailApprovalAdapter extends BaseQuickAdapter<CourseDetailBean.DataBean, BaseViewHolder> {

    private Context context;

    public CourseDetailApprovalAdapter(int layoutResId, List<CourseDetailBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.DataBean item) {

        // The image is a center-cropped bitmap, and the same default avatar drawable is shown
        // while loading and after a failed load.
        Glide.with(mContext).asBitmap().load(item.getCommit_user_avatar()).apply(new RequestOptions().centerCrop()
                .placeholder(R.drawable.default_family_task_avatar)
                .error(R.drawable.default_family_task_avatar)).into((CircleImageView) helper.getView(R.id.im_head));

        helper.setText(R.id.tv_name,item.getCommit_user_name());
        // tv_count receives the add time, not a count.
        helper.setText(R.id.tv_count,item.getAdd_time());
        helper.setText(R.id.tv_content,item.getAudit_opinion());

    }
}
