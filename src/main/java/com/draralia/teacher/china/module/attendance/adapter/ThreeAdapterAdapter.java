package com.draralia.teacher.china.module.attendance.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.ThreeBean;

import java.util.List;

/**
 * One row per meal of the day with two choices: high_tv "not eaten" (is_eat 0) and middle_tv
 * "eaten" (is_eat 1); the current one is shown in the theme colour. Taps are child clicks.
 */
public class ThreeAdapterAdapter extends BaseQuickAdapter<ThreeBean.DataBean, BaseViewHolder> {

    private Context context;

    public ThreeAdapterAdapter(int layoutResId, List<ThreeBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ThreeBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getMeal_name());
        TextView notEaten = helper.getView(R.id.high_tv);
        TextView eaten = helper.getView(R.id.middle_tv);
        notEaten.setText("未用餐");
        eaten.setText("已用餐");
        int on = context.getResources().getColor(R.color.theme_color);
        int off = context.getResources().getColor(R.color.color_999999);
        notEaten.setTextColor(item.getIs_eat() == 0 ? on : off);
        eaten.setTextColor(item.getIs_eat() == 1 ? on : off);
        helper.addOnClickListener(R.id.high_tv).addOnClickListener(R.id.middle_tv);
    }
}
