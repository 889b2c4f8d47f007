/*
 * Fills the view fields of a TimeAdapter.ActivityListNewMedicineHolder from one item layout, and
 * later releases them. The constructor binds thirty-two views and spans more kinds than the other
 * bindings in this document: plain TextViews, CustomerTextViews, LinearLayouts, RelativeLayouts,
 * ImageViews, a support-library RecyclerView, one CircleImageView avatar, and nine
 * RatioValueImageView photo slots spread over three photo containers. Each view is looked up by id
 * under the source view, checked against the stated class, and written to the holder. unbind then
 * nulls the same thirty-two fields once.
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
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class TimeAdapter$ActivityListNewMedicineHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views. It is non-null from construction until unbind and null after,
   * which is what marks the binding as released.
   */
  private TimeAdapter.ActivityListNewMedicineHolder target;

  public TimeAdapter$ActivityListNewMedicineHolder_ViewBinding(
      TimeAdapter.ActivityListNewMedicineHolder target, View source) {
    // Set before the lookups. If one of them throws, the constructor fails and fields assigned
    // earlier stay on the holder.
    this.target = target;

    // Every lookup throws an IllegalStateException, naming the quoted field, if source lacks the
    // id or the view has a different class. Source must be the inflated item view containing all
    // thirty-two ids.
    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    // These four ids are cast to plain TextView rather than CustomerTextView. The holder fields
    // must accept a TextView, and the layout views need only be TextView or a subclass.
    target.tv_child_name = Utils.findRequiredViewAsType(source, R.id.tv_child_name, "field 'tv_child_name'", TextView.class);
    target.tv_teacher_note = Utils.findRequiredViewAsType(source, R.id.tv_teacher_note, "field 'tv_teacher_note'", TextView.class);
    target.tv_administered = Utils.findRequiredViewAsType(source, R.id.tv_administered, "field 'tv_administered'", TextView.class);
    target.tv_verified = Utils.findRequiredViewAsType(source, R.id.tv_verified, "field 'tv_verified'", TextView.class);
    // First three of nine photo slots. The other six follow the container lookups; all nine are
    // RatioValueImageView.
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", RatioValueImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", RatioValueImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", RatioValueImageView.class);
    // Three separate LinearLayout containers are bound here, read from ids with the _middle, plain
    // and _bottom endings. Each holder field name keeps its own spelling, so the field and id
    // names do not match one to one.
    target.llActivityListItemPhotoContainer_middle = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_middle, "field 'llActivityListItemPhotoContainer_middle'", LinearLayout.class);
    target.ll_activity_list_item_photo_container = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'll_activity_list_item_photo_container'", LinearLayout.class);
    target.llActivityListItemPhotoContainer_bottom = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container_bottom, "field 'llActivityListItemPhotoContainer_bottom'", LinearLayout.class);
    target.photo_four = Utils.findRequiredViewAsType(source, R.id.photo_four, "field 'photo_four'", RatioValueImageView.class);
    target.photo_five = Utils.findRequiredViewAsType(source, R.id.photo_five, "field 'photo_five'", RatioValueImageView.class);
    target.photo_six = Utils.findRequiredViewAsType(source, R.id.photo_six, "field 'photo_six'", RatioValueImageView.class);
    target.photo_seven = Utils.findRequiredViewAsType(source, R.id.photo_seven, "field 'photo_seven'", RatioValueImageView.class);
    target.photo_eight = Utils.findRequiredViewAsType(source, R.id.photo_eight, "field 'photo_eight'", RatioValueImageView.class);
    target.photo_nine = Utils.findRequiredViewAsType(source, R.id.photo_nine, "field 'photo_nine'", RatioValueImageView.class);
    // Cast to CustomerTextView, unlike the neighbouring plain TextView fields.
    target.tv_pic_num = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tv_pic_num'", CustomerTextView.class);
    // Only one avatar slot is bound for this holder, where the other bindings in this document
    // bind four.
    target.img_item_one = Utils.findRequiredViewAsType(source, R.id.img_item_one, "field 'img_item_one'", CircleImageView.class);
    // Three LinearLayout rows. The third field and its id are both spelled linear_adminstered, and
    // the two must stay identical for the lookup to match.
    target.linear_teacher_note = Utils.findRequiredViewAsType(source, R.id.linear_teacher_note, "field 'linear_teacher_note'", LinearLayout.class);
    target.linear_verified = Utils.findRequiredViewAsType(source, R.id.linear_verified, "field 'linear_verified'", LinearLayout.class);
    target.linear_adminstered = Utils.findRequiredViewAsType(source, R.id.linear_adminstered, "field 'linear_adminstered'", LinearLayout.class);
    // Bound as a TextView despite its ll_ prefix. The view with id ll_hide must be a TextView or a
    // subclass, or this lookup throws.
    target.ll_hide = Utils.findRequiredViewAsType(source, R.id.ll_hide, "field 'll_hide'", TextView.class);
    // RelativeLayout row followed by the support-library RecyclerView rv_student and its TextView
    // tv_student_open. Any layout change to these ids' view classes must be mirrored in the
    // holder's field types.
    target.ll_student = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'll_student'", RelativeLayout.class);
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    target.tvStudentOpen = Utils.findRequiredViewAsType(source, R.id.tv_student_open, "field 'tvStudentOpen'", TextView.class);
    // Looked up as a RelativeLayout, not an image class, so the view with id img_arrow_right must
    // be a RelativeLayout or a subclass.
    target.img_arrow_right = Utils.findRequiredViewAsType(source, R.id.img_arrow_right, "field 'img_arrow_right'", RelativeLayout.class);
    // iv_more is an ImageView and relative_more a RelativeLayout. The last lookup, look_location,
    // is a TextView.
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.relative_more = Utils.findRequiredViewAsType(source, R.id.relative_more, "field 'relative_more'", RelativeLayout.class);
    target.look_location = Utils.findRequiredViewAsType(source, R.id.look_location, "field 'look_location'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the holder once into a local so it can be cleared after the field is nulled.
    TimeAdapter.ActivityListNewMedicineHolder target = this.target;
    // Thrown on a repeated call, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so any later unbind fails the check above.
    this.target = null;

    // Clears all thirty-two bound fields in the same order they were assigned. A field added to
    // the constructor needs a matching line here, or the holder keeps that view after unbind.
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
    target.linear_verified = null;
    target.linear_adminstered = null;
    target.ll_hide = null;
    target.ll_student = null;
    target.rvStudent = null;
    target.tvStudentOpen = null;
    target.img_arrow_right = null;
    target.iv_more = null;
    target.relative_more = null;
    target.look_location = null;
  }
}
