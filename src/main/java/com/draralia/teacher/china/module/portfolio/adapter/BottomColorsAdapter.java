/*
 * Shows a row of color swatches, one for each color string, and reports taps through one shared
 * click listener. Each swatch's background is parsed from its string. Its position is stored as a
 * tag so the listener can tell which swatch was chosen.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;

public class BottomColorsAdapter extends RecyclerView.Adapter<BottomColorsAdapter.ViewHolder> {

    private ArrayList<String> colors;
    private View.OnClickListener listener;
    public BottomColorsAdapter(ArrayList<String> colors) {
        this.colors = colors;
    }

    @Override
    public BottomColorsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_color, parent, false);
        return new BottomColorsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BottomColorsAdapter.ViewHolder holder, int position) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // hex value without its leading '#'.
        holder.colorLayout.setBackgroundColor(Color.parseColor(colors.get(position)));
        holder.colorLayout.setTag(R.id.tag_int, position);
        if (listener != null) {
            holder.colorLayout.setOnClickListener(listener);
        }
    }

    /**
     * Only items bound after this call get the listener; items already on screen keep what they
     * had until they are bound again.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView colorLayout;

        public ViewHolder(View view) {
            super(view);
            colorLayout = (CircleImageView) view.findViewById(R.id.background_color);
        }
    }
}
