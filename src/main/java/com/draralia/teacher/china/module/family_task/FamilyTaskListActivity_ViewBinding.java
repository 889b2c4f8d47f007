/*
 * Binds the eight view fields of FamilyTaskListActivity by id and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument one
 * searches a given root, and Utils.findRequiredViewAsType fails, naming the quoted field, when a
 * view is missing or has another type. unbind sets every field to null and is allowed to run only
 * once.
 */
package com.draralia.teacher.china.module.family_task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.FamilyTaskSelectTitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class FamilyTaskListActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind and then set to null; a null here is how a repeated unbind is detected.
   */
  private FamilyTaskListActivity target;

  @UiThread
  public FamilyTaskListActivity_ViewBinding(FamilyTaskListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyTaskListActivity_ViewBinding(FamilyTaskListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", FamilyTaskSelectTitleBar.class);
    target.rvFamilyTask = Utils.findRequiredViewAsType(source, R.id.rv_family_task, "field 'rvFamilyTask'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.relEmpty = Utils.findRequiredViewAsType(source, R.id.rel_empty, "field 'relEmpty'", RelativeLayout.class);
    target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
    target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
    target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
    target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyTaskListActivity target = this.target;
    // A second call to unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvFamilyTask = null;
    target.refreshLayout = null;
    target.relEmpty = null;
    target.linear_photo_list_upload = null;
    target.imgPhotoListUploadAnim = null;
    target.textUploadCurrent = null;
    target.textUploadAll = null;
  }
}
