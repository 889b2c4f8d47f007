/*
 * Shows up to selectMax LocalMedia photos in a RecyclerView and loads each with Glide, from the
 * compressed path when there is one. The caller hands the list over with setList and refreshes the
 * adapter itself. getItemCount caps the rows, and a tap on a row reaches the item listener with
 * the row's current index.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the medication photos (at most selectMax). The screen has its own add button, so the
 * grid only shows pictures and the add listener is not called; tapping one tells the item listener.
 */
public class MedicineImageAdapter extends RecyclerView.Adapter<MedicineImageAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener mItemClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on the number of rows shown; it is 9 unless setSelectMax changes it.
     */
    private int selectMax = 9;

    public MedicineImageAdapter(Context context, onAddPicClickListener listener) {
        this.context = context;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the list by reference; the caller calls notifyDataSetChanged.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Rows past the cap are never bound: 12 photos with selectMax 9 give 9 rows, and the last
        // 3 are not shown.
        return Math.min(list.size(), selectMax);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        LocalMedia media = list.get(position);
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        // Glide keeps both the source and the centre-cropped result in its disk cache, and the
        // bg_survey colour shows until the image arrives.
        Glide.with(context).load(path)
                .apply(new RequestOptions().centerCrop().placeholder(R.color.bg_survey).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.picture);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind time, so a row that has moved
                // since binding reports where it is now. A row that is being removed gives a
                // negative index and is ignored.
                int index = holder.getAdapterPosition();
                if (mItemClickListener != null && index >= 0) {
                    mItemClickListener.onItemClick(index, v);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;

        ViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.iv_picture);
            // The shared item_add_picture layout also holds add and delete icons, and every holder
            // here hides both.
            view.findViewById(R.id.iv_picture_add).setVisibility(View.GONE);
            view.findViewById(R.id.iv_picture_delete).setVisibility(View.GONE);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
