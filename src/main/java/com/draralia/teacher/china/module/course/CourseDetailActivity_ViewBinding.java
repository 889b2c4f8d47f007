/*
 * Connects CourseDetailActivity's view fields to the views in its layout and routes clicks on the
 * study row and the approval button to onViewClicked. The constructor looks up each id under the
 * source view, casts the view to the field's type and stores it in the activity. ButterKnife
 * throws if a required view is missing, putting the quoted description in the message. unbind
 * reverses this by nulling the fields and detaching both listeners, and a second call throws
 * because target is already null.
 */
package com.draralia.teacher.china.module.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  /**
   * Kept so that unbind can remove the click listeners set here.
   */
  private View llStudyView;
  private View goApprovalView;

  /**
   * Uses the window's decor view as the lookup root, so any id in the activity's content resolves.
   */
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailActivity_ViewBinding(final CourseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_about_us, "field 'mWebView'", WebView.class);
    target.titlebarAboutUs = Utils.findRequiredViewAsType(source, R.id.title_bar_about_us, "field 'titlebarAboutUs'", TitleBar.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_study, "field 'llStudy' and method 'onViewClicked'");
    target.llStudy = Utils.castView(view, R.id.ll_study, "field 'llStudy'", LinearLayout.class);
    llStudyView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a quick double tap opens one dialog or one approval screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlTitleMain = Utils.findRequiredViewAsType(source, R.id.rl_title_main, "field 'rlTitleMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.go_approval, "field 'goApproval' and method 'onViewClicked'");
    target.goApproval = Utils.castView(view, R.id.go_approval, "field 'goApproval'", Button.class);
    goApprovalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rv_class, "field 'rvClass'", RecyclerView.class);
    target.approveLl = Utils.findRequiredViewAsType(source, R.id.approve_ll, "field 'approveLl'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.emptyPage = Utils.findRequiredViewAsType(source, R.id.empty_page, "field 'emptyPage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.titlebarAboutUs = null;
    target.orderList = null;
    target.tv1 = null;
    target.llStudy = null;
    target.rlTitleMain = null;
    target.goApproval = null;
    target.rvClass = null;
    target.approveLl = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.emptyPage = null;

    llStudyView.setOnClickListener(null);
    llStudyView = null;
    goApprovalView.setOnClickListener(null);
    goApprovalView = null;
  }
}
