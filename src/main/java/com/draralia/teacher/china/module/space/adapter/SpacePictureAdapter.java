package com.draralia.teacher.china.module.space.adapter;

import android.content.Context;

import com.draralia.teacher.china.module.report_repair.adapter.RepairPictureAdapter;

/**
 * The picked-pictures grid with its add tile, as RepairPictureAdapter.
 */
public class SpacePictureAdapter extends RepairPictureAdapter {

    public SpacePictureAdapter(Context context, onAddPicClickListener listener) {
        super(context, listener);
    }
}
