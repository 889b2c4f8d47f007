/*
 * Shows each class of a course as a label whose look follows the item's choice flag. A chosen
 * class gets the selected background and theme_color text; any other class gets the unselected
 * background and color_4d4d4d text. The list passed to the constructor is kept in a field and is
 * also handed to the base adapter.
 */
package com.draralia.teacher.china.module.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.course.CourseDetailBean;

import java.util.List;

public class DetailClassAdapter extends BaseQuickAdapter<CourseDetailBean.DataBean.BatchCoursesBean, BaseViewHolder> {

    private Context context;
    private List<CourseDetailBean.DataBean.BatchCoursesBean> data;

    public DetailClassAdapter(int layoutResId, List<CourseDetailBean.DataBean.BatchCoursesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.DataBean.BatchCoursesBean item) {

        helper.setText(R.id.tv_name, item.getKlass_name());
        // Both branches set the background and the text color fully, because a recycled holder
        // still carries the previous row's styling. Both branches hide iv_tag.
        if(item.isChoice()){
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.course_detail_select);
            ((TextView) (helper.getView(R.id.tv_name))).setTextColor(context.getResources().getColor(R.color.theme_color));
            helper.getView(R.id.iv_tag).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.course_detail_unselect);
            ((TextView)(helper.getView(R.id.tv_name))).setTextColor(context.getResources().getColor(R.color.color_4d4d4d));
            helper.getView(R.id.iv_tag).setVisibility(View.GONE);
        }
    }
}
