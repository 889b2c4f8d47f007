package com.draralia.teacher.china.module.photo.camera;

/**
 * Extras shared by the capture screens and their preview screens.
 */
public class Camera2Config {

    /** Path of the captured picture. */
    public static final String INTENT_PATH_SAVE_PIC = "INTENT_PATH_SAVE_PIC";
    /** Path of the recorded video. */
    public static final String INTENT_PATH_SAVE_VIDEO = "INTENT_PATH_SAVE_VIDEO";
    /** Longest recording, in seconds. */
    public static final int RECORD_MAX_TIME = 15;
}
