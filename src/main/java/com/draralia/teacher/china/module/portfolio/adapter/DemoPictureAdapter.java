/*
 * Shows portfolio page thumbnails through BaseQuickAdapter, whose convert fills each item. The
 * page image is loaded from its path. A selected page gets a themed border, a gray overlay and a
 * "current page" label built from its position and the page count. The list passed to the base
 * class is also kept here, so its size is the total in that label.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PortfolioV4Data;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.textview.CustomerCenterTextView;

import java.util.ArrayList;
import java.util.List;

public class DemoPictureAdapter extends BaseQuickAdapter<PortfolioV4Data, BaseViewHolder> {

    private List<PortfolioV4Data> mPortfolioPages = new ArrayList<>();
    private Context context;

    public DemoPictureAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<PortfolioV4Data> data) {
        super(layoutResId, data);
        this.context = context;
        this.mPortfolioPages = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, PortfolioV4Data item) {
        // TextUtils.isEmpty is true for null as well as "", so either one skips the image load.
        if (!TextUtils.isEmpty(item.getImage_path())) {
            BitmapUtils.loadBitmap(this.context, item.getImage_path(),(ImageView)helper.getView(R.id.iv_page));
        }

        if (item.isSelected()) {
            helper.getView(R.id.rl_page).setBackground(this.context.getResources().getDrawable(R.drawable.them_color_border));
            // The current_page string is formatted with two integers, the one-based position and
            // the list size; the second of four pages gives 2 and 4.
            helper.getView(R.id.tv_current_page).setVisibility(View.VISIBLE);
            ((CustomerCenterTextView)helper.getView(R.id.tv_current_page)).setText(String.format(String.valueOf(context.getResources()
                            .getText(R.string.current_page)),
                    (helper.getLayoutPosition() + 1),mPortfolioPages.size()));

            helper.getView(R.id.iv_gray).setVisibility(View.VISIBLE);
        } else {
            // Unselected items use GONE, so the label and overlay take no space.
            helper.getView(R.id.rl_page).setBackgroundColor(context.getResources().getColor(R.color.white));
            helper.getView(R.id.tv_current_page).setVisibility(View.GONE);
            helper.getView(R.id.iv_gray).setVisibility(View.GONE);
        }
    }
}
