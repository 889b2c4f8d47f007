/*
 * Connects the activity's four ButterKnife view fields to views found by ID, and clears them again
 * on unbind. Each lookup throws an exception naming the field if the view is missing or of another
 * type.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class Portfoliov6EditPictureActivity_ViewBinding implements Unbinder {
  private Portfoliov6EditPictureActivity target;

  @UiThread
  public Portfoliov6EditPictureActivity_ViewBinding(Portfoliov6EditPictureActivity target) {
    // With no explicit root, views are searched for in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Portfoliov6EditPictureActivity_ViewBinding(Portfoliov6EditPictureActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Portfoliov6EditPictureActivity target = this.target;
    // A second unbind throws, so the bindings can be cleared only once; target is nulled first to
    // mark that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvPhotos = null;
    target.ivUpload = null;
    target.refreshLayout = null;
  }
}
