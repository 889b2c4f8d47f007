/*
 * Shows students as chips, each with a name and an avatar loaded by Glide. The chip's background
 * fill and name color follow the student's isSelect flag. The list is passed to BaseQuickAdapter,
 * which calls convert for each row.
 */
package com.draralia.teacher.china.module.observation.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ObservationRsp;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class StudentListAdapter extends BaseQuickAdapter<ObservationRsp.ResultsBean.StudentsBean, BaseViewHolder> {

    public StudentListAdapter(List<ObservationRsp.ResultsBean.StudentsBean> data) {
        super(R.layout.study_tour_student_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ObservationRsp.ResultsBean.StudentsBean item) {
        CircleImageView img_avatar = helper.getView(R.id.img_activity_list_item_avatar);
        TextView student_name = helper.getView(R.id.student_name);
        LinearLayout ll_s_b = helper.getView(R.id.ll_s_b);
        student_name.setText(item.getStudent_name());
        // The avatar is centre-cropped, shows the survey background color while loading and a
        // default student drawable on error, and is disk-cached for both source and transformed
        // data.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.bg_survey) //加载成功之前占位图
                .error(R.drawable.choice_students_default)  //加载错误之后的错误图
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .load(item.getStudent_avatar())
                .apply(options)
                .into(img_avatar);
        // ll_s_b's background must be a GradientDrawable. mutate() stops the tint from reaching
        // other views that share the same background resource.
        GradientDrawable myGrad = (GradientDrawable) ll_s_b.getBackground().mutate();
        // Selected gives a #FEEBE4 fill with #FC7955 text; otherwise a white fill with #999999
        // text. Both branches set both colors, so recycled rows are always restyled.
        if (item.isSelect()) {
            myGrad.setColor(Color.parseColor("#FEEBE4"));
            student_name.setTextColor(Color.parseColor("#FC7955"));
        } else {
            myGrad.setColor(Color.parseColor("#FFFFFF"));
            student_name.setTextColor(Color.parseColor("#999999"));
        }
    }
}
