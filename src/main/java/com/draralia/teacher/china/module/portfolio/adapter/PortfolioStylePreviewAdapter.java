/*
 * Shows the pages of one style as preview images, all at the width and height given to the
 * constructor. Each holder sets the image size once when it is created and loads the page image
 * with Glide on every bind. Row taps are caught but do nothing.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PortfolioStyles;
import com.draralia.teacher.china.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PortfolioStylePreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this list with the caller's list, so later changes to that list
     * show only after a notify call.
     */
    private List<PortfolioStyles.StylesBean.PagesBean> stylesList = new ArrayList<>();
    /**
     * Pixel size given to every preview image.
     */
    private int itemLengthW,itemLengthH;

    public PortfolioStylePreviewAdapter(List<PortfolioStyles.StylesBean.PagesBean> list, int w, int h) {
        stylesList = list;
        itemLengthH = h;
        itemLengthW = w;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PortfolioStyleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_style, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PortfolioStyleHolder) holder).BindData(stylesList.get(position));
    }

    @Override
    public int getItemCount() {
        return stylesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so holders are never shared between positions.
        return position;
    }

    class PortfolioStyleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_preview)
        ImageView iv_preview;

        public PortfolioStyleHolder(View view) {
            super(view);
            ButterKnife.bind(PortfolioStyleHolder.this, view);

            // Setting the size once here is enough, because every row uses the same size.
            ViewGroup.LayoutParams params = iv_preview.getLayoutParams();
            params.height = itemLengthH;
            params.width = itemLengthW;
            iv_preview.setLayoutParams(params);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }

        public void BindData(PortfolioStyles.StylesBean.PagesBean data) {

            // Logs each page URL at debug level before loading it.
            LogUtils.d("zkf data.getImage_url():"+data.getImage_url());
            // Glide loads the image asynchronously and sets it into iv_preview when ready.
            Glide.with(itemView.getContext()).load(data.getImage_url()).into(iv_preview);

        }
    }
}
