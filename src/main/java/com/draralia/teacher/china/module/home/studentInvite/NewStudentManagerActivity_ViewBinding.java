/*
 * Attaches NewStudentManagerActivity's widget fields to views found under a root view, sends
 * clicks on the student, parent and receive rows to the activity's onViewClicked, and reverses all
 * of it in unbind. The two-argument constructor looks up each view by id, and each required lookup
 * fails if the id is absent or the view has the wrong type. The one-argument form searches the
 * activity window's decor view, so the content view must already be set. The three clickable rows
 * are also kept in this object's fields so unbind can detach their listeners, and unbind may run
 * only once.
 */
package com.draralia.teacher.china.module.home.studentInvite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class NewStudentManagerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value is how a repeated unbind is detected.
   */
  private NewStudentManagerActivity target;

  /**
   * Holds the student row so unbind can remove the click listener added to it here.
   */
  private View view2131296734;

  /**
   * Holds the parent row so unbind can remove its click listener.
   */
  private View view2131296727;

  /**
   * Holds the receive row so unbind can remove its click listener.
   */
  private View view2131296800;

  public NewStudentManagerActivity_ViewBinding(NewStudentManagerActivity target) {
    // Searches the whole window hierarchy, so this must run after the activity's layout is
    // inflated or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public NewStudentManagerActivity_ViewBinding(final NewStudentManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.tvStudent = Utils.findRequiredViewAsType(source, R.id.tv_student, "field 'tvStudent'", TextView.class);
    target.tvStudentStatus = Utils.findRequiredViewAsType(source, R.id.tv_student_status, "field 'tvStudentStatus'", TextView.class);
    // The view is fetched as a plain View first because it is used three ways: cast into the typed
    // field, stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_student, "field 'llStudent' and method 'onViewClicked'");
    target.llStudent = Utils.castView(view, R.id.ll_student, "field 'llStudent'", RelativeLayout.class);
    view2131296734 = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows call the same handler, which must tell them apart by the clicked view's
        // id.
        target.onViewClicked(p0);
      }
    });
    target.tvParent = Utils.findRequiredViewAsType(source, R.id.tv_parent, "field 'tvParent'", TextView.class);
    target.tvParentStatus = Utils.findRequiredViewAsType(source, R.id.tv_parent_status, "field 'tvParentStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_parent, "field 'llParent' and method 'onViewClicked'");
    target.llParent = Utils.castView(view, R.id.ll_parent, "field 'llParent'", RelativeLayout.class);
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tvReceive'", TextView.class);
    target.tvReceiveStatus = Utils.findRequiredViewAsType(source, R.id.tv_receive_status, "field 'tvReceiveStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_receive, "field 'llReceive' and method 'onViewClicked'");
    target.llReceive = Utils.castView(view, R.id.ll_receive, "field 'llReceive'", RelativeLayout.class);
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewStudentManagerActivity target = this.target;
    // A second unbind throws instead of passing silently, because target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the bindings count as released even if a later step
    // fails.
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the old view tree.
    target.titleBar = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.tvStudent = null;
    target.tvStudentStatus = null;
    target.llStudent = null;
    target.tvParent = null;
    target.tvParentStatus = null;
    target.llParent = null;
    target.tvReceive = null;
    target.tvReceiveStatus = null;
    target.llReceive = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target.
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
  }
}
