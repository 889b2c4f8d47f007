/*
 * Assigns the pager and tab strip of a ChooseStudent2Activity from its layout, failing if either
 * id is missing. unbind nulls both fields and may be called only once.
 */
package com.draralia.teacher.china.module.moment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.draralia.teacher.china.view.pageslidingtabstrip.PagerSlidingTabStrip;

public class ChooseStudent2Activity_ViewBinding implements Unbinder {
  private ChooseStudent2Activity target;

  public ChooseStudent2Activity_ViewBinding(ChooseStudent2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseStudent2Activity_ViewBinding(ChooseStudent2Activity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    ChooseStudent2Activity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabs = null;
  }
}
