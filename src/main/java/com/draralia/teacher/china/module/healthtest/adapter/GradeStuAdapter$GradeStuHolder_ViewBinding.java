/*
 * Binds the name, grade and place labels of a student-ranking row holder to its fields and clears
 * them again. Each label is a required lookup by id under source, cast to TextView. unbind nulls
 * the stored target first, so calling it twice throws IllegalStateException.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class GradeStuAdapter$GradeStuHolder_ViewBinding implements Unbinder {
  private GradeStuAdapter.GradeStuHolder target;

  @UiThread
  public GradeStuAdapter$GradeStuHolder_ViewBinding(GradeStuAdapter.GradeStuHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_grade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tv_grade'", TextView.class);
    // All three ids must exist in the row layout, or building the holder fails.
    target.tv_place = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tv_place'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeStuAdapter.GradeStuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_grade = null;
    target.tv_place = null;
  }
}
