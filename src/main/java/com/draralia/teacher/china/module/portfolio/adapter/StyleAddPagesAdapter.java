/*
 * Renders each template page as an image whose frame reflects its selected flag. A selected page
 * gets the them_color_border background and any other page a white background, while the iv_select
 * marker is hidden in both cases. BaseQuickAdapter holds the data and reuses holders, calling
 * convert for each item it binds.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.TempleteStyle;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class StyleAddPagesAdapter extends BaseQuickAdapter<TempleteStyle.TypesBean.PagesBean, BaseViewHolder> {
    private Context context;
    private List<TempleteStyle.TypesBean.PagesBean> mStylePagesList = new ArrayList<>();

    public StyleAddPagesAdapter(Context context, int layoutResId, @Nullable List<TempleteStyle.TypesBean.PagesBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TempleteStyle.TypesBean.PagesBean item) {

        // The image is loaded before the selection branch, so every bind refreshes it, even when
        // only the selection changed.
        BitmapUtils.loadBitmap(context, item.getImage_url(), helper.<ImageView>getView(R.id.iv_page));
        // Both branches set the background and iv_select, so a recycled row does not keep the
        // previous page's selection look.
        if (item.isSelected()) {
            helper.getView(R.id.rl_page).setBackground(context.getResources().getDrawable(R.drawable.them_color_border));
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
            helper.getView(R.id.rl_page).setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

}
