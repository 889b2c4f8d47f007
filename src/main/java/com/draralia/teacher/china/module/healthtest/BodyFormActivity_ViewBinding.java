/*
 * Binds BodyFormActivity's title_bar field to the view with that id and clears it again in unbind.
 * The one-argument constructor searches the activity's decor view, and unbind may run only once.
 */
package com.draralia.teacher.china.module.healthtest;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class BodyFormActivity_ViewBinding implements Unbinder {
  private BodyFormActivity target;

  @UiThread
  public BodyFormActivity_ViewBinding(BodyFormActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BodyFormActivity_ViewBinding(BodyFormActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    BodyFormActivity target = this.target;
    // A second unbind finds target already null and throws at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
  }
}
