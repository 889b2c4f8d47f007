/*
 * Shows each page of a portfolio style as an image loaded through Glide from the page's URL. The
 * context passed in ties each image request to that context's lifecycle.
 */
package com.draralia.teacher.china.module.portfolio.newPortfolio.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PortfolioStyles;

import java.util.List;

public class PortfolioPageAdapter extends BaseQuickAdapter<PortfolioStyles.StylesBean.PagesBean, BaseViewHolder> {



    private Context context;

    public PortfolioPageAdapter(int layoutResId, List<PortfolioStyles.StylesBean.PagesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper,  PortfolioStyles.StylesBean.PagesBean item) {
        ImageView ivPicture = helper.getView(R.id.iv_picture);
        // Images are centred inside the view without cropping, kept in both disk cache forms, and
        // swapped in without a fade.
        Glide.with(context)
                .load(item.getImage_url())
                .apply(new RequestOptions()
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate())
                .into(ivPicture);
    }


}
