/*
 * Binds template choices to tiles. A template id of 0 marks a tile that shows its own placeholder
 * layout instead of a page thumbnail and preview button. The selected tile gets a themed frame,
 * and taps on the preview button go to the base adapter's child-click listener.
 */
package com.draralia.teacher.china.module.portfoliov6.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.portfoliov6.TemplateRuleBean;

import java.util.List;

public class StyleListAdapter extends BaseQuickAdapter<TemplateRuleBean, BaseViewHolder> {
    private Context context;

    public StyleListAdapter(int layoutResId, List<TemplateRuleBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateRuleBean item) {
        ImageView ivPageThumbnail = helper.getView(R.id.iv_page);
        // Id 0 shows the plain layout and hides both the preview and the page image; any other id
        // does the reverse. Both cases set all three views because tiles are reused.
        if(item.getTemplate_id() == 0){
            helper.getView(R.id.ll_layout).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_preview).setVisibility(View.GONE);
            helper.getView(R.id.iv_page).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.ll_layout).setVisibility(View.GONE);
            helper.getView(R.id.iv_preview).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_page).setVisibility(View.VISIBLE);
        }

        // Glide loads only when a URL is present; otherwise the thumbnail is cleared.
        // DiskCacheStrategy.ALL caches both the source and the cropped result.
        if (!TextUtils.isEmpty(item.getImg_url())) {
            Glide.with(context)
                    .load(item.getImg_url())
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                    .into(ivPageThumbnail);
        } else {
            Glide.with(context).clear(ivPageThumbnail);
            ivPageThumbnail.setImageDrawable(null);
        }

        // Selected tiles always get the themed frame; unselected ones fall back to a gray frame
        // for id 0 and a plain white background otherwise.
        if (item.isSelect()) {
            helper.getView(R.id.rl_page).setBackground(context.getResources().getDrawable(R.drawable.them_color_style));
        } else {
            if(item.getTemplate_id() == 0){
                helper.getView(R.id.rl_page).setBackground(context.getResources().getDrawable(R.drawable.them_color_style_gray));
            }else{
                helper.getView(R.id.rl_page).setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
        helper.addOnClickListener(R.id.iv_preview);
        // The name is set for every tile, whatever its template id.
        helper.setText(R.id.tv_name,item.getName());
    }
}
