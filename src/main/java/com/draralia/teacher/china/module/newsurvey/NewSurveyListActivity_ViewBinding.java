/*
 * Assigns the activity's tab strip, view pager and title bar fields from views found by id, and
 * clears them again in unbind. Each lookup is required, so a missing view or one of the wrong type
 * fails at bind time with a message naming the field. The one-argument constructor searches the
 * window's decor view.
 */
package com.draralia.teacher.china.module.newsurvey;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.pageslidingtabstrip.PagerSlidingTabStrip;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;

public class NewSurveyListActivity_ViewBinding implements Unbinder {
  private NewSurveyListActivity target;

  public NewSurveyListActivity_ViewBinding(NewSurveyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewSurveyListActivity_ViewBinding(NewSurveyListActivity target, View source) {
    this.target = target;

    target.tab_strip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tab_strip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    NewSurveyListActivity target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_strip = null;
    target.mViewPager = null;
    target.titleBar = null;
  }
}
