/*
 * Butter Knife view binding for ChooseRecordThemeActivity. It looks up the title bar, the list and
 * the refresh layout by id and stores them in the activity's fields. unbind nulls them and may run
 * only once.
 */
package com.draralia.teacher.china.module.record;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.SelectTitleBar;

public class ChooseRecordThemeActivity_ViewBinding implements Unbinder {
  private ChooseRecordThemeActivity target;

  public ChooseRecordThemeActivity_ViewBinding(ChooseRecordThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseRecordThemeActivity_ViewBinding(ChooseRecordThemeActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has a different type.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", SelectTitleBar.class);
    target.rv_record_theme = Utils.findRequiredViewAsType(source, R.id.rv_record_theme, "field 'rv_record_theme'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChooseRecordThemeActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_record_theme = null;
    target.refresh = null;
  }
}
