/*
 * Binds the row views of FamilyTaskListAdapter.ViewHolder by resource id and later releases them.
 * The constructor finds each view under source and stores it in the matching holder field. It
 * fails at once if an id is missing or the view has another type. unbind nulls the same fields and
 * works only once per binding.
 */
package com.draralia.teacher.china.module.family_task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class FamilyTaskListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private FamilyTaskListAdapter.ViewHolder target;

  @UiThread
  public FamilyTaskListAdapter$ViewHolder_ViewBinding(FamilyTaskListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not under source or the view is not the given
    // class; the quoted field name is only used in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvCountHint = Utils.findRequiredViewAsType(source, R.id.tv_count_hint, "field 'tvCountHint'", TextView.class);
    target.imIcon = Utils.findRequiredViewAsType(source, R.id.im_icon, "field 'imIcon'", ImageView.class);
    target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyTaskListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding stops holding the
    // holder even though the holder itself lives on.
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvCount = null;
    target.tvCountHint = null;
    target.imIcon = null;
    target.imHead = null;
    target.tv_type = null;
  }
}
