/*
 * Looks up the activity's title bar, list and refresh layout by id in the given root view and
 * stores them in the activity's fields, then sets those fields back to null in unbind. The
 * one-argument constructor uses the window's decor view as that root.
 */
package com.draralia.teacher.china.module.announcement;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class AnnouncementActivity_ViewBinding implements Unbinder {
  private AnnouncementActivity target;

  public AnnouncementActivity_ViewBinding(AnnouncementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnnouncementActivity_ViewBinding(AnnouncementActivity target, View source) {
    this.target = target;

    // The description string names the field in the error ButterKnife raises when a required view
    // is absent.
    target.announct_titile = Utils.findRequiredViewAsType(source, R.id.announct_titile, "field 'announct_titile'", TitleBar.class);
    target.rv_announcement = Utils.findRequiredViewAsType(source, R.id.rv_announcement, "field 'rv_announcement'", RecyclerView.class);
    target.swf_refresh = Utils.findRequiredViewAsType(source, R.id.swf_refresh, "field 'swf_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AnnouncementActivity target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.announct_titile = null;
    target.rv_announcement = null;
    target.swf_refresh = null;
  }
}
