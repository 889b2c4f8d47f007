/*
 * Binds WatchPhotoActivity's title bar and PhotoView by resource id and sets them back to null on
 * unbind. The same once-only rule applies as for the other Butterknife Unbinder bindings.
 */
package com.draralia.teacher.china.module.tutorials;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.github.chrisbanes.photoview.PhotoView;

public class WatchPhotoActivity_ViewBinding implements Unbinder {
  private WatchPhotoActivity target;

  public WatchPhotoActivity_ViewBinding(WatchPhotoActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WatchPhotoActivity_ViewBinding(WatchPhotoActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.iv_wp = Utils.findRequiredViewAsType(source, R.id.iv_wp, "field 'iv_wp'", PhotoView.class);
  }

  @Override
  public void unbind() {
    WatchPhotoActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.iv_wp = null;
  }
}
