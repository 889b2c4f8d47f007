/*
 * Shows a list of image URL strings, one image per row, using Glide with fit-center scaling and a
 * placeholder while loading. Each ViewHolder gets its ImageView filled by ButterKnife when it is
 * constructed. Rows with an empty or null URL hide their image view.
 */
package com.draralia.teacher.china.module.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;

import java.util.ArrayList;

public class WeeklyUpdateDetailAdapter extends RecyclerView.Adapter<WeeklyUpdateDetailAdapter.ViewHolder>{

    private ArrayList<String> weeklyUpdateImageList;

    public WeeklyUpdateDetailAdapter (ArrayList<String> list) {
        weeklyUpdateImageList = list;
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since size is called on it
        // directly.
        return weeklyUpdateImageList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weekly_update_image, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String imageUrl = weeklyUpdateImageList.get(position);

        // Visibility is reset in both branches because recycled holders keep the state set for the
        // item they showed before.
        if(TextUtils.isEmpty(imageUrl)) {
            holder.mImageView.setVisibility(View.GONE);
        }else{
            holder.mImageView.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .fitCenter().placeholder(R.drawable.img_place_holder);
            // Using the item view's context ties the load to that view's lifecycle, and the
            // placeholder shows until the image arrives.
            Glide.with(holder.itemView.getContext()).load(imageUrl).apply(options).into(holder.mImageView);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        // bound by WeeklyUpdateDetailAdapter$ViewHolder_ViewBinding
        ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills mImageView from the item view; it must run before onBindViewHolder touches the
            // field.
            ButterKnife.bind(this, itemView);
        }
    }
}
