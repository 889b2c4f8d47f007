/*
 * Carries a list of DrawPhoto items and a free-mode flag, both set once by the constructor and
 * only read back through getters; the list reference is stored as passed.
 */
package com.draralia.teacher.china.event.portfolio;

import com.draralia.teacher.china.bean.DrawPhoto;

import java.util.ArrayList;

public class AddImagesEvent {
    private ArrayList<DrawPhoto> images;

    private boolean isFreeMode;

    public AddImagesEvent(ArrayList<DrawPhoto> images, boolean isFreeMode) {
        this.images = images;
        this.isFreeMode = isFreeMode;
    }

    public ArrayList<DrawPhoto> getImages() {
        return images;
    }

    public boolean isFreeMode() {
        return isFreeMode;
    }
}
