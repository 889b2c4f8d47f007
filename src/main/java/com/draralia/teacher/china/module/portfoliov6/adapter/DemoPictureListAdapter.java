/*
 * Shows a strip of page thumbnails in which the selected page gets a themed border, a gray overlay
 * and a "current of total" label. The adapter keeps its own copy of the page list, separate from
 * the base adapter's data, and uses that copy's size as the total in the label. setmPortfolioPages
 * replaces that copy without changing the displayed data or refreshing any rows.
 */
package com.draralia.teacher.china.module.portfoliov6.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PortfolioLook;

import java.util.ArrayList;
import java.util.List;

public class DemoPictureListAdapter extends BaseQuickAdapter<PortfolioLook, BaseViewHolder> {

    private Context context;
    /**
     * Read only for the total in the current-page label. It is filled from the constructor's list
     * and does not follow later changes to the base adapter's data.
     */
    private List<PortfolioLook> mPortfolioPages = new ArrayList<>();

    public DemoPictureListAdapter(int layoutResId, @Nullable List<PortfolioLook> data, Context context) {
        super(layoutResId, data);
        mPortfolioPages.clear();
        mPortfolioPages.addAll(data);
        this.context = context;
    }

    public void setmPortfolioPages(List<PortfolioLook> mPortfolioPages) {
        this.mPortfolioPages = mPortfolioPages;
    }

    @Override
    protected void convert(BaseViewHolder helper, PortfolioLook item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_page);
        ImageView iv_gray = (ImageView) helper.getView(R.id.iv_gray);
        // An empty URL cancels any pending Glide request on the view and removes its drawable, so
        // a recycled row does not keep the previous page's image.
        if (!TextUtils.isEmpty(item.getImage_url())) {
            Glide.with(context).load(item.getImage_url()).apply(new RequestOptions()
                    .centerInside()
                    .error(R.drawable.grow_up_loading)
                    .placeholder(R.drawable.grow_up_loading)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
            ).into(imageView);
        } else {
            Glide.with(context).clear(imageView);
            imageView.setImageDrawable(null);
        }
        TextView tv_current_page = (TextView) helper.getView(R.id.tv_current_page);
        if (item.isSelect()) {
            helper.getView(R.id.rl_page).setBackground(context.getResources().getDrawable(R.drawable.them_color_style));
            tv_current_page.setVisibility(View.VISIBLE);
            tv_current_page.setText("");
            // The label gets a 1-based position and the total. For example, the third of five
            // pages has layout position 2, which becomes the arguments 3 and 5 for the
            // current_page format string.
            tv_current_page.setText(String.format(String.valueOf(context.getResources().getText(R.string.current_page)), helper.getLayoutPosition() + 1, mPortfolioPages.size()));
            iv_gray.setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.rl_page).setBackground(context.getResources().getDrawable(R.drawable.them_unselectcolor_style));
            tv_current_page.setText("");
            // INVISIBLE rather than GONE keeps the label's space in the layout on unselected rows.
            tv_current_page.setVisibility(View.INVISIBLE);
            iv_gray.setVisibility(View.INVISIBLE);
        }

    }
}
