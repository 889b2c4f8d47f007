/*
 * Carries image-change data in one of three shapes chosen by constructor: a URI string alone; a
 * URI string with a PhotoView and an ImagesEntity list; or a numeric id with a Uri. Fields a
 * constructor does not set keep Java defaults, null for references and 0 for id, so a receiver
 * must know which shape was sent before reading them.
 */
package com.draralia.teacher.china.event.portfolio;

import android.net.Uri;

import com.draralia.teacher.china.bean.portfolio.template.ImagesEntity;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class ChangeImageEvent {

    String uriString;
    Uri uri;
    long id;
    PhotoView photoView;
    ArrayList<ImagesEntity> imagesEntities;

    public ChangeImageEvent(String uriString) {
        this.uriString = uriString;
    }

    public ChangeImageEvent(String uriString, PhotoView photoView, ArrayList<ImagesEntity> imagesEntities) {
        this.uriString = uriString;
        this.photoView = photoView;
        this.imagesEntities = imagesEntities;
    }

    public ChangeImageEvent(long id, Uri uri) {
        this.id = id;
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public long getId() {
        return id;
    }

    public String getUriString() {
        return uriString;
    }

    public ArrayList<ImagesEntity> getImagesEntities() {
        return imagesEntities;
    }

    public PhotoView getPhotoView() {
        return photoView;
    }
}
