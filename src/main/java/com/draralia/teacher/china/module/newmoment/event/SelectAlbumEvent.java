/*
 * Event carrying one AlbumModel; the field stays null until setAlbumModel is called.
 */
package com.draralia.teacher.china.module.newmoment.event;

import com.draralia.teacher.china.model.AlbumModel;

public class SelectAlbumEvent {

    private AlbumModel albumModel;

    public AlbumModel getAlbumModel() {
        return albumModel;
    }

    public void setAlbumModel(AlbumModel albumModel) {
        this.albumModel = albumModel;
    }
}
