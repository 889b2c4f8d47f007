/*
 * Binds nine view fields of MonentManageFragment to views in its layout and nulls them again on
 * unbind. A missing or wrongly typed view makes the constructor throw, with the field's name in
 * the message.
 */
package com.draralia.teacher.china.module.newmoment.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class MonentManageFragment_ViewBinding implements Unbinder {
  private MonentManageFragment target;

  public MonentManageFragment_ViewBinding(MonentManageFragment target, View source) {
    this.target = target;

    // Field and id names differ in places: rvActivityList comes from rv_moment, and refreshLayout
    // from ref_swiperefreshlayout. Renaming a view id in the layout requires the matching change
    // here.
    target.rvActivityList = Utils.findRequiredViewAsType(source, R.id.rv_moment, "field 'rvActivityList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ref_swiperefreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.sp_record_tag = Utils.findRequiredViewAsType(source, R.id.sp_record_tag, "field 'sp_record_tag'", AppCompatSpinner.class);
    target.photo_filter = Utils.findRequiredViewAsType(source, R.id.photo_filter, "field 'photo_filter'", ImageView.class);
    // The declared types must match the layout, so the type check rejects anything else. Despite
    // their prefixes, llBottom is a RelativeLayout and rlAction is a LinearLayout.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", LinearLayout.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    target.tvRefuseDetail = Utils.findRequiredViewAsType(source, R.id.tv_refuse_detail, "field 'tvRefuseDetail'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
  }

  @Override
  public void unbind() {
    MonentManageFragment target = this.target;
    // Clearing this.target before the fields means a repeated unbind throws IllegalStateException
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvActivityList = null;
    target.refreshLayout = null;
    target.sp_record_tag = null;
    target.photo_filter = null;
    target.llBottom = null;
    target.rlAction = null;
    target.ivSelectAll = null;
    target.tvRefuseDetail = null;
    target.tvAgree = null;
  }
}
