/*
 * Carries one DrawPhoto reference, stored as passed by the constructor and returned by
 * getDrawPhoto as is.
 */
package com.draralia.teacher.china.event.portfolio;

import com.draralia.teacher.china.bean.DrawPhoto;

public class RemoveImageChooseEvent {

    private DrawPhoto drawPhoto;

    public RemoveImageChooseEvent(DrawPhoto drawPhoto) {
        this.drawPhoto = drawPhoto;
    }

    public DrawPhoto getDrawPhoto() {
        return drawPhoto;
    }
}
