/*
 * Feeds a grid with one square ImageView per ItemPic. Each cell is a quarter of the screen width.
 * A null or empty path shows the add icon, and every other path is loaded through BitmapUtils with
 * center crop. The list is held by reference and swapped by updateView.
 */
package com.draralia.teacher.china.module.tutorials.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.tutorials.bean.ItemPic;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.List;

/**
 * Square picture cells of one illustration. An item with an empty path is the add cell.
 */
public class AddPicAdapter extends BaseAdapter {

    private Context mContext;
    private List<ItemPic> mList;

    public AddPicAdapter(Context context, List<ItemPic> list) {
        mContext = context;
        mList = list;
    }

    public void updateView(List<ItemPic> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid asks for no views.
        return mList == null ? 0 : mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused views come from this adapter, so the cast holds; only new views get their size
        // and scale type set.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // A quarter of the screen width in pixels, e.g. 1080 / 4 = 270, with integer division
            // dropping any remainder.
            int size = mContext.getResources().getDisplayMetrics().widthPixels / 4;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String path = mList.get(position).getPicPath();
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(R.drawable.ic_add_pic);
        } else {
            BitmapUtils.loadBitmapCenterCrop(mContext, path, imageView);
        }
        return imageView;
    }
}
