/*
 * Wraps one VisitingAddSonPictureAdapter reference, null until set, so a handler receiving the
 * event can reach that grid and the patrol item fields it stores.
 */
package com.draralia.teacher.china.module.visiting_team.event;

import com.draralia.teacher.china.module.visiting_team.adapter.VisitingAddSonPictureAdapter;

/**
 * Tells the screen which patrol item's picture grid asked for pictures.
 */
public class AdapterEvent {

    private VisitingAddSonPictureAdapter visitingAddSonPictureAdapter;

    public VisitingAddSonPictureAdapter getVisitingAddSonPictureAdapter() {
        return visitingAddSonPictureAdapter;
    }

    public void setVisitingAddSonPictureAdapter(VisitingAddSonPictureAdapter visitingAddSonPictureAdapter) {
        this.visitingAddSonPictureAdapter = visitingAddSonPictureAdapter;
    }
}
