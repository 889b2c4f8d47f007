/*
 * Butter Knife binding for PortfolioMainActivity. Each constructor finds the view pager and the
 * tab strip by id, in the given root view or in the window's decor view, and stores them on the
 * activity. unbind clears both fields and the target, and it throws if called a second time.
 */
package com.draralia.teacher.china.module.portfolio;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.draralia.teacher.china.view.pageslidingtabstrip.PagerSlidingTabStrip;

public class PortfolioMainActivity_ViewBinding implements Unbinder {
  private PortfolioMainActivity target;

  public PortfolioMainActivity_ViewBinding(PortfolioMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PortfolioMainActivity_ViewBinding(PortfolioMainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    PortfolioMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabs = null;
  }
}
