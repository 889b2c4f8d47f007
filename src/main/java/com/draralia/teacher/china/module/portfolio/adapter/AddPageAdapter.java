/*
 * Shows a list of screenshot bitmaps in a RecyclerView, each item with its image and a one-based
 * "n/total" label. onCreateViewHolder inflates item_add_page and the holder gets its views through
 * ButterKnife, then onBindViewHolder fills them for a position. A single click listener, given at
 * construction, is shared by every image. The position stored as a tag on each image is what tells
 * that listener which item was tapped.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;

import java.util.ArrayList;

public class AddPageAdapter extends RecyclerView.Adapter<AddPageAdapter.ViewHolder> {

    private ArrayList<Bitmap> screenshots;
    private int currentIndex;
    private Context mContext;
    private View.OnClickListener listener;
    public AddPageAdapter(Context mContext, ArrayList<Bitmap> screenshots, int currentIndex, View.OnClickListener listener) {
        this.mContext = mContext;
        this.screenshots = screenshots;
        this.listener = listener;
        this.currentIndex = currentIndex;
    }

    @Override
    public AddPageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_page, parent, false);
        return new AddPageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddPageAdapter.ViewHolder holder, int position) {
        // A null entry still gets bound. Only the image is cleared, and the tag, label and
        // listener are set as usual.
        Bitmap bitmap = screenshots.get(position);
        if (bitmap != null) {
            holder.imageView.setImageBitmap(bitmap);
        } else {
            holder.imageView.setImageDrawable(null);
        }

        // Kept under R.id.tag_int because the shared listener receives only the clicked view.
        holder.imageView.setTag(R.id.tag_int, position);

        // For the third of five screenshots this reads "3/5".
        holder.index.setText((position + 1) + "/" + getItemCount());

        // With a null listener the images get no click handler.
        if (listener != null) {
            holder.imageView.setOnClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return screenshots.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView index;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
