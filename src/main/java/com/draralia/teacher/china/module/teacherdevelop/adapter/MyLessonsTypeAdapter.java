/*
 * Renders category chips that can be selected. Each item's name goes into a text view, and its
 * background and text colour switch between selected and normal styles by the item's select flag.
 * The tag image stays hidden in both cases.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.ChildTypeModel;

import java.util.List;

public class MyLessonsTypeAdapter extends BaseQuickAdapter<ChildTypeModel, BaseViewHolder> {

    private Context context;
    /**
     * The same list reference that is passed to the base adapter, so changes to items' select
     * flags are reflected once the adapter is notified.
     */
    private List<ChildTypeModel> data;

    public MyLessonsTypeAdapter(int row, List<ChildTypeModel> arrayList, Context context) {
        super(row, arrayList);
        this.context = context;
        this.data = arrayList;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChildTypeModel item) {
        helper.setText(R.id.tv_name, item.getName());
        // Both branches set the background, the text colour and the tag visibility, so a reused
        // row never keeps the other state.
        if(item.isSelect()){
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_type_child_select);
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.white));
            helper.getView(R.id.iv_tag).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.bg_type_child);
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(context.getResources().getColor(R.color.color_4d4d4d));
            helper.getView(R.id.iv_tag).setVisibility(View.GONE);
        }

    }

}
