/*
 * Binds and releases the two views of an ApproverAdapter.ApproverHolder: the constructor looks up
 * tv_post and img_avatar in the row view and stores them in the holder's fields, and unbind clears
 * those fields again.
 */
package com.draralia.teacher.china.module.workOvertime.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class ApproverAdapter$ApproverHolder_ViewBinding implements Unbinder {
  private ApproverAdapter.ApproverHolder target;

  @UiThread
  public ApproverAdapter$ApproverHolder_ViewBinding(ApproverAdapter.ApproverHolder target,
      View source) {
    this.target = target;

    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproverAdapter.ApproverHolder target = this.target;
    // Unbinding works only once per binding, because target is set to null on the first call and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPost = null;
    target.imgAvatar = null;
  }
}
