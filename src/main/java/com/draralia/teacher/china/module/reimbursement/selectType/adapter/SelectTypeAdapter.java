/*
 * Binds each Reimbursement in a BaseQuickAdapter list to a row of the given layout. The row shows
 * the item's title and its first and second category names joined by a hyphen.
 */
package com.draralia.teacher.china.module.reimbursement.selectType.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Reimbursement;

import java.util.List;

public class SelectTypeAdapter extends BaseQuickAdapter<Reimbursement,BaseViewHolder>{

    private Context context;

    public SelectTypeAdapter(Context context,int resId, List<Reimbursement> datas) {
        super(resId, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Reimbursement item) {
        helper.setText(R.id.tv_type,item.getTitle());
        // With a first string "A" and a second string "B", the parent line reads "A-B".
        helper.setText(R.id.tv_parent,item.getFirstString()+"-"+item.getSecondString());
    }
}
