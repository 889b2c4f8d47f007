/*
 * Connects PortfolioUploadActivity to its layout. It looks up four views into the activity's
 * fields and attaches click listeners to seven views, all routed to the activity's single onClick,
 * and unbind later clears both.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class PortfolioUploadActivity_ViewBinding implements Unbinder {
  private PortfolioUploadActivity target;

  private View view7f09048d;

  private View view7f090dbc;

  private View view7f090e7e;

  private View view7f090bb0;

  private View view7f09086a;

  private View view7f0908bd;

  private View view7f0908d0;

  /**
   * Binds against the activity window's decor view, so the content view must already be set.
   */
  @UiThread
  public PortfolioUploadActivity_ViewBinding(PortfolioUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioUploadActivity_ViewBinding(final PortfolioUploadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, so each of these ids must exist
    // in the layout.
    view = Utils.findRequiredView(source, R.id.iv_upload, "field 'uploadImageView' and method 'onClick'");
    target.uploadImageView = Utils.castView(view, R.id.iv_upload, "field 'uploadImageView'", ImageView.class);
    view7f09048d = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing the view to onClick,
    // which dispatches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.termSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_term, "field 'termSpinner'", Spinner.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_to_local, "field 'saveToLocalTv' and method 'onClick'");
    target.saveToLocalTv = Utils.castView(view, R.id.tv_save_to_local, "field 'saveToLocalTv'", TextView.class);
    view7f090dbc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The upload, cancel, name, term and version views are bound only for clicks, and the activity
    // keeps no field for them.
    view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onClick'");
    view7f090e7e = view;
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
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onClick'");
    view7f09086a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_term, "method 'onClick'");
    view7f0908bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'onClick'");
    view7f0908d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once: a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    PortfolioUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadImageView = null;
    target.termSpinner = null;
    target.tvName = null;
    target.saveToLocalTv = null;

    // Each kept view has its listener removed so that it no longer refers to the activity.
    view7f09048d.setOnClickListener(null);
    view7f09048d = null;
    view7f090dbc.setOnClickListener(null);
    view7f090dbc = null;
    view7f090e7e.setOnClickListener(null);
    view7f090e7e = null;
    view7f090bb0.setOnClickListener(null);
    view7f090bb0 = null;
    view7f09086a.setOnClickListener(null);
    view7f09086a = null;
    view7f0908bd.setOnClickListener(null);
    view7f0908bd = null;
    view7f0908d0.setOnClickListener(null);
    view7f0908d0 = null;
  }
}
