/*
 * Binds the view fields of VisitorDetailActivity to views found by id under a root view, and
 * routes btn_input clicks to onViewClicked through a debouncing listener. unbind sets every bound
 * field to null, removes the click listener and clears the stored target, so a second unbind
 * throws IllegalStateException. The target must therefore be bound before its fields are used and
 * unbound at most once.
 */
package com.draralia.teacher.china.module.visitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class VisitorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks that bindings were already
   * released.
   */
  private VisitorDetailActivity target;

  /**
   * The button is kept here so that unbind can remove its click listener after the target's field
   * has been cleared.
   */
  private View btnInputView;

  @UiThread
  public VisitorDetailActivity_ViewBinding(VisitorDetailActivity target) {
    // When no root is given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorDetailActivity_ViewBinding(final VisitorDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, with the quoted
    // field description in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", CircleImageView.class);
    target.tvPurchaseName = Utils.findRequiredViewAsType(source, R.id.tv_purchase_name, "field 'tvPurchaseName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.allStatus = Utils.findRequiredViewAsType(source, R.id.all_status, "field 'allStatus'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvUseWay = Utils.findRequiredViewAsType(source, R.id.tv_use_way, "field 'tvUseWay'", TextView.class);
    target.llUseWay = Utils.findRequiredViewAsType(source, R.id.ll_use_way, "field 'llUseWay'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvWho = Utils.findRequiredViewAsType(source, R.id.tv_who, "field 'tvWho'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvBz = Utils.findRequiredViewAsType(source, R.id.tv_bz, "field 'tvBz'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.attendanceTv = Utils.findRequiredViewAsType(source, R.id.attendance_tv, "field 'attendanceTv'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.llEnclosure = Utils.findRequiredViewAsType(source, R.id.ll_enclosure, "field 'llEnclosure'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.imgLargeQRCode = Utils.findRequiredViewAsType(source, R.id.img_large_QR_code, "field 'imgLargeQRCode'", ImageView.class);
    target.visitCode = Utils.findRequiredViewAsType(source, R.id.visit_code, "field 'visitCode'", TextView.class);
    // The button is looked up once, then used both for the btnInput field and for the click
    // listener, so the field and the listener refer to the same view.
    View view = Utils.findRequiredView(source, R.id.btn_input, "field 'btnInput' and method 'onViewClicked'");
    target.btnInput = Utils.castView(view, R.id.btn_input, "field 'btnInput'", Button.class);
    btnInputView = view;
    // The debouncing listener ignores a click that comes too soon after another, so a quick double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llQr = Utils.findRequiredViewAsType(source, R.id.ll_qr, "field 'llQr'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorDetailActivity target = this.target;
    // Guards against a second unbind, because the fields and btnInputView would already be null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so a later unbind call throws instead of
    // running again.
    this.target = null;

    target.titleBar = null;
    target.imHead = null;
    target.tvPurchaseName = null;
    target.tvOrderNum = null;
    target.tvTime = null;
    target.allStatus = null;
    target.llInfo = null;
    target.tvEndTime = null;
    target.tvUseWay = null;
    target.llUseWay = null;
    target.tvStartTime = null;
    target.tvWho = null;
    target.tvReason = null;
    target.tvBz = null;
    target.tvRefuse = null;
    target.attendanceTv = null;
    target.rvPicture = null;
    target.llEnclosure = null;
    target.llContent = null;
    target.imgLargeQRCode = null;
    target.visitCode = null;
    target.btnInput = null;
    target.llQr = null;

    // Removing the listener drops the anonymous click listener, which holds a reference to the
    // activity, before the view reference is released.
    btnInputView.setOnClickListener(null);
    btnInputView = null;
  }
}
