/*
 * List of taken photos where each row shows the photo thumbnail and a student tag icon. Taps do
 * not change data here. Tapping the tag posts MSG_IMAGE_ICON_CLICK and tapping the photo posts
 * MSG_IMAGE_CLICK to the given Handler, each with the row position as obj.
 */
package com.draralia.teacher.china.module.moment.adapter;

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
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.util.ViewUtils;

import java.util.List;

public class ListViewTakePhotoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Photo> mList;
	public static final int MSG_IMAGE_ICON_CLICK = 1;
	public static final int MSG_IMAGE_CLICK = 2;
	private Handler handler ;
	private Context mContext;
	public ListViewTakePhotoAdapter(final Context mContext, List<Photo> photoList, Handler photoHandler){
		this.mInflater = LayoutInflater.from(mContext);
		this.mList = photoList;
		this.handler = photoHandler;
		this.mContext = mContext;
	}
	@Override
	public int getCount() {
		// Null and empty lists both yield 0 rows.
		return mList ==null||mList.size() ==0?0:mList.size();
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
		final Photo photo = (Photo) getItem(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_take_photo, null);
		}
		// Views are fetched by id through ViewUtils.get on each bind, since no holder is set up
		// here.
		final ImageView photoImage = ViewUtils.get(convertView, R.id.photo_image);
		ImageView chooseStudent = ViewUtils.get(convertView, R.id.ib_choose_student);
		// The tag icon shows the selected variant once the photo has at least one student
		// attached, and the plain one otherwise.
		if(photo.getStudents()!= null && photo.getStudents().size()>0){
			chooseStudent.setImageResource(R.drawable.editalbum_tag_s);
		}else {
			chooseStudent.setImageResource(R.drawable.editalbum_tag_n);
		}
		photoImage.setAdjustViewBounds(true);

		// The thumbnail is loaded only when the photo path is non-empty. Otherwise any pending
		// Glide request on the view is cleared and its drawable removed, so a recycled row shows
		// no earlier photo.
		if(!TextUtils.isEmpty(photo.getPhoto()))Glide.with(mContext).asBitmap().load(photo.getThumb()).apply(new RequestOptions()
				.centerCrop()).into(photoImage);
		else {
			Glide.with(mContext).clear(photoImage);
			photoImage.setImageDrawable(null);
		}
		chooseStudent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Message msg = handler.obtainMessage();
				msg.what = MSG_IMAGE_ICON_CLICK;
				msg.obj = position;
				handler.sendMessage(msg);
			}
		});
		photoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Message msg = handler.obtainMessage();
				msg.what = MSG_IMAGE_CLICK;
				msg.obj = position;
				handler.sendMessage(msg);
			}
		});

		return convertView;
	}
}
