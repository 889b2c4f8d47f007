/*
 * Connects a TeacherLeaveActivity to its tab strip, view pager and title bar by looking each one
 * up by id in a root view, and clears those fields again on unbind. The one-argument constructor
 * uses the window's decor view as that root, so the activity's content view must already be set.
 * unbind may run only once.
 */
package com.draralia.teacher.china.module.leave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.pageslidingtabstrip.PagerSlidingTabStrip;

public class TeacherLeaveActivity_ViewBinding implements Unbinder {
  private TeacherLeaveActivity target;

  @UiThread
  public TeacherLeaveActivity_ViewBinding(TeacherLeaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherLeaveActivity_ViewBinding(TeacherLeaveActivity target, View source) {
    this.target = target;

    // Each lookup throws at once, naming the field, if the id is absent or the view has another
    // class.
    target.tab_strip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tab_strip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherLeaveActivity target = this.target;
    // A second unbind fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_strip = null;
    target.mViewPager = null;
    target.title_bar = null;
  }
}
