/*
 * Lists portfolio templates as square cover images with titles, adding a "create" header at
 * position 0 unless the context is a ChooseTemplateActivity. The view type chosen for each
 * position selects between the two layouts. Binding uses the same type to decide whether to fill a
 * template row or only the header title. Cover URLs that lack "http" are prefixed with API_HOST
 * before loading, and the point marker shows only inside a BaseActivity for templates whose
 * isPointVisible is true.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.portfolio.Template;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.ChooseTemplateActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewAdapter;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;
import com.draralia.teacher.china.view.imageview.RatioImageView;

public class TemplateAdapter extends GRecyclerViewAdapter {

    /**
     * Index 1 into getItemLayouts, which is item_portfolio_header; type 0 is the template row.
     */
    private static final int HEADER = 1;
    private Context mContext;


    public TemplateAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int[] getItemLayouts() {
        return new int[]{R.layout.item_portfolio_template, R.layout.item_portfolio_header};
    }

    @Override
    public int getRecycleViewItemType(int position) {
        // In ChooseTemplateActivity every position, including 0, is a template row; in any other
        // context position 0 is the header.
        if (mContext instanceof ChooseTemplateActivity) {
            return 0;
        } else {
            if (position == 0) {
                return HEADER;
            } else {
                return 0;
            }
        }
    }

    @Override
    public void onBindRecycleViewHolder(GRecyclerViewHolder holder, int position) {
        // Recomputed from the position instead of read from the holder, which gives the same
        // result as long as mContext stays the same.
        int itemViewType = getRecycleViewItemType(position);
        // Fetched before the type check, so the header's item is also cast to Template even though
        // it is not used.
        Template template = (Template) getItem(position);
        if (itemViewType != HEADER) {
            RatioImageView imageView = (RatioImageView) holder.findViewById(R.id.imageView);
            TextView titleTextView = (TextView) holder.findViewById(R.id.tv_title);
            ImageView point = (ImageView) holder.findViewById(R.id.iv_point);
            titleTextView.setSelected(true);
            // A 1:1 ratio makes the cover square.
            imageView.setOriginalSize(1, 1);
            if (mContext instanceof BaseActivity && template.isPointVisible()) {
                point.setVisibility(View.VISIBLE);
            } else {
                point.setVisibility(View.GONE);
            }
            // A cover is loaded only when cover_url is non-empty; otherwise the row's image is
            // cleared.
            if (!TextUtils.isEmpty(template.getCover_url())) {

                StringBuilder stringBuilder = new StringBuilder(template.getCover_url());
                // A relative path such as "/covers/a.png" becomes API_HOST followed by
                // "/covers/a.png". Any URL containing "http" anywhere, https included, is used
                // unchanged.
                if (!stringBuilder.toString().contains("http")) {
                    stringBuilder.insert(0, ConstantValues.API_HOST);
                }

                BitmapUtils.loadFullyBitmap(mContext, stringBuilder.toString(), imageView);
            } else {
                // Clearing cancels any pending load into this recycled view, so an earlier
                // template's cover does not remain or appear.
                Glide.with(mContext).clear(imageView);
            }
            titleTextView.setText(template.getName());
        } else {
            TextView title = (TextView) holder.findViewById(R.id.tv_title);
            title.setText(R.string.create);
        }
    }

}
