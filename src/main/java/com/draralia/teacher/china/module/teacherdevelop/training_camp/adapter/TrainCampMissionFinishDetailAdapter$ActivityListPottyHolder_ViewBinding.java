/*
 * Binds the views of one activity list row to the fields of an ActivityListPottyHolder, and
 * releases them on unbind. The constructor resolves 15 ids under the source row view; unbind nulls
 * the same fields and the stored holder. Compared with the medicine row, the only addition is one
 * text view, found under text_activity_list_item_food_option. The holder's fields are valid only
 * between construction and the single allowed unbind.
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

public class TrainCampMissionFinishDetailAdapter$ActivityListPottyHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. Null after unbind, which marks the binding as already cleared.
     */
    private TrainCampMissionFinishDetailAdapter.ActivityListPottyHolder target;

    /**
     * Every lookup is against source. ButterKnife's findRequiredViewAsType throws
     * IllegalStateException if the id is not in that view or has another type, naming the quoted
     * field in the message. The potty row layout must therefore hold all 15 ids with these exact
     * view classes.
     */
    public TrainCampMissionFinishDetailAdapter$ActivityListPottyHolder_ViewBinding(TrainCampMissionFinishDetailAdapter.ActivityListPottyHolder target, View source) {
        this.target = target;

        target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
        target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
        target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
        target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
        target.llActivityListItemChildAvatarContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_child_avatar_container, "field 'llActivityListItemChildAvatarContainer'", LinearLayout.class);
        target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
        target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
        // The field is filled from the view with id text_activity_list_item_food_option, a
        // CustomerTextView. Changing either the id or the field means editing this line and its
        // matching null in unbind.
        target.extActivityListItemfoodOption = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food_option, "field 'extActivityListItemfoodOption'", CustomerTextView.class);
        // The four circle avatar slots and three photo slots are bound one by one, so the layout
        // must contain each of the seven.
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
        // The local copy is checked and cleared, while the stored field is reset so a later unbind
        // sees null.
        TrainCampMissionFinishDetailAdapter.ActivityListPottyHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the stored holder first turns a second unbind into an
            // IllegalStateException. The following nulls free the holder's hold on the row's
            // views, and any reads of these fields after this point return null.
            this.target = null;
            target.imgActivityListItemAvatar = null;
            target.textActivityListItemType = null;
            target.textActivityListItemDate = null;
            target.textActivityListItemTime = null;
            target.llActivityListItemChildAvatarContainer = null;
            target.textActivityListItemDesc = null;
            target.llActivityListItemPhotoContainer = null;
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
