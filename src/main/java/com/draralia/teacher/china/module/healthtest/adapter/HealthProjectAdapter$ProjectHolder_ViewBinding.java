/*
 * Binds the project name, count label and detail icon of a sports-project row holder to its fields
 * and clears them again. Each view is found under source by id as a required view of its field's
 * type. unbind nulls the stored target and then all three fields, and a second call throws
 * IllegalStateException because the target is already gone.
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

public class HealthProjectAdapter$ProjectHolder_ViewBinding implements Unbinder {
  private HealthProjectAdapter.ProjectHolder target;

  @UiThread
  public HealthProjectAdapter$ProjectHolder_ViewBinding(HealthProjectAdapter.ProjectHolder target,
      View source) {
    this.target = target;

    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", CustomerTextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", CustomerTextView.class);
    target.iv_project_detail = Utils.findRequiredViewAsType(source, R.id.iv_project_detail, "field 'iv_project_detail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthProjectAdapter.ProjectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_project_name = null;
    target.tv_count = null;
    target.iv_project_detail = null;
  }
}
