// Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView): tap on the shown photo.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are fractions (0..1) of the photo's shown width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
