/*
 * Feeds a grid of a student's photos to an AdapterView, loading each full photo URL with Glide and
 * marking videos with a play badge. A hasMax flag caps the grid at nine cells. An edit flag shows
 * a selection mark, and a tap on it is forwarded to a PicItemClickListener. Selection lives on
 * each photo bean; the adapter never changes isSelect itself and only draws it and reports taps.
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
import com.draralia.teacher.china.model.PhotoListStu;
import com.draralia.teacher.china.util.FileUtil;

import java.util.List;

public class StudentMomentThumbAdapter extends BaseAdapter {

	private List<PhotoListStu.PhotosBean> mPhotoList;
	private LayoutInflater mInflater;
	private Context mContext;
	private PicItemClickListener picItemClickListener;
	/**
	 * Starts false, so the selection marks stay hidden until setEdit(true).
	 */
	private boolean isEdit;
	private boolean hasMax = true;

	/**
	 * The list is kept by reference; hasMax decides whether getCount stops at nine.
	 */
	public StudentMomentThumbAdapter(Context context, List<PhotoListStu.PhotosBean> items,
			boolean hasMax) {
		super();
		mContext = context;
		mPhotoList = items;
		this.hasMax = hasMax;
		mInflater = LayoutInflater.from(context);
	}

	public void setPicItemClickListener(PicItemClickListener picItemClickListener) {
		this.picItemClickListener = picItemClickListener;
	}

	public StudentMomentThumbAdapter(Context context, List<PhotoListStu.PhotosBean> items) {
		// The two-argument form turns the nine-cell cap on.
		this(context, items, true);
	}

	public void setEdit(boolean edit) {
		isEdit = edit;
		// Notifying redraws every visible cell, so the marks appear or vanish at once.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			// The cell is inflated without a parent, so the root's XML layout attributes are not
			// applied.
			convertView = mInflater.inflate(R.layout.item_photo_activity_grid, null);
			viewHolder.thumbIV = (ImageView) convertView
					.findViewById(R.id.iv_photo_thumb);
			viewHolder.thumbIV.setAdjustViewBounds(true);
			viewHolder.selectIV = (ImageView) convertView.findViewById(R.id.iv_select);
			viewHolder.img_video_play = (ImageView) convertView.findViewById(R.id.img_video_play);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (isEdit) {
            viewHolder.selectIV.setVisibility(View.VISIBLE);
            if (!mPhotoList.get(position).isSelect()) {
				// The mark is redrawn from the bean's isSelect on every bind, so a recycled cell
				// never shows another photo's state.
				viewHolder.selectIV.setBackground(mContext.getResources().getDrawable(R.drawable.ic_pic_unmark));
			} else {
				viewHolder.selectIV.setBackground(mContext.getResources().getDrawable(R.drawable.ic_pic_mark));
			}

			final View finalConvertView = convertView;
			// A new listener is set on every bind, so a recycled cell reports its current position
			// and root view rather than those of an earlier photo.
			viewHolder.selectIV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (picItemClickListener != null) {
						picItemClickListener.onItemClick(finalConvertView, position);
					}
				}
			});
        } else {
            // Hiding the mark means a listener left from an earlier edit-mode bind cannot be
            // tapped; the background is still set from isSelect.
            viewHolder.selectIV.setVisibility(View.GONE);
            if (!mPhotoList.get(position).isSelect()) {
				viewHolder.selectIV.setBackground(mContext.getResources().getDrawable(R.drawable.ic_pic_unmark));
            } else {
				viewHolder.selectIV.setBackground(mContext.getResources().getDrawable(R.drawable.ic_pic_mark));
            }
        }
        // The badge is set both ways each time, so a recycled cell does not keep an earlier
        // video's badge.
        if (FileUtil.isVideo(mPhotoList.get(position).getPhoto_url())){
            viewHolder.img_video_play.setVisibility(View.VISIBLE);
        }else {
            viewHolder.img_video_play.setVisibility(View.GONE);
        }
		RequestOptions options = new RequestOptions()
				.centerCrop()
				.placeholder(R.drawable.ic_placeholder)
				.error(R.drawable.ic_placeholder)
				.diskCacheStrategy(DiskCacheStrategy.ALL);
		// The full photo URL is loaded rather than a thumb, and centerCrop fills the cell.
		Glide.with(mContext).load(mPhotoList.get(position).getPhoto_url())
				.apply(options)
				.into(viewHolder.thumbIV);
		return convertView;
	}

	@Override
	public int getCount() {
		// With hasMax on, 12 photos give 9 cells and 5 photos give 5; with it off, all 12 show.
		if (hasMax)
			return (mPhotoList.size() > 9 ? 9 : mPhotoList.size());
		else
			return mPhotoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past getCount return null, so with the cap on, index 9 of a 12-photo
		// list yields null even though the list holds it.
		if (mPhotoList == null || mPhotoList.size() <= 0
				|| position < 0 || position >= getCount())
			return null;
		return mPhotoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not stable when the list changes.
		return position;
	}

	class ViewHolder {
		public ImageView thumbIV;
		public ImageView selectIV;
        public ImageView img_video_play;
    }

	/**
	 * Receives the tapped cell's root view and that cell's position in the grid.
	 */
	public interface PicItemClickListener {
		void onItemClick(View view, int position);
	}
}
