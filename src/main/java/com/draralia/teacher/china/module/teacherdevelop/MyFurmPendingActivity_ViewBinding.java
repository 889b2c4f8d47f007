/*
 * Butter Knife binding for MyFurmPendingActivity: it looks up the title bar, progress bar and
 * WebView in the given view tree and stores them on the activity. unbind sets those fields back to
 * null.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class MyFurmPendingActivity_ViewBinding implements Unbinder {
  private MyFurmPendingActivity target;

  @UiThread
  public MyFurmPendingActivity_ViewBinding(MyFurmPendingActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFurmPendingActivity_ViewBinding(MyFurmPendingActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails with an exception that names the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    MyFurmPendingActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.progressBar = null;
    target.mWebView = null;
  }
}
