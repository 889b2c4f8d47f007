/*
 * Binds the category column of the material selection screen. Each MaterialSelectModel row shows
 * its title, and its background colors depend on the model's select flag. A selected row gets a
 * white background and a white right divider. Other rows use the lease background and divider
 * colors. Changing a selection takes a change to the models followed by a notify call to redraw.
 */
package com.draralia.teacher.china.module.lease.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.MaterialSelectModel;

import java.util.List;

/**
 * @ClassName MaterialSelectParentAdapter
 */
public class MaterialSelectParentAdapter extends BaseQuickAdapter<MaterialSelectModel, BaseViewHolder> {

    private Context context;
    /**
     * This is the same list reference passed to the base class.
     */
    private List<MaterialSelectModel> data;

    public MaterialSelectParentAdapter(int layoutResId, List<MaterialSelectModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialSelectModel item) {
        helper.setText(R.id.tv_name, item.getTitle());

        // Both branches set the background color and the divider color, so a recycled row never
        // keeps a previous row's selection colors.
        if (item.isSelect()) {
            helper.getView(R.id.divider_right).setBackgroundColor(context.getResources().getColor(R.color.white));
            helper.getView(R.id.rl_main).setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            helper.getView(R.id.divider_right).setBackgroundColor(context.getResources().getColor(R.color.color_bg_lease_divider));
            helper.getView(R.id.rl_main).setBackgroundColor(context.getResources().getColor(R.color.color_bg_lease));
        }
    }
}
