/*
 * Connects ConsumableSearchActivity's keyword field, result list and search button to the views in
 * its layout, and releases them in unbind. The one-argument constructor passes the activity's
 * decor view to the two-argument one, which does the lookups; a missing required view makes the
 * lookup throw. Clicks on the search button go through a debouncing listener to onViewClicked. The
 * button view is kept so that unbind can remove that listener.
 */
package com.draralia.teacher.china.module.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ConsumableSearchActivity_ViewBinding implements Unbinder {
  private ConsumableSearchActivity target;

  /**
   * Held only so that unbind can detach the search button's click listener.
   */
  private View view2131299781;

  @UiThread
  public ConsumableSearchActivity_ViewBinding(ConsumableSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumableSearchActivity_ViewBinding(final ConsumableSearchActivity target, View source) {
    this.target = target;

    View view;
    target.editKeyword = Utils.findRequiredViewAsType(source, R.id.edit_keyword, "field 'editKeyword'", EditText.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    view2131299781 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so one tap
    // cannot start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumableSearchActivity target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editKeyword = null;
    target.rvResult = null;

    view2131299781.setOnClickListener(null);
    view2131299781 = null;
  }
}
