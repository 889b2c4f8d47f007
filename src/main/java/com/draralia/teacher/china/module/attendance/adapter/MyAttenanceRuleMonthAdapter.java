/*
 * Binds month cells in a `RecyclerView` through `BaseQuickAdapter`. Each cell's style depends on
 * how the item's `getZhName()` value compares with its `getMonth()` value and on whether the item
 * is chosen. Its label depends on whether the current language is English.
 */
package com.draralia.teacher.china.module.attendance.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.time_card.MonthModel;
import com.draralia.teacher.china.util.Utils;

import java.util.List;

public class MyAttenanceRuleMonthAdapter extends BaseQuickAdapter<MonthModel, BaseViewHolder> {
    private Context context;

    public MyAttenanceRuleMonthAdapter(int layoutResId, List<MonthModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MonthModel item) {
        TextView tv_title_month = helper.getView(R.id.tv_title_month);
        // Both values are numbers, compared with ==, <, and >. The equal case and the less-than
        // case style the cell identically: chosen cells get the highlighted background with white
        // text, and unchosen ones get white with dark text.
        if (item.getZhName() == item.getMonth()) {
            if (item.isChoice()) {
                tv_title_month.setBackgroundResource(R.drawable.item_attenance_month_bg);
                tv_title_month.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tv_title_month.setBackgroundResource(R.color.white);
                tv_title_month.setTextColor(mContext.getResources().getColor(R.color.color_262626));
            }
        } else if (item.getZhName() < item.getMonth()) {
            if (item.isChoice()) {
                tv_title_month.setBackgroundResource(R.drawable.item_attenance_month_bg);
                tv_title_month.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tv_title_month.setBackgroundResource(R.color.white);
                tv_title_month.setTextColor(mContext.getResources().getColor(R.color.color_262626));
            }
        } else if (item.getZhName() > item.getMonth()) {
            tv_title_month.setBackgroundResource(R.color.white);
            tv_title_month.setTextColor(mContext.getResources().getColor(R.color.color_8c8c8c));
        }
        // Only the exact code "en" shows the English name. Every other language shows the number
        // followed by the 月 character, so 3 becomes "3月".
        if (Utils.getCurrentLanguage().equals("en")) {
            tv_title_month.setText(item.getEnName());
        } else {
            tv_title_month.setText(item.getZhName() + "月");
        }
    }
}
