/*
 * Looks up every view this screen uses in the source view by id, casts it, and stores it in the
 * same-named field of SpaceApprovalDetailActivity. If any id is missing, or its view has the wrong
 * class, construction fails. The refuse-detail and agree views are also kept in private fields.
 * Each gets a debouncing click listener that forwards to the activity's single onViewClicked.
 * unbind is meant to run once, after the constructor: it drops the activity reference first, so a
 * second call throws, then nulls every field and removes both listeners.
 */
package com.draralia.teacher.china.module.space.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

/**
 * Binds the layout views into SpaceApprovalDetailActivity fields and routes clicks on tv_agree and
 * tv_refuse_detail to onViewClicked.
 */
public class SpaceApprovalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private SpaceApprovalDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, since the activity's own field is
   * nulled first.
   */
  private View viewTvRefuseDetail;

  /**
   * Kept only so unbind can remove this view's click listener, the same as for the refuse-detail
   * view.
   */
  private View viewTvAgree;

  public SpaceApprovalDetailActivity_ViewBinding(SpaceApprovalDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SpaceApprovalDetailActivity_ViewBinding(final SpaceApprovalDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or its view is not of the given
    // class; the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", CircleImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.llUseWay = Utils.findRequiredViewAsType(source, R.id.ll_use_way, "field 'llUseWay'", LinearLayout.class);
    target.tvUseWay = Utils.findRequiredViewAsType(source, R.id.tv_use_way, "field 'tvUseWay'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.llEnclosure = Utils.findRequiredViewAsType(source, R.id.ll_enclosure, "field 'llEnclosure'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvBegin = Utils.findRequiredViewAsType(source, R.id.tv_begin, "field 'tvBegin'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.allStatus = Utils.findRequiredViewAsType(source, R.id.all_status, "field 'allStatus'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    // Fetched as a plain View first so that the same instance can be cast into the field,
    // remembered for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_refuse_detail, "field 'tvRefuseDetail' and method 'onViewClicked'");
    target.tvRefuseDetail = Utils.castView(view, R.id.tv_refuse_detail, "field 'tvRefuseDetail'", TextView.class);
    viewTvRefuseDetail = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPurchaseName = Utils.findRequiredViewAsType(source, R.id.tv_purchase_name, "field 'tvPurchaseName'", TextView.class);
    // The field rlAction receives the view with id ll_action, typed LinearLayout; the names
    // differ, so keep the id and the type as written.
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'rlAction'", LinearLayout.class);
    // Both click listeners call the same onViewClicked, which has to tell agree from refuse-detail
    // by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    viewTvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SpaceApprovalDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail later with a NullPointerException
    // on the cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that, from here on, this binding holds no reference to the
    // activity.
    this.target = null;

    target.titleBar = null;
    target.imHead = null;
    target.tvTime = null;
    target.llInfo = null;
    target.tvEndTime = null;
    target.llUseWay = null;
    target.tvUseWay = null;
    target.rvPicture = null;
    target.llEnclosure = null;
    target.tvStartTime = null;
    target.tvOrderNum = null;
    target.tvReason = null;
    target.tvBegin = null;
    target.tvEnd = null;
    target.llContent = null;
    target.allStatus = null;
    target.tvRefuse = null;
    target.tvRefuseDetail = null;
    target.tvPurchaseName = null;
    target.rlAction = null;
    target.tvAgree = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, alive.
    viewTvRefuseDetail.setOnClickListener(null);
    viewTvRefuseDetail = null;
    viewTvAgree.setOnClickListener(null);
    viewTvAgree = null;
  }
}
