/*
 * RecyclerView adapter that lists image folders, each row showing the folder name, its image count
 * and a center-cropped preview of its top image. The adapter keeps the context only through a
 * WeakReference and passes that same reference to every ViewHolder, which reads it when binding.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.ImageGroup;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageGroupAdapter extends RecyclerView.Adapter<ImageGroupAdapter.ViewHolder> {
    private WeakReference<Context> mContextWeakReference;
    private ArrayList<ImageGroup> mList = new ArrayList<>();

    public ImageGroupAdapter(Context context, ArrayList<ImageGroup> list) {
        mContextWeakReference = new WeakReference<>(context);
        // A null list becomes an empty one, so mList is never null after construction.
        mList = (list == null ? new ArrayList<>() : list);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row its layout params
        // from the RecyclerView without adding it twice.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_group, viewGroup, false);
        return new ViewHolder(mContextWeakReference, v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bindData(mList.get(i));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private WeakReference<Context> mContextWeakReference;
        private ImageView mImageView;
        private TextView mTextViewTitle;
        private TextView mTextViewCounts;

        public ViewHolder(WeakReference<Context> contextWeakReference, View itemView) {
            super(itemView);
            mContextWeakReference = contextWeakReference;
            mImageView = itemView.findViewById(R.id.iv_goup);
            mTextViewTitle = itemView.findViewById(R.id.tv_group_name);
            mTextViewCounts = itemView.findViewById(R.id.tv_group_count);
        }

        public void bindData(ImageGroup group) {
            Context context = mContextWeakReference.get();
            mTextViewTitle.setText(group.getFolderName());
            // Concatenation turns the int into text; passing the int alone would select the
            // setText overload that treats it as a string resource id.
            mTextViewCounts.setText("" + group.getImageCounts());
            // The top image path is loaded as a local File.
            Glide.with(context)
                    .load(new File(group.getTopImagePath()))
                    .apply(new RequestOptions().centerCrop())
                    .into(mImageView);
        }
    }
}
