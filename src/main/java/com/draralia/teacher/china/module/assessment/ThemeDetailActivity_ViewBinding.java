/*
 * Connects a ThemeDetailActivity to four views in its layout and later cuts those links. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * root it is given. Each lookup fails at once if an id is absent or the view has another type.
 * unbind clears the four fields and may run only once per binding.
 */
package com.draralia.teacher.china.module.assessment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ThemeDetailActivity_ViewBinding implements Unbinder {
  private ThemeDetailActivity target;

  @UiThread
  public ThemeDetailActivity_ViewBinding(ThemeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeDetailActivity_ViewBinding(ThemeDetailActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_assessment_theme = Utils.findRequiredViewAsType(source, R.id.rv_assessment_theme, "field 'rv_assessment_theme'", RecyclerView.class);
    target.linear_background = Utils.findRequiredViewAsType(source, R.id.linear_background, "field 'linear_background'", LinearLayout.class);
    target.ref_refresh = Utils.findRequiredViewAsType(source, R.id.ref_refresh, "field 'ref_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeDetailActivity target = this.target;
    // A second unbind call stops here because target was nulled by the first call, so repeated
    // teardown fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_assessment_theme = null;
    target.linear_background = null;
    target.ref_refresh = null;
  }
}
