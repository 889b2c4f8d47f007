/*
 * Event holding one flag, fixed in the constructor, telling whether a refresh is needed.
 */
package com.draralia.teacher.china.model;

public class FaceActivityRefresh {

    private boolean needRefresh;

    public FaceActivityRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }
}
