/*
 * Wires the views of LessonDetailOfflineActivity's layout into the activity's fields and routes
 * three clickable views to its click method, using ButterKnife. The constructor finds each view by
 * resource id under a root view, casts it to the field's type and assigns it directly into the
 * activity. A missing or wrongly typed view makes the lookup throw, and the quoted description
 * names the field. unbind reverses this once: it nulls every field it set and detaches the three
 * click listeners, and afterwards the binding cannot be used again.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.teacherdevelop.jcvideoplayerlib.MyJzvdstd;
import com.draralia.teacher.china.view.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LessonDetailOfflineActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set in the constructor and cleared by unbind, which treats null here
   * as a sign of a second call.
   */
  private LessonDetailOfflineActivity target;

  /**
   * Kept, with the two fields below, so that unbind can still reach these views after the
   * activity's fields have been nulled.
   */
  private View collectionView;

  private View addStudyTvView;

  private View shareIvView;

  /**
   * Uses the window's decor view as the search root, so every id must be somewhere in the
   * activity's inflated window.
   */
  public LessonDetailOfflineActivity_ViewBinding(LessonDetailOfflineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LessonDetailOfflineActivity_ViewBinding(final LessonDetailOfflineActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup below is required: if an id is absent under source, ButterKnife throws instead
    // of leaving the field null. A layout change that drops one of these ids therefore fails when
    // the binding is created.
    target.videoController = Utils.findRequiredViewAsType(source, R.id.videoController, "field 'videoController'", VideoView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvYsName = Utils.findRequiredViewAsType(source, R.id.tv_ys_name, "field 'tvYsName'", TextView.class);
    target.icPause = Utils.findRequiredViewAsType(source, R.id.ic_pause, "field 'icPause'", ImageView.class);
    target.icPlay = Utils.findRequiredViewAsType(source, R.id.ic_play, "field 'icPlay'", ImageView.class);
    target.preCurrent = Utils.findRequiredViewAsType(source, R.id.pre_current, "field 'preCurrent'", TextView.class);
    target.preBottomSeekProgress = Utils.findRequiredViewAsType(source, R.id.pre_bottom_seek_progress, "field 'preBottomSeekProgress'", SeekBar.class);
    target.preTotal = Utils.findRequiredViewAsType(source, R.id.pre_total, "field 'preTotal'", TextView.class);
    target.clarity = Utils.findRequiredViewAsType(source, R.id.clarity, "field 'clarity'", TextView.class);
    target.preFullscreen = Utils.findRequiredViewAsType(source, R.id.pre_fullscreen, "field 'preFullscreen'", ImageView.class);
    target.preLayoutBottom = Utils.findRequiredViewAsType(source, R.id.pre_layout_bottom, "field 'preLayoutBottom'", LinearLayout.class);
    target.preInfo = Utils.findRequiredViewAsType(source, R.id.pre_info, "field 'preInfo'", RelativeLayout.class);
    target.videoLl = Utils.findRequiredViewAsType(source, R.id.video_ll, "field 'videoLl'", RelativeLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.videoController1 = Utils.findRequiredViewAsType(source, R.id.videoController1, "field 'videoController1'", MyJzvdstd.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", TextView.class);
    target.tvStudyCount = Utils.findRequiredViewAsType(source, R.id.tv_study_count, "field 'tvStudyCount'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llDescription = Utils.findRequiredViewAsType(source, R.id.ll_description, "field 'llDescription'", LinearLayout.class);
    // divider and divider1 are assigned as plain View, so no type check is made for them.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", TextView.class);
    target.rlGray = Utils.findRequiredViewAsType(source, R.id.rl_gray, "field 'rlGray'", RelativeLayout.class);
    target.rlGray2 = Utils.findRequiredViewAsType(source, R.id.rl_gray2, "field 'rlGray2'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    // A view with both a field and a click handler is first found as a plain View and then cast
    // for the field. The plain reference is kept for unbind, and the description names the method
    // so that an error mentions both uses.
    view = Utils.findRequiredView(source, R.id.collection, "field 'collection' and method 'click'");
    target.collection = Utils.castView(view, R.id.collection, "field 'collection'", ImageView.class);
    collectionView = view;
    // The listener captures the final target, so all three clickable views call the same
    // click(View) with themselves as the argument. The activity must tell them apart by the view's
    // id. The debouncing base class filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_study_tv, "field 'addStudyTv' and method 'click'");
    target.addStudyTv = Utils.castView(view, R.id.add_study_tv, "field 'addStudyTv'", TextView.class);
    addStudyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
    target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
    target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
    target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'shareIv' and method 'click'");
    target.shareIv = Utils.castView(view, R.id.share_iv, "field 'shareIv'", ImageView.class);
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * After this runs, every bound field in the activity is null, so any later code that still reads
   * them gets null.
   */
  @Override
  public void unbind() {
    LessonDetailOfflineActivity target = this.target;
    // A second call finds target already nulled and fails here, rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoController = null;
    target.tvCourseName = null;
    target.tvYsName = null;
    target.icPause = null;
    target.icPlay = null;
    target.preCurrent = null;
    target.preBottomSeekProgress = null;
    target.preTotal = null;
    target.clarity = null;
    target.preFullscreen = null;
    target.preLayoutBottom = null;
    target.preInfo = null;
    target.videoLl = null;
    target.tvDescription = null;
    target.videoController1 = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvPersonCount = null;
    target.tvStudyCount = null;
    target.tvAddress = null;
    target.llDescription = null;
    target.divider = null;
    target.indicator = null;
    target.divider1 = null;
    target.viewPager = null;
    target.tvButton = null;
    target.rlGray = null;
    target.rlGray2 = null;
    target.tvName = null;
    target.tvLook = null;
    target.tv_buy = null;
    target.collection = null;
    target.addStudyTv = null;
    target.linear_photo_list_upload = null;
    target.imgPhotoListUploadAnim = null;
    target.textUploadCurrent = null;
    target.textUploadAll = null;
    target.shareIv = null;

    // Each listener holds the activity through its captured target, so removing the listeners
    // stops these views from keeping a reference to it.
    collectionView.setOnClickListener(null);
    collectionView = null;
    addStudyTvView.setOnClickListener(null);
    addStudyTvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
  }
}
