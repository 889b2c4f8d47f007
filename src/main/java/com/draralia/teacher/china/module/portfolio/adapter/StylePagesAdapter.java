/*
 * Renders template pages as images, marking a selected page with both the them_color_border frame
 * and a visible iv_select marker. For each item it binds, BaseQuickAdapter calls convert, which
 * loads the page image and then sets the border and marker from isSelected.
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

import java.util.List;

public class StylePagesAdapter extends BaseQuickAdapter<TempleteStyle.TypesBean.PagesBean, BaseViewHolder> {
    private Context context;

    public StylePagesAdapter(Context context, int layoutResId, @Nullable List<TempleteStyle.TypesBean.PagesBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TempleteStyle.TypesBean.PagesBean item) {
        BitmapUtils.loadBitmap(context, item.getImage_url(), helper.<ImageView>getView(R.id.iv_page));
        // A selected page gets the themed border and a shown marker. Otherwise the marker is
        // hidden and the background is plain white, so recycled rows are always reset.
        if (item.isSelected()) {
            helper.getView(R.id.rl_page).setBackground(context.getResources().getDrawable(R.drawable.them_color_border));
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
            helper.getView(R.id.rl_page).setBackgroundColor(context.getResources().getColor(R.color.white));
        }

    }

}
