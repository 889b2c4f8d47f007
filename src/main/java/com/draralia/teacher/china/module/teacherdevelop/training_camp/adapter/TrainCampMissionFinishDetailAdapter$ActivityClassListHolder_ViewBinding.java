/*
 * Wires the views of one ActivityClassListHolder row into the holder's fields, and later releases
 * them. The constructor looks up each view under source by its resource id, checks it against the
 * listed class and stores it in the holder, 42 fields in all. unbind sets the same 42 fields back
 * to null and drops the holder reference. The constructor must run first, and unbind works only
 * once per instance, because a second call finds target already null and throws.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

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

public class TrainCampMissionFinishDetailAdapter$ActivityClassListHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this instance filled. It stays set from the constructor until unbind
   * clears it, and unbind reads its null state to detect a repeated call.
   */
  private TrainCampMissionFinishDetailAdapter.ActivityClassListHolder target;

  /**
   * Every lookup is required. If source has no view with a listed id, or the view found is not of
   * the listed class, Butter Knife's Utils throws IllegalStateException. The constructor then
   * stops at that line: fields bound above it stay assigned and the rest keep their previous
   * values.
   */
  public TrainCampMissionFinishDetailAdapter$ActivityClassListHolder_ViewBinding(
      TrainCampMissionFinishDetailAdapter.ActivityClassListHolder target, View source) {
    this.target = target;

    // The quoted string is used only in the error message, so a missing avatar view is reported as
    // field 'imgActivityListItemAvatar' rather than as a bare id. Keep it matching the field name
    // when renaming.
    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
    target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
    target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
    // Field name and id differ here. The lookup goes by text_activity_list_item_food, so renaming
    // the field leaves the layout untouched, but changing that id in the layout must be mirrored
    // here.
    target.extActivityListItemfood = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food, "field 'extActivityListItemfood'", CustomerTextView.class);
    target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", CustomerTextView.class);
    target.extActivityListItemfoodOption = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food_option, "field 'extActivityListItemfoodOption'", CustomerTextView.class);
    // Nine photo slots are bound as separate required fields, photo_one to photo_three here and
    // photo_four to photo_nine further down, so the layout must define all nine ids.
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", RatioValueImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", RatioValueImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", RatioValueImageView.class);
    target.img_video_play_one = Utils.findRequiredViewAsType(source, R.id.img_video_play_one, "field 'img_video_play_one'", ImageView.class);
    target.img_video_play_two = Utils.findRequiredViewAsType(source, R.id.img_video_play_two, "field 'img_video_play_two'", ImageView.class);
    target.img_video_play_three = Utils.findRequiredViewAsType(source, R.id.img_video_play_three, "field 'img_video_play_three'", ImageView.class);
    target.text_record_tag = Utils.findRequiredViewAsType(source, R.id.text_record_tag, "field 'text_record_tag'", CustomerTextView.class);
    target.llActivityListItemPhotoContainer_middle = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_middle, "field 'llActivityListItemPhotoContainer_middle'", LinearLayout.class);
    target.llActivityListItemPhotoContainer_bottom = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_bottom, "field 'llActivityListItemPhotoContainer_bottom'", LinearLayout.class);
    // Apart from this and the iv_prise to iv_album_cover block, the lookups repeat the 29 made for
    // ActivityListHolder. This holder's layout therefore needs those ids plus these 13 extra ones.
    target.rl_content_voice = Utils.findRequiredViewAsType(source, R.id.rl_content_voice, "field 'rl_content_voice'", RelativeLayout.class);
    target.photo_four = Utils.findRequiredViewAsType(source, R.id.photo_four, "field 'photo_four'", RatioValueImageView.class);
    target.photo_five = Utils.findRequiredViewAsType(source, R.id.photo_five, "field 'photo_five'", RatioValueImageView.class);
    target.photo_six = Utils.findRequiredViewAsType(source, R.id.photo_six, "field 'photo_six'", RatioValueImageView.class);
    target.photo_seven = Utils.findRequiredViewAsType(source, R.id.photo_seven, "field 'photo_seven'", RatioValueImageView.class);
    target.photo_eight = Utils.findRequiredViewAsType(source, R.id.photo_eight, "field 'photo_eight'", RatioValueImageView.class);
    target.photo_nine = Utils.findRequiredViewAsType(source, R.id.photo_nine, "field 'photo_nine'", RatioValueImageView.class);
    target.tv_pic_num = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tv_pic_num'", CustomerTextView.class);
    target.tv_moment_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_moment_comment_count, "field 'tv_moment_comment_count'", CustomerTextView.class);
    // The listed class is what the view is cast to, so the view under flow_record must be an
    // AutoFlowLayout from com.example.library, or the lookup throws.
    target.flow_record = Utils.findRequiredViewAsType(source, R.id.flow_record, "field 'flow_record'", AutoFlowLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.relative_more = Utils.findRequiredViewAsType(source, R.id.relative_more, "field 'relative_more'", RelativeLayout.class);
    target.iv_prise = Utils.findRequiredViewAsType(source, R.id.iv_prise, "field 'iv_prise'", ImageView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    target.tv_prise_count = Utils.findRequiredViewAsType(source, R.id.tv_prise_count, "field 'tv_prise_count'", TextView.class);
    target.relative_see_more = Utils.findRequiredViewAsType(source, R.id.relative_see_more, "field 'relative_see_more'", RelativeLayout.class);
    // The cast is to the support-library RecyclerView imported above, so the layout must use that
    // exact class under rv_comments.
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
   * Clears every field the constructor set, then leaves target null. Holder code that reads these
   * fields afterwards gets null. Call it only after the constructor has finished, and at most
   * once.
   */
  @Override
  public void unbind() {
    TrainCampMissionFinishDetailAdapter.ActivityClassListHolder target = this.target;
    // A second call throws IllegalStateException with this message instead of clearing again,
    // because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, which are reached through the local copy taken above. From
    // here on, any further unbind call fails at the check.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order. A field added to one
    // list must also be added to the other, or it keeps its view after unbind.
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
    target.rl_content_voice = null;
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
