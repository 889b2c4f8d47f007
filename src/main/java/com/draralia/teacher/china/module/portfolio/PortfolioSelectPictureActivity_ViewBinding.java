/*
 * Connects PortfolioSelectPictureActivity's annotated fields to views in its layout and routes
 * taps on the tag label to onViewClicked. The one-argument constructor searches the activity's
 * decor view for these views. unbind nulls the fields and removes the click listener, and it may
 * be called only once.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.PortfolioTitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class PortfolioSelectPictureActivity_ViewBinding implements Unbinder {
  private PortfolioSelectPictureActivity target;

  /**
   * Keeps the tag label view so unbind can remove its listener afterwards.
   */
  private View view2131299807;

  @UiThread
  public PortfolioSelectPictureActivity_ViewBinding(PortfolioSelectPictureActivity target) {
    // Uses the whole window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioSelectPictureActivity_ViewBinding(final PortfolioSelectPictureActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", PortfolioTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_select_tag, "field 'tvSelectTag' and method 'onViewClicked'");
    target.tvSelectTag = Utils.castView(view, R.id.tv_select_tag, "field 'tvSelectTag'", TextView.class);
    view2131299807 = view;
    // The debouncing listener ignores rapid repeat clicks, so the popup toggle is not run twice by
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomerTextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", CustomerTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioSelectPictureActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvSelectTag = null;
    target.rvPicture = null;
    target.tvTitle = null;
    target.tvClass = null;

    view2131299807.setOnClickListener(null);
    view2131299807 = null;
  }
}
