/*
 * Binds the views of one ActivityListFoodHolder row and releases them again. The constructor finds
 * each view by id in the row's root view, casts it to the requested class and stores it on the
 * holder. unbind first clears the binder's own reference and then nulls the same fields in the
 * same order, so it can succeed only once.
 */
package com.draralia.teacher.china.module.family_task.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class FamilyTaskDetailAdapter$ActivityListFoodHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Its null state is what rejects a second
   * unbind.
   */
  private FamilyTaskDetailAdapter.ActivityListFoodHolder target;

  /**
   * Every id looked up below must exist in source with a compatible class. Otherwise the lookup
   * throws IllegalStateException naming the field, and construction fails.
   */
  public FamilyTaskDetailAdapter$ActivityListFoodHolder_ViewBinding(FamilyTaskDetailAdapter.ActivityListFoodHolder target,
      View source) {
    this.target = target;

    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
    // llActivityListItemChildAvatarContainer is bound only in this holder. This holder also binds
    // no tv_theme_name, so its layout need not declare that id.
    target.llActivityListItemChildAvatarContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_child_avatar_container, "field 'llActivityListItemChildAvatarContainer'", LinearLayout.class);
    target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
    target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
    // The field extActivityListItemfood is filled from id text_activity_list_item_food; the id
    // alone decides which view is found.
    target.extActivityListItemfood = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food, "field 'extActivityListItemfood'", CustomerTextView.class);
    target.extActivityListItemfoodOption = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food_option, "field 'extActivityListItemfoodOption'", CustomerTextView.class);
    // img_item_one, img_item_two, img_item_thr and img_item_for are four required CircleImageView
    // slots. The layout must hold all four regardless of how many the row uses.
    target.img_item_one = Utils.findRequiredViewAsType(source, R.id.img_item_one, "field 'img_item_one'", CircleImageView.class);
    target.img_item_two = Utils.findRequiredViewAsType(source, R.id.img_item_two, "field 'img_item_two'", CircleImageView.class);
    target.img_item_thr = Utils.findRequiredViewAsType(source, R.id.img_item_thr, "field 'img_item_thr'", CircleImageView.class);
    target.img_item_for = Utils.findRequiredViewAsType(source, R.id.img_item_for, "field 'img_item_for'", CircleImageView.class);
    // Only three photo slots are bound here, against nine in the other list holders' binders.
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", RatioValueImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", RatioValueImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", RatioValueImageView.class);
  }

  @Override
  public void unbind() {
    FamilyTaskDetailAdapter.ActivityListFoodHolder target = this.target;
    // Throws on a repeated unbind, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field. Keep the two lists in step when a view is added or
    // removed.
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
