/*
 * Binds the five view fields of a ChooseThemeAdapter.RecordThemeHolder to views in an item layout,
 * and clears them again on unbind.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ChooseThemeAdapter$RecordThemeHolder_ViewBinding implements Unbinder {
  private ChooseThemeAdapter.RecordThemeHolder target;

  public ChooseThemeAdapter$RecordThemeHolder_ViewBinding(ChooseThemeAdapter.RecordThemeHolder target,
      View source) {
    this.target = target;

    // Each view is found by id within source and cast to the field's type; a missing view fails
    // here with the field name in the message.
    target.tv_pic_num = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tv_pic_num'", CustomerTextView.class);
    target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", CustomerTextView.class);
    target.iv_theme_pic = Utils.findRequiredViewAsType(source, R.id.iv_theme_pic, "field 'iv_theme_pic'", ImageView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChooseThemeAdapter.RecordThemeHolder target = this.target;
    // Only the first unbind succeeds; the target is cleared before the fields, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its views.
    target.tv_pic_num = null;
    target.tv_theme_name = null;
    target.iv_theme_pic = null;
    target.iv_more = null;
    target.rl_edit = null;
  }
}
