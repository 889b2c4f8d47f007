/*
 * Shows each camp type's name in one TextView, colored with the theme color when the item's select
 * flag is set and a fixed gray otherwise. The highlight follows whatever isSelect returns when a
 * row is bound, so a change appears only after that row is rebound.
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

public class CourseSelect01Adapter extends BaseQuickAdapter<TrainCampCourseBean.CampTypesBeanX, BaseViewHolder> {

    private Context context;
    private List<TrainCampCourseBean.CampTypesBeanX> data;

    public CourseSelect01Adapter(int layoutResId, List<TrainCampCourseBean.CampTypesBeanX> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainCampCourseBean.CampTypesBeanX item) {
        helper.setText(R.id.tv_pending, item.getName());

        // Both branches set a color, so a recycled row never keeps the highlight of the item it
        // showed before.
        if (item.isSelect()) {
            ((TextView) helper.getView(R.id.tv_pending)).setTextColor(mContext.getResources().getColor(R.color.theme_color));
        } else {
            ((TextView) helper.getView(R.id.tv_pending)).setTextColor(Color.parseColor("#595959"));
        }
    }

}
