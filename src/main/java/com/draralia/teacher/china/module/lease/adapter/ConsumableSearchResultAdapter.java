/*
 * Binds consumable search results: a cover image through Glide, the name, and the barcode,
 * available quantity and remarks, each placed into a format string resource. The isAddCapital flag
 * fixed at construction decides whether each row shows an add button whose clicks go to the
 * adapter's item-child click listener. The same options are rebuilt on every bind.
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
import com.draralia.teacher.china.model.ConsumableSearchBean;

import java.util.List;

/**
 * 直接领用搜索结果适配器
 */

public class ConsumableSearchResultAdapter extends BaseQuickAdapter<ConsumableSearchBean, BaseViewHolder> {
    /**
     * Used for Glide and for reading the format strings.
     */
    private Context context;
    //是否需要增加领用品
    private boolean isAddCapital;

    public ConsumableSearchResultAdapter(int layoutResId, List<ConsumableSearchBean> data, Context context, boolean isAddCapital) {
        super(layoutResId, data);
        this.context = context;
        this.isAddCapital = isAddCapital;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumableSearchBean item) {
        // Crops to fill, shows the default repair image while loading and on failure, and caches
        // both the source and the transformed image on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.im_repair_default)
                .placeholder(R.drawable.im_repair_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(item.getImage_url()).apply(options).into((ImageView) helper.getView(R.id.iv_cover));
        // 名称
        helper.setText(R.id.tv_name, item.getName());
        //物料编码
        ((TextView) helper.getView(R.id.tv_num)).setText(String.format(context.getResources().getString(R.string.material_num), item.getBarcode()));
        //可用数量
        ((TextView) helper.getView(R.id.tv_company)).setText(String.format(context.getResources().getString(R.string.consumable_available_num), item.getAvailable_num()));
        // 备注
        ((TextView) helper.getView(R.id.tv_remark)).setText(String.format(context.getResources().getString(R.string.material_remark), item.getRemarks()));

        //设置领用品增加
        if (isAddCapital) {
            ((TextView) helper.getView(R.id.tv_add)).setVisibility(View.VISIBLE);
            // Registering the child click routes taps on the add button to the base adapter's
            // item-child click listener; when the button is hidden no click is registered.
            helper.addOnClickListener(R.id.tv_add);
        } else {
            ((TextView) helper.getView(R.id.tv_add)).setVisibility(View.GONE);
        }
    }
}
