/*
 * Connects FirstFragment's indicator and pager fields to the views with ids magic_indicator and
 * view_pager in the given layout, and clears them on unbind. A lookup throws when the view is
 * missing or of another type. Calling unbind a second time throws as well.
 */
package com.draralia.teacher.china.module.reimbursement.selectType.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.reimbursement.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FirstFragment_ViewBinding implements Unbinder {
  private FirstFragment target;

  public FirstFragment_ViewBinding(FirstFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    FirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
  }
}
