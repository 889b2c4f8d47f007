/*
 * Looks up the views of a FamilyTaskDetailActivity layout, stores them in the activity's fields
 * and wires one click handler; unbind() later reverses all of it. The two-argument constructor
 * does every lookup, and the one-argument form only supplies the window's decor view as the search
 * root. The binder keeps the activity and the clickable view in its own fields so that unbind()
 * can null the activity's view fields and detach the listener. unbind() must run at most once; a
 * second call throws.
 */
package com.draralia.teacher.china.module.family_task;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;

public class FamilyTaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: non-null between construction and unbind(), null
   * afterwards.
   */
  private FamilyTaskDetailActivity target;

  /**
   * Kept only so unbind() can remove the click listener it set on this view.
   */
  private View view7f09040e;

  /**
   * Searches the whole window, so the activity's content view must already be set, or the required
   * lookups below throw.
   */
  public FamilyTaskDetailActivity_ViewBinding(FamilyTaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyTaskDetailActivity_ViewBinding(final FamilyTaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of another type; the quoted text names the field in that
    // exception's message.
    target.rvActivityList = Utils.findRequiredViewAsType(source, R.id.rv_moment, "field 'rvActivityList'", RecyclerView.class);
    target.sp_record_tag = Utils.findRequiredViewAsType(source, R.id.sp_record_tag, "field 'sp_record_tag'", AppCompatSpinner.class);
    target.svScroll = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'svScroll'", ScrollView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", TextView.class);
    // A single lookup serves both the ivMore field and the click listener, so the view is fetched
    // untyped first and cast afterwards.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", TextView.class);
    view7f09040e = view;
    // The debouncing listener drops extra taps that arrive while a click is still pending, so a
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter rather than this.target, so it still calls the
        // activity after unbind() has cleared the field.
        target.onViewClicked(v);
      }
    });
    target.ivTeacher = Utils.findRequiredViewAsType(source, R.id.iv_teacher, "field 'ivTeacher'", TextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", TextView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", TextView.class);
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
  }

  @Override
  public void unbind() {
    FamilyTaskDetailActivity target = this.target;
    // Reading into a local and nulling the field first means a repeated unbind() fails here
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvActivityList = null;
    target.sp_record_tag = null;
    target.svScroll = null;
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

    // Detaching matters because the anonymous listener holds the activity, and the view would
    // otherwise keep it reachable.
    view7f09040e.setOnClickListener(null);
    view7f09040e = null;
  }
}
