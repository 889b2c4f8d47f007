/*
 * Connects the upload screen's views to PortfolioUploadTemplateActivity. It finds the cover image
 * and the name field by id and assigns them to the activity's fields. Clicks on the cover, upload
 * and cancel views all go to the activity's single onClick. unbind undoes this wiring and may be
 * called only once.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class PortfolioUploadTemplateActivity_ViewBinding implements Unbinder {
  private PortfolioUploadTemplateActivity target;

  /**
   * Each clicked view is kept here so that unbind can detach its listener.
   */
  private View view2131297421;

  private View view2131299966;

  private View view2131299248;

  @UiThread
  public PortfolioUploadTemplateActivity_ViewBinding(PortfolioUploadTemplateActivity target) {
    // With no explicit root, views are searched for in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioUploadTemplateActivity_ViewBinding(final PortfolioUploadTemplateActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'uploadImageView' and method 'onClick'");
    target.uploadImageView = Utils.castView(view, R.id.iv_upload, "field 'uploadImageView'", ImageView.class);
    view2131297421 = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after one it has just
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onClick'");
    view2131299966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131299248 = view;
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
    PortfolioUploadTemplateActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadImageView = null;
    target.etName = null;

    // Removing the listeners stops the views from keeping references back to the activity.
    view2131297421.setOnClickListener(null);
    view2131297421 = null;
    view2131299966.setOnClickListener(null);
    view2131299966 = null;
    view2131299248.setOnClickListener(null);
    view2131299248 = null;
  }
}
