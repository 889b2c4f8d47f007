/*
 * Shows each portfolio background as a grid cell. Glide loads the item's image path into the
 * cell's picture, fitted inside the view, cached on disk and shown without a transition animation.
 * The cell's surrounding layout turns the theme color when the item is flagged selected and white
 * otherwise. The selection flag lives on each item, so moving the highlight means changing those
 * flags and refreshing the adapter.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PortfolioBackground;

import java.util.List;

public class PortfolioBgAdapter extends BaseQuickAdapter<PortfolioBackground.BackgroundsBean, BaseViewHolder> {

    private Context context;

    public PortfolioBgAdapter(int layoutResId, List<PortfolioBackground.BackgroundsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PortfolioBackground.BackgroundsBean item) {
        ImageView imageView = viewHolder.getView(R.id.iv_picture);
        RelativeLayout control = viewHolder.getView(R.id.rl_picture);
        RequestOptions options = new RequestOptions()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        Glide.with(context).load(item.getImage_path()).apply(options).into(imageView);
        // Both branches set a color because a recycled holder keeps the last item's background.
        // Without the else branch, a cell reused from a selected item would stay highlighted.
        if (item.isSelected()){
            control.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
        }else {
            control.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

    }
}
