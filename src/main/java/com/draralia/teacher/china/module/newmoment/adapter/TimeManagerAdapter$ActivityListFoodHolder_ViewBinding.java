/*
 * Attaches the views of a food-style list item to a TimeManagerAdapter.ActivityListFoodHolder and
 * detaches them again. The constructor resolves sixteen required views by id under the given root
 * and writes each into the holder. unbind checks that it has not run before, drops the holder
 * reference and nulls those same sixteen fields.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

/**
 * Compared with the other item bindings here, it adds an avatar container and four CircleImageView
 * slots, but keeps only three photo slots and no video icons.
 */
public class TimeManagerAdapter$ActivityListFoodHolder_ViewBinding implements Unbinder {
  private TimeManagerAdapter.ActivityListFoodHolder target;

  /**
   * A missing id or a wrong view class makes findRequiredViewAsType throw IllegalStateException
   * with the quoted field name. The holder is then left partly filled, with only the earlier
   * fields set.
   */
  public TimeManagerAdapter$ActivityListFoodHolder_ViewBinding(
      TimeManagerAdapter.ActivityListFoodHolder target, View source) {
    this.target = target;

    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
    // ll_activity_list_item_child_avatar_container is read only by this binding. The layout for
    // this holder must carry it together with the four round images img_item_one to img_item_for.
    target.llActivityListItemChildAvatarContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_child_avatar_container, "field 'llActivityListItemChildAvatarContainer'", LinearLayout.class);
    target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
    target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
    target.extActivityListItemfood = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food, "field 'extActivityListItemfood'", CustomerTextView.class);
    target.extActivityListItemfoodOption = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food_option, "field 'extActivityListItemfoodOption'", CustomerTextView.class);
    // These four slots are CircleImageView, unlike the RatioValueImageView photo slots below.
    // Swapping the widget class in the layout fails the lookup at runtime.
    target.img_item_one = Utils.findRequiredViewAsType(source, R.id.img_item_one, "field 'img_item_one'", CircleImageView.class);
    target.img_item_two = Utils.findRequiredViewAsType(source, R.id.img_item_two, "field 'img_item_two'", CircleImageView.class);
    target.img_item_thr = Utils.findRequiredViewAsType(source, R.id.img_item_thr, "field 'img_item_thr'", CircleImageView.class);
    target.img_item_for = Utils.findRequiredViewAsType(source, R.id.img_item_for, "field 'img_item_for'", CircleImageView.class);
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", RatioValueImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", RatioValueImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", RatioValueImageView.class);
  }

  /**
   * Valid once only: the first call nulls target, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    TimeManagerAdapter.ActivityListFoodHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the released state is recorded first.
    this.target = null;

    // Mirrors the constructor's sixteen assignments one for one. Keep both lists in step when
    // adding or removing a view.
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
