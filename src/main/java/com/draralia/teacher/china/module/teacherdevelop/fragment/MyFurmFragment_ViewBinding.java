/*
 * Looks up five views by id in the inflated layout and stores them in MyFurmFragment's fields;
 * unbind nulls them. It sets no click listeners, because the fragment wires its own in
 * onBindFinish. A missing id or a view of the wrong class makes findRequiredViewAsType throw,
 * naming the quoted field.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class MyFurmFragment_ViewBinding implements Unbinder {
  private MyFurmFragment target;

  public MyFurmFragment_ViewBinding(MyFurmFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'mWebView'", WebView.class);
    target.holdPending = Utils.findRequiredViewAsType(source, R.id.hold_pending, "field 'holdPending'", TextView.class);
    target.tvNewMessage = Utils.findRequiredViewAsType(source, R.id.tv_new_message, "field 'tvNewMessage'", TextView.class);
  }

  /**
   * Clears target before nulling the fields, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    MyFurmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.progressBar = null;
    target.mWebView = null;
    target.holdPending = null;
    target.tvNewMessage = null;
  }
}
