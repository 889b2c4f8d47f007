/*
 * Grid adapter for photo thumbnails backed by PhotosBean items; it loads each image with Glide and
 * draws a select mark from the photo's isSelect flag. With the two-argument constructor, or with
 * hasMax true, at most nine items are shown. setEdit switches the mark between visible and
 * clickable, with clicks reported to the OnSelectClickListener along with the position, and
 * hidden. Nothing here changes isSelect, so the listener's owner must flip the flag and refresh
 * the grid.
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

import java.util.List;

public class StudentThumbAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<PhotoListModel.PhotosBean> mPhotoList;
    private OnSelectClickListener onSelectClickListener;
    /**
     * When true, getCount caps the grid at nine; the list itself is not trimmed.
     */
    private boolean hasMax = true;
    private boolean isEdit;

    public StudentThumbAdapter(Context context, List<PhotoListModel.PhotosBean> images) {
        this(context, images, true);
    }

    public StudentThumbAdapter(Context context, List<PhotoListModel.PhotosBean> images, boolean hasMax) {
        mContext = context;
        mPhotoList = images;
        this.hasMax = hasMax;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Example: twelve photos show nine with hasMax and all twelve without; the cap applies
        // only here.
        return hasMax && mPhotoList.size() > 9 ? 9 : mPhotoList.size();
    }

    @Override
    public Object getItem(int i) {
        // An empty list or an out-of-range index yields null instead of throwing.
        if (mPhotoList == null || mPhotoList.size() <= 0 || i < 0 || i >= mPhotoList.size()) {
            return null;
        }
        return mPhotoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return i;
    }

    public void setOnItemClick(OnSelectClickListener anOnItemClick) {
        onSelectClickListener = anOnItemClick;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Holder pattern: views are inflated and looked up once, then taken from the tag when a
        // row view is recycled.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply the item root's layout
            // params.
            convertView = mInflater.inflate(R.layout.item_photo_activity_grid, null);
            viewHolder.thumbIV = (ImageView) convertView.findViewById(R.id.iv_photo_thumb);
            viewHolder.thumbIV.setAdjustViewBounds(true);
            viewHolder.selectIV = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A final copy lets the click listener below reach this holder's select icon.
        final ViewHolder finalViewHolder = viewHolder;
        if (isEdit) {
            viewHolder.selectIV.setVisibility(View.VISIBLE);

            if (!mPhotoList.get(position).isSelect()) {
                viewHolder.selectIV.setBackground(mContext.getResources().getDrawable(R.drawable.ic_pic_unmark));

            } else {
                viewHolder.selectIV.setBackground(mContext.getResources().getDrawable(R.drawable.ic_pic_mark));
            }
            // A new listener on each bind captures the current position, so a recycled view
            // reports the row it now shows.
            viewHolder.selectIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSelectClickListener != null) {
                        onSelectClickListener.onSelectClick(finalViewHolder.selectIV, position);
                    }
                }
            });
        } else {
            // A GONE view receives no clicks, so any listener left from an earlier edit-mode bind
            // stays inert; the mark background is still kept in step with isSelect.
            viewHolder.selectIV.setVisibility(View.GONE);
            if (!mPhotoList.get(position).isSelect()) {
                viewHolder.selectIV.setBackground(mContext.getResources().getDrawable(R.drawable.ic_pic_unmark));

            } else {
                viewHolder.selectIV.setBackground(mContext.getResources().getDrawable(R.drawable.ic_pic_mark));
            }
        }

        // The same placeholder covers loading and failure; DiskCacheStrategy.ALL keeps both the
        // source and the transformed image in the disk cache.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(mContext).load(mPhotoList.get(position).getPhoto()).apply(options).into(viewHolder.thumbIV);

        return convertView;
    }

    public interface OnSelectClickListener {
        public void onSelectClick(View view, int position);
    }

    class ViewHolder {
        public ImageView thumbIV;
        public ImageView selectIV;
    }
}
