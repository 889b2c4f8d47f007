package com.draralia.teacher.china.module.message.adapter;

import android.content.Context;

import com.draralia.teacher.china.module.report_repair.adapter.RepairPictureAdapter;

/**
 * The picked-pictures grid with its add tile, as RepairPictureAdapter.
 */
public class ComplaintPictureAdapter extends RepairPictureAdapter {

    public ComplaintPictureAdapter(Context context, onAddPicClickListener listener) {
        super(context, listener);
    }
}
