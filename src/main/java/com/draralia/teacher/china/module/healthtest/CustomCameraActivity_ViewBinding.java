/*
 * Butter Knife binder for CustomCameraActivity. The constructor looks up each required view by id
 * in the source view, casts it and assigns it to the activity's fields. It routes clicks on the
 * cancel text and the capture button to the activity's onClick through debouncing listeners.
 * unbind nulls every field and detaches both listeners; calling it a second time throws.
 */
package com.draralia.teacher.china.module.healthtest;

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

public class CustomCameraActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a repeated unbind is detected.
   */
  private CustomCameraActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View tvCancleView;
  private View btnCaptureView;

  /**
   * Without an explicit source, views are searched in the activity window's decor view.
   */
  public CustomCameraActivity_ViewBinding(CustomCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomCameraActivity_ViewBinding(final CustomCameraActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error raised when the id is absent from the
    // layout or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tv_cancle' and method 'onClick'");
    target.tv_cancle = Utils.castView(view, R.id.tv_cancle, "field 'tv_cancle'", CustomerTextView.class);
    tvCancleView = view;
    // A debouncing listener is used so that rapid repeat taps do not each reach onClick. For the
    // capture button this would otherwise start several captures at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btn_capture' and method 'onClick'");
    target.btn_capture = Utils.castView(view, R.id.btn_capture, "field 'btn_capture'", ImageButton.class);
    btnCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", CustomerTextView.class);
    target.tv_knee = Utils.findRequiredViewAsType(source, R.id.tv_knee, "field 'tv_knee'", CustomerTextView.class);
    target.tv_ankle = Utils.findRequiredViewAsType(source, R.id.tv_ankle, "field 'tv_ankle'", CustomerTextView.class);
    // The texture view's layout id is take_photo, not a name matching the field, so a layout
    // change must keep that id.
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'mTextureView'", CameraTextureView.class);
    target.iv_avator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'iv_avator'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", CustomerTextView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    target.relative_pic = Utils.findRequiredViewAsType(source, R.id.relative_pic, "field 'relative_pic'", RelativeLayout.class);
    target.relative_camera = Utils.findRequiredViewAsType(source, R.id.relative_camera, "field 'relative_camera'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CustomCameraActivity target = this.target;
    // A second unbind fails loudly instead of silently clearing an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // The listeners are detached so the views no longer hold references back to the activity.
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
  }
}
