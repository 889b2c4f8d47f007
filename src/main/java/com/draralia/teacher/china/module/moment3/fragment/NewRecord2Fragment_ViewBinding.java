/*
 * Connects NewRecord2Fragment to its layout. It looks up the surface, time text, shutter image and
 * title bar by id, stores them in the fragment's fields, and forwards touches on the shutter to
 * the fragment's onTouch. unbind clears those fields and the listener, and it may run only once.
 */
package com.draralia.teacher.china.module.moment3.fragment;

import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CameraSelectTitleBar;

public class NewRecord2Fragment_ViewBinding implements Unbinder
{
    private NewRecord2Fragment target;

    /**
     * Keeps the shutter view so unbind can detach its touch listener.
     */
    private View view2131297387;

    public NewRecord2Fragment_ViewBinding(final NewRecord2Fragment target, View source)
    {
        this.target = target;

        View view;
        target.surfaceRecorder = Utils.findRequiredViewAsType(source, R.id.surface_recorder, "field 'surfaceRecorder'", SurfaceView.class);
        target.textRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'textRecordTime'", TextView.class);
        // The same view is both the iv_takePhoto field and the source of touches.
        view = Utils.findRequiredView(source, R.id.iv_takePhoto, "field 'iv_takePhoto' and method 'onTouch'");
        target.iv_takePhoto = Utils.castView(view, R.id.iv_takePhoto, "field 'iv_takePhoto'", ImageView.class);
        view2131297387 = view;
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return target.onTouch(v, event);
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CameraSelectTitleBar.class);
    }

    @Override
    public void unbind()
    {
        NewRecord2Fragment target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfaceRecorder = null;
        target.textRecordTime = null;
        target.iv_takePhoto = null;
        target.titleBar = null;

        view2131297387.setOnTouchListener(null);
        view2131297387 = null;
    }
}
