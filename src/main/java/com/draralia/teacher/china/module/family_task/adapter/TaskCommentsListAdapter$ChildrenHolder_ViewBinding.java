/*
 * Binds ChildrenHolder's two text views by resource id and releases them again. The constructor
 * fails at once if either view is missing or has another type. unbind clears both fields and may
 * run only once.
 */
package com.draralia.teacher.china.module.family_task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class TaskCommentsListAdapter$ChildrenHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a repeated unbind throw.
   */
  private TaskCommentsListAdapter.ChildrenHolder target;

  @UiThread
  public TaskCommentsListAdapter$ChildrenHolder_ViewBinding(
      TaskCommentsListAdapter.ChildrenHolder target, View source) {
    this.target = target;

    target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", TextView.class);
    target.tv_comment_name = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tv_comment_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCommentsListAdapter.ChildrenHolder target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_comments = null;
    target.tv_comment_name = null;
  }
}
