/*
 * Extends the JzvdStd player in two ways. After the base init it lays a full-size overlay with a
 * hidden scrolling watermark over the player. When the user releases the seek bar, it pulls the
 * thumb back to max_length while seekBar is false. Callers set seekBar and max_length. Posters are
 * set through posterImageView, which points at the base thumbnail view.
 */
package com.draralia.teacher.china.module.teacherdevelop.jcvideoplayerlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.jzvd.JzvdStd;

import com.dalong.marqueeview.MarqueeView;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.util.SharePrefUtils;

/**
 * Lesson video player. Until seekBar is true (lesson finished) the user may not seek past
 * max_length seconds, the furthest point already watched. mMarqueeView is the running watermark
 * with the teacher's name; posterImageView is the cover image.
 */
public class MyJzvdstd extends JzvdStd {

    /**
     * While false, seeking beyond max_length is undone on release; when true, the user may seek
     * anywhere.
     */
    public boolean seekBar;
    /**
     * Measured in seconds; onStopTrackingTouch multiplies it by 1000 to compare it with the
     * millisecond duration.
     */
    public int max_length;
    public ImageView posterImageView;
    public MarqueeView mMarqueeView;

    public MyJzvdstd(Context context) {
        super(context);
    }

    public MyJzvdstd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // An alias of the base thumbnail view, not a new one, so images set through it show where
        // JzvdStd draws its cover.
        posterImageView = thumbImageView;
        RelativeLayout overlay = new RelativeLayout(context);
        mMarqueeView = new MarqueeView(context);
        // A half-transparent white, so the watermark does not hide the video.
        mMarqueeView.setTextColor(0x88FFFFFF);
        // Without a signed-in user the watermark keeps no text.
        if (GlobalParams.currentUser != null) {
            mMarqueeView.setText(GlobalParams.currentUser.getFullName() + " "
                    + SharePrefUtils.getString("Properties_Username") + context.getString(R.string.this_is_mine));
        }
        // Starts hidden; it only shows when other code makes it visible.
        mMarqueeView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        overlay.addView(mMarqueeView, params);
        // Added last, so it draws above the player's own children and fills the whole view.
        addView(overlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        long duration = getDuration();
        // Treats progress as a percent of the duration. Example: duration 600000 ms, max_length
        // 120 and progress 50 give 300000 > 120000, so progress becomes 120000*100/600000 = 20
        // before super seeks. long arithmetic avoids int overflow, and duration > 0 avoids
        // dividing by zero before the length is known.
        if (!seekBar && duration > 0 && bar.getProgress() * duration / 100 > max_length * 1000L) {
            bar.setProgress((int) (max_length * 1000L * 100 / duration));
        }
        super.onStopTrackingTouch(bar);
    }
}
