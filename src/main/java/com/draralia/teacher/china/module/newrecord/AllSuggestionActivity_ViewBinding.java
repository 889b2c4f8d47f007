/*
 * Binds AllSuggestionActivity's title bar, list and refresh layout to views found under a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root, so it needs the content view to be set already. unbind can be called
 * once, and a second call throws IllegalStateException.
 */
package com.draralia.teacher.china.module.newrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class AllSuggestionActivity_ViewBinding implements Unbinder {
  private AllSuggestionActivity target;

  @UiThread
  public AllSuggestionActivity_ViewBinding(AllSuggestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllSuggestionActivity_ViewBinding(AllSuggestionActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the field name in its
    // message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSuggestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvList = null;
    target.refreshLayout = null;
  }
}
