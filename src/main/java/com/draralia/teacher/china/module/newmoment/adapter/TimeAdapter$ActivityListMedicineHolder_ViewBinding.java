/*
 * Fills the view fields of a TimeAdapter.ActivityListMedicineHolder from one item layout, and
 * later releases them. The constructor looks up fourteen views by resource id under the given
 * source view, checks that each has the expected class, and assigns it to the matching holder
 * field. unbind clears the same fields. Between the two calls the binding keeps the holder in its
 * own field, and unbind may run only once for each binding.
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

public class TimeAdapter$ActivityListMedicineHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set in the constructor and nulled by unbind, so
   * null here means the bindings were already released.
   */
  private TimeAdapter.ActivityListMedicineHolder target;

  public TimeAdapter$ActivityListMedicineHolder_ViewBinding(
      TimeAdapter.ActivityListMedicineHolder target, View source) {
    // Stored before any lookup. If a lookup below throws, no binding object is returned, but the
    // holder fields assigned before that point stay set.
    this.target = target;

    // Each lookup throws an IllegalStateException if source has no view with that id or the view
    // is not of the given class. The quoted text names the field in that message. Source must
    // therefore be the item view that contains every id listed here.
    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
    target.llActivityListItemChildAvatarContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_child_avatar_container, "field 'llActivityListItemChildAvatarContainer'", LinearLayout.class);
    target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
    target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
    // The four small avatar slots are cast to CircleImageView and the three photo slots below to
    // RatioValueImageView. The layout views with these ids must be those classes or subclasses of
    // them.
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
    TimeAdapter.ActivityListMedicineHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call. The local copy is
    // still used to reach the holder below.
    this.target = null;

    // Nulling every field drops the holder's references to the item's views. Code that reads these
    // fields after unbind gets null rather than a view.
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
