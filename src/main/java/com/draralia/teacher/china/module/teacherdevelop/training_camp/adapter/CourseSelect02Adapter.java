/*
 * Renders each sub-item of a camp type as a single name label, theme-colored when its select flag
 * is true and gray when false. Changing the selection on an item shows only once the adapter
 * rebinds that row, because the color is read from the item at bind time.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.TrainCampCourseBean;

import java.util.List;

public class CourseSelect02Adapter extends BaseQuickAdapter<TrainCampCourseBean.CampTypesBeanX.SubsBean, BaseViewHolder> {
    private Context context;
    private List<TrainCampCourseBean.CampTypesBeanX.SubsBean> data;

    public CourseSelect02Adapter(int layoutResId, List<TrainCampCourseBean.CampTypesBeanX.SubsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainCampCourseBean.CampTypesBeanX.SubsBean item) {
        helper.setText(R.id.tv_pending, item.getName());
        // Setting the color in both cases resets recycled rows, which could otherwise still carry
        // the selected color of their previous item.
        if (item.isSelect()) {
            ((TextView) helper.getView(R.id.tv_pending)).setTextColor(mContext.getResources().getColor(R.color.theme_color));
        } else {
            ((TextView) helper.getView(R.id.tv_pending)).setTextColor(Color.parseColor("#595959"));
        }

    }
}
