/*
 * Shows each free-page template as a grid cell. Glide loads the template's image path into the
 * picture view, fitted inside the view, cached on disk and shown without animation. The
 * surrounding layout turns the theme color when the template is flagged selected and white
 * otherwise. The highlight follows the selected flag stored on each item, so changing selection
 * means updating those flags and refreshing the adapter.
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
import com.draralia.teacher.china.model.FreePageTemplate;

import java.util.List;

public class PortfolioBgTemplateAdapter extends BaseQuickAdapter<FreePageTemplate.PagesBean, BaseViewHolder> {


    private Context context;

    public PortfolioBgTemplateAdapter(int layoutResId, List<FreePageTemplate.PagesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, FreePageTemplate.PagesBean item) {
        ImageView imageView = viewHolder.getView(R.id.iv_picture);
        RelativeLayout control = viewHolder.getView(R.id.rl_picture);
        RequestOptions options = new RequestOptions()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        Glide.with(context).load(item.getImage_path()).apply(options).into(imageView);
        // Both colors are set explicitly because recycled holders keep their previous background.
        // Without the white branch, a cell reused from a selected template would still look
        // selected.
        if (item.isSelected()){
            control.setBackgroundColor(context.getResources().getColor(R.color.theme_color));
        }else {
            control.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }
}
