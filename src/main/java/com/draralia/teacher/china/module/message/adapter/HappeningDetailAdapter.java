/*
 * Shows a list of image URLs, one image per row. Each row is loaded with Glide, and rows whose URL
 * is empty are hidden. ButterKnife.bind in the ViewHolder fills imgHappening through the matching
 * ViewBinding class.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;

import java.util.ArrayList;

public class HappeningDetailAdapter extends RecyclerView.Adapter<HappeningDetailAdapter.ViewHolder> {

    /**
     * Kept by reference, so the caller's later changes to this list are what the adapter reads.
     */
    ArrayList<String> happeningImageList;

    public HappeningDetailAdapter(ArrayList<String> imageList) {
        this.happeningImageList = imageList;
    }

    @Override
    public int getItemCount() {
        return happeningImageList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_happening_image, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String imageUrl = happeningImageList.get(position);
        // An empty or null URL collapses the image so that no blank space is left. Other URLs
        // restore visibility, because a recycled holder may have been hidden earlier.
        if (TextUtils.isEmpty(imageUrl)) {
            holder.imgHappening.setVisibility(View.GONE);
        } else {
            holder.imgHappening.setVisibility(View.VISIBLE);
            // Shows the placeholder drawable while Glide loads the image. The request is tied to
            // the item view's context.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.img_place_holder);
            Glide.with(holder.itemView.getContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(holder.imgHappening);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_happening_img)
        ImageView imgHappening;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills imgHappening from itemView. This must happen before onBindViewHolder reads the
            // field.
            ButterKnife.bind(this, itemView);
        }
    }

}
