/*
 * Assigns the result activity's tab strip, view pager and title bar fields from views found by id,
 * and nulls them in unbind. Each lookup is required, so an absent id or a view of the wrong class
 * fails at bind time with a message naming the field. Without a source view, the window's decor
 * view is searched.
 */
package com.draralia.teacher.china.module.newsurvey;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.pageslidingtabstrip.PagerSlidingTabStrip;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;

public class NewSurveyResultActivity_ViewBinding implements Unbinder {
  private NewSurveyResultActivity target;

  public NewSurveyResultActivity_ViewBinding(NewSurveyResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewSurveyResultActivity_ViewBinding(NewSurveyResultActivity target, View source) {
    this.target = target;

    target.tab_strip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'tab_strip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    NewSurveyResultActivity target = this.target;
    // A second unbind throws, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_strip = null;
    target.mViewPager = null;
    target.titleBar = null;
  }
}
