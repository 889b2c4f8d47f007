/*
 * Finds the libs activity's list, title bar and swipe layout by id and stores them in its fields.
 * Clicks on relative_parent_bg go to its onClick, which opens the create dialog. unbind clears the
 * fields, detaches that listener and throws if it is called a second time.
 */
package com.draralia.teacher.china.module.instruction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class InstructionGuideLibsActivity_ViewBinding implements Unbinder {
  private InstructionGuideLibsActivity target;

  private View relativeParentBgClick;

  @UiThread
  public InstructionGuideLibsActivity_ViewBinding(InstructionGuideLibsActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's tree are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstructionGuideLibsActivity_ViewBinding(final InstructionGuideLibsActivity target,
      View source) {
    this.target = target;

    // A missing id or a mismatched view type throws during construction, and the exception names
    // the field.
    target.expand_list = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expand_list'", ExpandableListView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.relative_parent_bg, "method 'onClick'");
    relativeParentBgClick = view;
    // Debounced, so a quick double tap opens the create dialog only once.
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
    InstructionGuideLibsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expand_list = null;
    target.title_bar = null;
    target.swipe_refresh = null;

    relativeParentBgClick.setOnClickListener(null);
    relativeParentBgClick = null;
  }
}
