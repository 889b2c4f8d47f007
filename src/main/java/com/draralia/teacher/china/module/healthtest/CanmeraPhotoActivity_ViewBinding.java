/*
 * Binds CanmeraPhotoActivity's photo_view and sends clicks on the confirm and cancel views to its
 * single onClick, then reverses both in unbind. Each view is looked up under source, and a missing
 * one raises IllegalStateException. The clickable views are also held here so their listeners can
 * be removed later.
 */
package com.draralia.teacher.china.module.healthtest;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.github.chrisbanes.photoview.PhotoView;

public class CanmeraPhotoActivity_ViewBinding implements Unbinder {
  private CanmeraPhotoActivity target;

  private View btn_sure_view;
  private View tv_cancel_view;

  @UiThread
  public CanmeraPhotoActivity_ViewBinding(CanmeraPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CanmeraPhotoActivity_ViewBinding(final CanmeraPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.photo_view = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photo_view'", PhotoView.class);
    // btn_sure has no field in the activity, so btn_sure_view is the only reference unbind can
    // use.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    btn_sure_view = view;
    // A second click that lands before the first one's re-enable has run is ignored, so a quick
    // double tap on confirm starts compressPic only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tv_cancel_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CanmeraPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photo_view = null;

    // The click listeners capture target, so they are removed before the view references are
    // dropped.
    btn_sure_view.setOnClickListener(null);
    btn_sure_view = null;
    tv_cancel_view.setOnClickListener(null);
    tv_cancel_view = null;
  }
}
