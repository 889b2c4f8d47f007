/*
 * Lists plain time strings, writing each into `tv_time`. Used as the nested adapter inside each
 * `MyAttenanceRuleAdapter` row.
 */
package com.draralia.teacher.china.module.attendance.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;

import java.util.List;

public class MyAttenanceRuleSonAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public MyAttenanceRuleSonAdapter(int layoutResId, List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        // The string is shown exactly as stored; no parsing or formatting is applied.
        helper.setText(R.id.tv_time, item);
    }
}
