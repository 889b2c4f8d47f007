/*
 * Binds StudentLeaveActivity's tab strip, pager and title bar from its layout, and nulls them on
 * unbind. The one-argument constructor searches the window's decor view, so it must run after the
 * layout is set. Each lookup throws if its id is absent or the view has another type.
 */
package com.draralia.teacher.china.module.leave;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.pageslidingtabstrip.PagerSlidingTabStrip;

public class StudentLeaveActivity_ViewBinding implements Unbinder {
  private StudentLeaveActivity target;

  public StudentLeaveActivity_ViewBinding(StudentLeaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentLeaveActivity_ViewBinding(StudentLeaveActivity target, View source) {
    this.target = target;

    target.tab_strip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tab_strip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    StudentLeaveActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_strip = null;
    target.mViewPager = null;
    target.title_bar = null;
  }
}
