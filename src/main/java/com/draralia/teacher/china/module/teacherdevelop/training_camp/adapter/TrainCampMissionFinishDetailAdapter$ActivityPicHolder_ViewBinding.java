/*
 * Binds the views of one picture activity row to the fields of an ActivityPicHolder, and clears
 * them on unbind. The constructor resolves 16 ids under the source row view and stores each cast
 * view on the holder. unbind nulls the same 16 fields plus the stored holder. This row binds two
 * text views beyond the medicine row's set: one under text_activity_list_item_food and one under
 * text_activity_list_item_food_option. So its layout must contain both in addition to the shared
 * avatar, text, container, avatar-slot and photo views.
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

public class TrainCampMissionFinishDetailAdapter$ActivityPicHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are set here. Non-null only until unbind runs once; a second unbind
     * throws because of it.
     */
    private TrainCampMissionFinishDetailAdapter.ActivityPicHolder target;

    /**
     * ButterKnife's findRequiredViewAsType searches source for each id and casts to the given
     * class. It throws IllegalStateException if the view is missing or of a different type, and
     * the quoted field text names the field in the error. A layout that lacks any of the 16 ids
     * makes construction fail rather than leaving a null field.
     */
    public TrainCampMissionFinishDetailAdapter$ActivityPicHolder_ViewBinding(TrainCampMissionFinishDetailAdapter.ActivityPicHolder target, View source) {
        this.target = target;

        target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
        target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
        target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
        target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
        target.llActivityListItemChildAvatarContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_child_avatar_container, "field 'llActivityListItemChildAvatarContainer'", LinearLayout.class);
        target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
        target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
        // The two extra text views are bound from the ids text_activity_list_item_food and
        // text_activity_list_item_food_option. Both need matching nulls in unbind when this list
        // changes.
        target.extActivityListItemfood = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food, "field 'extActivityListItemfood'", CustomerTextView.class);
        target.extActivityListItemfoodOption = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food_option, "field 'extActivityListItemfoodOption'", CustomerTextView.class);
        // Each avatar and photo slot has its own id, so all seven slot views must be present even
        // when a row's data fills fewer.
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
        // Working on a local copy lets the method test for an earlier unbind and still clear the
        // holder's fields after resetting the stored reference.
        TrainCampMissionFinishDetailAdapter.ActivityPicHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Setting the stored holder to null first makes a repeat call throw. The nulls below
            // release the holder's references to the row's views; code that reads any of these
            // fields after unbinding gets null.
            this.target = null;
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
}
