/*
 * Shows a grid of picked media followed by an add tile in a RecyclerView. The caller hands over
 * the list with setList and the limit with setSelectMax. getItemCount adds one slot past the last
 * item while room remains, and isShowAddItem marks that slot, so getItemViewType and
 * onBindViewHolder draw the upload icon there and real media everywhere else. Media tiles load a
 * compressed or original path through Glide, show a duration label for video or audio, and report
 * taps and delete taps by the holder's current adapter position. Tile size comes from itemLength,
 * which each holder reads when it is built.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewFaceGridImageAdapter
        extends RecyclerView.Adapter<NewFaceGridImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;
    private OnDeletePicClickListener onDeletePicClickListener;
    /**
     * Default cap of 9 items; once the list reaches the cap the add tile disappears.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private View.OnClickListener onDeleteClickListener;
    private Context context;
    /**
     * Edge length in pixels that ViewHolder subtracts 30 from to size each tile; it must be set
     * before holders are created.
     */
    private int itemLength;

    /**
     * Only holders built after this call pick up the new length, since ViewHolder reads it once in
     * its constructor.
     */
    public void setItemLength(int itemLength) {
        this.itemLength = itemLength;
    }

    public NewFaceGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // Must be non-null, because the add tile calls it without a check.
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list by reference and sends no change notification, so the caller must
     * notify the adapter after setting or editing it.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile while under the limit, except when the first item is
        // a video. With selectMax 9: 3 images give 4 slots, 9 images give 9, 1 video gives 1.
        if (list.size() < selectMax) {
            if (list.size()>0&& PictureMimeType.isPictureType(list.get(0).getPictureType())==PictureConfig.TYPE_VIDEO){
                return  list.size();
            }else {
                return list.size() + 1;
            }

        } else {
            return list.size();
        }
    }

    /**
     * Both types inflate the same layout in onCreateViewHolder; the type only steers
     * onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        //根据下标显示item类型相机还是图片。
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mInflater.inflate(R.layout.itme_homework_pic, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 判断item是显示加号图片还是取出缓存的图片。
     */
    private boolean isShowAddItem(int position) {
        // The add tile sits at the index one past the last item, so with 3 items it is position 3.
        // With a full list or a leading video, getItemCount never reaches that index, so no add
        // tile shows.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        //显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.ic_homework_upload);
            viewHolder.ll_del.setVisibility(View.GONE);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            // Media tiles show the delete control again, because the add tile may have hidden it
            // on a recycled holder.
            viewHolder.ll_del.setVisibility(View.VISIBLE);

            LocalMedia media = list.get(position);
            int mimeType = media.getMimeType();
            String path = "";
            // The compressed file is used when there is one; otherwise the original path is
            // loaded.
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }

            int pictureType = PictureMimeType.isPictureType(media.getPictureType());

            long duration = media.getDuration();//视频时长
            // The duration label shows for videos; audio forces it visible below regardless of
            // type.
            viewHolder.tv_duration.setVisibility(pictureType == PictureConfig.TYPE_VIDEO ?
                    View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.tv_duration.setVisibility(View.VISIBLE);
                // Audio gets the audio icon beside its duration, and every other type gets the
                // video icon, even when the label stays hidden.
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(viewHolder.tv_duration, drawable, 0);
            }
            viewHolder.tv_duration.setText(DateUtils.timeParse(duration));
            if (mimeType == PictureMimeType.ofAudio()) {
                // Audio files show a fixed placeholder instead of loading through Glide.
                viewHolder.mImg.setImageResource(R.drawable.audio_placeholder);
            } else {

                    // Crops to fill first and then rounds the corners by 5 pixels, so the rounding
                    // applies to the cropped bitmap; ALL caches both the source and the
                    // transformed result.
                    RoundedCorners roundeCrop = new RoundedCorners(5);
                    RequestOptions options = new RequestOptions()
                            .transforms(new CenterCrop(),roundeCrop)
                            .placeholder(R.color.bg_survey)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(viewHolder.itemView.getContext())
                            .load(path)
                            .apply(options)
                            .into(viewHolder.mImg);
            }

            //itemView 的点击事件
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, so after inserts or removals the
                        // listener gets the row's current index, not the one it was bound at.
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }

            if (onDeletePicClickListener != null) {
                viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        onDeletePicClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    /**
     * Holds the tile's views, and the constructor fixes rl_add_pic as a square of itemLength minus
     * 30; for example, 300 becomes 270 by 270.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;
        LinearLayout ll_del;
        RelativeLayout rl_add_pic;
        TextView tv_duration;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
            rl_add_pic =view.findViewById(R.id.rl_add_pic);
            tv_duration = view.findViewById(R.id.tv_duration);
            ViewGroup.LayoutParams layoutParams = rl_add_pic.getLayoutParams();
            layoutParams.height = itemLength - 30;
            layoutParams.width = itemLength - 30;
            rl_add_pic.setLayoutParams(layoutParams);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Receives the current adapter position of a tapped media tile.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
    public void setOnItemDeleteListener(View.OnClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Delete taps go to this listener with the row's current adapter position, and removing the
     * item and notifying the adapter are up to the listener.
     */
    public void setOnItemDeletePicListener(OnDeletePicClickListener onDeletePicClickListener) {
        this.onDeletePicClickListener = onDeletePicClickListener;
    }

    public interface OnDeletePicClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Called when the add tile's image is tapped.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
