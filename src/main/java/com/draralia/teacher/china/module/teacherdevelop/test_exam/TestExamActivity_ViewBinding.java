/*
 * Connects TestExamActivity's view fields to layout views by id and routes taps on tv_pre and
 * tv_next to its onViewClicked. The constructor looks up each required view under the given root,
 * or the window's decor view, and unbind clears those fields and detaches both click listeners,
 * which can happen only once.
 */
package com.draralia.teacher.china.module.teacherdevelop.test_exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.draralia.teacher.china.view.TitleBar;

public class TestExamActivity_ViewBinding implements Unbinder {
  private TestExamActivity target;

  /**
   * Kept so unbind can remove the click listeners it attached.
   */
  private View preClickView;
  private View nextClickView;

  public TestExamActivity_ViewBinding(TestExamActivity target) {
    // Without an explicit root, views are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public TestExamActivity_ViewBinding(final TestExamActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_pre, "field 'tvPre' and method 'onViewClicked'");
    target.tvPre = Utils.castView(view, R.id.tv_pre, "field 'tvPre'", TextView.class);
    preClickView = view;
    // DebouncingOnClickListener drops a repeat tap arriving before the previous click is handled,
    // so a quick double tap on next does not skip a question.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TestExamActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.viewPager = null;
    target.tvPre = null;
    target.tvNext = null;
    target.llAction = null;
    target.tvCurrent = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.llHead = null;
    target.llTitle = null;

    preClickView.setOnClickListener(null);
    preClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
