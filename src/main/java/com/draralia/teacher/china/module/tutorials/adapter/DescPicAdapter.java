/*
 * Builds each row in code as a vertical LinearLayout holding a TextView and a horizontal strip of
 * four square ImageViews. It fills the row from two parallel lists: the description at the same
 * position, and the first four pictures of that position's group. Reused rows are refilled in
 * place, so getView depends on child 0 being the text and child 1 being the strip.
 */
package com.draralia.teacher.china.module.tutorials.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.module.tutorials.bean.ItemPic;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.List;

/**
 * Rows of illustrations: the description, then up to four thumbnails of its pictures.
 */
public class DescPicAdapter extends BaseAdapter {

    /**
     * Thumbnails per row; pictures past the fourth are not shown.
     */
    private static final int MAX_THUMBS = 4;
    private Context mContext;
    private List<List<ItemPic>> mDataList;
    private List<String> mDescList;

    public DescPicAdapter(Context context, List<List<ItemPic>> dataList, List<String> descList) {
        mContext = context;
        mDataList = dataList;
        mDescList = descList;
    }

    public void updateView(List<List<ItemPic>> dataList, List<String> descList) {
        mDataList = dataList;
        mDescList = descList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        // 8 dp in pixels, e.g. 24 at a density of 3. It is used for the row padding and, halved,
        // for each thumbnail's padding.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new TextView(mContext));
            LinearLayout thumbs = new LinearLayout(mContext);
            // The screen width minus the row's two side paddings, split into four, e.g. (1080 - 2
            // * 24) / 4 = 258 pixels per square.
            int size = (mContext.getResources().getDisplayMetrics().widthPixels - pad * 2) / MAX_THUMBS;
            for (int i = 0; i < MAX_THUMBS; i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
                thumbs.addView(imageView, new LinearLayout.LayoutParams(size, size));
            }
            row.addView(thumbs);
        }
        // A null or shorter description list leaves the row's text empty rather than failing.
        String desc = mDescList != null && position < mDescList.size() ? mDescList.get(position) : null;
        ((TextView) row.getChildAt(0)).setText(desc);
        List<ItemPic> pics = mDataList.get(position);
        LinearLayout thumbs = (LinearLayout) row.getChildAt(1);
        for (int i = 0; i < MAX_THUMBS; i++) {
            ImageView imageView = (ImageView) thumbs.getChildAt(i);
            // Slots without a picture, or with a null or empty path, turn INVISIBLE rather than
            // GONE. They keep their space, so the filled thumbnails stay at a fixed width and
            // position.
            if (pics != null && i < pics.size() && pics.get(i).getPicPath() != null && !pics.get(i).getPicPath().isEmpty()) {
                imageView.setVisibility(View.VISIBLE);
                BitmapUtils.loadBitmapCenterCrop(mContext, pics.get(i).getPicPath(), imageView);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        return row;
    }
}
