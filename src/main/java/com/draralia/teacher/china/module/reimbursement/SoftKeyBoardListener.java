/*
 * Adds a global-layout listener to the activity's decor view and compares each visible frame
 * height with the last one kept in visibleHeight. setListener is the only entry point: it creates
 * the instance and sets the callback. The instance stays reachable through the registered view
 * tree observer listener.
 */
package com.draralia.teacher.china.module.reimbursement;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes in an activity, from the change of the window's
 * visible height (a change of more than 200 px counts).
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first layout pass only records the baseline height, and no callback fires
                // for it.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                if (listener == null || visibleHeight == height) {
                    return;
                }
                // A shrink of more than 200 px counts as a show: 1800 to 1000 reports 800. Smaller
                // changes leave the baseline as it was, so later heights are still measured
                // against it.
                if (visibleHeight - height > 200) {
                    listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > 200) {
                    listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).listener = listener;
    }
}
