/*
 * Shows picked media items as a RecyclerView grid of square thumbnails, each with a delete control
 * and a duration label. The caller hands over the list with setList and the cell size with
 * setItemLength. Delete and preview taps come back as positions through ItemClickListener.
 * onCreateViewHolder stores the parent's Context, which onBindViewHolder then needs for drawables.
 * Binding takes one of two paths: mime type 8000 shows an audio-length label and a fixed drawable,
 * and any other type loads its file path through Glide.
 */
package com.draralia.teacher.china.module.family_task.adapter;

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

public class FamilyTaskGridImageAdapter extends RecyclerView.Adapter<FamilyTaskGridImageAdapter.ViewHolder> {


    /**
     * Taken from the parent in onCreateViewHolder. RecyclerView creates a holder before binding
     * it, so this is set by the time onBindViewHolder reads it.
     */
    private Context mContext = null;
    /**
     * Starts empty but can become null through setList. getItemCount and getData both treat null
     * as empty, so onBindViewHolder is never reached with a null list.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cell size read by each ViewHolder constructor. Holders that already exist keep the size they
     * were built with.
     */
    private int itemLength;
    private ItemClickListener itemClickListener;

    public FamilyTaskGridImageAdapter(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Must be called before the first holders are created. A later change only affects holders
     * created afterwards.
     */
    public void setItemLength(int itemLength) {
        this.itemLength = itemLength;
    }



    /**
     * Stores the caller's list object itself and does not notify the RecyclerView. The caller must
     * call a notify method after replacing or changing the list.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /**
     * When the list is null this returns a fresh empty list, and items added to that result never
     * reach the adapter.
     */
    public List<LocalMedia> getData() {
        return list == null ? new ArrayList<>() : list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_family_task_grid_image, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LocalMedia media = list.get(position);

        int mimeType = media.getMimeType();
        String path = "";
        String pictureType = null;
        boolean isVideo = false;
        // voice recordings are shown with a placeholder image
        if (mimeType == 8000) {
            path = media.getPath();
            long duration = media.getDuration();
            // For this type the length goes to tv_duration_audio and tv_duration is hidden. The
            // other branch does the reverse, and both set visibility on every bind because holders
            // are reused.
            holder.tv_duration_audio.setVisibility(View.VISIBLE);
            holder.tv_duration.setVisibility(View.GONE);
            holder.tv_duration_audio.setText(DateUtils.timeParse(duration));
            // Center-crop runs before rounding, so the 5-pixel corner radius applies to the
            // cropped cell shape.
            RoundedCorners roundedCorners = new RoundedCorners(5);
            // Placeholder and error use the same drawable, so the cell shows it while the load
            // runs and again if it fails.
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(), roundedCorners)
                    .placeholder(R.drawable.ic_voice_image_new)
                    .error(R.drawable.ic_voice_image_new)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(holder.itemView.getContext())
                    .load("")
                    .apply(options)
                    .into(holder.mImg);

            // Both taps forward only the position. Removing the item and refreshing the grid are
            // up to the listener.
            holder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener!=null){
                        itemClickListener.deletePicItem(position);
                    }
                }
            });

            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener!=null){
                        itemClickListener.previewItem(position);
                    }
                }
            });
        } else {
            // A compressed copy's path is used when the item is marked compressed; otherwise the
            // original path is loaded.
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            pictureType = media.getPictureType();
            // isPictureType maps the picture-type string to a PictureConfig constant, and only
            // TYPE_VIDEO counts as video here.
            isVideo = PictureMimeType.isPictureType(pictureType) == PictureConfig.TYPE_VIDEO;
            long duration = media.getDuration();
            holder.tv_duration_audio.setVisibility(View.GONE);
            // tv_duration is shown for videos, and also for audio through the
            // branch below.
            holder.tv_duration.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            if (mimeType == PictureMimeType.ofAudio()) {
                holder.tv_duration.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(mContext,
                        R.drawable.picture_audio);
                StringUtils.modifyTextViewDrawable(holder.tv_duration, drawable, 0);
                holder.tv_duration.setText(DateUtils.timeParse(duration));
            } else {
                // Every non-audio item gets the video icon and duration text, including plain
                // images. For those, tv_duration stays hidden because isVideo is false.
                Drawable drawable = ContextCompat.getDrawable(mContext,
                        R.drawable.video_icon);
                StringUtils.modifyTextViewDrawable(holder.tv_duration, drawable, 0);
                holder.tv_duration.setText(DateUtils.timeParse(duration));
            }
            RoundedCorners roundedCorners = new RoundedCorners(5);
            // There is no error drawable on this path. Glide then keeps showing the bg_survey
            // placeholder colour when a load fails.
            RequestOptions options = new RequestOptions()
                    .transforms(new CenterCrop(), roundedCorners)
                    .placeholder(R.color.bg_survey)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(holder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(holder.mImg);

            holder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener!=null){
                        itemClickListener.deletePicItem(position);
                    }
                }
            });

            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener!=null){
                        itemClickListener.previewItem(position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * This is an inner class, so its constructor can read the adapter's itemLength. rl_add_pic is
     * looked up only to size the cell.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        RelativeLayout rl_add_pic;
        LinearLayout ll_del;
        TextView tv_duration;
        TextView tv_duration_audio;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
            rl_add_pic = (RelativeLayout) view.findViewById(R.id.rl_add_pic);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);
            tv_duration_audio = (TextView) view.findViewById(R.id.tv_duration_audio);
            // Each cell is made square with a side of itemLength minus 30 pixels. For example,
            // itemLength 300 gives a 270 by 270 cell.
            ViewGroup.LayoutParams rl_layout = rl_add_pic.getLayoutParams();
            rl_layout.height = itemLength-30;
            rl_layout.width = itemLength-30;
            rl_add_pic.setLayoutParams(rl_layout);
        }
    }


    /**
     * Receives the adapter position of the tapped cell. deletePicItem comes from the ll_del
     * control and previewItem from the thumbnail image.
     */
    public interface ItemClickListener{
        void deletePicItem(int position);
        void previewItem(int position);
    }

}
