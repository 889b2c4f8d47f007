/*
 * Binds each class name into a chip-style row whose look follows the item's is_Select flag:
 * selected rows get bg_type_child_select with white text, others bg_type_child with color_4d4d4d
 * text. iv_tag is hidden in both cases.
 */
package com.draralia.teacher.china.module.visiting_team.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassModel;

import java.util.List;

public class MyKclassSonAdapter extends BaseQuickAdapter<VisitingKclassModel.DataBean.KlassesBean, BaseViewHolder> {
    private Context context;

    public MyKclassSonAdapter(int layoutResId, List<VisitingKclassModel.DataBean.KlassesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, VisitingKclassModel.DataBean.KlassesBean item) {
        // The adapter only reads is_Select and never changes it, so a change shows only after the
        // row is bound again.
        holder.setText(R.id.tv_name, item.getKlass_name());
        // Both branches set the background, text color and tag visibility, so a reused holder
        // never keeps the other state's look.
        if (item.isIs_Select()) {
            holder.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_type_child_select);
            ((TextView) holder.getView(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.white));
            holder.getView(R.id.iv_tag).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_type_child);
            ((TextView) holder.getView(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.color_4d4d4d));
            holder.getView(R.id.iv_tag).setVisibility(View.GONE);
        }
    }
}
