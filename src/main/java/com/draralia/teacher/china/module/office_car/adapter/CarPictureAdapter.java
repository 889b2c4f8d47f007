package com.draralia.teacher.china.module.office_car.adapter;

import android.content.Context;

import com.draralia.teacher.china.module.report_repair.adapter.RepairPictureAdapter;

/**
 * The picked-pictures grid with its add tile, as RepairPictureAdapter.
 */
public class CarPictureAdapter extends RepairPictureAdapter {

    public CarPictureAdapter(Context context, onAddPicClickListener listener) {
        super(context, listener);
    }
}
