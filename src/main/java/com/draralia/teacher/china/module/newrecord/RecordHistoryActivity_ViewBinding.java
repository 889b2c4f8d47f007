/*
 * Connects the history activity's six view fields to views found under a root view, and sets them
 * back to null in unbind. No click listeners are bound here.
 */
package com.draralia.teacher.china.module.newrecord;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RecordHistoryActivity_ViewBinding implements Unbinder {
  private RecordHistoryActivity target;

  public RecordHistoryActivity_ViewBinding(RecordHistoryActivity target) {
    // The one-argument form uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public RecordHistoryActivity_ViewBinding(RecordHistoryActivity target, View source) {
    this.target = target;

    target.rvRecordHistory = Utils.findRequiredViewAsType(source, R.id.rv_record_history, "field 'rvRecordHistory'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
    target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
    target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
    target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecordHistoryActivity target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecordHistory = null;
    target.refreshLayout = null;
    target.linear_photo_list_upload = null;
    target.textUploadCurrent = null;
    target.textUploadAll = null;
    target.imgPhotoListUploadAnim = null;
  }
}
