/*
 * Binds each IsPopListBean.DataBean to a list row, showing its name and a selection icon.
 * BaseQuickAdapter calls convert once per bound row, and the icon reflects the item's choice flag
 * at that moment, so a flag change shows only after the row is rebound.
 */
package com.draralia.teacher.china.module.newsurvey.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.newsurvey.IsPopListBean;

import java.util.List;

public class ListTeacherAdapter extends BaseQuickAdapter<IsPopListBean.DataBean, BaseViewHolder> {

    private Context context;

    public ListTeacherAdapter(int layoutResId, List<IsPopListBean.DataBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IsPopListBean.DataBean item) {
        helper.setText(R.id.img_child_select_group_class_name, item.getName());

        // The image is set in both branches, so a reused row never keeps the icon from an earlier
        // item: list_select_s when chosen and list_select_n otherwise.
        if (item.isChoice()) {
            ((ImageView) helper.getView(R.id.img_child_select_group_select_all)).setImageResource(R.drawable.list_select_s);
        } else {
            ((ImageView) helper.getView(R.id.img_child_select_group_select_all)).setImageResource(R.drawable.list_select_n);
        }
    }
}
