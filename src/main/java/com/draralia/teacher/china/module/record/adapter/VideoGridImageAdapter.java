package com.draralia.teacher.china.module.record.adapter;

import android.content.Context;

/**
 * Grid of a video record's media with their tagged children; every item is shown.
 */
public class VideoGridImageAdapter extends FaceGridImageAdapter {

    public VideoGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
        setmOpen(true);
        setItemLength(context.getResources().getDisplayMetrics().widthPixels / 4);
    }
}
