/*
 * Shows each string in the given list as one image tile. A view holder inflates item_image_2 and
 * gives its RatioImageView a 50 by 50 original size, and binding passes the string to
 * BitmapUtils.loadQualityBitmap with factor 0.1f. One listener is shared by all tiles and reads
 * the tile's position from a view tag.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.RatioImageView;

import java.util.ArrayList;

public class DrawImagesAdapter extends RecyclerView.Adapter<DrawImagesAdapter.ViewHolder> {
    private View.OnClickListener listener;
    private Context mContext;
    /**
     * The constructor stores the caller's list reference, so later changes to that list appear
     * only after the caller notifies the adapter.
     */
    private ArrayList<String> images;

    public DrawImagesAdapter(Context mContext, ArrayList<String> images, View.OnClickListener listener) {
        this.mContext = mContext;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_2, parent, false);
        return new  ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BitmapUtils.loadQualityBitmap(mContext,images.get(position), 0.1f,holder.imageLayout);
        // The position goes under R.id.tag_int because the shared listener receives only the
        // clicked view. It is rewritten on every bind, so a recycled tile never reports its old
        // position.
        holder.imageLayout.setTag(R.id.tag_int,position);
        if (listener != null)
            holder.imageLayout.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        RatioImageView imageLayout;
        public ViewHolder(View view) {
            super(view);
            imageLayout = (RatioImageView) view.findViewById(R.id.background_image);
            imageLayout.setOriginalSize(50,50);
        }
    }
}
