/*
 * Connects a ThemeAdapter.ThemeHolder to the seven views of a theme row, and later releases them.
 * The constructor finds each view by id within the source view and assigns it to the holder field
 * of the same name. unbind drops its own reference to the holder before nulling those fields, so
 * the views are no longer reachable through the holder after release. A second call to unbind
 * fails with IllegalStateException.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ThemeAdapter$ThemeHolder_ViewBinding implements Unbinder {
  private ThemeAdapter.ThemeHolder target;

  @UiThread
  public ThemeAdapter$ThemeHolder_ViewBinding(ThemeAdapter.ThemeHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the field name in its
    // message, so the row layout must keep all seven ids with these types.
    target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", TextView.class);
    target.tv_theme_time = Utils.findRequiredViewAsType(source, R.id.tv_theme_time, "field 'tv_theme_time'", CustomerTextView.class);
    target.relative_unread = Utils.findRequiredViewAsType(source, R.id.relative_unread, "field 'relative_unread'", RelativeLayout.class);
    target.tv_unread_num = Utils.findRequiredViewAsType(source, R.id.tv_unread_num, "field 'tv_unread_num'", CustomerTextView.class);
    target.linear_status = Utils.findRequiredViewAsType(source, R.id.linear_status, "field 'linear_status'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", CustomerTextView.class);
    target.relative_all = Utils.findRequiredViewAsType(source, R.id.relative_all, "field 'relative_all'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeAdapter.ThemeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_theme_name = null;
    target.tv_theme_time = null;
    target.relative_unread = null;
    target.tv_unread_num = null;
    target.linear_status = null;
    target.tv_status = null;
    target.relative_all = null;
  }
}
