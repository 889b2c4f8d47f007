/*
 * Connects RetryCameraActivity's thirteen bound fields to views under a root, casting each to its
 * declared class. Taps on the cancel text and the capture button go to the activity's onClick.
 * unbind nulls the fields, detaches both listeners and refuses a second call.
 */
package com.draralia.teacher.china.module.healthtest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CameraTextureView;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class RetryCameraActivity_ViewBinding implements Unbinder {
    private RetryCameraActivity target;

    /**
     * The two click sources, kept so unbind can remove their listeners.
     */
    private View view2131299249;
    private View view2131296446;

    @UiThread
    public RetryCameraActivity_ViewBinding(RetryCameraActivity target) {
        // Searches the window's decor view, which holds the activity's content, so binding must
        // come after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RetryCameraActivity_ViewBinding(final RetryCameraActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the exception thrown when the id is missing,
        // where it names both the field and the method that need the view.
        view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle' and method 'onClick'");
        target.tv_cancle = Utils.castView(view, R.id.tv_cancle, "field 'tv_cancle'", CustomerTextView.class);
        view2131299249 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btn_capture' and method 'onClick'");
        target.btn_capture = Utils.castView(view, R.id.btn_capture, "field 'btn_capture'", ImageButton.class);
        view2131296446 = view;
        // Both listeners call the same onClick, which branches on the view id, so any new click
        // source needs a case there too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", CustomerTextView.class);
        target.tv_knee = Utils.findRequiredViewAsType(source, R.id.tv_knee, "field 'tv_knee'", CustomerTextView.class);
        target.tv_ankle = Utils.findRequiredViewAsType(source, R.id.tv_ankle, "field 'tv_ankle'", CustomerTextView.class);
        // The id take_photo fills mTextureView; because the field name and the id differ, renaming
        // either one must keep this pair matched.
        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'mTextureView'", CameraTextureView.class);
        target.iv_avator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'iv_avator'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
        target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", CustomerTextView.class);
        target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
        target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
        target.relative_pic = Utils.findRequiredViewAsType(source, R.id.relative_pic, "field 'relative_pic'", RelativeLayout.class);
        // Every lookup here is required, so a layout missing any of these ids fails at bind time
        // rather than later with a null field.
        target.relative_camera = Utils.findRequiredViewAsType(source, R.id.relative_camera, "field 'relative_camera'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RetryCameraActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeat call hit the check above and throw.
        this.target = null;

        target.tv_cancle = null;
        target.btn_capture = null;
        target.tv_body = null;
        target.tv_knee = null;
        target.tv_ankle = null;
        target.mTextureView = null;
        target.iv_avator = null;
        target.tv_name = null;
        target.tv_hint = null;
        target.iv_pic = null;
        target.iv_camera = null;
        target.relative_pic = null;
        target.relative_camera = null;

        // Removing the listeners drops the views' route to the activity through the listeners'
        // captured target.
        view2131299249.setOnClickListener(null);
        view2131299249 = null;
        view2131296446.setOnClickListener(null);
        view2131296446 = null;
    }
}
