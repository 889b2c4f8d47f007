/*
 * Binds SurveryRuleFragment's WebView from source by id, failing if it is missing or of another
 * type, and unbind clears that field.
 */
package com.draralia.teacher.china.module.newsurvey.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class SurveryRuleFragment_ViewBinding implements Unbinder {
  private SurveryRuleFragment target;

  @UiThread
  public SurveryRuleFragment_ViewBinding(SurveryRuleFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    SurveryRuleFragment target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
