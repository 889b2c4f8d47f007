/*
 * Binds the views of one activity list row to the fields of an ActivityListNapHolder, and clears
 * them on unbind. The constructor resolves 15 ids under the source row view and assigns each to
 * the matching holder field. unbind nulls that same set of fields and the stored holder. The set
 * matches the medicine row binding plus one quality text view, so the nap row layout must also
 * contain text_activity_list_item_quality.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class TrainCampMissionFinishDetailAdapter$ActivityListNapHolder_ViewBinding implements Unbinder {
    /**
     * The bound holder. It stays non-null from construction until the first unbind, and a second
     * unbind is rejected on that basis.
     */
    private TrainCampMissionFinishDetailAdapter.ActivityListNapHolder target;

    /**
     * Each lookup searches the source row view for the id and casts the view to the stated class.
     * ButterKnife throws IllegalStateException when the id is missing or the type differs, and the
     * quoted field text goes into that message. A layout edit that removes or retypes any of these
     * views therefore fails here, at construction.
     */
    public TrainCampMissionFinishDetailAdapter$ActivityListNapHolder_ViewBinding(TrainCampMissionFinishDetailAdapter.ActivityListNapHolder target, View source) {
        this.target = target;

        target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
        target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
        target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
        target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
        target.llActivityListItemChildAvatarContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_child_avatar_container, "field 'llActivityListItemChildAvatarContainer'", LinearLayout.class);
        target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
        target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
        // The avatar and photo slots are looked up one id each, so all four circle images and
        // three photos must exist in the layout.
        target.img_item_one = Utils.findRequiredViewAsType(source, R.id.img_item_one, "field 'img_item_one'", CircleImageView.class);
        target.img_item_two = Utils.findRequiredViewAsType(source, R.id.img_item_two, "field 'img_item_two'", CircleImageView.class);
        target.img_item_thr = Utils.findRequiredViewAsType(source, R.id.img_item_thr, "field 'img_item_thr'", CircleImageView.class);
        target.img_item_for = Utils.findRequiredViewAsType(source, R.id.img_item_for, "field 'img_item_for'", CircleImageView.class);
        target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", RatioValueImageView.class);
        target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", RatioValueImageView.class);
        target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", RatioValueImageView.class);
        // This is the one field beyond the shared set. It must be nulled in unbind too, so the two
        // lists stay in step when views are added or removed.
        target.text_activity_list_item_quality = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_quality, "field 'text_activity_list_item_quality'", CustomerTextView.class);
    }

    @Override
    public void unbind() {
        // Taking a local copy lets the method check and then clear the stored holder without
        // reading the field twice.
        TrainCampMissionFinishDetailAdapter.ActivityListNapHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the stored holder before the fields means a repeated unbind throws instead
            // of clearing twice. Afterwards the holder no longer points at the row's views, and
            // reading any of these fields gives null.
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
            target.text_activity_list_item_quality = null;
        }
    }
}
