/*
 * Binds the views of the purchase-record list screen onto fields of PurchaseRecordListActivity,
 * and clears them again. One constructor looks the views up under the activity's window decor
 * view. The other looks them up under any given root and fails if a required id is missing or has
 * the wrong type. unbind() nulls every field it set and may be called only once.
 */
package com.draralia.teacher.china.module.purchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PurchaseRecordListActivity_ViewBinding implements Unbinder {
  private PurchaseRecordListActivity target;

  public PurchaseRecordListActivity_ViewBinding(PurchaseRecordListActivity target) {
    // Uses the activity's whole window as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through Utils.findRequiredViewAsType, which fails with the quoted field name
   * when the id is absent or the view is not of the expected class.
   */
  public PurchaseRecordListActivity_ViewBinding(PurchaseRecordListActivity target, View source) {
    this.target = target;

    target.titleRecords = Utils.findRequiredViewAsType(source, R.id.title_records, "field 'titleRecords'", TitleBar.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.refRecordsRefresh = Utils.findRequiredViewAsType(source, R.id.ref_records_refresh, "field 'refRecordsRefresh'", TwinklingRefreshLayout.class);

    //图片上传
    target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
    target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
    target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
    target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseRecordListActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings cannot be cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the activity reference before clearing its fields, so this binding no longer holds the
    // activity.
    this.target = null;

    target.titleRecords = null;
    target.rvRecord = null;
    target.refRecordsRefresh = null;
    //图片上传
    target.linear_photo_list_upload = null;
    target.imgPhotoListUploadAnim = null;
    target.textUploadCurrent = null;
    target.textUploadAll = null;
  }
}
