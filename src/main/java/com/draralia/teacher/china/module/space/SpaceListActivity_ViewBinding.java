/*
 * Links SpaceListActivity's title bar, list and count views to their layout ids, and clears them
 * again. Each lookup is required, so a missing id or a view of the wrong type fails at bind time
 * with the field name in the message. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.draralia.teacher.china.module.space;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class SpaceListActivity_ViewBinding implements Unbinder {
  private SpaceListActivity target;

  public SpaceListActivity_ViewBinding(SpaceListActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SpaceListActivity_ViewBinding(SpaceListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    SpaceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvList = null;
    target.tvCount = null;
  }
}
