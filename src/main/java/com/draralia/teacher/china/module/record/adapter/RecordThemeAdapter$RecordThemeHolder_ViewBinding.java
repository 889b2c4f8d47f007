/*
 * Connects the three view fields of RecordThemeAdapter.RecordThemeHolder to one inflated item and
 * clears them again on unbind. Each id must exist in the source view with the expected type, or
 * the lookup fails at once.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class RecordThemeAdapter$RecordThemeHolder_ViewBinding implements Unbinder {
  private RecordThemeAdapter.RecordThemeHolder target;

  @UiThread
  public RecordThemeAdapter$RecordThemeHolder_ViewBinding(
      RecordThemeAdapter.RecordThemeHolder target, View source) {
    this.target = target;

    // The quoted field names only appear in the error raised for a missing or mistyped view.
    target.tv_pic_num = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tv_pic_num'", CustomerTextView.class);
    target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", CustomerTextView.class);
    target.iv_theme_pic = Utils.findRequiredViewAsType(source, R.id.iv_theme_pic, "field 'iv_theme_pic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordThemeAdapter.RecordThemeHolder target = this.target;
    // A binding can be released once; the second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pic_num = null;
    target.tv_theme_name = null;
    target.iv_theme_pic = null;
  }
}
