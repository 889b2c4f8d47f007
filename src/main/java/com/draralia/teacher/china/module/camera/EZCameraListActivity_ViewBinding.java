/*
 * Connects EZCameraListActivity to its layout. The constructors look up the refresh layout, the
 * list, the two tip panels and the title bar by id and store them in the activity's fields, and
 * unbind clears those fields again. The single-argument constructor searches from the window's
 * decor view, so the content view must already be set when it runs.
 */
package com.draralia.teacher.china.module.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class EZCameraListActivity_ViewBinding implements Unbinder {
  private EZCameraListActivity target;

  @UiThread
  public EZCameraListActivity_ViewBinding(EZCameraListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EZCameraListActivity_ViewBinding(EZCameraListActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has a
    // different type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.camera_listview, "field 'mListView'", ListView.class);
    target.mNoCameraTipLy = Utils.findRequiredViewAsType(source, R.id.no_camera_tip_ly, "field 'mNoCameraTipLy'", LinearLayout.class);
    target.mGetCameraFailTipLy = Utils.findRequiredViewAsType(source, R.id.get_camera_fail_tip_ly, "field 'mGetCameraFailTipLy'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EZCameraListActivity target = this.target;
    // Because target is cleared first, a second call to unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mListView = null;
    target.mNoCameraTipLy = null;
    target.mGetCameraFailTipLy = null;
    target.titleBar = null;
  }
}
