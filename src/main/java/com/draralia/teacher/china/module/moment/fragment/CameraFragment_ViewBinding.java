/*
 * Wires CameraFragment's views and clicks. The constructor finds each required view in source by
 * id, stores it in the fragment's field, and gives the done, preview, capture and back views a
 * debounced listener that calls the fragment's onClick. unbind reverses all of this and can only
 * be called once.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class CameraFragment_ViewBinding implements Unbinder {
  private CameraFragment target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners.
   */
  private View view2131296947;

  private View view2131297330;

  private View view2131296446;

  private View view2131296944;

  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string is used
    // in the error message.
    view = Utils.findRequiredView(source, R.id.ib_done, "field 'mdoneIb' and method 'onClick'");
    target.mdoneIb = Utils.castView(view, R.id.ib_done, "field 'mdoneIb'", ImageView.class);
    view2131296947 = view;
    // DebouncingOnClickListener ignores a click that follows another one too closely, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.surfaceTakePhoto = Utils.findRequiredViewAsType(source, R.id.surface_take_photo, "field 'surfaceTakePhoto'", SurfaceView.class);
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.tv_photo_count, "field 'mCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'mPreviewIv' and method 'onClick'");
    target.mPreviewIv = Utils.castView(view, R.id.iv_preview, "field 'mPreviewIv'", ImageView.class);
    view2131297330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'mCameraIb' and method 'onClick'");
    target.mCameraIb = Utils.castView(view, R.id.btn_capture, "field 'mCameraIb'", ImageView.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no fragment field; it only gets the click listener.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraFragment target = this.target;
    // A second unbind call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment no longer holds the views after unbinding.
    target.mdoneIb = null;
    target.surfaceTakePhoto = null;
    target.mCountTv = null;
    target.mPreviewIv = null;
    target.mCameraIb = null;

    view2131296947.setOnClickListener(null);
    view2131296947 = null;
    view2131297330.setOnClickListener(null);
    view2131297330 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
  }
}
