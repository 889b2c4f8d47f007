/*
 * Finds the class-choice screen's title bar, list, two text views and a plain click area under a
 * root view and stores them in the activity's fields. No listeners are attached. unbind clears the
 * fields and may be called only once.
 */
package com.draralia.teacher.china.module.visiting_team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ChoiceKclassActivity_ViewBinding implements Unbinder {
  private ChoiceKclassActivity target;

  @UiThread
  public ChoiceKclassActivity_ViewBinding(ChoiceKclassActivity target) {
    // Looks up views under the window's decor view; any missing id throws from the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceKclassActivity_ViewBinding(ChoiceKclassActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvrTypeSelect2 = Utils.findRequiredViewAsType(source, R.id.rvr_type_select2, "field 'rvrTypeSelect2'", RecyclerView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.popClick = Utils.findRequiredView(source, R.id.pop_click, "field 'popClick'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceKclassActivity target = this.target;
    // A second unbind finds the field already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvrTypeSelect2 = null;
    target.tvReset = null;
    target.tvComplete = null;
    target.popClick = null;
  }
}
