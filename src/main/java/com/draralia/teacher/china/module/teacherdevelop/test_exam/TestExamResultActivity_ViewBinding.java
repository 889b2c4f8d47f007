/*
 * Binds the result screen: each required view is found in the source tree, cast and stored on the
 * activity, and clicks on the back icon, the retake and look buttons and the history view are sent
 * to the activity's click method through debouncing listeners. The four clickable views are also
 * kept here so unbind can detach their listeners as well as clear the activity's fields.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.teacherdevelop.service.CircleProgressView;

public class TestExamResultActivity_ViewBinding implements Unbinder {
  private TestExamResultActivity target;

  /**
   * These four view references exist only so unbind can remove the click listeners set below.
   */
  private View ivResultBackView;

  private View tvAgainTestView;

  private View tvLookView;

  private View testExamHistoryView;

  @UiThread
  public TestExamResultActivity_ViewBinding(TestExamResultActivity target) {
    // Without an explicit source, the window's decor view is searched, so the content view must be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestExamResultActivity_ViewBinding(final TestExamResultActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method; it appears in the error thrown if
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_result_back, "field 'ivResultBack' and method 'click'");
    target.ivResultBack = Utils.castView(view, R.id.iv_result_back, "field 'ivResultBack'", ImageView.class);
    ivResultBackView = view;
    // A debouncing listener collapses rapid repeated taps into one call to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvGetPoint = Utils.findRequiredViewAsType(source, R.id.tv_get_point, "field 'tvGetPoint'", TextView.class);
    target.tvAllPoint = Utils.findRequiredViewAsType(source, R.id.tv_all_point, "field 'tvAllPoint'", TextView.class);
    target.rlProfileTop = Utils.findRequiredViewAsType(source, R.id.rl_profile_top, "field 'rlProfileTop'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", TextView.class);
    target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_again_test, "field 'tvAgainTest' and method 'click'");
    target.tvAgainTest = Utils.castView(view, R.id.tv_again_test, "field 'tvAgainTest'", TextView.class);
    tvAgainTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'click'");
    target.tvLook = Utils.castView(view, R.id.tv_look, "field 'tvLook'", TextView.class);
    tvLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
    target.tasksView = Utils.findRequiredViewAsType(source, R.id.tasks_view, "field 'tasksView'", CircleProgressView.class);
    // This id is bound for its click only; the activity has no field for it, so the view reference
    // is held here alone.
    view = Utils.findRequiredView(source, R.id.test_exam_history, "method 'click'");
    testExamHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestExamResultActivity target = this.target;
    // A repeated unbind throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResultBack = null;
    target.tvGetPoint = null;
    target.tvAllPoint = null;
    target.rlProfileTop = null;
    target.llContent = null;
    target.tvItems = null;
    target.rvMonth = null;
    target.tvAgainTest = null;
    target.tvLook = null;
    target.llAction = null;
    target.tasksView = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    ivResultBackView.setOnClickListener(null);
    ivResultBackView = null;
    tvAgainTestView.setOnClickListener(null);
    tvAgainTestView = null;
    tvLookView.setOnClickListener(null);
    tvLookView = null;
    testExamHistoryView.setOnClickListener(null);
    testExamHistoryView = null;
  }
}
