/*
 * Looks up the five row views of ThemeAdapter.RecordThemeHolder by resource ID and assigns them to
 * its fields; the holder's constructor triggers this through ButterKnife.bind.
 * findRequiredViewAsType throws when a view is missing or of the wrong type, and names the field
 * in the message. unbind clears the fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ThemeAdapter$RecordThemeHolder_ViewBinding implements Unbinder {
  private ThemeAdapter.RecordThemeHolder target;

  public ThemeAdapter$RecordThemeHolder_ViewBinding(ThemeAdapter.RecordThemeHolder target,
      View source) {
    this.target = target;

    target.tv_pic_num = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tv_pic_num'", CustomerTextView.class);
    target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", CustomerTextView.class);
    target.iv_theme_pic = Utils.findRequiredViewAsType(source, R.id.iv_theme_pic, "field 'iv_theme_pic'", ImageView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ThemeAdapter.RecordThemeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeat call hits the check above.
    this.target = null;

    target.tv_pic_num = null;
    target.tv_theme_name = null;
    target.iv_theme_pic = null;
    target.iv_more = null;
    target.rl_edit = null;
  }
}
