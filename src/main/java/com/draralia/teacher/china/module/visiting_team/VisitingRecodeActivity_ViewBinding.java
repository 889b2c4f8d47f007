/*
 * Finds the visit-record list screen's views under a root view and stores them in the activity's
 * fields. Clicks on six views (three filter headers, the screen button, the not-submitted tab and
 * the input button) all go to onViewClicked. The constructor needs every id to be present, because
 * each required lookup throws otherwise. unbind clears the fields, then detaches the six listeners
 * through saved references, and it may be called only once.
 */
package com.draralia.teacher.china.module.visiting_team;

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
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class VisitingRecodeActivity_ViewBinding implements Unbinder {
  private VisitingRecodeActivity target;

  /**
   * One saved reference for each clickable view, so unbind can remove its listener after the
   * activity's fields have been cleared.
   */
  private View boundLlType;

  private View boundLlClass;

  private View boundLlPopularity;

  private View boundTvScreen;

  private View boundNotSubmit;

  private View boundBtnInput;

  @UiThread
  public VisitingRecodeActivity_ViewBinding(VisitingRecodeActivity target) {
    // The decor view is used as the root, so views anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitingRecodeActivity_ViewBinding(final VisitingRecodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    // The view is fetched as a plain View for the listener and then cast to RelativeLayout for the
    // field; a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", RelativeLayout.class);
    boundLlType = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same handler, which receives the tapped view to work out
        // which control was used.
        target.onViewClicked(p0);
      }
    });
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", RelativeLayout.class);
    boundLlClass = view;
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
    boundLlPopularity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    target.rvrTypeSelect = Utils.findRequiredViewAsType(source, R.id.rvr_type_select, "field 'rvrTypeSelect'", RecyclerView.class);
    // The list between the filter headers and the screen button is bound without a listener; only
    // the screen button reacts to taps.
    view = Utils.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onViewClicked'");
    target.tvScreen = Utils.castView(view, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    boundTvScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // Of the two status text views, only this one gets a click listener; hasSubmit below is bound
    // for display only.
    view = Utils.findRequiredView(source, R.id.not_submit, "field 'notSubmit' and method 'onViewClicked'");
    target.notSubmit = Utils.castView(view, R.id.not_submit, "field 'notSubmit'", TextView.class);
    boundNotSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hasSubmit = Utils.findRequiredViewAsType(source, R.id.has_submit, "field 'hasSubmit'", TextView.class);
    // The field is named btn_input, so its description text uses that name rather than the
    // camel-case form used for the other fields.
    view = Utils.findRequiredView(source, R.id.btn_input, "field 'btn_input' and method 'onViewClicked'");
    target.btn_input = Utils.castView(view, R.id.btn_input, "field 'btn_input'", Button.class);
    boundBtnInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refresh layout and the upload-progress views below are only stored; none of them
    // receives a listener here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
    target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
    target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
    target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitingRecodeActivity target = this.target;
    // Clearing target before the fields makes a second call fail at this check.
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
    target.btn_input = null;
    target.refreshLayout = null;
    target.linear_photo_list_upload = null;
    target.imgPhotoListUploadAnim = null;
    target.textUploadCurrent = null;
    target.textUploadAll = null;

    // Detaching listeners releases the anonymous listener objects that hold the activity, so the
    // views stop keeping it reachable.
    boundLlType.setOnClickListener(null);
    boundLlType = null;
    boundLlClass.setOnClickListener(null);
    boundLlClass = null;
    boundLlPopularity.setOnClickListener(null);
    boundLlPopularity = null;
    boundTvScreen.setOnClickListener(null);
    boundTvScreen = null;
    boundNotSubmit.setOnClickListener(null);
    boundNotSubmit = null;
    boundBtnInput.setOnClickListener(null);
    boundBtnInput = null;
  }
}
