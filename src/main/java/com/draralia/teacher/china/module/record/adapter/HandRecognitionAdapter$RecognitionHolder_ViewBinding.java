/*
 * Connects the four view fields of HandRecognitionAdapter.RecognitionHolder to the views of one
 * inflated item, then clears them again on unbind. The constructor looks up each id in the source
 * view and fails at once if a view is absent or has another type. unbind drops the references so
 * the holder no longer keeps the views.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class HandRecognitionAdapter$RecognitionHolder_ViewBinding implements Unbinder {
  private HandRecognitionAdapter.RecognitionHolder target;

  @UiThread
  public HandRecognitionAdapter$RecognitionHolder_ViewBinding(
      HandRecognitionAdapter.RecognitionHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType puts the quoted field name into its error message when the id is
    // missing or the view has the wrong type.
    target.iv_guide_pic = Utils.findRequiredViewAsType(source, R.id.iv_guide_pic, "field 'iv_guide_pic'", ImageView.class);
    target.relative_bg = Utils.findRequiredViewAsType(source, R.id.relative_bg, "field 'relative_bg'", RelativeLayout.class);
    target.rv_childrens = Utils.findRequiredViewAsType(source, R.id.rv_childrens, "field 'rv_childrens'", RecyclerView.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandRecognitionAdapter.RecognitionHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_guide_pic = null;
    target.relative_bg = null;
    target.rv_childrens = null;
    target.iv_loading = null;
  }
}
