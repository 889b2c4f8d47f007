/*
 * Links an ActivityListHolder to the views of one activity row. The constructor fetches nineteen
 * views from the row view by id and writes them into holder fields, and unbind() nulls the same
 * nineteen fields. It carries the food holder's sixteen bindings plus three video play icons.
 * target is set in the constructor and cleared by the first unbind(), so each binding is undone at
 * most once.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ActivityItemListAdapter$ActivityListHolder_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor; null marks a binding that has already been undone.
   */
  private ActivityItemListAdapter.ActivityListHolder target;

  /**
   * All lookups run eagerly against source, so a row layout that lacks any of these ids fails when
   * the holder is bound, not when the view is first used.
   */
  public ActivityItemListAdapter$ActivityListHolder_ViewBinding(
      ActivityItemListAdapter.ActivityListHolder target, View source) {
    this.target = target;

    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
    target.llActivityListItemChildAvatarContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_child_avatar_container, "field 'llActivityListItemChildAvatarContainer'", LinearLayout.class);
    target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
    target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
    // The food and food option text views are required here as well, so the layout inflated for
    // this holder must contain both ids.
    target.extActivityListItemfood = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food, "field 'extActivityListItemfood'", CustomerTextView.class);
    target.extActivityListItemfoodOption = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food_option, "field 'extActivityListItemfoodOption'", CustomerTextView.class);
    target.img_item_one = Utils.findRequiredViewAsType(source, R.id.img_item_one, "field 'img_item_one'", CircleImageView.class);
    target.img_item_two = Utils.findRequiredViewAsType(source, R.id.img_item_two, "field 'img_item_two'", CircleImageView.class);
    target.img_item_thr = Utils.findRequiredViewAsType(source, R.id.img_item_thr, "field 'img_item_thr'", CircleImageView.class);
    target.img_item_for = Utils.findRequiredViewAsType(source, R.id.img_item_for, "field 'img_item_for'", CircleImageView.class);
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", ImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", ImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", ImageView.class);
    // Three play icon ImageViews, the only bindings this holder has beyond the food holder's
    // sixteen; all three ids must be in the layout.
    target.img_video_play_one = Utils.findRequiredViewAsType(source, R.id.img_video_play_one, "field 'img_video_play_one'", ImageView.class);
    target.img_video_play_two = Utils.findRequiredViewAsType(source, R.id.img_video_play_two, "field 'img_video_play_two'", ImageView.class);
    target.img_video_play_three = Utils.findRequiredViewAsType(source, R.id.img_video_play_three, "field 'img_video_play_three'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityItemListAdapter.ActivityListHolder target = this.target;
    // Clearing this.target before the fields means a second call throws IllegalStateException
    // rather than nulling an already cleared holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgActivityListItemAvatar = null;
    target.textActivityListItemType = null;
    target.textActivityListItemDate = null;
    target.textActivityListItemTime = null;
    target.llActivityListItemChildAvatarContainer = null;
    target.textActivityListItemDesc = null;
    target.llActivityListItemPhotoContainer = null;
    target.extActivityListItemfood = null;
    target.extActivityListItemfoodOption = null;
    target.img_item_one = null;
    target.img_item_two = null;
    target.img_item_thr = null;
    target.img_item_for = null;
    target.photo_one = null;
    target.photo_two = null;
    target.photo_three = null;
    // The play icons are cleared last, matching their order in the constructor; every field bound
    // above needs a line here.
    target.img_video_play_one = null;
    target.img_video_play_two = null;
    target.img_video_play_three = null;
  }
}
