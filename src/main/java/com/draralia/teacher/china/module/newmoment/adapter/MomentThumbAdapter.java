/*
 * Feeds a GridView of photo thumbnails with selection marks and a video-play badge. getView reuses
 * rows through a ViewHolder stored in the row's tag. It shows the mark only in edit mode, overlays
 * the play icon when FileUtil reports the item as a video, and loads the thumbnail with Glide.
 * With hasMax set, the grid shows at most the first nine items; PhotoDetailListAdapter passes
 * false to show them all.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PhotoListModel;
import com.draralia.teacher.china.util.FileUtil;

import java.util.List;

public class MomentThumbAdapter extends BaseAdapter {
    private List<PhotoListModel.PhotosBean> mPhotoList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * When true, getCount caps the grid at nine cells. The two-argument constructor keeps it true.
     */
    private boolean hasMax = true;
    /**
     * Changed through setEdit, which redraws every row so the marks appear or disappear.
     */
    private boolean isEdit;

    public MomentThumbAdapter(Context context,
                              List<PhotoListModel.PhotosBean> photoList) {
        this(context,photoList,true);
    }
    public MomentThumbAdapter(Context context,
                              List<PhotoListModel.PhotosBean> photoList,boolean hasMax) {
        super();
        mContext = context;
        mPhotoList = photoList;
        this.hasMax = hasMax;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder ;
        // A new row caches its three ImageViews in the tag, and a recycled row reads them back, so
        // findViewById runs once per row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_photo_activity_grid, null);
            holder.thumbIV = (ImageView) convertView.findViewById(R.id.iv_photo_thumb);
            holder.thumbIV.setAdjustViewBounds(true);
            holder.selectIV = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.img_video_play = (ImageView) convertView.findViewById(R.id.img_video_play);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Outside edit mode the mark is hidden but its drawable is still updated, so a recycled
        // row never carries another photo's mark into edit mode.
        if (isEdit){
            holder.selectIV.setVisibility(View.VISIBLE);
            if (!mPhotoList.get(position).isSelect()) {
                holder.selectIV.setBackground(mContext.getResources().getDrawable(R.drawable.ic_pic_unmark));
            } else {
                holder.selectIV.setBackground(mContext.getResources().getDrawable(R.drawable.ic_pic_mark));
            }
        }else{
            holder.selectIV.setVisibility(View.GONE);
            if (!mPhotoList.get(position).isSelect()) {
                holder.selectIV.setBackground(mContext.getResources().getDrawable(R.drawable.ic_pic_unmark));
            } else {
                holder.selectIV.setBackground(mContext.getResources().getDrawable(R.drawable.ic_pic_mark));
            }
        }
        // The badge is set in both branches so a recycled row cannot keep a stale badge from a
        // previous video.
        if (FileUtil.isVideo(mPhotoList.get(position).getPhoto())) {
            holder.img_video_play.setVisibility(View.VISIBLE);
        } else {
            holder.img_video_play.setVisibility(View.GONE);
        }
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder);
        RequestOptions options = requestOptions.error(R.drawable.ic_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext)
                .load(mPhotoList.get(position).getPhoto())
                .apply(options).into(holder.thumbIV);
        return convertView;
    }

    @Override
    public int getCount() {
        // For example, 12 photos give 9 cells with hasMax and 12 without; 5 photos give 5 either
        // way.
        if (hasMax && mPhotoList.size() > 9) {
            return 9;
        } else {
            return mPhotoList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // An empty list or an out-of-range position returns null instead of throwing. The bound is
        // the full list size, not the capped count.
        if (mPhotoList != null  && mPhotoList.size() > 0 && position >= 0 && position < mPhotoList.size()) {
            return mPhotoList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable across data changes.
        return position;
    }

    class ViewHolder {
        public ImageView thumbIV;
        public ImageView selectIV;
        public ImageView img_video_play;
    }
}
