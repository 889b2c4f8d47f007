/*
 * Binds each picked picture to one shared tile layout whose picture, delete and add views are
 * shown or hidden to give the tile its role. Picture taps and deletes go to OnItemClickListener
 * with the live adapter position, and the add tile goes through onAddClick to
 * onAddPicClickListener. Until setList is called, the adapter holds empty lists of its own and
 * shows only the add tile.
 */
package com.draralia.teacher.china.module.report_repair.adapter;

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
import com.draralia.teacher.china.model.RecordMedia;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures followed by an "add" tile while fewer than selectMax are held. The
 * picker's list and the upload list are the caller's own lists; deleting a tile removes the
 * item at that index from both.
 */
public class RepairPictureAdapter extends RecyclerView.Adapter<RepairPictureAdapter.ViewHolder> {

    private Context context;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<RecordMedia> uploadList = new ArrayList<>();
    /**
     * The cap defaults to nine, and getItemCount hides the add tile once selectList reaches it.
     */
    private int selectMax = 9;

    public RepairPictureAdapter(Context context, onAddPicClickListener listener) {
        this.context = context;
        this.mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps both lists by reference; the caller calls notifyDataSetChanged.
     */
    public void setList(List<LocalMedia> selectList, List<RecordMedia> uploadList) {
        this.selectList = selectList;
        this.uploadList = uploadList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With max 9, three pictures give 4 items, the last being the add tile, and nine pictures
        // give 9 items with no add tile.
        return selectList.size() < selectMax ? selectList.size() + 1 : selectList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // This is reachable only while the add tile exists, since position equals size only when
        // getItemCount added that extra item.
        if (position == selectList.size()) {
            holder.picture.setVisibility(View.GONE);
            holder.delete.setVisibility(View.GONE);
            holder.add.setVisibility(View.VISIBLE);
            holder.add.setImageResource(R.drawable.ic_homework_upload);
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClick();
                }
            });
            return;
        }
        // Visibility is reset on both branches because a recycled holder may have been an add tile
        // before.
        holder.add.setVisibility(View.GONE);
        holder.picture.setVisibility(View.VISIBLE);
        holder.delete.setVisibility(View.VISIBLE);
        LocalMedia media = selectList.get(position);
        String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
        Glide.with(context).load(path)
                .apply(new RequestOptions().centerCrop().placeholder(R.color.bg_survey)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.picture);
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time, because the bound position goes stale
                // after a deletion. A value of -1 means the holder is no longer bound.
                int index = holder.getAdapterPosition();
                if (mItemClickListener != null && index >= 0) {
                    mItemClickListener.onItemClick(index, v);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // Also drops clicks from a holder that is being recycled or points past the end of
                // the list.
                if (index < 0 || index >= selectList.size()) {
                    return;
                }
                selectList.remove(index);
                // The same index is removed from uploadList only when that list has that many
                // items.
                if (index < uploadList.size()) {
                    uploadList.remove(index);
                }
                // Refreshes everything, so the add tile comes back once the count drops below
                // selectMax and every tile rebinds with its new position.
                notifyDataSetChanged();
                if (mItemClickListener != null) {
                    // Fires after both lists and the view are updated, so the callback sees the
                    // new sizes.
                    mItemClickListener.onDeleteItemClick();
                }
            }
        });
    }

    /**
     * The add tile was tapped.
     */
    protected void onAddClick() {
        // Subclasses can override this to change what the add tile does. The default forwards to
        // the constructor's listener and does nothing when it is null.
        if (mOnAddPicClickListener != null) {
            mOnAddPicClickListener.onAddPicClick();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        ImageView add;
        ImageView delete;

        ViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.iv_picture);
            add = (ImageView) view.findViewById(R.id.iv_picture_add);
            delete = (ImageView) view.findViewById(R.id.iv_picture_delete);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * onDeleteItemClick has an empty default, so implementers need only supply onItemClick.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);

        /** Called after a picture was deleted. */
        default void onDeleteItemClick() {
        }
    }
}
