/*
 * Carries an optional DrawPhoto; the no-argument constructor leaves it null, so getDrawPhoto can
 * return null.
 */
package com.draralia.teacher.china.event.portfolio;

import com.draralia.teacher.china.bean.DrawPhoto;

public class RefreshImageEvent {

    private DrawPhoto drawPhoto;

    public RefreshImageEvent() {
    }

    public RefreshImageEvent(DrawPhoto drawPhoto) {
        this.drawPhoto = drawPhoto;
    }

    public DrawPhoto getDrawPhoto() {
        return drawPhoto;
    }
}
