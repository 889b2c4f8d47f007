/*
 * Gives HappeningActivity its title, list and refresh views from a root view, and sends
 * back-button clicks to its click method. unbind clears these references once and throws if called
 * again.
 */
package com.draralia.teacher.china.module.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HappeningActivity_ViewBinding implements Unbinder {
  private HappeningActivity target;

  private View backButtonView;

  public HappeningActivity_ViewBinding(HappeningActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public HappeningActivity_ViewBinding(final HappeningActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type; the quoted text
    // names the field in that error.
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_happening, "field 'mRecyclerView'", RecyclerView.class);
    target.mPullToRefreshFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPullToRefreshFrame'", PtrFrameLayout.class);

    backButtonView = Utils.findRequiredView(source, R.id.b_back, "method 'click'");
    // The debouncing listener drops rapid repeat clicks before calling target.click.
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
  }

  @Override
  public void unbind() {
    HappeningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceTitle = null;
    target.mRecyclerView = null;
    target.mPullToRefreshFrame = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
