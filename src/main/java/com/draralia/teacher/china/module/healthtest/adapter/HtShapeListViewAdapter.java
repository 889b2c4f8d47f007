/*
 * Shows student body-shape assessments in a list. Each row has an image, the assessment content as
 * the shape type, and the description as the suggestion. getView reuses recycled rows through a
 * holder kept in the view's tag, then rewrites all three views for the student at that position.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.StudentBodyShape;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.List;

public class HtShapeListViewAdapter extends BaseAdapter {
	private Context context;
	private List<StudentBodyShape> list;

	public HtShapeListViewAdapter(Context context, List<StudentBodyShape> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 更新屏幕
	 */
	public void updateScreenView() {
		this.notifyDataSetChanged();
	}



	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem and getView are only reached for positions
		// that exist.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	private final class ViewHolder {
		private ImageView ivHtShape;
		private TextView tvHtShapeType;
		private TextView tvHtShapeSuggestion;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		View view = convertView;
		// A new row is inflated and tagged with its holder only when no recycled view is passed
		// in.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(context,
					R.layout.item_ht_pub_shape, null);

			viewHolder.ivHtShape = (ImageView) view.findViewById(R.id.iv_ht_shape);
			viewHolder.tvHtShapeType = (TextView) view.findViewById(R.id.tv_ht_shape_type);
			viewHolder.tvHtShapeSuggestion = (TextView) view.findViewById(R.id.tv_ht_shape_suggestion);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		String urlPath = list.get(position).getImage_url();
		String assess_content = list.get(position).getAssess_content();
		String description = list.get(position).getDescription();
		// Both texts and the image are set on every call, so a recycled row never keeps the
		// previous student's data.
		viewHolder.tvHtShapeType.setText(assess_content);
		viewHolder.tvHtShapeSuggestion.setText(description);
		// The same drawable is passed as both of the extra resource arguments.
		BitmapUtils.loadBitmap(context, urlPath,
				viewHolder.ivHtShape, R.drawable.icon_avatar, R.drawable.icon_avatar);
		return view;
	}

}
