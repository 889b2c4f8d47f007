/*
 * Grid of local media items, each showing a preview and a selection mark, in either video or
 * picture mode. getView binds a Media from the shared list. The two tap targets post messages to
 * the caller's Handler instead of changing state here: MSG_RADIO_CHECKED for the check mark and
 * MSG_IMAGE_CLICKED for the preview, each with the item position as obj. Check state is only read
 * here, from Media.isCheck, on each bind.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Media;
import com.draralia.teacher.china.module.moment.fragment.LocalMediaSelectFragment;
import com.draralia.teacher.china.module.moment.fragment.VideoFragment;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.List;

public class GridViewAdapter extends ArrayAdapter<Media> {
    LayoutInflater viewInflater;
    public VideoFragment videoFragment;
    private List<Media> mGalleryModelList;
    private Context mContext;
    private boolean isVideo;
    private Handler handler;
    /**
     * Message codes read by the handler; obj carries the tapped position as an Integer.
     */
    public static final int MSG_RADIO_CHECKED = 0;
    public static final int MSG_IMAGE_CLICKED = 1;

    public GridViewAdapter(Context context, int resourceId, List<Media> imageList, boolean isVideo, Handler handler) {
        super(context, resourceId, imageList);
        mGalleryModelList = imageList;
        mContext = context;
        this.isVideo = isVideo;
        this.handler = handler;
        viewInflater = LayoutInflater.from(mContext);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mGalleryModelList.size();
    }

    @Override
    public Media getItem(int position) {
        return mGalleryModelList.get(position);
    }

    class ViewHolder {
        ImageView frontIv;
        ImageView imageView;
        ImageView checkBox;
        TextView textDuration;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Media item = mGalleryModelList.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = viewInflater.inflate(R.layout.layout_grid_item_media_chooser, parent, false);
            holder = new ViewHolder();
            holder.checkBox = convertView.findViewById(R.id.img_check);
            holder.imageView = convertView.findViewById(R.id.iv_image);
            holder.frontIv = convertView.findViewById(R.id.iv_image_front);
            holder.textDuration = convertView.findViewById(R.id.text_duration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are replaced on every bind so a recycled cell reports its current position.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the fragment's static mCanCheck flag is false, the mark is shown unselected
                // at once; the message is sent either way.
                if(!LocalMediaSelectFragment.mCanCheck){
                    holder.checkBox.setImageResource(R.drawable.ic_unselect);
                }
                Message msg = handler.obtainMessage();
                msg.what = MSG_RADIO_CHECKED;
                msg.obj = position;
                handler.sendMessage(msg);
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Message msg = handler.obtainMessage();
                msg.what = MSG_IMAGE_CLICKED;
                msg.obj = position;
                handler.sendMessage(msg);
            }
        });
        // Video mode shows a ready thumbnail bitmap and the duration with an "s" suffix, so 12
        // becomes "12s". Picture mode hides the duration and loads the image from its url through
        // BitmapUtils.
        if (isVideo) {//视频模式
            holder.textDuration.setVisibility(View.VISIBLE);
            holder.imageView.setImageBitmap(item.getThumbnail());
            holder.textDuration.setText(item.getDuration()+"s");
        } else {//图片模式
            holder.textDuration.setVisibility(View.GONE);
            //异步加载图片
            BitmapUtils.loadBitmap(mContext, item.getUrl(), holder.imageView);
        }
        // Both the mark and the front overlay are set from isCheck on every bind, so a reused cell
        // never keeps the state of the item it showed before.
        holder.checkBox.setImageResource(item.isCheck() ? R.drawable.ic_selected : R.drawable.ic_unselect);
        if (item.isCheck()) {
            holder.frontIv.setVisibility(View.VISIBLE);
        } else {
            holder.frontIv.setVisibility(View.GONE);
        }
        return convertView;
    }

}
