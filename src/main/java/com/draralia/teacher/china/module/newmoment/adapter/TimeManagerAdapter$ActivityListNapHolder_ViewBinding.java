/*
 * Connects the views of one nap row layout to the fields of a
 * TimeManagerAdapter.ActivityListNapHolder, and clears them again on unbind. The lookups match the
 * medicine row binding in ids and types, plus one extra text view for
 * text_activity_list_item_quality, so the holder gets fifteen fields. The stored target is the
 * only state: construction sets it, and the first unbind consumes it.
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

public class TimeManagerAdapter$ActivityListNapHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; after that it stays null, and each further
   * unbind throws.
   */
  private TimeManagerAdapter.ActivityListNapHolder target;

  /**
   * Lookups run in a fixed order against source. The first missing id, or the first view of the
   * wrong class, throws and stops the rest, leaving the holder partly filled.
   */
  public TimeManagerAdapter$ActivityListNapHolder_ViewBinding(TimeManagerAdapter.ActivityListNapHolder target,
      View source) {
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
    // Bound as CustomerTextView, so the view with this id in the nap layout has to be that class
    // or a subclass of it, or the lookup fails.
    target.text_activity_list_item_quality = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_quality, "field 'text_activity_list_item_quality'", CustomerTextView.class);
  }

  /**
   * Only the first call does any work. The target is taken and the field is nulled before the
   * holder fields are cleared, so any later call sees null and throws.
   */
  @Override
  public void unbind() {
    TimeManagerAdapter.ActivityListNapHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means a second unbind throws even if the clearing below is changed.
    this.target = null;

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
    // The quality field is cleared along with the others; skipping it would leave the holder
    // pointing at a view from the released row.
    target.text_activity_list_item_quality = null;
  }
}
