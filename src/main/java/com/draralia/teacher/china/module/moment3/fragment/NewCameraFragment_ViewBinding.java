/*
 * Connects NewCameraFragment to its layout: it looks up the done, preview and capture image views,
 * the surface, the count text and the title bar, and stores them in the fragment's fields. It
 * routes clicks on done, preview, capture and back to the fragment's onClick. unbind reverses
 * this, clearing the fields and the listeners, and may run only once.
 */
package com.draralia.teacher.china.module.moment3.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CameraSelectTitleBar;

public class NewCameraFragment_ViewBinding implements Unbinder {
  private NewCameraFragment target;

  /**
   * Each stored view lets unbind remove the listener set on it here.
   */
  private View view2131296947;

  private View view2131297330;

  private View view2131296446;

  private View view2131296944;

  public NewCameraFragment_ViewBinding(final NewCameraFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_done, "field 'mdoneIb' and method 'onClick'");
    target.mdoneIb = Utils.castView(view, R.id.ib_done, "field 'mdoneIb'", ImageView.class);
    view2131296947 = view;
    // A debouncing listener forwards the click to onClick and filters repeated clicks in quick
    // succession.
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
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'titleBar'", CameraSelectTitleBar.class);
    // The back view only gets a click listener; the fragment keeps no field for it.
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
    NewCameraFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mdoneIb = null;
    target.surfaceTakePhoto = null;
    target.mCountTv = null;
    target.mPreviewIv = null;
    target.mCameraIb = null;
    target.titleBar = null;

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
