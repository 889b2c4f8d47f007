/*
 * Lists the expense lines of a reimbursement record, each under a numbered title. Each row shows a
 * heading built from its position, the amount, the title in the type view, and the details text.
 * When the details are empty, a placeholder string is shown in their place.
 */
package com.draralia.teacher.china.module.reimbursement.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordDetail;
import com.draralia.teacher.china.util.StringUtil;

import java.util.List;

public class ReimburseDetailAdapter extends BaseQuickAdapter<RecordDetail.ReimburseDetail, BaseViewHolder> {
    private Context context;

    public ReimburseDetailAdapter(Context context, int layoutResId, List<RecordDetail.ReimburseDetail> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordDetail.ReimburseDetail item) {

        // Numbering is layout position + 1, so the first row reads text_title_detail filled with
        // 1.
        helper.setText(R.id.tv_title, String.format(context.getResources().getString(R.string.text_title_detail), (helper.getLayoutPosition() + 1)));
        helper.setText(R.id.tv_money, item.getAmount());
        helper.setText(R.id.tv_type, item.getTitle());
        // Empty details show the txt_empty string so the row never displays a blank detail.
        if (StringUtil.isEmpty(item.getDetails())) {
            helper.setText(R.id.tv_detail, context.getResources().getString(R.string.txt_empty));
        } else {
            helper.setText(R.id.tv_detail, item.getDetails());
        }
    }
}
