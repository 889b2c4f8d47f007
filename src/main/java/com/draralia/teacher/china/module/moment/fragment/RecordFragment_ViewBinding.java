/*
 * Connects RecordFragment's recorder surface, timer text, record button and container view. It
 * routes the record button's touches, and the back and send buttons' clicks, to the fragment. The
 * three views with listeners are kept in fields so unbind can detach those listeners after
 * clearing the fragment's view fields. unbind may run only once.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class RecordFragment_ViewBinding implements Unbinder {
    private RecordFragment target;

    private View viewImgRecord;
    private View viewImgBack;
    private View viewImgSend;

    public RecordFragment_ViewBinding(final RecordFragment target, View source) {
        this.target = target;

        target.surfaceRecorder = Utils.findRequiredViewAsType(source, R.id.surface_recorder, "field 'surfaceRecorder'", SurfaceView.class);
        target.textRecordTime = Utils.findRequiredViewAsType(source, R.id.text_record_time, "field 'textRecordTime'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_record, "field 'imgRecord' and method 'onTouch'");
        target.imgRecord = Utils.castView(view, R.id.img_record, "field 'imgRecord'", ImageView.class);
        viewImgRecord = view;
        // The result of target.onTouch is returned unchanged, so the fragment decides whether the
        // gesture is consumed and whether its later events are delivered here.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                return target.onTouch(touchedView, event);
            }
        });
        target.relRecorderVideo = Utils.findRequiredViewAsType(source, R.id.rel_recorder_video, "field 'relRecorderVideo'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        viewImgBack = view;
        // DebouncingOnClickListener drops a click that arrives while a previous click is still
        // pending, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_send, "method 'onClick'");
        viewImgSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        RecordFragment target = this.target;
        // target is cleared first, so a second call fails here instead of working on views that
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfaceRecorder = null;
        target.textRecordTime = null;
        target.imgRecord = null;
        target.relRecorderVideo = null;

        // Removing the listeners drops the anonymous classes' references to the fragment, which
        // would otherwise last as long as the views.
        viewImgRecord.setOnTouchListener(null);
        viewImgRecord = null;
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewImgSend.setOnClickListener(null);
        viewImgSend = null;
    }
}
