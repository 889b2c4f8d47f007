/*
 * Binds choices to tiles whose thumbnail comes from the first entry of each item's page list. Each
 * tile shows its name and gets a themed frame when selected, with no preview button or placeholder
 * layout.
 */
package com.draralia.teacher.china.module.portfoliov6.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.portfoliov6.PortfolioV6EmptyBean;

import java.util.List;

public class StyleListEmptyAdapter extends BaseQuickAdapter<PortfolioV6EmptyBean,BaseViewHolder> {
    private Context context;

    public StyleListEmptyAdapter(int layoutResId, List<PortfolioV6EmptyBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PortfolioV6EmptyBean item) {
        // The thumbnail view is looked up once; it serves as the Glide target and is also the view
        // cleared when no URL exists.
        ImageView ivPageThumbnail = helper.getView(R.id.iv_page);

        // Requires page_info to be non-null and to hold at least one page; get(0) throws on an
        // empty list. An empty URL skips loading and clears the thumbnail.
        if (!TextUtils.isEmpty(item.getPage_info().get(0).getImg_url())) {
            Glide.with(context)
                    .load(item.getPage_info().get(0).getImg_url())
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                    .into(ivPageThumbnail);
        } else {
            Glide.with(context).clear(ivPageThumbnail);
            ivPageThumbnail.setImageDrawable(null);
        }

        // Selection toggles between the themed frame drawable and a white background; both
        // branches set it because tiles are reused.
        if (item.isSelect()) {
            helper.getView(R.id.rl_page).setBackground(context.getResources().getDrawable(R.drawable.them_color_style));
        } else {
            helper.getView(R.id.rl_page).setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        helper.setText(R.id.tv_name,item.getName());
    }
}
