/*
 * Looks up a TabAdapter row's name and tag views by id, stores them on the holder and clears them
 * in unbind. A missing view or a wrong type fails the lookup with an exception naming the field.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class TabAdapter$GradeStuHolder_ViewBinding implements Unbinder {
  private TabAdapter.GradeStuHolder target;

  @UiThread
  public TabAdapter$GradeStuHolder_ViewBinding(TabAdapter.GradeStuHolder target, View source) {
    this.target = target;

    target.tv_ht_test_name = Utils.findRequiredViewAsType(source, R.id.tv_ht_test_name, "field 'tv_ht_test_name'", TextView.class);
    target.tv_ht_test_tag = Utils.findRequiredViewAsType(source, R.id.tv_ht_test_tag, "field 'tv_ht_test_tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabAdapter.GradeStuHolder target = this.target;
    // A second unbind fails here, since target was cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ht_test_name = null;
    target.tv_ht_test_tag = null;
  }
}
