/*
 * Connects the views of one medicine row in the newer layout to the twenty-two fields of a
 * TimeManagerAdapter.ActivityListNewMedicineHolder, and clears them on unbind. Unlike the other
 * row bindings, there is no time or description view. Instead it binds a child name, a teacher
 * note with its container, administered and verified labels, nine photo views spread over three
 * containers, a photo count label and a single circle image. Construction must run once before
 * unbind, and unbind works only once.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class TimeManagerAdapter$ActivityListNewMedicineHolder_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by the first unbind, which uses this field to reject
   * repeat calls.
   */
  private TimeManagerAdapter.ActivityListNewMedicineHolder target;

  /**
   * Every lookup below is required, so the layout must hold all twenty-two ids with matching
   * classes. Four of them (child name, teacher note, administered, verified) only need to be a
   * TextView, while the count label and the type and date views must be a CustomerTextView.
   */
  public TimeManagerAdapter$ActivityListNewMedicineHolder_ViewBinding(TimeManagerAdapter.ActivityListNewMedicineHolder target,
      View source) {
    this.target = target;

    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
    target.tv_teacher_note = Utils.findRequiredViewAsType(source, R.id.tv_teacher_note, "field 'tv_teacher_note'", TextView.class);
    target.tv_administered = Utils.findRequiredViewAsType(source, R.id.tv_administered, "field 'tv_administered'", TextView.class);
    target.tv_verified = Utils.findRequiredViewAsType(source, R.id.tv_verified, "field 'tv_verified'", TextView.class);
    // The first three photo views are bound before the containers, and photos four to nine after
    // them. The order only affects which lookup fails first when the layout is incomplete.
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", RatioValueImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", RatioValueImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", RatioValueImageView.class);
    // Three LinearLayout containers are bound: the middle one, the plain one whose field keeps the
    // id's underscore spelling, and the bottom one. The field names must match the holder's
    // declarations exactly.
    target.llActivityListItemPhotoContainer_middle = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_middle, "field 'llActivityListItemPhotoContainer_middle'", LinearLayout.class);
    target.ll_activity_list_item_photo_container = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'll_activity_list_item_photo_container'", LinearLayout.class);
    target.llActivityListItemPhotoContainer_bottom = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_bottom, "field 'llActivityListItemPhotoContainer_bottom'", LinearLayout.class);
    target.photo_four = Utils.findRequiredViewAsType(source, R.id.photo_four, "field 'photo_four'", RatioValueImageView.class);
    target.photo_five = Utils.findRequiredViewAsType(source, R.id.photo_five, "field 'photo_five'", RatioValueImageView.class);
    target.photo_six = Utils.findRequiredViewAsType(source, R.id.photo_six, "field 'photo_six'", RatioValueImageView.class);
    target.photo_seven = Utils.findRequiredViewAsType(source, R.id.photo_seven, "field 'photo_seven'", RatioValueImageView.class);
    target.photo_eight = Utils.findRequiredViewAsType(source, R.id.photo_eight, "field 'photo_eight'", RatioValueImageView.class);
    target.photo_nine = Utils.findRequiredViewAsType(source, R.id.photo_nine, "field 'photo_nine'", RatioValueImageView.class);
    // The count label and the teacher note container are bound like the rest. A missing id here
    // throws even though the views above were already assigned.
    target.tv_pic_num = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tv_pic_num'", CustomerTextView.class);
    target.img_item_one = Utils.findRequiredViewAsType(source, R.id.img_item_one, "field 'img_item_one'", CircleImageView.class);
    target.linear_teacher_note = Utils.findRequiredViewAsType(source, R.id.linear_teacher_note, "field 'linear_teacher_note'", LinearLayout.class);
  }

  /**
   * Clears the holder in the same field order as the constructor. The local copy lets the holder's
   * fields be nulled after this.target is set to null.
   */
  @Override
  public void unbind() {
    TimeManagerAdapter.ActivityListNewMedicineHolder target = this.target;
    // A null target means unbind already ran; the exception keeps a double release from going
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgActivityListItemAvatar = null;
    target.textActivityListItemType = null;
    target.textActivityListItemDate = null;
    target.tv_child_name = null;
    target.tv_teacher_note = null;
    target.tv_administered = null;
    target.tv_verified = null;
    target.photo_one = null;
    target.photo_two = null;
    target.photo_three = null;
    // The three container fields and the nine photo fields are all released, so the holder holds
    // no views from the old row after unbind returns.
    target.llActivityListItemPhotoContainer_middle = null;
    target.ll_activity_list_item_photo_container = null;
    target.llActivityListItemPhotoContainer_bottom = null;
    target.photo_four = null;
    target.photo_five = null;
    target.photo_six = null;
    target.photo_seven = null;
    target.photo_eight = null;
    target.photo_nine = null;
    target.tv_pic_num = null;
    target.img_item_one = null;
    target.linear_teacher_note = null;
  }
}
