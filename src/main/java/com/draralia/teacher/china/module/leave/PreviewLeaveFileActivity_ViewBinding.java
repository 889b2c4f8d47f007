/*
 * Binds PreviewLeaveFileActivity's mWebView to the webview id in its layout, and clears that field
 * again on unbind.
 */
package com.draralia.teacher.china.module.leave;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

import im.delight.android.webview.AdvancedWebView;

public class PreviewLeaveFileActivity_ViewBinding implements Unbinder {
  private PreviewLeaveFileActivity target;

  public PreviewLeaveFileActivity_ViewBinding(PreviewLeaveFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws if the webview id is missing or is not an AdvancedWebView, so a broken layout shows up
   * at bind time.
   */
  public PreviewLeaveFileActivity_ViewBinding(PreviewLeaveFileActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", AdvancedWebView.class);
  }

  @Override
  public void unbind() {
    PreviewLeaveFileActivity target = this.target;
    // unbind may run only once; a null target marks a binding that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
