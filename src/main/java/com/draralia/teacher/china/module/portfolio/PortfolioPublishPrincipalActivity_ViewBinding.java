/*
 * Wires each view field of PortfolioPublishPrincipalActivity to the view with the matching id
 * under a root view, and clears those fields again on unbind. The one-argument constructor uses
 * the activity window's decor view as root; the two-argument form lets any view serve as root.
 * Butter Knife's findRequiredViewAsType throws if an id is missing or the view is not of the
 * stated type, naming the field in the message.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class PortfolioPublishPrincipalActivity_ViewBinding implements Unbinder {
  private PortfolioPublishPrincipalActivity target;

  @UiThread
  public PortfolioPublishPrincipalActivity_ViewBinding(PortfolioPublishPrincipalActivity target) {
    // The decor view holds the whole window, so every id from the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioPublishPrincipalActivity_ViewBinding(PortfolioPublishPrincipalActivity target,
      View source) {
    this.target = target;

    target.titleAddApplication = Utils.findRequiredViewAsType(source, R.id.title_add_application, "field 'titleAddApplication'", TitleBar.class);
    target.tvPortfolioName = Utils.findRequiredViewAsType(source, R.id.tv_portfolio_name, "field 'tvPortfolioName'", CustomerTextView.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", CustomerTextView.class);
    target.tvEvaluated = Utils.findRequiredViewAsType(source, R.id.tv_evaluated, "field 'tvEvaluated'", CustomerTextView.class);
    target.btnLanguage = Utils.findRequiredViewAsType(source, R.id.btn_language, "field 'btnLanguage'", CustomerButton.class);
    target.relativeUncompleteHead = Utils.findRequiredViewAsType(source, R.id.relative_uncomplete_head, "field 'relativeUncompleteHead'", RelativeLayout.class);
    target.rvPortfolioUncomplete = Utils.findRequiredViewAsType(source, R.id.rv_portfolio_uncomplete, "field 'rvPortfolioUncomplete'", RecyclerView.class);
    target.relativeUncomplete = Utils.findRequiredViewAsType(source, R.id.relative_uncomplete, "field 'relativeUncomplete'", RelativeLayout.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", CustomerTextView.class);
    target.rvPortfolioPublish = Utils.findRequiredViewAsType(source, R.id.rv_portfolio_publish, "field 'rvPortfolioPublish'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioPublishPrincipalActivity target = this.target;
    // target is nulled before the fields, so a second unbind call always fails here instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind; any later use of
    // them throws NullPointerException.
    target.titleAddApplication = null;
    target.tvPortfolioName = null;
    target.tvSubjectName = null;
    target.tvEvaluated = null;
    target.btnLanguage = null;
    target.relativeUncompleteHead = null;
    target.rvPortfolioUncomplete = null;
    target.relativeUncomplete = null;
    target.tvPublish = null;
    target.rvPortfolioPublish = null;
  }
}
