/*
 * Binds the views of one nap row to the fields of a FamilyTaskDetailAdapter.ActivityListNapHolder
 * and clears them again on unbind. The constructor looks up fifteen views by id under the row root
 * and assigns them directly to the holder. These are the medicine row's fourteen views plus one
 * extra quality text view. unbind nulls the same fifteen fields and forgets the holder, so it
 * works only once per instance.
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

public class FamilyTaskDetailAdapter$ActivityListNapHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind. It becomes null afterwards, which marks the binding as spent.
   */
  private FamilyTaskDetailAdapter.ActivityListNapHolder target;

  /**
   * Every lookup goes through Utils.findRequiredViewAsType, which throws an IllegalStateException
   * naming the quoted field when the id is missing or the view has another class. The nap layout
   * must therefore contain all fifteen ids.
   */
  public FamilyTaskDetailAdapter$ActivityListNapHolder_ViewBinding(
      FamilyTaskDetailAdapter.ActivityListNapHolder target, View source) {
    this.target = target;

    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
    target.llActivityListItemChildAvatarContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_child_avatar_container, "field 'llActivityListItemChildAvatarContainer'", LinearLayout.class);
    target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
    target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
    target.img_item_one = Utils.findRequiredViewAsType(source, R.id.img_item_one, "field 'img_item_one'", CircleImageView.class);
    target.img_item_two = Utils.findRequiredViewAsType(source, R.id.img_item_two, "field 'img_item_two'", CircleImageView.class);
    target.img_item_thr = Utils.findRequiredViewAsType(source, R.id.img_item_thr, "field 'img_item_thr'", CircleImageView.class);
    target.img_item_for = Utils.findRequiredViewAsType(source, R.id.img_item_for, "field 'img_item_for'", CircleImageView.class);
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", RatioValueImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", RatioValueImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", RatioValueImageView.class);
    // This is the only binding that differs from the medicine row. Its id and field share the name
    // text_activity_list_item_quality.
    target.text_activity_list_item_quality = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_quality, "field 'text_activity_list_item_quality'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    // The reference is read and nulled before the fields are cleared. A second call then finds
    // null and throws "Bindings already cleared." rather than running twice.
    FamilyTaskDetailAdapter.ActivityListNapHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled so the holder no longer points at the row's views. The list must
    // stay in step with the constructor, including the quality field at the end.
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
    target.text_activity_list_item_quality = null;
  }
}
