/*
 * Shows a RecyclerView grid of picked pictures followed by one extra "add" cell. getItemCount
 * reports one more row than the list holds, and onBindViewHolder tells the add cell apart by its
 * position equalling list.size(). The adapter and its caller share the list: tapping a picture's
 * delete icon first notifies OnDeleteClickListener and then removes that entry from the list
 * itself. Both listeners must be set before the matching cell is tapped, since they are called
 * without a null check.
 */
package com.draralia.teacher.china.module.reimbursement.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordMedia;

import java.util.List;

public class AddPictureAdapter extends RecyclerView.Adapter<AddPictureAdapter.AddPicHolder> {
    /**
     * Backing list, shared with whoever passed it in; the delete handler removes entries from it
     * directly.
     */
    private List<RecordMedia> list;
    private Context context;
    private OnAddItemClickListener onAddItemClickListener;
    private OnDeleteClickListener onDeleteClickListener;

    public AddPictureAdapter(Context context, List<RecordMedia> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnAddItemClickListener listener) {
        onAddItemClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        onDeleteClickListener = listener;
    }

    /**
     * Replaces the list and redraws every row; the add cell stays last because the count is always
     * size + 1.
     */
    public void setList(List<RecordMedia> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddPicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView can attach the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_picture, parent, false);
        return new AddPicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AddPicHolder holder, final int position) {
        // The extra last position is the "add picture" cell
        if (position == list.size()) {
            holder.imageView.setVisibility(View.GONE);
            holder.imageViewAdd.setVisibility(View.VISIBLE);
            holder.imageViewDelete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Invokes the add listener directly, so tapping the add cell before
                    // setOnItemClickListener is called throws a NullPointerException.
                    onAddItemClickListener.onClick();
                }
            });
        } else {
            // Clears a row click listener that a recycled holder may still carry from an earlier
            // time as the add cell.
            holder.itemView.setOnClickListener(null);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageViewAdd.setVisibility(View.GONE);
            holder.imageViewDelete.setVisibility(View.VISIBLE);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            holder.imageViewDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called before the removal, so at that moment the list still
                    // holds the item at this position.
                    onDeleteClickListener.onDelete(position);
                    list.remove(position);
                    notifyDataSetChanged();
                }
            });

            // Uses the compressed file path once the media is marked compressed, otherwise the
            // original path; both loads are cropped to fill the view, cached on disk, and show
            // bg_survey until the image loads.
            RecordMedia media = list.get(position);
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.color.bg_survey)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            if (media.isCompressed()) {
                Glide.with(context).load(media.getCompressPath())
                        .apply(options).into(holder.imageView);
            } else {
                Glide.with(context).load(media.getPath())
                        .apply(options).into(holder.imageView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the trailing add cell handled in onBindViewHolder.
        return list.size() + 1;
    }

    public interface OnAddItemClickListener {
        void onClick();
    }

    public interface OnDeleteClickListener {
        void onDelete(int position);
    }

    /**
     * Row views are attached by ButterKnife.bind in the constructor, which fills these annotated
     * fields through the matching binding class.
     */
    class AddPicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_add_picture)
        RelativeLayout rlAdd;
        @BindView(R.id.iv_picture)
        ImageView imageView;
        @BindView(R.id.iv_picture_add)
        ImageView imageViewAdd;
        @BindView(R.id.iv_picture_delete)
        ImageView imageViewDelete;

        public AddPicHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
