/*
 * Lists medicine requests with BaseQuickAdapter, filling each row with a numbered label, the
 * medicine name and a completed/total count. The context is kept only to read the label's format
 * string.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.NewMedicineListRsp;

import java.util.List;

public class MedicineItemAdapter extends BaseQuickAdapter<NewMedicineListRsp.KlassListBean.RequestsBean, BaseViewHolder> {

    private Context context;

    public MedicineItemAdapter(int layoutResId, @Nullable List<NewMedicineListRsp.KlassListBean.RequestsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMedicineListRsp.KlassListBean.RequestsBean item) {
        // The number is the row's layout position plus one, so the first row's format placeholder
        // receives 1 and the second row's receives 2.
        helper.setText(R.id.tv_text, String.format(context.getResources().getString(R.string.txt_medicine_record_hint2), helper.getLayoutPosition() + 1));
        helper.setText(R.id.tv_medicine_name, item.getMedicine_name());
        // Shown as completed over total, for example "1/2" after one of two doses.
        helper.setText(R.id.tv_medicine_count, item.getComplete_times() + "/" + item.getTotal_times());
    }
}
