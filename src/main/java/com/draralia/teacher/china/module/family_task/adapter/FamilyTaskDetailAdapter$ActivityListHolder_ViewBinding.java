/*
 * Attaches the views of one ActivityListHolder row to the holder's fields and detaches them again.
 * The constructor resolves each view by resource id under the row's root view, casts it to the
 * field's class and assigns it. Any missing or mistyped view aborts construction with
 * IllegalStateException. unbind reads the stored holder, clears the binder's reference and then
 * nulls every field, so each binder allows exactly one unbind. Its bindings match
 * ActivityClassListHolder's, in the same order, from the avatar up to relative_more, minus
 * rl_content_voice.
 */
package com.draralia.teacher.china.module.family_task.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.example.library.AutoFlowLayout;

public class FamilyTaskDetailAdapter$ActivityListHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private FamilyTaskDetailAdapter.ActivityListHolder target;

  /**
   * source must contain every id below. Views are found anywhere in its subtree, so views inside
   * nested containers such as the photo rows need no separate lookup.
   */
  public FamilyTaskDetailAdapter$ActivityListHolder_ViewBinding(FamilyTaskDetailAdapter.ActivityListHolder target,
      View source) {
    this.target = target;

    // Each call fails fast with IllegalStateException naming the quoted field when the id is
    // missing or the view is not the requested class or a subclass of it.
    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
    target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
    target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
    // Bound from text_activity_list_item_food even though the field is spelled
    // extActivityListItemfood; the id is what selects the view.
    target.extActivityListItemfood = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food, "field 'extActivityListItemfood'", CustomerTextView.class);
    target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", CustomerTextView.class);
    target.extActivityListItemfoodOption = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food_option, "field 'extActivityListItemfoodOption'", CustomerTextView.class);
    // photo_one through photo_nine are all required, so the layout must declare nine slots even if
    // a row shows fewer pictures.
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", RatioValueImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", RatioValueImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", RatioValueImageView.class);
    // Only three img_video_play views are bound, against nine photo slots.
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
    // tv_pic_num and tv_moment_comment_count are requested as CustomerTextView, so the layout must
    // use that class or a subclass for them.
    target.tv_pic_num = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tv_pic_num'", CustomerTextView.class);
    target.tv_moment_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_moment_comment_count, "field 'tv_moment_comment_count'", CustomerTextView.class);
    // flow_record is cast to AutoFlowLayout from an external library. The layout element must be
    // that class or a subclass, or the lookup throws.
    target.flow_record = Utils.findRequiredViewAsType(source, R.id.flow_record, "field 'flow_record'", AutoFlowLayout.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    // Last binding. This holder stops at relative_more, so it binds none of the views from
    // iv_prise through iv_album_cover that ActivityClassListHolder binds.
    target.relative_more = Utils.findRequiredViewAsType(source, R.id.relative_more, "field 'relative_more'", RelativeLayout.class);
  }

  /**
   * Releases the holder's view references and can succeed only once per binder.
   */
  @Override
  public void unbind() {
    // Read into a local so the fields can still be nulled after the binder's own reference is
    // cleared.
    FamilyTaskDetailAdapter.ActivityListHolder target = this.target;
    // Clearing this first is what makes a later unbind hit the exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields in constructor order. A view added to the constructor needs a matching line
    // here, or it stays referenced after unbind.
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
  }
}
