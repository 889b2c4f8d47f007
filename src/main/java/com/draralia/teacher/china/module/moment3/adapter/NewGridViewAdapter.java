/*
 * Binds a list of Media to grid cells for a media chooser, reusing each inflated cell through a
 * ViewHolder stored in its tag. Each getView call picks a Handler by media type, handler2 for
 * videos and handler for everything else, and attaches click listeners that post a Message whose
 * what is one of the three MSG constants and whose obj is the cell position. Video cells show a
 * duration label and hide the check icon and the enlarge area. Other cells show the check icon,
 * the enlarge area and an uploaded marker that follows isUploaded. The checked overlay follows
 * isCheck, and thumbnails load through Glide.
 */
package com.draralia.teacher.china.module.moment3.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Media;
import com.draralia.teacher.china.module.moment.fragment.LocalMediaSelectFragment;
import com.draralia.teacher.china.module.moment3.fragment.NewVideoFragment;

import java.util.List;

/**
 * 图片适配器
 */
public class NewGridViewAdapter extends ArrayAdapter<Media> {

    /**
     * Message codes the receiving Handler switches on; every message sent here carries the cell
     * position, boxed as an Integer, in obj.
     */
    public static final int MSG_RADIO_CHECKED = 0x0000;
    public static final int MSG_IMAGE_CLICKED = 0x0001;
    public static final int MSG_BIG = 0x0002;
    private List<Media> mGalleryModelList;
    private Context mContext;
    private Handler handler;
    /**
     * Receives messages for video items; it is set only by the six-argument constructor.
     */
    private Handler handler2;
    LayoutInflater viewInflater;
    /**
     * Overwritten on every getView call with the type of the item being bound, and read again
     * later in the same call.
     */
    private boolean isVideo;

    public NewVideoFragment videoFragment;

    public NewGridViewAdapter(Context context, int layoutResourceId,
                              List<Media> galleryModelList, boolean isMultipleMode, Handler handler) {
        // The same list instance backs both this class and ArrayAdapter, so changes made to it are
        // seen by both once the data set is notified.
        super(context, layoutResourceId, galleryModelList);
        mGalleryModelList = galleryModelList;
        mContext = context;
        this.handler = handler;
        viewInflater = LayoutInflater.from(mContext);
    }

    public NewGridViewAdapter(Context context, int layoutResourceId,
                              List<Media> galleryModelList, boolean isMultipleMode, Handler handler, Handler handler2) {
        super(context, layoutResourceId, galleryModelList);
        mGalleryModelList = galleryModelList;
        mContext = context;
        this.handler = handler;
        this.handler2 = handler2;
        viewInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mGalleryModelList.size();
    }

    @Override
    public Media getItem(int position) {
        return mGalleryModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        Media media = mGalleryModelList.get(position);
        // A null entry returns the recycled view as it is, which may be null when there is none to
        // reuse.
        if (media == null) return convertView;
        isVideo = media.isVideo();
        // Captured by the listeners below, so a click is routed by the type of the item bound at
        // that moment, not by a later value of isVideo.
        final Handler finalHandler = isVideo ? handler2 : handler;
        if (convertView == null) {
            convertView = viewInflater.inflate(R.layout.layout_grid_item_media_chooser_new, parent, false);
            holder = new ViewHolder();
            holder.checkBox = convertView.findViewById(R.id.img_check);
            holder.imageView = convertView.findViewById(R.id.iv_image);
            holder.rlBig = convertView.findViewById(R.id.rl_big);
            holder.frontIv = convertView.findViewById(R.id.iv_image_front);
            holder.textDuration = convertView.findViewById(R.id.text_duration);
            holder.ivUploaded = convertView.findViewById(R.id.iv_uploaded);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners are replaced on every bind, so a recycled cell posts its current position
        // rather than the one it was first bound to.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checking is disallowed, the icon is forced back to unselected, but the
                // message is still sent, so the receiver must also respect mCanCheck.
                if (!LocalMediaSelectFragment.mCanCheck)
                    holder.checkBox.setImageResource(R.drawable.ic_unselect_moment3);
                Message msg = finalHandler.obtainMessage();
                msg.what = MSG_RADIO_CHECKED;
                msg.obj = position;
                finalHandler.sendMessage(msg);
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = finalHandler.obtainMessage();
                msg.what = MSG_IMAGE_CLICKED;
                msg.obj = position;
                finalHandler.sendMessage(msg);
            }
        });
        if (isVideo) {
            holder.textDuration.setVisibility(View.VISIBLE);
            holder.ivUploaded.setVisibility(View.GONE);
            // The duration is shown as a raw number with an "s" suffix, e.g. 15 becomes "15s".
            holder.textDuration.setText(media.getDuration() + "s");
        } else {
            holder.textDuration.setVisibility(View.GONE);
            // This visibility is provisional; the upload block at the end of the method decides
            // the marker's final state.
            holder.ivUploaded.setVisibility(View.VISIBLE);
        }
        RequestOptions requestOptions = new RequestOptions();
        // Decodes the bitmap at half the target size, e.g. a 200 px cell gets a 100 px bitmap, and
        // Glide then scales it to fit.
        requestOptions.sizeMultiplier(0.5f);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();
        requestOptions.placeholder(R.drawable.image_placeholder);
        Glide.with(mContext).asBitmap().load(media.getUrl()).apply(requestOptions).into(holder.imageView);
        // Set on every bind so a recycled cell never keeps the previous item's checked icon.
        holder.checkBox.setImageResource(media.isCheck() ? R.drawable.ic_select_moment3 : R.drawable.ic_unselect_moment3);
        if (isVideo) {
            holder.checkBox.setVisibility(View.GONE);
            holder.rlBig.setVisibility(View.GONE);
            // Clearing the listener stops a recycled cell that now holds a video from posting
            // MSG_BIG.
            holder.rlBig.setOnClickListener(null);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.rlBig.setVisibility(View.VISIBLE);
            holder.rlBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = finalHandler.obtainMessage();
                    msg.what = MSG_BIG;
                    msg.obj = position;
                    finalHandler.sendMessage(msg);
                }
            });
        }
        // The overlay marks checked items for both images and videos.
        if (media.isCheck()) {
            holder.frontIv.setVisibility(View.VISIBLE);
        } else {
            holder.frontIv.setVisibility(View.GONE);
        }
        // Videos never show the uploaded marker; for images it mirrors isUploaded.
        if (!isVideo) {
            if (media.isUploaded()) {
                holder.ivUploaded.setVisibility(View.VISIBLE);
            } else {
                holder.ivUploaded.setVisibility(View.GONE);
            }
        } else {
            holder.ivUploaded.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView checkBox;
        ImageView imageView;
        ImageView frontIv;
        TextView textDuration;
        ImageView ivUploaded;
        RelativeLayout rlBig;
    }
}
