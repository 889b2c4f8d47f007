/*
 * Lists ways to earn points, and each row shows the points value formatted into a string resource,
 * the action name, and an icon chosen by action type, with a tappable go_finish child.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.PointsBean;

import java.util.List;

public class PointsAdapter extends BaseQuickAdapter<PointsBean.SettingsBean, BaseViewHolder> {
    private Context context;
    public PointsAdapter(int layoutResId, List<PointsBean.SettingsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsBean.SettingsBean item) {
        // mContext is the context held by BaseQuickAdapter, not the context field stored here.
        helper.setText(R.id.tv_lesson_person, String.format(mContext.getResources().getString(R.string.points), item.getValue()));
        helper.setText(R.id.tv_lesson_description, item.getAction_name());
        // Taps on go_finish reach the adapter's item-child click listener rather than the row
        // click listener.
        helper.addOnClickListener(R.id.go_finish);

        // Action type 1 gets the like icon, and every other type gets the logo.
        if (item.getAction_type()==1) {
            ImageView imageView = helper.getView(R.id.iv_cover);
            imageView.setImageResource(R.drawable.points_like);
        }else {
            ImageView imageView = helper.getView(R.id.iv_cover);
            imageView.setImageResource(R.drawable.points_logo);
        }
    }
}
