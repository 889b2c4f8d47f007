/*
 * Butter Knife binding for PortfolioPublishActivity. The constructors look up each of the thirteen
 * annotated views by id and assign them to the activity's package-visible fields. The lookup root
 * is either the given view or the window's decor view. unbind sets the same thirteen fields to
 * null and drops the target, so the activity's views are unreachable through these fields
 * afterwards.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class PortfolioPublishActivity_ViewBinding implements Unbinder {
  private PortfolioPublishActivity target;

  /**
   * The one-argument form searches the activity's whole window.
   */
  public PortfolioPublishActivity_ViewBinding(PortfolioPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails with an exception naming the field if a view is absent or of the
   * wrong class, so the layout must contain every one of these ids.
   */
  public PortfolioPublishActivity_ViewBinding(PortfolioPublishActivity target, View source) {
    this.target = target;

    target.titleAddApplication = Utils.findRequiredViewAsType(source, R.id.title_add_application, "field 'titleAddApplication'", TitleBar.class);
    target.tvPortfolioName = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_name, "field 'tvPortfolioName'", CustomerTextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", CustomerTextView.class);
    target.tvEvaluated = Utils.findRequiredViewAsType(source, R.id.tv_evaluated, "field 'tvEvaluated'", CustomerTextView.class);
    target.btnLanguage = Utils.findRequiredViewAsType(source, R.id.btn_language, "field 'btnLanguage'", CustomerButton.class);
    target.relativeUncompleteHead = Utils.findRequiredViewAsType(source, R.id.relative_uncomplete_head, "field 'relativeUncompleteHead'", RelativeLayout.class);
    target.rvPortfolioUncomplete = Utils.findRequiredViewAsType(source, R.id.rv_portfolio_uncomplete, "field 'rvPortfolioUncomplete'", RecyclerView.class);
    target.relativeUncomplete = Utils.findRequiredViewAsType(source, R.id.relative_uncomplete, "field 'relativeUncomplete'", RelativeLayout.class);
    target.relativeComplete = Utils.findRequiredViewAsType(source, R.id.relative_complete, "field 'relativeComplete'", RelativeLayout.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", CustomerTextView.class);
    target.rvPortfolioComplete = Utils.findRequiredViewAsType(source, R.id.rv_portfolio_complete, "field 'rvPortfolioComplete'", RecyclerView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", CustomerTextView.class);
    target.rvPortfolioPublish = Utils.findRequiredViewAsType(source, R.id.rv_portfolio_publish, "field 'rvPortfolioPublish'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PortfolioPublishActivity target = this.target;
    // The target field is the bound flag. It is cleared before the views, so a repeat call fails
    // here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleAddApplication = null;
    target.tvPortfolioName = null;
    target.tvSubjectName = null;
    target.tvEvaluated = null;
    target.btnLanguage = null;
    target.relativeUncompleteHead = null;
    target.rvPortfolioUncomplete = null;
    target.relativeUncomplete = null;
    target.relativeComplete = null;
    target.tvComplete = null;
    target.rvPortfolioComplete = null;
    target.tvPublish = null;
    target.rvPortfolioPublish = null;
  }
}
