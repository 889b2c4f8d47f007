/*
 * Finds the record screen's title bar, refresh layout, month list and upload-progress views in a
 * root view, and stores them in ReimbursementRecordActivity's package-private fields. No click
 * listeners are attached here, so unbind only nulls the fields; a second unbind throws
 * IllegalStateException.
 */
package com.draralia.teacher.china.module.reimbursement;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ReimbursementRecordActivity_ViewBinding implements Unbinder {
  private ReimbursementRecordActivity target;

  public ReimbursementRecordActivity_ViewBinding(ReimbursementRecordActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or each
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ReimbursementRecordActivity_ViewBinding(ReimbursementRecordActivity target,
      View source) {
    this.target = target;

    target.titleRecords = Utils.findRequiredViewAsType(source, R.id.title_records, "field 'titleRecords'", TitleBar.class);
    target.refRecordsRefresh = Utils.findRequiredViewAsType(source, R.id.ref_records_refresh, "field 'refRecordsRefresh'", SwipeRefreshLayout.class);
    target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RecyclerView.class);
    // The upload bar, its rotating image and both counter texts are required, so the layout must
    // contain them even while the bar is hidden.
    target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
    target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
    target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
    target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
  }

  @Override
  public void unbind() {
    ReimbursementRecordActivity target = this.target;
    // target is cleared on the first call, so any later call fails here before touching the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRecords = null;
    target.refRecordsRefresh = null;
    target.rvMonth = null;
    target.linear_photo_list_upload = null;
    target.imgPhotoListUploadAnim = null;
    target.textUploadCurrent = null;
    target.textUploadAll = null;
  }
}
