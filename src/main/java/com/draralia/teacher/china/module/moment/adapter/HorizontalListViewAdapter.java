/*
 * Feeds a horizontal strip of uploaded photos, loading each photo's URI into a single image per
 * row with Glide.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.UploadPhoto;

import java.util.ArrayList;

public class HorizontalListViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<UploadPhoto> mFilePaths;
    /**
     * Position of the highlighted item; -1 matches no position, so every row is unselected while
     * it keeps that value.
     */
    private int selectIndex = -1;
    public HorizontalListViewAdapter(Context context,ArrayList<UploadPhoto> filepaths) {
        mContext = context;
        mFilePaths = filepaths;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return mFilePaths.size();
    }

    /**
     * Returns the position rather than the UploadPhoto.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.horizontal_list_item, null);
            holder.mImage = (ImageView)convertView.findViewById(R.id.img_list_item);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
             // Selected state is set in both branches on every bind so a recycled view does not
             // keep the highlight of its earlier row.
             if (position == selectIndex) {
                convertView.setSelected(true);
            } else {
                    convertView.setSelected(false);
            }
        // Glide is bound to the application context, so these requests are not tied to the
        // lifecycle of the screen.
        Glide.with(mContext.getApplicationContext()).load(mFilePaths.get(position).getPhotoUri()).into(holder.mImage);
        return convertView;
    }
    private static class ViewHolder{
        private ImageView mImage;
    }
}
