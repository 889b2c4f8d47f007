/*
 * Shows report photos in a list or grid, using each item's id as the image path. getView reuses a
 * recycled row when there is one, reaching its ImageView through a holder kept in the view's tag.
 * It loads the picture center-cropped. A tap on an image opens HealthTestPhotoActivity with the
 * whole list and the position that was tapped.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.IdAndName;
import com.draralia.teacher.china.module.healthtest.HealthTestPhotoActivity;
import com.draralia.teacher.china.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class HtReportPicAdapter extends BaseAdapter {
    private Context context;
    private List<IdAndName> list;

    public HtReportPicAdapter(Context context, List<IdAndName> list) {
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
        // A null list counts as zero items. getItem and getView still index the list, so they
        // depend on the adapter view only asking for positions below this count.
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


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View view = convertView;
        // A holder is created and tagged only when there is no recycled view; otherwise the holder
        // saved in the tag is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context,
                    R.layout.item_ht_report_pic, null);

            viewHolder.ivHtItemReport = (ImageView) view.findViewById(R.id.iv_ht_item_report);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String urlPath = list.get(position).getId();
        BitmapUtils.loadBitmapCenterCrop(context, urlPath, viewHolder.ivHtItemReport);
        // The listener is replaced on every call, so a recycled view opens the position it shows
        // now and not the one it first held.
        viewHolder.ivHtItemReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPhotoWatcherAction(position);
            }
        });
        return view;
    }


    private final class ViewHolder {
        private ImageView ivHtItemReport;
    }

    /**
     * 照片查看器
     */
    private void startPhotoWatcherAction(int position) {
        Intent it = new Intent();
        // A new ArrayList of Parcelable is built because putParcelableArrayListExtra takes only
        // that type; the receiving activity reads the list and the tapped index under these two
        // keys.
        it.putParcelableArrayListExtra("mShapeList",
                new ArrayList<Parcelable>(list));
        it.putExtra("mClickShapePic", position);
        it.setClass(context,
                HealthTestPhotoActivity.class);
        // The activity is started from the context given to the constructor, so that context needs
        // to be an Activity.
        context.startActivity(it);
    }

}
