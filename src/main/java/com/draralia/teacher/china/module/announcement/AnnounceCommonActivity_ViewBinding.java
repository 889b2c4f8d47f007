/*
 * Looks up the activity's title bar, list and refresh layout by id, assigns them to its fields,
 * and clears those fields again on unbind.
 */
package com.draralia.teacher.china.module.announcement;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class AnnounceCommonActivity_ViewBinding implements Unbinder {
  private AnnounceCommonActivity target;

  public AnnounceCommonActivity_ViewBinding(AnnounceCommonActivity target) {
    // Without an explicit root view, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AnnounceCommonActivity_ViewBinding(AnnounceCommonActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type; the string names the
    // field in that error.
    target.announct_common_title = Utils.findRequiredViewAsType(source, R.id.announct_common_titile, "field 'announct_common_title'", TitleBar.class);
    target.rv_announcement_commom = Utils.findRequiredViewAsType(source, R.id.rv_announcement_commom, "field 'rv_announcement_commom'", RecyclerView.class);
    target.swf_refresh = Utils.findRequiredViewAsType(source, R.id.swf_refresh, "field 'swf_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AnnounceCommonActivity target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.announct_common_title = null;
    target.rv_announcement_commom = null;
    target.swf_refresh = null;
  }
}
