// Stand-in for SuperToasts 2.0 (com.github.johnpersano:supertoasts): SuperActivityToast, shows its text in a coloured box at the
// bottom of the activity's content view for its duration (animations, frame and progress bar are not drawn).
package com.github.johnpersano.supertoasts.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SuperActivityToast {
    private static final List<SuperActivityToast> SHOWING = new ArrayList<>();
    private final Activity mActivity;
    private final TextView mView;
    private int mDuration = 2000;

    private SuperActivityToast(Context context) {
        mActivity = (Activity) context;
        mView = new TextView(context);
        mView.setTextColor(Color.WHITE);
        mView.setBackgroundColor(Color.GRAY);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mView.setPadding(padding, padding / 2, padding, padding / 2);
    }

    /**
     * Style and type are ignored, so every toast is the same plain text box, whereas the library
     * picks its layout and look from them.
     */
    public static SuperActivityToast create(Context context, Style style, int type) {
        return new SuperActivityToast(context);
    }

    public SuperActivityToast setText(String text) {
        mView.setText(text);
        return this;
    }

    public SuperActivityToast setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public SuperActivityToast setColor(int color) {
        mView.setBackgroundColor(color);
        return this;
    }

    public SuperActivityToast setFrame(int frame) {
        return this;
    }

    public SuperActivityToast setAnimations(int animations) {
        return this;
    }

    public SuperActivityToast setProgressBarColor(int progressBarColor) {
        return this;
    }

    public void show() {
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = mView.getPaddingLeft() * 4;
        content.addView(mView, lp);
        SHOWING.add(this);
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, mDuration);
    }

    public void dismiss() {
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        SHOWING.remove(this);
    }

    public static void cancelAllSuperToasts() {
        for (SuperActivityToast toast : new ArrayList<>(SHOWING)) {
            toast.dismiss();
        }
    }
}
