/*
 * Connects each view field of PurchaseRecordDetailActivity to its view in the layout by id, and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view, while the two-argument form searches any given root. Each lookup requires the view to
 * exist with the stated type, and the quoted field name is used only in the error message when it
 * doesn't.
 */
package com.draralia.teacher.china.module.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class PurchaseRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which makes this binding single-use.
   */
  private PurchaseRecordDetailActivity target;

  @UiThread
  public PurchaseRecordDetailActivity_ViewBinding(PurchaseRecordDetailActivity target) {
    // The decor view is the root of the whole window, so every id in the activity layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseRecordDetailActivity_ViewBinding(PurchaseRecordDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws rather than returning null when the id is absent or the view
    // is of another class, so a layout change surfaces here at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", CircleImageView.class);
    target.tvPurchaseName = Utils.findRequiredViewAsType(source, R.id.tv_purchase_name, "field 'tvPurchaseName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.allStatus = Utils.findRequiredViewAsType(source, R.id.all_status, "field 'allStatus'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.rvPurchase = Utils.findRequiredViewAsType(source, R.id.rv_purchase, "field 'rvPurchase'", RecyclerView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.llEnclosure = Utils.findRequiredViewAsType(source, R.id.ll_enclosure, "field 'llEnclosure'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseRecordDetailActivity target = this.target;
    // A second unbind throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // the activity even if a later step fails.
    this.target = null;

    target.titleBar = null;
    target.imHead = null;
    target.tvPurchaseName = null;
    target.tvOrderNum = null;
    target.tvTime = null;
    target.allStatus = null;
    target.llInfo = null;
    target.rvPurchase = null;
    target.tvReason = null;
    target.rvPicture = null;
    target.llEnclosure = null;
  }
}
