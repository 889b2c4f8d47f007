/*
 * Connects TrainCampManagerFragment's view fields to its layout. The constructor looks up the
 * progress bar and the web view by id and throws if either is missing or of another type. unbind
 * sets both fields back to null and may be called only once.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class TrainCampManagerFragment_ViewBinding implements Unbinder {
  private TrainCampManagerFragment target;

  public TrainCampManagerFragment_ViewBinding(TrainCampManagerFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    TrainCampManagerFragment target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.mWebView = null;
  }
}
