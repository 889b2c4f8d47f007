/*
 * Binds CreateThemeActivity's title bar, theme name field and bottom bar to views under a root
 * view, and clears them on unbind. When only the activity is given, the root is its window's decor
 * view. Each instance binds once, and calling unbind twice throws IllegalStateException.
 */
package com.draralia.teacher.china.module.newrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class CreateThemeActivity_ViewBinding implements Unbinder {
  private CreateThemeActivity target;

  @UiThread
  public CreateThemeActivity_ViewBinding(CreateThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateThemeActivity_ViewBinding(CreateThemeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing under source or the view has
    // another class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etThemeInfo = Utils.findRequiredViewAsType(source, R.id.et_theme_info, "field 'etThemeInfo'", EditText.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check above catches a repeated unbind.
    this.target = null;

    target.titleBar = null;
    target.etThemeInfo = null;
    target.llBottom = null;
  }
}
