/*
 * Binds child material rows under a selected category, the same way MaterialSearchResultAdapter
 * binds search results. Each row shows a Glide cover image, the title, and the number, unit and
 * remarks in formatted string resources. An add button appears and is registered for child clicks
 * only when the constructor's flag is true. Unlike the search adapter, it takes its Context from
 * the bound row view, and it writes the unit into tv_count.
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
import com.draralia.teacher.china.model.MaterialSelectModel;

import java.util.List;

/**
 * @ClassName MaterialSelectChildAdapter
 */
public class MaterialSelectChildAdapter extends BaseQuickAdapter<MaterialSelectModel.MaterialModel, BaseViewHolder> {

    /**
     * Fixed at construction. It decides for every row whether tv_add is shown and clickable.
     */
    private boolean isAddCapital = false;//资产是否可增领到学生

    public MaterialSelectChildAdapter(int layoutResId, List<MaterialSelectModel.MaterialModel> data, boolean isAddCapital) {
        super(layoutResId, data);
        this.isAddCapital = isAddCapital;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialSelectModel.MaterialModel item) {
        // The Context comes from the bound view, so the constructor needs none.
        // Glide.with(context) ties the image load to that context.
        Context context = helper.getView(R.id.tv_name).getContext();

        //加载图片
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .error(R.drawable.im_repair_default)
                .placeholder(R.drawable.im_repair_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The error and placeholder drawables cover a null or failing image URL.
        Glide.with(context).load(item.getImage()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_cover));

        //物品名称
        helper.setText(R.id.tv_name, item.getTitle());
        //数量
        TextView tvNum = helper.getView(R.id.tv_num);

        // The number, unit and remarks each fill the single argument of their own format string.
        tvNum.setText(String.format(context.getResources().getString(R.string.material_num), item.getNumber()));

        //单位
        TextView tvCount = helper.getView(R.id.tv_count);

        tvCount.setText(String.format(context.getResources().getString(R.string.material_company), item.getUnit()));

        //备注
        TextView tvRemake = helper.getView(R.id.tv_remark);
        tvRemake.setText(String.format(context.getResources().getString(R.string.material_remark), item.getRemarks()));

        // tv_add receives taps only when shown. Otherwise it is hidden and no child-click listener
        // is registered for it.
        if (isAddCapital) {
            ((TextView) helper.getView(R.id.tv_add)).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.tv_add);
        } else {
            ((TextView) helper.getView(R.id.tv_add)).setVisibility(View.GONE);
        }
    }
}
