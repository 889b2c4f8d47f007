/*
 * Binds the views of one medicine row to the fields of a
 * FamilyTaskDetailAdapter.ActivityListMedicineHolder, and unbinds them later. The constructor
 * finds fourteen views by id under the row's root view and writes each one straight into a holder
 * field. unbind nulls those same fourteen fields and drops its own reference to the holder. The
 * holder fields are assigned directly, so they must be reachable from this package. Each instance
 * can be unbound once.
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

public class FamilyTaskDetailAdapter$ActivityListMedicineHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, and that null is how a second unbind call
   * is detected.
   */
  private FamilyTaskDetailAdapter.ActivityListMedicineHolder target;

  /**
   * Every lookup is required. Utils.findRequiredViewAsType throws an IllegalStateException when
   * the id is absent under source or the view is not of the requested class. The quoted field
   * description goes into that message, so the row layout must hold all fourteen ids.
   */
  public FamilyTaskDetailAdapter$ActivityListMedicineHolder_ViewBinding(
      FamilyTaskDetailAdapter.ActivityListMedicineHolder target, View source) {
    this.target = target;

    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
    target.llActivityListItemChildAvatarContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_child_avatar_container, "field 'llActivityListItemChildAvatarContainer'", LinearLayout.class);
    target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
    target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
    // Four avatar slots and three photo slots are fixed views found by id. The suffixes one, two,
    // thr and for pair one to one with the ids of the same name.
    target.img_item_one = Utils.findRequiredViewAsType(source, R.id.img_item_one, "field 'img_item_one'", CircleImageView.class);
    target.img_item_two = Utils.findRequiredViewAsType(source, R.id.img_item_two, "field 'img_item_two'", CircleImageView.class);
    target.img_item_thr = Utils.findRequiredViewAsType(source, R.id.img_item_thr, "field 'img_item_thr'", CircleImageView.class);
    target.img_item_for = Utils.findRequiredViewAsType(source, R.id.img_item_for, "field 'img_item_for'", CircleImageView.class);
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", RatioValueImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", RatioValueImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", RatioValueImageView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before any view is released. A repeated call
    // therefore hits the null check and throws instead of doing nothing.
    FamilyTaskDetailAdapter.ActivityListMedicineHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field stops the holder from referencing this row's views. This list must
    // name exactly the fields the constructor set.
    target.imgActivityListItemAvatar = null;
    target.textActivityListItemType = null;
    target.textActivityListItemDate = null;
    target.textActivityListItemTime = null;
    target.llActivityListItemChildAvatarContainer = null;
    target.textActivityListItemDesc = null;
    target.llActivityListItemPhotoContainer = null;
    target.img_item_one = null;
    target.img_item_two = null;
    target.img_item_thr = null;
    target.img_item_for = null;
    target.photo_one = null;
    target.photo_two = null;
    target.photo_three = null;
  }
}
