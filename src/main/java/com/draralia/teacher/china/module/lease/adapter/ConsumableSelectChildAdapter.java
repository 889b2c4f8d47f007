/*
 * Binds one selectable material row: a Glide-loaded cover, name, barcode, stock and remarks, with
 * an add button shown only when isAddCapital was set at construction. The Context comes from the
 * row's own view, so no context is stored. The stock line formats the stock number with a trailing
 * space and appends the unit after formatting; for stock 5 and unit "box" the format receives "5 "
 * and "box" is added to the end of the formatted text.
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
 * 材料选择适配器
 */

public class ConsumableSelectChildAdapter extends BaseQuickAdapter<MaterialSelectModel.MaterialModel, BaseViewHolder> {

    //是否需要增加领用品
    private boolean isAddCapital;

    public ConsumableSelectChildAdapter(int layoutResId, List<MaterialSelectModel.MaterialModel> data, boolean isAddCapital) {
        super(layoutResId, data);
        this.isAddCapital = isAddCapital;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MaterialSelectModel.MaterialModel item) {
        // Taken from a view of this row, so each bind uses the context the views were inflated
        // with.
        Context context = helper.getView(R.id.tv_name).getContext();
        // 为图片赋值
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.im_repair_default)
                .placeholder(R.drawable.im_repair_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Crops to fill, uses the default repair image as placeholder and on error, and caches
        // everything on disk.
        Glide.with(context).load(item.getImage_url()).apply(options).into((ImageView) helper.getView(R.id.iv_cover));
        // 为名称赋值
        helper.setText(R.id.tv_name, item.getName());
        //为物料编号赋值
        ((TextView) helper.getView(R.id.tv_num)).setText(String
                .format(context.getResources().getString(R.string.material_num), item.getBarcode()));
        //库存
        ((TextView) helper.getView(R.id.tv_count)).setText(String
                .format(context.getResources().getString(R.string.material_store_num), item.getStock_num() + " ") + item.getUnit());
        //备注
        ((TextView) helper.getView(R.id.tv_remark)).setText(String
                .format(context.getResources().getString(R.string.material_remark), item.getRemarks()));

        //设置领用品增加
        if (isAddCapital) {
            ((TextView) helper.getView(R.id.tv_add)).setVisibility(View.VISIBLE);
            // Taps on the add button reach the base adapter's item-child click listener; a hidden
            // button gets no click registration.
            helper.addOnClickListener(R.id.tv_add);
        } else {
            ((TextView) helper.getView(R.id.tv_add)).setVisibility(View.GONE);
        }
    }
}
