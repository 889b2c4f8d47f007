package com.draralia.teacher.china.module.newrecord.adapter;

import android.content.Context;

import com.draralia.teacher.china.module.record.adapter.FaceGridImageAdapter;

/**
 * Photo grid of a watch-and-record note: every picked photo plus the add tile, without the
 * child-tagging icons.
 */
public class NewFaceGridImageAdapter extends FaceGridImageAdapter {

    public NewFaceGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
        setmOpen(true);
        setHideStudentIcon(true);
        setItemLength(context.getResources().getDisplayMetrics().widthPixels / 4);
    }
}
