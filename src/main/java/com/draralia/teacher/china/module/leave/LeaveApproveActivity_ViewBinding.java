/*
 * Assigns the activity's indicator, pager and title bar fields from views found by id under a root
 * view, and sets them back to null on unbind. The one-argument constructor uses the window's decor
 * view as that root. Butter Knife's findRequiredViewAsType throws if an id is missing or the view
 * has a different type.
 */
package com.draralia.teacher.china.module.leave;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LeaveApproveActivity_ViewBinding implements Unbinder {
  private LeaveApproveActivity target;

  @UiThread
  public LeaveApproveActivity_ViewBinding(LeaveApproveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveApproveActivity_ViewBinding(LeaveApproveActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    LeaveApproveActivity target = this.target;
    // Clearing target means a second unbind call throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.title_bar = null;
  }
}
