/*
 * Renders top-level category tabs, each a name with a marker, and styles the selected tab from the
 * item's own isSelect flag. Selection state lives in the model, so the caller changes it there and
 * refreshes the adapter.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.SpecialThreeTypeModel;

import java.util.List;

public class SpecialSelect01Adapter extends BaseQuickAdapter<SpecialThreeTypeModel, BaseViewHolder> {

    private Context context;
    private List<SpecialThreeTypeModel> data;

    public SpecialSelect01Adapter(int layoutResId, List<SpecialThreeTypeModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialThreeTypeModel item) {
        helper.setText(R.id.tv_pending, item.getName());
        // Every branch sets the marker, color and size, so a recycled row never keeps a previous
        // row's style. Selected rows use black 16sp text and the others use gray 14sp.
        if (item.isSelect()) {
            helper.getView(R.id.label_01).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_pending)).setTextColor(Color.parseColor("#000000"));
            ((TextView) helper.getView(R.id.tv_pending)).setTextSize(16);
        } else {
            // INVISIBLE keeps the marker's space, so names stay aligned whether or not they are
            // selected.
            helper.getView(R.id.label_01).setVisibility(View.INVISIBLE);
            ((TextView) helper.getView(R.id.tv_pending)).setTextColor(Color.parseColor("#666666"));
            ((TextView) helper.getView(R.id.tv_pending)).setTextSize(14);
        }
    }
}
