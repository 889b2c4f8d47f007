package com.draralia.teacher.china.module.purchase.adapter;

import android.content.Context;

import com.draralia.teacher.china.module.report_repair.adapter.RepairPictureAdapter;

/**
 * The picked-pictures grid with its add tile, as RepairPictureAdapter.
 */
public class PurchasePictureAdapter extends RepairPictureAdapter {

    public PurchasePictureAdapter(Context context, onAddPicClickListener listener) {
        super(context, listener);
    }
}
