/*
 * Wraps one Crop value in a mutable field with a plain getter and setter.
 */
package com.draralia.teacher.china.module.portfoliov6.event;

import com.draralia.teacher.china.model.Crop;

public class EditImageEvent {
    Crop crop;

    public Crop getCrop() {
        return crop;
    }

    public void setCrop(Crop crop) {
        this.crop = crop;
    }
}
