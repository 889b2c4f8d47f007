/*
 * Shows a list of albums to choose from, each row with a name, a cover thumbnail and a
 * selected/unselected icon taken from AlbumCheck.isChecked(). The adapter never changes selection
 * itself. Whoever owns the list flips the flag and notifies the adapter.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.AlbumCheck;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.ArrayList;

public class ChooseAlbumAdapter extends RecyclerView.Adapter<ChooseAlbumAdapter.ViewHolder> {
    /**
     * Kept as given with no null check, so it must be non-null because getItemCount calls size()
     * on it directly.
     */
    private ArrayList<AlbumCheck> list;

    public ChooseAlbumAdapter(ArrayList<AlbumCheck> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_album_cover)
        ImageView mAlbumIV;
        @BindView(R.id.text_album_name)
        TextView mAlbumNameTv;
        @BindView(R.id.img_select)
        ImageView imgSelect;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated binding class, which throws if any
            // of the three views is missing.
            ButterKnife.bind(this, itemView);
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_album_list_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AlbumCheck check = list.get(position);
        holder.mAlbumNameTv.setText(check.name);
        // With an empty thumb no load is made; a load still pending for the row is cleared and the
        // placeholder shown.
        if (!TextUtils.isEmpty(check.cover_photo_thumb))
            BitmapUtils.loadBitmapDefault(holder.itemView.getContext(), check.cover_photo_thumb, holder.mAlbumIV);
        else {
            Glide.with(holder.itemView.getContext()).clear(holder.mAlbumIV);
            holder.mAlbumIV.setImageResource(R.drawable.img_place_holder);
        }
        // Both icons are set explicitly, so a recycled row always shows the current item's state.
        holder.imgSelect.setImageResource(check.isChecked() ? R.drawable.list_select_s : R.drawable.list_select_n);
    }

}
