/*
 * Looks up the approval screen's tab indicator, pager and title bar under a root view and stores
 * them in its fields, clearing them again on unbind. Every lookup is required, so a layout missing
 * one of these views throws during construction, and a second unbind throws because target is
 * already null.
 */
package com.draralia.teacher.china.module.applySeal;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SealApproveActivity_ViewBinding implements Unbinder {
  private SealApproveActivity target;

  public SealApproveActivity_ViewBinding(SealApproveActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SealApproveActivity_ViewBinding(SealApproveActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    SealApproveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.title_bar = null;
  }
}
