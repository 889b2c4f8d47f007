/*
 * Finds the title bar and the rel_complaint view under the root view, stores the title bar on
 * CommBookMoreActivity, and sends debounced taps on rel_complaint to onViewClicked. unbind clears
 * both and may run only once.
 */
package com.draralia.teacher.china.module.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class CommBookMoreActivity_ViewBinding implements Unbinder {
  private CommBookMoreActivity target;

  /**
   * rel_complaint has no activity field, so this reference is the only way unbind can reach it to
   * remove its listener.
   */
  private View viewComplaint;

  public CommBookMoreActivity_ViewBinding(CommBookMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommBookMoreActivity_ViewBinding(final CommBookMoreActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The lookup is required, so a layout without rel_complaint makes construction throw.
    view = Utils.findRequiredView(source, R.id.rel_complaint, "method 'onViewClicked'");
    viewComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CommBookMoreActivity target = this.target;
    // Throws on a second call, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    // Detaching the listener stops the row from calling onViewClicked on an activity that has been
    // unbound.
    viewComplaint.setOnClickListener(null);
    viewComplaint = null;
  }
}
