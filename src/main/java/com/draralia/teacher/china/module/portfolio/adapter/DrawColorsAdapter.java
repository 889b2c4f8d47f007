/*
 * Shows color choices, each drawn from an Integer entry by BitmapUtils.loadDrawable into a
 * RatioImageView. One click listener, passed in at construction, is shared by all items. Each
 * item's position is stored as a tag so the listener can tell which color was picked.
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

public class DrawColorsAdapter extends RecyclerView.Adapter<DrawColorsAdapter.ViewHolder> {

    private ArrayList<Integer> colors;
    private Context mContext;
    private View.OnClickListener listener;

    public DrawColorsAdapter(Context mContext, ArrayList<Integer> colors, View.OnClickListener listener) {
        this.mContext = mContext;
        this.colors = colors;
        this.listener = listener;
    }

    @Override
    public DrawColorsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new DrawColorsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DrawColorsAdapter.ViewHolder holder, int position) {
        BitmapUtils.loadDrawable(mContext, colors.get(position), holder.colorLayout);
        // R.id.tag_int holds the position, the only way the shared listener can map a clicked view
        // back to an entry in colors.
        holder.colorLayout.setTag(R.id.tag_int, position);
        if (listener != null) {
            holder.colorLayout.setOnClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RatioImageView colorLayout;

        public ViewHolder(View view) {
            super(view);
            colorLayout = (RatioImageView) view.findViewById(R.id.background_color);
            // This is set once, when the holder is created. Since holders are reused, the bind
            // step does not need to repeat it.
            colorLayout.setOriginalSize(50, 50);
        }
    }
}
