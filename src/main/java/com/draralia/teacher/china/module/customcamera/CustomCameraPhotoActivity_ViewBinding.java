/*
 * Connects CustomCameraPhotoActivity to its layout with ButterKnife. It finds btn_sure, photo_view
 * and tv_cancel under the given root view, assigns them to the activity's fields, and routes
 * clicks on both buttons to onViewClicked. unbind reverses all of this once.
 */
package com.draralia.teacher.china.module.customcamera;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.github.chrisbanes.photoview.PhotoView;

public class CustomCameraPhotoActivity_ViewBinding implements Unbinder {
  private CustomCameraPhotoActivity target;

  private View btnSureView;
  private View tvCancelView;

  public CustomCameraPhotoActivity_ViewBinding(CustomCameraPhotoActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public CustomCameraPhotoActivity_ViewBinding(final CustomCameraPhotoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", CustomerTextView.class);
    btnSureView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", CustomerTextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CustomCameraPhotoActivity target = this.target;
    // A second unbind throws. target is cleared first, so every later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSure = null;
    target.photoView = null;
    target.tvCancel = null;

    // Listeners and references are removed so that the views no longer reach the activity.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
