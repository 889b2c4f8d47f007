/*
 * Connects the views of a MyNewHomeWorkActivity layout to the activity's fields and routes taps on
 * six of them to the activity's onViewClicked, then undoes all of that in unbind. The constructor
 * looks up each view by resource id under a root view, throwing if a required view is missing or
 * has the wrong type, and stores it on the target. The six clickable views are also kept in this
 * object's own fields so unbind can detach their listeners after the target's fields are cleared.
 * The binding is single-use: a second unbind throws IllegalStateException.
 */
package com.draralia.teacher.china.module.teacherdevelop;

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

public class MyNewHomeWorkActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private MyNewHomeWorkActivity target;

  /**
   * The clickable views are kept here rather than read back from the target, because unbind nulls
   * the target's fields before removing the listeners.
   */
  private View view7f0901fd;
  private View view7f090207;
  private View view7f090217;
  private View view7f09052c;
  private View view7f0903f6;
  private View view7f0903e9;

  public MyNewHomeWorkActivity_ViewBinding(MyNewHomeWorkActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MyNewHomeWorkActivity_ViewBinding(final MyNewHomeWorkActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once as a plain
    // View, then cast, stored and given a listener.
    View view;
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    // The error text names both the field and the method, so a missing view reports both bindings
    // that depend on it.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", RelativeLayout.class);
    view7f0901fd = view;
    // The debouncing listener ignores clicks that come in rapid succession, so a double tap calls
    // onViewClicked once; every listener passes the tapped view, so the activity tells the six
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", RelativeLayout.class);
    view7f090207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPopularity = Utils.findRequiredViewAsType(source, R.id.tv_popularity, "field 'tvPopularity'", TextView.class);
    target.ivPopularity = Utils.findRequiredViewAsType(source, R.id.iv_popularity, "field 'ivPopularity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_popularity, "field 'llPopularity' and method 'onViewClicked'");
    target.llPopularity = Utils.castView(view, R.id.ll_popularity, "field 'llPopularity'", RelativeLayout.class);
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    target.rvrTypeSelect = Utils.findRequiredViewAsType(source, R.id.rvr_type_select, "field 'rvrTypeSelect'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onViewClicked'");
    target.tvScreen = Utils.castView(view, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    view7f09052c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.not_submit, "field 'notSubmit' and method 'onViewClicked'");
    target.notSubmit = Utils.castView(view, R.id.not_submit, "field 'notSubmit'", TextView.class);
    view7f0903f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.has_submit, "field 'hasSubmit' and method 'onViewClicked'");
    target.hasSubmit = Utils.castView(view, R.id.has_submit, "field 'hasSubmit'", TextView.class);
    view7f0903e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views get no listener; the refresh layout and the upload progress views are
    // only looked up.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
    target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
    target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
    target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
  }

  @Override
  public void unbind() {
    MyNewHomeWorkActivity target = this.target;
    // Clearing target before anything else makes unbind fail fast on a second call instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding on to views after unbinding.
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

    // The anonymous listeners capture target, so they are removed from the kept views; otherwise
    // those views would keep the activity reachable.
    view7f0901fd.setOnClickListener(null);
    view7f0901fd = null;
    view7f090207.setOnClickListener(null);
    view7f090207 = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f09052c.setOnClickListener(null);
    view7f09052c = null;
    view7f0903f6.setOnClickListener(null);
    view7f0903f6 = null;
    view7f0903e9.setOnClickListener(null);
    view7f0903e9 = null;
  }
}
