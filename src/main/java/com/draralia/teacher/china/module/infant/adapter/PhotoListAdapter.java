/*
 * Supplies grid or list cells of infant photos for a BaseAdapter host. getView reuses or inflates
 * an item_infant_photo cell and loads the photo's thumbnail into it. A tap is reported by posting
 * a message to the Handler passed in, rather than through a listener interface. The host must
 * handle MSG_IMAGE_CLICK messages on that Handler, reading the tapped position from obj.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.util.ViewUtils;

import java.util.List;

public class PhotoListAdapter extends BaseAdapter {
    public static final int MSG_IMAGE_ICON_CLICK = 0X01;
    /**
     * Sent as the message's what value when a photo is tapped. obj then holds the cell position as
     * a boxed Integer.
     */
    public static final int MSG_IMAGE_CLICK = 0X02;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Photo> mList;
    private Handler handler;

    public PhotoListAdapter(Context context, List<Photo> list, Handler handler) {
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.handler = handler;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, so the host can be bound before photos arrive.
        if (mList != null && mList.size() != 0) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Photo page = mList.get(position);
        if (convertView == null) {
            // A cell is inflated only when no recycled view is offered. Otherwise the old cell is
            // reused, and everything below resets its image and click action.
            convertView = mInflater.inflate(R.layout.item_infant_photo, null);
        }

        ImageView imageView = (ImageView) ViewUtils.find(convertView, R.id.photo_image);
        imageView.setAdjustViewBounds(true);

        // shows the thumbnail only when a full photo is present
        if (!TextUtils.isEmpty(page.getPhoto())) {
            // dontAnimate avoids a fade on recycled cells. The avatar icon replaces a thumbnail
            // that fails to load.
            Glide.with(mContext).asBitmap().load(page.getThumb())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .dontAnimate()
                            .error(R.drawable.icon_avatar))
                    .into(imageView);
        } else {
            // Cancels any pending load for the recycled view so an earlier request cannot draw
            // into this cell, then blanks the image.
            Glide.with(mContext).clear(imageView);
            imageView.setImageDrawable(null);
        }

        // A new listener is set on each getView, so a reused cell reports its current position
        // rather than the one it had before.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message messageUpdate = handler.obtainMessage();
                messageUpdate.what = MSG_IMAGE_CLICK;
                messageUpdate.obj = position;
                handler.sendMessage(messageUpdate);
            }
        });

        return convertView;
    }
}
