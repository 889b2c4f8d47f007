/*
 * Binds an ActivityListNapHolder to fifteen views of a nap row and clears them in unbind(). It
 * shares the avatar, type, date, time, description, container and four circle image bindings with
 * the medicine holder. It types its three photos as RatioValueImageView and adds
 * text_activity_list_item_quality. The constructor must run before unbind(), which nulls the
 * holder reference and then every bound field, and throws on a repeat call.
 */
package com.draralia.teacher.china.module.infant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ActivityItemListAdapter$ActivityListNapHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind(), which turns any further unbind() into an
   * IllegalStateException.
   */
  private ActivityItemListAdapter.ActivityListNapHolder target;

  public ActivityItemListAdapter$ActivityListNapHolder_ViewBinding(
      ActivityItemListAdapter.ActivityListNapHolder target, View source) {
    // Every id below is looked up under source at once, so the nap row layout must contain all
    // fifteen.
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
    // These photos are cast to RatioValueImageView, so the views under these ids must be that
    // class or a subclass; a plain ImageView there makes the lookup throw.
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", RatioValueImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", RatioValueImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", RatioValueImageView.class);
    // The quality text view's field has the same snake case name as its id, and the quoted text
    // matches it for the error message.
    target.text_activity_list_item_quality = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_quality, "field 'text_activity_list_item_quality'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    // Nulling this.target before the fields is what makes the check above fail on a second call.
    ActivityItemListAdapter.ActivityListNapHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    // Cleared last, as it was bound last; a new binding above needs a matching reset here.
    target.text_activity_list_item_quality = null;
  }
}
