// Stand-in for PhotoView 2.x (com.github.chrisbanes:PhotoView): the shown photo moved or scaled.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
