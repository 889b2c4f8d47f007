/*
 * Connects VideoPlayFragment's surface, container, play and reset fields to their views. It routes
 * clicks on the play, reset, back and send views to the fragment's single click method, which
 * tells them apart by view id. Each listener is a Butter Knife DebouncingOnClickListener, which
 * ignores rapid repeat clicks. The four clickable views are kept in fields so unbind can detach
 * their listeners. unbind nulls the fragment's fields, removes all four listeners, and throws
 * IllegalStateException if called a second time.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class VideoPlayFragment_ViewBinding implements Unbinder {

    private VideoPlayFragment target;

    private View imgPlayView;
    private View imgResetView;
    private View imgBackView;
    private View imgSendView;

    public VideoPlayFragment_ViewBinding(final VideoPlayFragment target, View source) {
        this.target = target;

        target.surfacePlayVideo = Utils.findRequiredViewAsType(source, R.id.surface_play_video, "field 'surfacePlayVideo'", SurfaceView.class);
        target.relPlayVideo = Utils.findRequiredViewAsType(source, R.id.rel_play_video, "field 'relPlayVideo'", RelativeLayout.class);
        // findRequiredView throws when the id is missing from the layout; the description string
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.img_play, "field 'playImg' and method 'click'");
        target.playImg = Utils.castView(view, R.id.img_play, "field 'playImg'", ImageView.class);
        imgPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_reset, "field 'imgReset' and method 'click'");
        target.imgReset = Utils.castView(view, R.id.img_reset, "field 'imgReset'", ImageView.class);
        imgResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Back and send are looked up only to attach listeners; the fragment keeps no reference to
        // either view.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'click'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_send, "method 'click'");
        imgSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VideoPlayFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a repeated unbind fails the check above.
        this.target = null;

        target.surfacePlayVideo = null;
        target.relPlayVideo = null;
        target.playImg = null;
        target.imgReset = null;

        // Removing the listeners stops the views from calling click on a fragment whose fields are
        // now null.
        imgPlayView.setOnClickListener(null);
        imgPlayView = null;
        imgResetView.setOnClickListener(null);
        imgResetView = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        imgSendView.setOnClickListener(null);
        imgSendView = null;
    }
}
