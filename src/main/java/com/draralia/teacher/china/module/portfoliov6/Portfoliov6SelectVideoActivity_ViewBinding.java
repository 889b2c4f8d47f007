/*
 * Finds the title bar, album label, video grid and refresh layout in the activity's layout, stores
 * them in its fields, and sets those fields back to null on unbind.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class Portfoliov6SelectVideoActivity_ViewBinding implements Unbinder {
  private Portfoliov6SelectVideoActivity target;

  public Portfoliov6SelectVideoActivity_ViewBinding(Portfoliov6SelectVideoActivity target) {
    // Views are looked up from the activity's decor view, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public Portfoliov6SelectVideoActivity_ViewBinding(Portfoliov6SelectVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, and the message
    // names the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tv_select_gallery = Utils.findRequiredViewAsType(source, R.id.tv_select_gallery, "field 'tv_select_gallery'", TextView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Portfoliov6SelectVideoActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tv_select_gallery = null;
    target.rvPhotos = null;
    target.refreshLayout = null;
  }
}
