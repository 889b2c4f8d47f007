/*
 * Binds the Android views of one list item to the fields of TimeAdapter.ActivityClassListHolder,
 * then later clears those fields again. The constructor looks up 41 views by resource id inside
 * the given root view and assigns each to a field on the holder. unbind() detaches the holder from
 * this binding and sets the same 41 fields back to null. The calls must come in that order:
 * construct once with an inflated item view, and then call unbind at most once.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.example.library.AutoFlowLayout;

/**
 * Implements the library's Unbinder contract. It writes straight into the holder's fields, so
 * those fields must stay non-private and keep their names and types in the same package, or this
 * class stops compiling.
 */
public class TimeAdapter$ActivityClassListHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder this binding wrote into. It is non-null from construction until the first
   * unbind(), and that null state is what makes a second unbind() fail.
   */
  private TimeAdapter.ActivityClassListHolder target;

  /**
   * Each lookup searches source for the id, fails with IllegalStateException if the view is
   * absent, and casts it to the listed class. If any lookup fails, construction aborts, and the
   * fields assigned before it stay set on the holder. The quoted description is used only in the
   * failure message.
   */
  public TimeAdapter$ActivityClassListHolder_ViewBinding(TimeAdapter.ActivityClassListHolder target,
      View source) {
    this.target = target;

    // For example, if the layout given as source has no img_activity_list_item_avatar, this line
    // throws, and the error text names "field 'imgActivityListItemAvatar'" so the broken field can
    // be found.
    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
    target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
    target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
    target.extActivityListItemfood = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food, "field 'extActivityListItemfood'", CustomerTextView.class);
    target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", CustomerTextView.class);
    target.extActivityListItemfoodOption = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food_option, "field 'extActivityListItemfoodOption'", CustomerTextView.class);
    // Nine RatioValueImageView slots are bound from photo_one through photo_nine. Three
    // ImageViews, img_video_play_one to three, are bound separately, so the layout must contain
    // all twelve ids.
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", RatioValueImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", RatioValueImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", RatioValueImageView.class);
    target.img_video_play_one = Utils.findRequiredViewAsType(source, R.id.img_video_play_one, "field 'img_video_play_one'", ImageView.class);
    target.img_video_play_two = Utils.findRequiredViewAsType(source, R.id.img_video_play_two, "field 'img_video_play_two'", ImageView.class);
    target.img_video_play_three = Utils.findRequiredViewAsType(source, R.id.img_video_play_three, "field 'img_video_play_three'", ImageView.class);
    target.text_record_tag = Utils.findRequiredViewAsType(source, R.id.text_record_tag, "field 'text_record_tag'", CustomerTextView.class);
    target.llActivityListItemPhotoContainer_middle = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_middle, "field 'llActivityListItemPhotoContainer_middle'", LinearLayout.class);
    target.llActivityListItemPhotoContainer_bottom = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_bottom, "field 'llActivityListItemPhotoContainer_bottom'", LinearLayout.class);
    target.photo_four = Utils.findRequiredViewAsType(source, R.id.photo_four, "field 'photo_four'", RatioValueImageView.class);
    target.photo_five = Utils.findRequiredViewAsType(source, R.id.photo_five, "field 'photo_five'", RatioValueImageView.class);
    target.photo_six = Utils.findRequiredViewAsType(source, R.id.photo_six, "field 'photo_six'", RatioValueImageView.class);
    target.photo_seven = Utils.findRequiredViewAsType(source, R.id.photo_seven, "field 'photo_seven'", RatioValueImageView.class);
    target.photo_eight = Utils.findRequiredViewAsType(source, R.id.photo_eight, "field 'photo_eight'", RatioValueImageView.class);
    target.photo_nine = Utils.findRequiredViewAsType(source, R.id.photo_nine, "field 'photo_nine'", RatioValueImageView.class);
    target.tv_pic_num = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tv_pic_num'", CustomerTextView.class);
    target.tv_moment_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_moment_comment_count, "field 'tv_moment_comment_count'", CustomerTextView.class);
    // The view with id flow_record must be an AutoFlowLayout, or the cast inside the lookup fails
    // at bind time.
    target.flow_record = Utils.findRequiredViewAsType(source, R.id.flow_record, "field 'flow_record'", AutoFlowLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.relative_more = Utils.findRequiredViewAsType(source, R.id.relative_more, "field 'relative_more'", RelativeLayout.class);
    // Binding from iv_prise down to iv_album_cover covers the praise, comment, see-more,
    // comment-list, private-marker and album views. The bindings up to relative_more match
    // ActivityListHolder's binding field for field and in the same order, so this item layout
    // needs every id of that one plus these extra ones.
    target.iv_prise = Utils.findRequiredViewAsType(source, R.id.iv_prise, "field 'iv_prise'", ImageView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    // This field and tv_comment_count are typed as plain TextView, not CustomerTextView. Changing
    // the field type on the holder requires changing the class passed here as well.
    target.tv_prise_count = Utils.findRequiredViewAsType(source, R.id.tv_prise_count, "field 'tv_prise_count'", TextView.class);
    target.relative_see_more = Utils.findRequiredViewAsType(source, R.id.relative_see_more, "field 'relative_see_more'", RelativeLayout.class);
    target.rv_comments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rv_comments'", RecyclerView.class);
    target.linear_praise = Utils.findRequiredViewAsType(source, R.id.linear_praise, "field 'linear_praise'", LinearLayout.class);
    target.text_private = Utils.findRequiredViewAsType(source, R.id.text_private, "field 'text_private'", CustomerTextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.rl_album = Utils.findRequiredViewAsType(source, R.id.rl_album, "field 'rl_album'", RelativeLayout.class);
    target.tv_album_name = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tv_album_name'", CustomerTextView.class);
    target.tv_album_count = Utils.findRequiredViewAsType(source, R.id.tv_album_count, "field 'tv_album_count'", CustomerTextView.class);
    target.iv_album_cover = Utils.findRequiredViewAsType(source, R.id.iv_album_cover, "field 'iv_album_cover'", ImageView.class);
  }

  /**
   * Releases the holder's view references so the holder stops keeping the item's views reachable
   * through these fields.
   */
  @Override
  public void unbind() {
    TimeAdapter.ActivityClassListHolder target = this.target;
    // A second call finds target already null and throws, so callers must track whether they have
    // already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to the constructor
    // without a matching line here would keep its view after unbind.
    target.imgActivityListItemAvatar = null;
    target.textActivityListItemType = null;
    target.textActivityListItemDate = null;
    target.textActivityListItemTime = null;
    target.textActivityListItemDesc = null;
    target.llActivityListItemPhotoContainer = null;
    target.extActivityListItemfood = null;
    target.tv_theme_name = null;
    target.extActivityListItemfoodOption = null;
    target.photo_one = null;
    target.photo_two = null;
    target.photo_three = null;
    target.img_video_play_one = null;
    target.img_video_play_two = null;
    target.img_video_play_three = null;
    target.text_record_tag = null;
    target.llActivityListItemPhotoContainer_middle = null;
    target.llActivityListItemPhotoContainer_bottom = null;
    target.photo_four = null;
    target.photo_five = null;
    target.photo_six = null;
    target.photo_seven = null;
    target.photo_eight = null;
    target.photo_nine = null;
    target.tv_pic_num = null;
    target.tv_moment_comment_count = null;
    target.flow_record = null;
    target.iv_more = null;
    target.relative_more = null;
    target.iv_prise = null;
    target.iv_comment = null;
    target.tv_prise_count = null;
    target.relative_see_more = null;
    target.rv_comments = null;
    target.linear_praise = null;
    target.text_private = null;
    target.tv_comment_count = null;
    target.rl_album = null;
    target.tv_album_name = null;
    target.tv_album_count = null;
    target.iv_album_cover = null;
  }
}
