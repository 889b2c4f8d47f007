/*
 * Assigns the activity's view fields by resource id, failing at once if a required view is missing
 * or has the wrong type. Clicks on the date label go through a debouncing listener to
 * onViewClicked. unbind undoes this: it nulls each field, detaches the click listener, and throws
 * if called a second time.
 */
package com.draralia.teacher.china.module.change_work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ChangeWorkListActivity_ViewBinding implements Unbinder {
  private ChangeWorkListActivity target;

  private View tvSelectDateView;

  @UiThread
  public ChangeWorkListActivity_ViewBinding(ChangeWorkListActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeWorkListActivity_ViewBinding(final ChangeWorkListActivity target, View source) {
    this.target = target;

    target.titleRecords = Utils.findRequiredViewAsType(source, R.id.title_records, "field 'titleRecords'", TitleBar.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.refRecordsRefresh = Utils.findRequiredViewAsType(source, R.id.ref_records_refresh, "field 'refRecordsRefresh'", TwinklingRefreshLayout.class);
    View view;
    // The date label is looked up as a plain View first so the same instance can keep the click
    // listener and have it removed in unbind.
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'tvSelectDate' and method 'onViewClicked'");
    target.tvSelectDate = Utils.castView(view, R.id.tv_select_date, "field 'tvSelectDate'", TextView.class);
    tvSelectDateView = view;
    // The debouncing wrapper collapses rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
    target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
    target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
    target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeWorkListActivity target = this.target;
    // target is cleared before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRecords = null;
    target.rvRecord = null;
    target.refRecordsRefresh = null;
    target.tvSelectDate = null;
    target.linear_photo_list_upload = null;
    target.imgPhotoListUploadAnim = null;
    target.textUploadCurrent = null;
    target.textUploadAll = null;

    // Removing the listener releases the anonymous class that still refers to the activity.
    tvSelectDateView.setOnClickListener(null);
    tvSelectDateView = null;
  }
}
