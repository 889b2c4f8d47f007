/*
 * Binds material search results. Each row shows a cover image loaded through Glide
 * (center-cropped, with a default drawable as placeholder and error image, and full disk caching),
 * the title, and the number, unit and remarks, each placed into its own string resource with
 * String.format. When the add flag set at construction is true, an add button appears and is
 * registered as a child-click view, so the screen hosting the adapter receives its taps. Otherwise
 * the button is hidden.
 */
package com.draralia.teacher.china.module.lease.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.MaterialSearchBean;

import java.util.List;

public class MaterialSearchResultAdapter extends BaseQuickAdapter<MaterialSearchBean, BaseViewHolder> {

    private Context context;
    /**
     * Set once in the constructor and applied the same way to every row.
     */
    private boolean isAddCapital = false;//资产是否可增领到学生

    public MaterialSearchResultAdapter(int layoutResId, List<MaterialSearchBean> data, Context context, boolean isAddCapital) {
        super(layoutResId, data);
        this.context = context;
        this.isAddCapital = isAddCapital;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialSearchBean item) {
        // The options are rebuilt on each bind. DiskCacheStrategy.ALL stores both the original and
        // the transformed image.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .error(R.drawable.im_repair_default)
                .placeholder(R.drawable.im_repair_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(item.getImage()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_name, item.getTitle());
        TextView tvNum = helper.getView(R.id.tv_num);
        // Each format string takes a single value: the number, the unit (shown in tv_company) or
        // the remarks.
        tvNum.setText(String.format(context.getResources().getString(R.string.material_num), item.getNumber()));
        TextView tvCount = helper.getView(R.id.tv_company);
        tvCount.setText(String.format(context.getResources().getString(R.string.material_company), item.getUnit()));
        TextView tvRemake = helper.getView(R.id.tv_remark);
        tvRemake.setText(String.format(context.getResources().getString(R.string.material_remark), item.getRemarks()));

        // tv_add is registered for child clicks only when it is visible, so hidden buttons never
        // report taps.
        if (isAddCapital) {
            ((TextView) helper.getView(R.id.tv_add)).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tv_add);
        } else {
            ((TextView) helper.getView(R.id.tv_add)).setVisibility(View.GONE);
        }
    }
}
