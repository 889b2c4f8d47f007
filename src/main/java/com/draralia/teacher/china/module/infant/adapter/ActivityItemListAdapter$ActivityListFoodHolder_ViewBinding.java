/*
 * Connects an ActivityListFoodHolder to the views inside one list row. The constructor looks up
 * sixteen views in the given row view by resource id and stores each one in a holder field;
 * unbind() later sets the same sixteen fields back to null. The binding keeps the holder in target
 * between the two calls, and unbind() can succeed only once per binding. The holder fields must be
 * reachable from this package for the direct assignments to compile.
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

public class ActivityItemListAdapter$ActivityListFoodHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it becomes null after unbind(), and that null is how a
   * repeated call is detected.
   */
  private ActivityItemListAdapter.ActivityListFoodHolder target;

  /**
   * source is the row's root view and every id below must exist under it, because Butterknife's
   * findRequiredViewAsType throws IllegalStateException for a missing view or one of the wrong
   * class, quoting the field text in the message.
   */
  public ActivityItemListAdapter$ActivityListFoodHolder_ViewBinding(
      ActivityItemListAdapter.ActivityListFoodHolder target, View source) {
    this.target = target;

    // The quoted field text is only used in the error message, so keep it in step if a field is
    // renamed; for example, extActivityListItemfood reads from text_activity_list_item_food, so
    // field name and id do not match.
    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
    target.llActivityListItemChildAvatarContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_child_avatar_container, "field 'llActivityListItemChildAvatarContainer'", LinearLayout.class);
    target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
    target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
    target.extActivityListItemfood = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food, "field 'extActivityListItemfood'", CustomerTextView.class);
    target.extActivityListItemfoodOption = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food_option, "field 'extActivityListItemfoodOption'", CustomerTextView.class);
    // The four CircleImageView slots, img_item_one through img_item_for, are bound separately from
    // the avatar container above, and all four must be present in this row layout.
    target.img_item_one = Utils.findRequiredViewAsType(source, R.id.img_item_one, "field 'img_item_one'", CircleImageView.class);
    target.img_item_two = Utils.findRequiredViewAsType(source, R.id.img_item_two, "field 'img_item_two'", CircleImageView.class);
    target.img_item_thr = Utils.findRequiredViewAsType(source, R.id.img_item_thr, "field 'img_item_thr'", CircleImageView.class);
    target.img_item_for = Utils.findRequiredViewAsType(source, R.id.img_item_for, "field 'img_item_for'", CircleImageView.class);
    // The three photo slots are plain ImageView here, while the nap holder types them as
    // RatioValueImageView.
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", ImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", ImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field before clearing the views, so a second
    // unbind() hits the null check and throws instead of silently doing nothing.
    ActivityItemListAdapter.ActivityListFoodHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset, so the holder stops referencing the row's
    // views; any binding added above needs a matching line here.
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
  }
}
