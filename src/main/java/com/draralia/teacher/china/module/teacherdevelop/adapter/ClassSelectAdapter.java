/*
 * Fills each class row with the item's name; the list passed in is also kept in the data field.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.ClassModel;

import java.util.List;

public class ClassSelectAdapter extends BaseQuickAdapter<ClassModel, BaseViewHolder> {

    private Context context;
    private List<ClassModel> data;

    public ClassSelectAdapter(int layoutResId, List<ClassModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassModel item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
