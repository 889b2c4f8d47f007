/*
 * Connects WeeklyUpdateActivity to its layout. The constructor looks up the recycler view, the
 * pull-to-refresh frame and the title by id and stores them in the activity's fields, and it
 * routes back button taps through a debouncing listener to click. The one-argument constructor
 * searches the window's decor view. unbind clears those fields and the listener, and it throws if
 * called again because the first call sets the target to null.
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

public class WeeklyUpdateActivity_ViewBinding implements Unbinder {
  private WeeklyUpdateActivity target;

  private View viewBack;

  public WeeklyUpdateActivity_ViewBinding(WeeklyUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeeklyUpdateActivity_ViewBinding(final WeeklyUpdateActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_weekly_update, "field 'mRecyclerView'", RecyclerView.class);
    target.mPullToRefreshFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPullToRefreshFrame'", PtrFrameLayout.class);
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_back, "method 'click'");
    // The back button view is kept only so unbind can remove its listener.
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    WeeklyUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPullToRefreshFrame = null;
    target.mServiceTitle = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
