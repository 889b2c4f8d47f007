/*
 * Connects the activity's view fields to views found by id in its layout, and sends clicks on the
 * cancel text and the capture button to the activity's onClick. All binding happens in the
 * constructor. unbind undoes it by clearing the fields and detaching both click listeners, and it
 * may run only once per binding.
 */
package com.draralia.teacher.china.module.customcamera;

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

public class FaceCustomCameraActivity_ViewBinding implements Unbinder {
  private FaceCustomCameraActivity target;

  private View tvCancleView;

  private View btnCaptureView;

  @UiThread
  public FaceCustomCameraActivity_ViewBinding(FaceCustomCameraActivity target) {
    // The window's decor view is used as the root, so every id is searched in the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceCustomCameraActivity_ViewBinding(final FaceCustomCameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView raises an error if the id is not in the layout. The description string
    // names the field and method that need the view, so that error can say which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", CustomerTextView.class);
    // The view is kept so that unbind can later remove the listener attached here.
    tvCancleView = view;
    // DebouncingOnClickListener drops a click that comes in while an earlier click is still being
    // handled, so quick double taps do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'onClick'");
    target.btnCapture = Utils.castView(view, R.id.btn_capture, "field 'btnCapture'", ImageButton.class);
    btnCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These views have no click handling, so they are only looked up and cast to the field's type
    // in one step.
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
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
    FaceCustomCameraActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing the
    // bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners drops the anonymous classes that hold a reference to the activity
    // through target.
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
  }
}
