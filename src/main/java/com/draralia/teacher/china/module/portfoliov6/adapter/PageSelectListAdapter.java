/*
 * Lists a portfolio's pages as cover thumbnails, each with a tick icon that shows the page's
 * isSelect flag. The icon is registered as a clickable child view, so taps on it reach the quick
 * adapter's item-child click callback rather than the row click.
 */
package com.draralia.teacher.china.module.portfoliov6.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.portfoliov6.Portfoliov6Detail;

import java.util.List;

/**
 * 页面选择列表适配器adapter
 */
public class PageSelectListAdapter extends BaseQuickAdapter<Portfoliov6Detail.PagesBean, BaseViewHolder> {

    private Context context;

    public PageSelectListAdapter(int layoutResId, @Nullable List<Portfoliov6Detail.PagesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Portfoliov6Detail.PagesBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_page);
        ImageView iv_select = (ImageView) helper.getView(R.id.iv_select);
        // A blank cover URL cancels the view's Glide request and removes its image, so a recycled
        // row shows nothing rather than another page's cover.
        if (!TextUtils.isEmpty(item.getCover_image())) {
            Glide.with(context).load(item.getCover_image()).apply(new RequestOptions()
                    .centerInside()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
            ).into(imageView);
        } else {
            Glide.with(context).clear(imageView);
            imageView.setImageDrawable(null);
        }
        // The icon stays visible in both states and only its drawable and the row background
        // change. The selected row gets the themed border and the others a plain white background.
        if (item.isSelect()) {
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
            iv_select.setImageResource(R.drawable.ic_select_moment3);
            helper.getView(R.id.rl_page).setBackground(context.getResources().getDrawable(R.drawable.them_color_style));
        } else {
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
            iv_select.setImageResource(R.drawable.ic_unselect_moment3);
            helper.getView(R.id.rl_page).setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // Registering iv_select here makes taps on the icon arrive as child clicks carrying the
        // row's position.
        helper.addOnClickListener(R.id.iv_select);
    }
}
