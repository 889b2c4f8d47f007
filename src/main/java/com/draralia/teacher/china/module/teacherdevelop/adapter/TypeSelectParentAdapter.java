/*
 * Renders the parent category column. Each row shows the name and, for nonzero ids, a count, and
 * switches its row background and text color on the item's selected flag.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.ParentTypeModel;

import java.util.List;

public class TypeSelectParentAdapter extends BaseQuickAdapter<ParentTypeModel, BaseViewHolder> {


    /**
     * Unlike the base class's mContext, this constructor-supplied Context resolves the row
     * background colors in convert, so it must not be null.
     */
    private Context context;

    private List<ParentTypeModel> data;


    public TypeSelectParentAdapter(int layoutResId, List<ParentTypeModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder helper, ParentTypeModel item) {
        // Id 0 shows the bare name; other ids append "(count)". For example, count 20 gives
        // "name(20)".
        helper.setText(R.id.tv_name, item.getNode().getName() + (item.getNode().getId() == 0 ? "" : "(" + item.getNode().getCount() + ")"));
        // A selected row gets a white background and #3D7EFF text. Other rows get the color_FAFAFA
        // background and #4D4D4D text, so the selected row stands out from its neighbours.
        if (item.isSelect()) {
            helper.getView(R.id.rl_main).setBackgroundColor(context.getResources().getColor(R.color.white));
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(Color.parseColor("#3D7EFF"));
        } else {
            helper.getView(R.id.rl_main).setBackgroundColor(context.getResources().getColor(R.color.color_FAFAFA));
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(Color.parseColor("#4D4D4D"));

        }
    }


}
