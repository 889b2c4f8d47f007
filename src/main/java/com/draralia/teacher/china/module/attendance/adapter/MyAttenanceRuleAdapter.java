/*
 * Binds attendance rule groups into a `RecyclerView` through `BaseQuickAdapter`. Each row shows
 * the group's name, a count built from the size of its time list, and a colored circle chosen by
 * matching the name against four localized labels. Each row also nests its own `RecyclerView`,
 * filled by `MyAttenanceRuleSonAdapter`, that lists every time string of the group.
 */
package com.draralia.teacher.china.module.attendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.time_card.AttenanceRuleListModel;

import java.util.List;

public class MyAttenanceRuleAdapter extends BaseQuickAdapter<AttenanceRuleListModel, BaseViewHolder> {

    private Context context;

    public MyAttenanceRuleAdapter(int layoutResId, List<AttenanceRuleListModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttenanceRuleListModel item) {
        TextView tv_bg = helper.getView(R.id.tv_circle_01);
        // Mutating the background gives this view its own drawable state, so the `setColor` calls
        // below recolor only this circle and not other views inflated from the same drawable.
        tv_bg.getBackground().mutate();
        // The count is the number of time entries followed by a localized suffix; for example,
        // three entries yield "3" plus the `attendance_times` text.
        helper.setText(R.id.tv_times, item.getDataList().size() + mContext.getResources().getString(R.string
                .attendance_times));
        helper.setText(R.id.tv_title_lease, item.getName());

        // The name is compared against resource strings, so the match works in whichever language
        // the resources are loaded in. A name matching none of the four labels leaves the circle
        // with the color it already had.
        if (mContext.getResources().getString(R.string.attendance_later).equals(item.getName())) {
            // The cast assumes the circle's background is a `GradientDrawable`; any other drawable
            // type would throw `ClassCastException` here.
            GradientDrawable myGrad = (GradientDrawable) tv_bg.getBackground();
            myGrad.setColor(Color.parseColor("#FF4D4F"));
        } else if (mContext.getResources().getString(R.string.attendance_pre_back).equals(item.getName())) {
            GradientDrawable myGrad = (GradientDrawable) tv_bg.getBackground();
            myGrad.setColor(Color.parseColor("#FA8C16"));
        } else if (mContext.getResources().getString(R.string.txt_attendance_lease).equals(item.getName())) {
            GradientDrawable myGrad = (GradientDrawable) tv_bg.getBackground();
            myGrad.setColor(Color.parseColor("#52C41A"));
        } else if (mContext.getResources().getString(R.string.attendance_not_work).equals(item.getName())) {
            GradientDrawable myGrad = (GradientDrawable) tv_bg.getBackground();
            myGrad.setColor(Color.parseColor("#1890FF"));
        }

        RecyclerView rv_data = helper.getView(R.id.rv_data);
        // A new child adapter and layout manager are created on every bind, backed by this group's
        // own list of time strings.
        MyAttenanceRuleSonAdapter adapter = new MyAttenanceRuleSonAdapter(R.layout.item_attenance_rule_son, item
                .getDataList(), mContext);
        rv_data.setLayoutManager(new LinearLayoutManager(mContext));
        rv_data.setAdapter(adapter);
    }
}
