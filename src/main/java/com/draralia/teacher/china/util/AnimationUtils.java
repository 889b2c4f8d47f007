package com.draralia.teacher.china.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides views in and out.
 */
public class AnimationUtils {

    private static final long DURATION = 300;

    /**
     * Slides the view in from the right and shows it.
     */
    public static void slideRightToLeft(View view) {
        slide(view, 1f, 0f, View.VISIBLE);
    }

    /**
     * Slides the view out to the right and hides it.
     */
    public static void slideLeftToRight(View view) {
        slide(view, 0f, 1f, View.GONE);
    }

    /**
     * Slides the view up from the bottom and shows it.
     */
    public static void showWithAnimation(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            animate(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f), View.VISIBLE);
        }
    }

    /**
     * Slides the view down and hides it.
     */
    public static void hideWithAnimation(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            animate(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f), View.GONE);
        }
    }

    private static void slide(View view, float fromX, float toX, int visibility) {
        animate(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f), visibility);
    }

    private static void animate(View view, Animation animation, int visibility) {
        animation.setDuration(DURATION);
        view.setVisibility(visibility);
        view.startAnimation(animation);
    }
}
