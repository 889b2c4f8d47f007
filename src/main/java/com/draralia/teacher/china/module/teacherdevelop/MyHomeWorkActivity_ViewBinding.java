/*
 * Connects MyHomeWorkActivity's fields to views under a root view and sends clicks on six views,
 * the type, class and popularity rows, the screen button and the not-submitted and submitted tabs,
 * to the activity's single onViewClicked, which receives the tapped view. Each clickable view is
 * also held in its own field so unbind can remove its listener. Binding happens once in the
 * constructor; unbind clears every field and listener and throws if called again.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyHomeWorkActivity_ViewBinding implements Unbinder {
  private MyHomeWorkActivity target;

  private View view7f0905fb;

  private View view7f090563;

  private View view7f0905be;

  private View view7f090dc2;

  private View view7f090655;

  private View view7f090293;

  @UiThread
  public MyHomeWorkActivity_ViewBinding(MyHomeWorkActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHomeWorkActivity_ViewBinding(final MyHomeWorkActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong type throws, and the message
    // names the field.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    // For views that are both fields and click targets, the view is found once, cast to the
    // field's type, kept for unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", RelativeLayout.class);
    view7f0905fb = view;
    // The debouncing listener drops a tap that follows another too closely, so bursts of taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", RelativeLayout.class);
    view7f090563 = view;
    // Same pattern as the type row; since all six views share one handler, onViewClicked has to
    // tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPopularity = Utils.findRequiredViewAsType(source, R.id.tv_popularity, "field 'tvPopularity'", TextView.class);
    target.ivPopularity = Utils.findRequiredViewAsType(source, R.id.iv_popularity, "field 'ivPopularity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_popularity, "field 'llPopularity' and method 'onViewClicked'");
    target.llPopularity = Utils.castView(view, R.id.ll_popularity, "field 'llPopularity'", RelativeLayout.class);
    view7f0905be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llSelect, rlSelect and rvrTypeSelect are bound only as fields and get no click handling
    // here.
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    target.rvrTypeSelect = Utils.findRequiredViewAsType(source, R.id.rvr_type_select, "field 'rvrTypeSelect'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onViewClicked'");
    target.tvScreen = Utils.castView(view, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    view7f090dc2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // The not-submitted and submitted tabs are wired the same way as the rows above.
    view = Utils.findRequiredView(source, R.id.not_submit, "field 'notSubmit' and method 'onViewClicked'");
    target.notSubmit = Utils.castView(view, R.id.not_submit, "field 'notSubmit'", TextView.class);
    view7f090655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.has_submit, "field 'hasSubmit' and method 'onViewClicked'");
    target.hasSubmit = Utils.castView(view, R.id.has_submit, "field 'hasSubmit'", TextView.class);
    view7f090293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining upload fields are plain lookups with no listeners.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
    target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
    target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
    target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears target before anything else so a second call throws, then nulls all bound fields.
    MyHomeWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.ivType = null;
    target.llType = null;
    target.tvClass = null;
    target.ivClass = null;
    target.llClass = null;
    target.tvPopularity = null;
    target.ivPopularity = null;
    target.llPopularity = null;
    target.llSelect = null;
    target.rlSelect = null;
    target.rvrTypeSelect = null;
    target.tvScreen = null;
    target.rvList = null;
    target.notSubmit = null;
    target.hasSubmit = null;
    target.refreshLayout = null;
    target.linear_photo_list_upload = null;
    target.imgPhotoListUploadAnim = null;
    target.textUploadCurrent = null;
    target.textUploadAll = null;

    // Listeners are removed through the kept views, which drops the views' references to the
    // activity, and then the views themselves are released.
    view7f0905fb.setOnClickListener(null);
    view7f0905fb = null;
    view7f090563.setOnClickListener(null);
    view7f090563 = null;
    view7f0905be.setOnClickListener(null);
    view7f0905be = null;
    view7f090dc2.setOnClickListener(null);
    view7f090dc2 = null;
    view7f090655.setOnClickListener(null);
    view7f090655 = null;
    view7f090293.setOnClickListener(null);
    view7f090293 = null;
  }
}
