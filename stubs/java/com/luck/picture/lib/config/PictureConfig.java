// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector): request code, selection modes and media types.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    /** Result extra holding a ready ArrayList<LocalMedia>, as upstream returns it. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
