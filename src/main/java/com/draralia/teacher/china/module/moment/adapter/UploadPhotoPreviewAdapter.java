/*
 * Pages through upload previews, building a zoomable PhotoView for the string at each position in
 * the base class's mResources. Each page's string is URL-encoded and then loaded through
 * BitmapUtils. getItemPosition makes every page be rebuilt whenever the data set changes.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.draralia.teacher.china.module.moment.UploadPhotoPreviewActivity;
import com.draralia.teacher.china.module.portfolio.adapter.BasePagerAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.Utils;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class UploadPhotoPreviewAdapter extends BasePagerAdapter{

	private UploadPhotoPreviewActivity mContext;

	public UploadPhotoPreviewAdapter(Context mContext, List<String> uris){
		super(mContext, uris);
		// The Context must be an UploadPhotoPreviewActivity; any other type throws
		// ClassCastException here.
		this.mContext = (UploadPhotoPreviewActivity) mContext;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object){
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position){
		PhotoView photoView = new PhotoView(mContext);
		// The string at this position is encoded with Utils.encodeUrl before loading.
		BitmapUtils.loadBitmapDefault(mContext, Utils.encodeUrl(mResources.get(position)), photoView);
		photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Long clicks are turned off on each page; each page fills the container and is added at
		// index 0.
		photoView.setLongClickable(false);
		container.addView(photoView, 0);
		return photoView;
	}

	@Override
	public int getItemPosition(Object object){
		// Returning POSITION_NONE tells ViewPager that every existing page is gone, so
		// notifyDataSetChanged destroys and re-creates all pages instead of keeping old ones.
		return POSITION_NONE;
	}
}
