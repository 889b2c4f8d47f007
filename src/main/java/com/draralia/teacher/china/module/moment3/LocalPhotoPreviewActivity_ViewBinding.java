/*
 * Binds LocalPhotoPreviewActivity's annotated fields and click handlers in the manner of Butter
 * Knife. The constructor finds each required view by id, assigns it to the activity's field, and
 * registers debouncing click listeners on four views that all forward to target.onClick. The
 * clickable views are kept in fields so unbind can detach their listeners, then clear the
 * activity's view fields. unbind may run only once per binding.
 */
package com.draralia.teacher.china.module.moment3;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class LocalPhotoPreviewActivity_ViewBinding implements Unbinder {
  private LocalPhotoPreviewActivity target;

  private View llFinishClick;

  private View ivSureClick;

  private View ivPhotoBackClick;

  private View ivCloseClick;

  public LocalPhotoPreviewActivity_ViewBinding(LocalPhotoPreviewActivity target) {
    // Searches the window's decor view, so the content view must already be set; a required view
    // that is missing makes binding fail.
    this(target, target.getWindow().getDecorView());
  }

  public LocalPhotoPreviewActivity_ViewBinding(LocalPhotoPreviewActivity target, View source) {
    this.target = target;

    target.photoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photoTitle, "field 'photoTitle'", TextView.class);
    target.mPhotoDesc = Utils.findRequiredViewAsType(source, R.id.rl_img_desc, "field 'mPhotoDesc'", RelativeLayout.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mActionBar'", RelativeLayout.class);
    target.mPhotoDate = Utils.findRequiredViewAsType(source, R.id.tv_img_date, "field 'mPhotoDate'", TextView.class);
    target.mPhotoComments = Utils.findRequiredViewAsType(source, R.id.tv_img_comments, "field 'mPhotoComments'", TextView.class);
    target.photoShowGallery = Utils.findRequiredViewAsType(source, R.id.gvp_gallery, "field 'photoShowGallery'", ViewPager.class);
    target.textDownload = Utils.findRequiredViewAsType(source, R.id.text_download, "field 'textDownload'", TextView.class);
    View view;
    // ll_finish is looked up once and serves both as the llFinish field and as a click source.
    view = Utils.findRequiredView(source, R.id.ll_finish, "field 'llFinish' and method 'onClick'");
    target.llFinish = Utils.castView(view, R.id.ll_finish, "field 'llFinish'", LinearLayout.class);
    llFinishClick = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sure, "field 'ivSure' and method 'onClick'");
    target.ivSure = Utils.castView(view, R.id.iv_sure, "field 'ivSure'", ImageView.class);
    ivSureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_photoBack and iv_close have click handlers only and no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_photoBack, "method 'onClick'");
    ivPhotoBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocalPhotoPreviewActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoTitle = null;
    target.mPhotoDesc = null;
    target.mActionBar = null;
    target.mPhotoDate = null;
    target.mPhotoComments = null;
    target.photoShowGallery = null;
    target.textDownload = null;
    target.llFinish = null;
    target.tvNumber = null;
    target.ivSure = null;

    // Removing the listeners breaks the link from the views, through the anonymous listeners, back
    // to the activity.
    llFinishClick.setOnClickListener(null);
    llFinishClick = null;
    ivSureClick.setOnClickListener(null);
    ivSureClick = null;
    ivPhotoBackClick.setOnClickListener(null);
    ivPhotoBackClick = null;
    ivCloseClick.setOnClickListener(null);
    ivCloseClick = null;
  }
}
