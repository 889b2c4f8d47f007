/*
 * Connects the seven view fields of RecognitionAdapter.RecognitionHolder to the views of one
 * inflated item and clears them on unbind. The constructor looks up each id in the source view and
 * fails at once if any view is missing or of the wrong type, so the item layout must contain all
 * seven. unbind drops the references so the holder no longer keeps the views.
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

public class RecognitionAdapter$RecognitionHolder_ViewBinding implements Unbinder {
  private RecognitionAdapter.RecognitionHolder target;

  @UiThread
  public RecognitionAdapter$RecognitionHolder_ViewBinding(
      RecognitionAdapter.RecognitionHolder target, View source) {
    this.target = target;

    target.iv_guide_pic = Utils.findRequiredViewAsType(source, R.id.iv_guide_pic, "field 'iv_guide_pic'", ImageView.class);
    target.relative_bg = Utils.findRequiredViewAsType(source, R.id.relative_bg, "field 'relative_bg'", RelativeLayout.class);
    target.rv_childrens = Utils.findRequiredViewAsType(source, R.id.rv_childrens, "field 'rv_childrens'", RecyclerView.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    // These three views are not bound by the HandRecognitionAdapter holder, although both adapters
    // inflate the same item layout.
    target.relative_childrens = Utils.findRequiredViewAsType(source, R.id.relative_childrens, "field 'relative_childrens'", RelativeLayout.class);
    target.relative_loading = Utils.findRequiredViewAsType(source, R.id.relative_loading, "field 'relative_loading'", RelativeLayout.class);
    target.iv_face_delete = Utils.findRequiredViewAsType(source, R.id.iv_face_delete, "field 'iv_face_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecognitionAdapter.RecognitionHolder target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_guide_pic = null;
    target.relative_bg = null;
    target.rv_childrens = null;
    target.iv_loading = null;
    target.relative_childrens = null;
    target.relative_loading = null;
    target.iv_face_delete = null;
  }
}
