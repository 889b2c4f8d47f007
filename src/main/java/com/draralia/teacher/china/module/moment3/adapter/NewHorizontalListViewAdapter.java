/*
 * Shows a horizontal strip of UploadPhoto thumbnails, reusing cells through a ViewHolder. The item
 * at the stored position gets the theme colour background and every other item gets the plain
 * background. setPosition moves that highlight and redraws the list. Thumbnails load through Glide
 * using the application context.
 */
package com.draralia.teacher.china.module.moment3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.UploadPhoto;

import java.util.ArrayList;

public class NewHorizontalListViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<UploadPhoto> mFilePaths;
    /**
     * Starts at -1, which matches no position, so getView leaves every cell unselected while it
     * keeps that value.
     */
    private int selectIndex = -1;
    private LayoutInflater mInflater;
    /**
     * Index of the highlighted thumbnail; the index need not be in range, and an out-of-range
     * value simply highlights nothing.
     */
    private int position = 0;

    public NewHorizontalListViewAdapter(Context mContext, ArrayList<UploadPhoto> arrayList, int position) {
        this.mContext = mContext;
        mFilePaths = arrayList;
        this.position = position;
        mInflater = LayoutInflater.from(this.mContext);
    }

    public void setPosition(int position) {
        this.position = position;
        // Triggers getView for the visible cells, so the old highlight is cleared and the new one
        // drawn.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFilePaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the UploadPhoto, so callers must read from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.horizontal_list_item, null);
            holder.mImage = convertView.findViewById(R.id.img_list_item);
            holder.rlBg = convertView.findViewById(R.id.rl_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind so recycled cells do not carry over a stale selected state.
        if (position == selectIndex) {
            convertView.setSelected(true);
        } else {
            convertView.setSelected(false);
        }

        // The parameter shadows the field, so this.position is needed to compare against the
        // highlighted index.
        if (position == this.position) {
            holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
        } else {
            holder.rlBg.setBackgroundColor(mContext.getResources().getColor(R.color.color_bg));
        }

        // Using the application context ties the request to the app's lifecycle instead of the
        // activity's.
        Glide.with(mContext.getApplicationContext()).load(mFilePaths.get(position).getPhotoUri()).into(holder.mImage);
        return convertView;
    }

    private static class ViewHolder {
        private ImageView mImage;
        private RelativeLayout rlBg;
    }
}
