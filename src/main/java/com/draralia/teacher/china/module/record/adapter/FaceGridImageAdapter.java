/*
 * Shows a grid of picked photos, videos or audio clips, each with delete, mark and child-tagging
 * controls, plus an add tile after the last item when not collapsed and below selectMax.
 * getItemCount decides how many cells appear, collapsing lists longer than five to six cells
 * unless mOpen is set, and getItemViewType marks the cell at index list.size() as the add tile.
 * onBindViewHolder fills either the add tile or a media cell, choosing the cut, compressed or
 * original file path. Delete and mark taps go to shared listeners that read the cell position from
 * a view tag.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.RecordMedia;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FaceGridImageAdapter extends RecyclerView.Adapter<FaceGridImageAdapter.ViewHolder> {
    private static final int TYPE_HIDE = 5;
    private static final int TYPE_SEE_MORE = 4;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    private static final int TYPE_NORMAL = 3;
    private LayoutInflater mInflater;
    private List<RecordMedia> list = new ArrayList<>();
    private onAddPicClickListener mOnAddPicClickListener;
    /**
     * Defaults to 9; once the list reaches this size the add tile is no longer counted.
     */
    private int selectMax = 9;
    protected OnItemClickListener mItemClickListener;
    private boolean isEdit;
    private View.OnClickListener onMarkPicClickListener;
    private View.OnClickListener onDeletePicClickListener;
    private Context context;
    /**
     * Edge length used to size each cell's border; read only when a ViewHolder is built.
     */
    private int itemLength;
    private int parentType = 0;
    private boolean hideStudentIcon;//true为隐藏
    /**
     * When false, lists longer than five collapse to six cells.
     */
    private boolean mOpen = false;

    public void setmOpen(boolean mOpen) {
        this.mOpen = mOpen;
    }

    public FaceGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setItemLength(int itemLength) {
        this.itemLength = itemLength;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<RecordMedia> list) {
        // Stores the caller's list itself; no refresh is triggered here.
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // Examples with selectMax 9: 3 items give 4 cells, the last being the add tile; 8 items
        // give 6 cells when closed and 9 when open; 9 items open give 9 cells with no add tile.
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            if (list.size() > 5) {
                if (mOpen) {
                    if (list.size() < selectMax) {
                        return list.size() + 1;
                    } else {
                        return list.size();
                    }
                } else {
                    // Collapsed view: positions 0 to 5 are all media items, since the add tile
                    // sits at list.size(), which is past 5 here.
                    return 6;
                }

            } else {
                if (list.size() < selectMax) {
                    return list.size() + 1;
                } else {
                    return list.size();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only these two view types are returned, and both use the same layout.
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so its layout params are generated
        // for the parent.
        View view = mInflater.inflate(R.layout.itme_record_filter_image, parent, false);
        return new ViewHolder(view);
    }


    /**
     * 是否为添加图片的位置（紧接在最后一张图片之后）
     */
    private boolean isShowAddItem(int position) {
        // The add index equals the list size, one past the last media item.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        //添加图片的位置，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.ic_pic_video_add);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the add image go to the listener given to the constructor.
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // The add tile shares the media cell layout, so every media control is hidden here; a
            // recycled media cell would otherwise keep them visible.
            viewHolder.ll_del.setVisibility(View.GONE);
            viewHolder.mSelectImg.setVisibility(View.GONE);
            viewHolder.ll_select_child.setVisibility(View.GONE);
            viewHolder.rl_select_child_count.setVisibility(View.GONE);
        } else {
            RecordMedia media = list.get(position);
            int mimeType = media.getMimeType();
            String path = "";
            // Compressed always wins: cut and compressed uses the compress path, cut alone uses
            // the cut path, anything else the original path.
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            if (media.isCompressed()) {
                // Logs the compressed file size in kilobytes with integer division, e.g. 2560
                // bytes logs 2k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            int pictureType = PictureMimeType.isPictureType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            long duration = media.getDuration();
            // The duration label is shown only when the type check returns 2; audio turns it on
            // below regardless.
            viewHolder.tv_duration.setVisibility(pictureType == 2
                    ? View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.tv_duration.setVisibility(View.VISIBLE);
                // Audio cells get the audio icon beside the duration, every other type the video
                // icon.
                Drawable drawable = ContextCompat.getDrawable(context,
                        R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context,
                        R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
            }
            viewHolder.tv_duration.setText(DateUtils.timeParse(duration));
            // Audio shows a fixed placeholder; other media are loaded from the chosen path by
            // Glide, center-cropped, with a colour placeholder and full disk caching.
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.mImg.setImageResource(R.drawable.audio_placeholder);
            } else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.bg_survey)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(viewHolder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(viewHolder.mImg);
            }
            if (mItemClickListener != null) {
                // The position is read at tap time through getAdapterPosition, not captured at
                // bind, so it stays right after insertions or removals.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });

            }
            // Controls hidden by an earlier add-tile bind are shown again.
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.mSelectImg.setVisibility(View.VISIBLE);
            viewHolder.ll_select_child.setVisibility(View.VISIBLE);
            // Delete and mark controls carry the bind position in a tag for the shared listeners.
            setClick(viewHolder.ll_del, position);
            setMarkPicClick(viewHolder.rl_mark_pic, position);
            // Tagged students replace the select-child button with a count, e.g. three students
            // show 3.
            if (media.getStudentList() != null && media.getStudentList().size() > 0) {
                viewHolder.ll_select_child.setVisibility(View.GONE);
                viewHolder.rl_select_child_count.setVisibility(View.VISIBLE);
                viewHolder.tv_select_count.setText(String.valueOf(media.getStudentList().size()));
            } else {
                viewHolder.ll_select_child.setVisibility(View.VISIBLE);
                viewHolder.rl_select_child_count.setVisibility(View.GONE);
            }
            // Applied last so it overrides the visibility chosen above; the count badge is
            // unaffected.
            if (hideStudentIcon) {
                viewHolder.ll_select_child.setVisibility(View.GONE);
            }
        }
    }

    public void setHideStudentIcon(boolean hideStudentIcon) {
        this.hideStudentIcon = hideStudentIcon;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mSelectImg;
        LinearLayout ll_del;
        TextView tv_duration;
        LinearLayout ll_select_child;
        RelativeLayout rl_select_child_count;
        TextView tv_select_count;
        RelativeLayout rl_border;
        RelativeLayout rl_mark_pic;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.fiv);
            ll_del = itemView.findViewById(R.id.ll_del);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            mSelectImg = itemView.findViewById(R.id.iv_select_child);
            ll_select_child = itemView.findViewById(R.id.ll_select_child);
            rl_select_child_count = itemView.findViewById(R.id.rl_select_child_count);
            rl_border = itemView.findViewById(R.id.rl_border);
            tv_select_count = itemView.findViewById(R.id.tv_select_count);
            rl_mark_pic = itemView.findViewById(R.id.rl_mark_pic);
            ViewGroup.LayoutParams layoutParams = rl_border.getLayoutParams();
            // The border is square at itemLength minus 30 pixels, e.g. 200 gives 170; a later
            // setItemLength does not resize existing holders.
            layoutParams.height = itemLength - 30;
            layoutParams.width = itemLength - 30;
            rl_border.setLayoutParams(layoutParams);
        }
    }

    /**
     * Receives the adapter position and the tapped view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setOnItemMarkListener(View.OnClickListener onMarkPicClickListener) {
        this.onMarkPicClickListener = onMarkPicClickListener;
    }

    public void setOnItemDeleteListener(View.OnClickListener onMarkPicClickListener) {
        this.onDeletePicClickListener = onMarkPicClickListener;
    }

    /**
     * Stores into the same field as setOnItemDeleteListener, so whichever is called last wins.
     */
    public void setOnItemDeletePicListener(View.OnClickListener onMarkPicClickListener) {
        this.onDeletePicClickListener = onMarkPicClickListener;
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Does nothing when no mark listener is set; the listener reads the position back from the
     * tag_record_position tag.
     */
    private void setMarkPicClick(RelativeLayout rl_layout, int position) {
        if (onMarkPicClickListener != null) {
            rl_layout.setTag(R.id.tag_record_position, position);
            rl_layout.setOnClickListener(onMarkPicClickListener);
        }
    }

    /**
     * Same pattern for delete, with the position stored under tag_record_delete_position.
     */
    private void setClick(LinearLayout ll_del, int position) {
        if (onDeletePicClickListener != null) {
            ll_del.setTag(R.id.tag_record_delete_position, position);
            ll_del.setOnClickListener(onDeletePicClickListener);
        }
    }
}
