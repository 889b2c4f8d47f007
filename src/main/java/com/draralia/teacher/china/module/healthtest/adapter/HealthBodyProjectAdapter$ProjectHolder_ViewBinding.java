/*
 * Binds the project name, count label and detail icon of a body-project row holder to its fields
 * and clears them again. The constructor finds each view under source by id as a required view of
 * its field's type: two CustomerTextViews and an ImageView. unbind clears the stored target first
 * and then the three fields, so a second call throws IllegalStateException.
 */
package com.draralia.teacher.china.module.healthtest.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class HealthBodyProjectAdapter$ProjectHolder_ViewBinding implements Unbinder {
  private HealthBodyProjectAdapter.ProjectHolder target;

  @UiThread
  public HealthBodyProjectAdapter$ProjectHolder_ViewBinding(
      HealthBodyProjectAdapter.ProjectHolder target, View source) {
    this.target = target;

    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", CustomerTextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", CustomerTextView.class);
    target.iv_project_detail = Utils.findRequiredViewAsType(source, R.id.iv_project_detail, "field 'iv_project_detail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthBodyProjectAdapter.ProjectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_name = null;
    target.tv_count = null;
    target.iv_project_detail = null;
  }
}
