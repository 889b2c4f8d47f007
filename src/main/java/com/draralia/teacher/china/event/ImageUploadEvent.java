/*
 * Has no fields; an instance carries nothing beyond its class.
 */
package com.draralia.teacher.china.event;

/**
 * 图片上传事件.
 */
public class ImageUploadEvent {

    public ImageUploadEvent() {
    }
}
