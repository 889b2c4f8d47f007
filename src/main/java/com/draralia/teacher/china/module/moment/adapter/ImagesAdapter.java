/*
 * RecyclerView adapter for a grid of images, each cell showing one ImageInfo's path center-cropped
 * through Glide. As in the folder list, the context is held by a WeakReference shared with each
 * ViewHolder and read back at bind time.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.ImageInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {
    private WeakReference<Context> mContextWeakReference;
    private ArrayList<ImageInfo> mList = new ArrayList<>();

    public ImagesAdapter(Context context, ArrayList<ImageInfo> list) {
        mContextWeakReference = new WeakReference<>(context);
        // Null input is swapped for an empty list, so the count is 0 rather than a crash.
        mList = (list == null ? new ArrayList<>() : list);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public ImagesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The cell is inflated with the parent's layout params but not attached, since
        // RecyclerView adds it itself.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image,viewGroup,false);
        return new ImagesAdapter.ViewHolder(mContextWeakReference, view);
    }

    @Override
    public void onBindViewHolder(ImagesAdapter.ViewHolder viewHolder, int i) {
        // Only the path string reaches the holder, and Glide loads from it at bind time.
        viewHolder.bindData(mList.get(i).getPath());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private WeakReference<Context> mContextWeakReference;
        private ImageView mImageView;

        public ViewHolder(WeakReference<Context> contextWeakReference, View itemView) {
            super(itemView);
            mContextWeakReference = contextWeakReference;
            mImageView = itemView.findViewById(R.id.iv_item_image);
        }

        public void bindData(String path) {
            // The context is fetched on each bind from the shared weak reference instead of being
            // held strongly by the holder.
            Context context = mContextWeakReference.get();
            Glide.with(context)
                    .load(path)
                    .apply(new RequestOptions().centerCrop())
                    .into(mImageView);
        }
    }
}
