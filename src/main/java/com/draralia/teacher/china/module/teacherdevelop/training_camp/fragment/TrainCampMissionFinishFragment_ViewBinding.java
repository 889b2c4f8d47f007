/*
 * Connects a TrainCampMissionFinishFragment's view fields and one click handler to its layout. The
 * constructor looks up each view by id, throws on a missing or wrongly typed view, and routes
 * clicks on ll_select_obj to the fragment's onViewClicked. unbind nulls every field, detaches that
 * click listener and drops its own references, and may be called only once.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.fragment;

import android.support.v7.widget.AppCompatSpinner;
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
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TrainCampMissionFinishFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private TrainCampMissionFinishFragment target;

  /**
   * Kept only so unbind can remove the click listener set on ll_select_obj.
   */
  private View llSelectObjView;

  /**
   * target is final so the anonymous click listener below can capture it.
   */
  public TrainCampMissionFinishFragment_ViewBinding(final TrainCampMissionFinishFragment target,
                                                    View source) {
    this.target = target;

    target.rvActivityList = Utils.findRequiredViewAsType(source, R.id.rv_moment, "field 'rvActivityList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.sp_record_tag = Utils.findRequiredViewAsType(source, R.id.sp_record_tag, "field 'sp_record_tag'", AppCompatSpinner.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", TextView.class);
    // iv_more, iv_teacher, iv_time and iv_content are looked up as TextView, so the layout must
    // declare those ids as text views or binding throws.
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", TextView.class);
    target.ivTeacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'ivTeacher'", TextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", TextView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", TextView.class);
    // The nine photo slots are bound as RatioValueImageView; only the first slot has a video play
    // image bound with it.
    target.photoOne = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photoOne'", RatioValueImageView.class);
    target.imgVideoPlayOne = Utils.findRequiredViewAsType(source, R.id.img_video_play_one, "field 'imgVideoPlayOne'", ImageView.class);
    target.photoTwo = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photoTwo'", RatioValueImageView.class);
    target.photoThree = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photoThree'", RatioValueImageView.class);
    target.photoFour = Utils.findRequiredViewAsType(source, R.id.photo_four, "field 'photoFour'", RatioValueImageView.class);
    target.photoFive = Utils.findRequiredViewAsType(source, R.id.photo_five, "field 'photoFive'", RatioValueImageView.class);
    target.photoSix = Utils.findRequiredViewAsType(source, R.id.photo_six, "field 'photoSix'", RatioValueImageView.class);
    target.photoSeven = Utils.findRequiredViewAsType(source, R.id.photo_seven, "field 'photoSeven'", RatioValueImageView.class);
    target.photoEight = Utils.findRequiredViewAsType(source, R.id.photo_eight, "field 'photoEight'", RatioValueImageView.class);
    target.photoNine = Utils.findRequiredViewAsType(source, R.id.photo_nine, "field 'photoNine'", RatioValueImageView.class);
    target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
    target.llActivityListItemPhotoContainerMiddle = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_middle, "field 'llActivityListItemPhotoContainerMiddle'", LinearLayout.class);
    target.llActivityListItemPhotoContainerBottom = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_bottom, "field 'llActivityListItemPhotoContainerBottom'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rcObject = Utils.findRequiredViewAsType(source, R.id.rc_object, "field 'rcObject'", RecyclerView.class);
    target.ll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
    target.rv_task_all = Utils.findRequiredViewAsType(source, R.id.rv_task_all, "field 'rv_task_all'", RecyclerView.class);
    target.rl_content_voice = Utils.findRequiredViewAsType(source, R.id.rl_content_voice, "field 'rl_content_voice'", RelativeLayout.class);
    // The description names the target method, so a missing ll_select_obj produces an error that
    // points at onViewClicked.
    View view = Utils.findRequiredView(source, R.id.ll_select_obj, "method 'onViewClicked'");
    llSelectObjView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TrainCampMissionFinishFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvActivityList = null;
    target.refreshLayout = null;
    target.sp_record_tag = null;
    target.textActivityListItemType = null;
    target.ivMore = null;
    target.ivTeacher = null;
    target.ivTime = null;
    target.ivContent = null;
    target.photoOne = null;
    target.imgVideoPlayOne = null;
    target.photoTwo = null;
    target.photoThree = null;
    target.photoFour = null;
    target.photoFive = null;
    target.photoSix = null;
    target.photoSeven = null;
    target.photoEight = null;
    target.photoNine = null;
    target.llActivityListItemPhotoContainer = null;
    target.llActivityListItemPhotoContainerMiddle = null;
    target.llActivityListItemPhotoContainerBottom = null;
    target.titleBar = null;
    target.rcObject = null;
    target.ll_layout = null;
    target.rv_task_all = null;
    target.rl_content_voice = null;

    // Removing the listener drops the view's reference to the fragment, so later taps no longer
    // call onViewClicked.
    llSelectObjView.setOnClickListener(null);
    llSelectObjView = null;
  }
}
