/*
 * Connects FaceCommitCameraActivity's view fields to views found under a root view and sends
 * clicks on the cancel, capture and flip views to the activity's onClick. Every lookup is
 * required, so a missing id or a view of the wrong type throws while binding. unbind nulls all
 * fields and detaches the listeners, and it may be called only once.
 */
package com.draralia.teacher.china.module.profile;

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
import com.draralia.teacher.china.module.customcamera.view.Camera2TextureView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class FaceCommitCameraActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null to mark the bindings as cleared.
   */
  private FaceCommitCameraActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View tvCancleView;
  private View btnCaptureView;
  private View ivPreviewView;

  @UiThread
  public FaceCommitCameraActivity_ViewBinding(FaceCommitCameraActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceCommitCameraActivity_ViewBinding(final FaceCommitCameraActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", CustomerTextView.class);
    tvCancleView = view;
    // The debouncing listener ignores quick repeat taps. For example, a double tap on capture
    // produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'onClick'");
    target.btnCapture = Utils.castView(view, R.id.btn_capture, "field 'btnCapture'", ImageButton.class);
    btnCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The flip button with id iv_turn is stored in the field ivPreview.
    view = Utils.findRequiredView(source, R.id.iv_turn, "field 'ivPreview' and method 'onClick'");
    target.ivPreview = Utils.castView(view, R.id.iv_turn, "field 'ivPreview'", ImageView.class);
    ivPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.rlButtonView = Utils.findRequiredViewAsType(source, R.id.rl_button_view, "field 'rlButtonView'", RelativeLayout.class);
    target.takePhoto = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'takePhoto'", Camera2TextureView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", CustomerTextView.class);
    target.relativeCamera = Utils.findRequiredViewAsType(source, R.id.relative_camera, "field 'relativeCamera'", RelativeLayout.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.relativePic = Utils.findRequiredViewAsType(source, R.id.relative_pic, "field 'relativePic'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceCommitCameraActivity target = this.target;
    // A second call to unbind ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later call sees the cleared state.
    this.target = null;

    target.tvCancle = null;
    target.btnCapture = null;
    target.ivPreview = null;
    target.rlButtonView = null;
    target.takePhoto = null;
    target.ivCamera = null;
    target.tvHint = null;
    target.relativeCamera = null;
    target.ivPic = null;
    target.relativePic = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer hold the activity.
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
    ivPreviewView.setOnClickListener(null);
    ivPreviewView = null;
  }
}
