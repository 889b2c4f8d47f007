/*
 * Renders CatergoryChild entries as a list of types to choose from and highlights the entry
 * matching the given Reimbursement. convert sets each row's title. A matching row gets white text
 * on the leave_refuse colour; every other row gets tip_color text on white.
 */
package com.draralia.teacher.china.module.reimbursement.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.CatergoryChild;
import com.draralia.teacher.china.model.Reimbursement;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<CatergoryChild, BaseViewHolder> {

    private List list;

    private Reimbursement reimbursement;

    private Context context;

    public TypeAdapter(Context context,int layoutResId, @Nullable List data,Reimbursement reimbursement) {
        super(layoutResId, data);
        this.list = data;
        this.reimbursement = reimbursement;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CatergoryChild item) {
        helper.setText(R.id.tv_type,item.getTitle());

        // Both the id and the title must match; an entry whose id matches but whose title differs
        // is drawn unselected. The reimbursement passed to the constructor must be non-null.
        if (item.getId() == reimbursement.getId() && item.getTitle().equals(reimbursement.getType())){
            helper.setTextColor(R.id.tv_type,context.getResources().getColor(R.color.white));
            helper.setBackgroundColor(R.id.rl_layout,context.getResources().getColor(R.color.leave_refuse));
        }else{
            helper.setTextColor(R.id.tv_type,context.getResources().getColor(R.color.tip_color));
            helper.setBackgroundColor(R.id.rl_layout,context.getResources().getColor(R.color.white));
        }
    }
}
