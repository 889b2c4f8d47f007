/*
 * Supplies Subject names to a list widget using the list_item_record_selector row. getView
 * inflates a row only when no recycled view is offered, caching its TextView in a ViewHolder
 * stored as the view's tag; otherwise it reuses that tag. Every call then writes the subject's
 * name.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Subject;

import java.util.ArrayList;
import java.util.List;

public class SubjectSelectorAdapter extends BaseAdapter {
	private List<Subject> list = new ArrayList<>();

	public SubjectSelectorAdapter(List<Subject> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Subject getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from((parent.getContext())).inflate(R.layout.list_item_record_selector, parent, false);
			holder = new ViewHolder();
			holder.childNameText = (TextView) convertView.findViewById(R.id.text_record_name);
			convertView.setTag(holder);
		} else {
			// Recycled views were made by the branch above, so their tag is always a ViewHolder.
			holder = (ViewHolder) convertView.getTag();

		}
		holder.childNameText.setText(getItem(position).getName());
		return convertView;
	}

	static class ViewHolder {
		TextView childNameText;
	}
}
