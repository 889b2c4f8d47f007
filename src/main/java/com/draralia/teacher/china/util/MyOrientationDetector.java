/*
 * Keeps the latest angle reported by the system orientation sensor so callers can poll
 * getOrientation instead of handling callbacks.
 */
package com.draralia.teacher.china.util;

import android.content.Context;
import android.view.OrientationEventListener;

public class MyOrientationDetector extends OrientationEventListener {

    /**
     * Stays 0 until enable() is called and a first reading arrives.
     */
    int Orientation;

    public MyOrientationDetector(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {

        this.Orientation = orientation;

    }

    public int getOrientation() {
        return Orientation;
    }
}
