/*
 * Connects PortfolioUploadSuccessActivity to its layout: the upload image view becomes a field,
 * while the share and cancel views get click listeners routed to the activity's onClick, and
 * unbind clears both.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class PortfolioUploadSuccessActivity_ViewBinding implements Unbinder {
  private PortfolioUploadSuccessActivity target;

  private View view7f090df2;

  private View view7f090bb0;

  @UiThread
  public PortfolioUploadSuccessActivity_ViewBinding(PortfolioUploadSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioUploadSuccessActivity_ViewBinding(final PortfolioUploadSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // The image view is bound without a click listener.
    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view7f090df2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view7f090bb0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioUploadSuccessActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUpload = null;

    view7f090df2.setOnClickListener(null);
    view7f090df2 = null;
    view7f090bb0.setOnClickListener(null);
    view7f090bb0 = null;
  }
}
