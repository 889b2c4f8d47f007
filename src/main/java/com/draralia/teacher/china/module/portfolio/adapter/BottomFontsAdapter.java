/*
 * Shows a row of font samples, each drawn in its own typeface with its display name, and reports
 * taps through one shared click listener. The position is stored as a tag on each sample so the
 * listener can tell which font was tapped.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.portfolio.Font;

import java.util.ArrayList;

public class BottomFontsAdapter extends RecyclerView.Adapter<BottomFontsAdapter.ViewHolder> {

    private ArrayList<Font> fonts;
    private View.OnClickListener listener;
    public BottomFontsAdapter(ArrayList<Font> fonts) {
        this.fonts = fonts;
    }

    @Override
    public BottomFontsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle_font, parent, false);
        return new BottomFontsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BottomFontsAdapter.ViewHolder holder, int position) {
        holder.fontLayout.setTypeface(fonts.get(position).getTypeface());
        holder.fontLayout.setText(fonts.get(position).getShowName());
        // R.id.tag_int carries the adapter position, the only link from a clicked view back to its
        // Font entry.
        holder.fontLayout.setTag(R.id.tag_int, position);
        if (listener != null) {
            holder.fontLayout.setOnClickListener(listener);
        }
    }

    /**
     * Must be called before items are bound; items bound earlier get the listener only on their
     * next bind.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView fontLayout;

        public ViewHolder(View view) {
            super(view);
            fontLayout = (TextView) view.findViewById(R.id.textView);
        }
    }
}
