/*
 * Binds the views of one activity list row to the fields of an ActivityListMedicineHolder, and
 * releases them again later. The constructor looks up 14 ids under the row view passed as source
 * and stores each cast result on the holder. unbind clears the same fields and the stored holder.
 * Build the binding before the holder's fields are read, and call unbind only once per instance,
 * because a second call finds no holder and throws.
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

public class TrainCampMissionFinishDetailAdapter$ActivityListMedicineHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private TrainCampMissionFinishDetailAdapter.ActivityListMedicineHolder target;

    /**
     * source is the row view that all ids are searched under. In ButterKnife, each
     * findRequiredViewAsType call finds the id and casts the view to the given class, throwing
     * IllegalStateException if the view is absent or of another type. The quoted field text only
     * names the field in that error message. So the row layout must contain every one of these ids
     * with a matching view type.
     */
    public TrainCampMissionFinishDetailAdapter$ActivityListMedicineHolder_ViewBinding(TrainCampMissionFinishDetailAdapter.ActivityListMedicineHolder target, View source) {
        this.target = target;

        target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
        target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
        target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
        target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
        target.llActivityListItemChildAvatarContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_child_avatar_container, "field 'llActivityListItemChildAvatarContainer'", LinearLayout.class);
        target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
        target.llActivityListItemPhotoContainer = Utils.findRequiredViewAsType(source, R.id.ll_activity_list_item_photo_container, "field 'llActivityListItemPhotoContainer'", LinearLayout.class);
        // The four CircleImageView slots and the three RatioValueImageView photos each have their
        // own id, so the layout needs all seven even when a row has fewer avatars or photos to
        // show.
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
        // Reading the field into a local lets the null check and the clearing below work on the
        // same holder reference.
        TrainCampMissionFinishDetailAdapter.ActivityListMedicineHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the stored holder first makes any later unbind hit the null check above.
            // The assignments below drop the holder's references to the row's views, so code that
            // reads these fields after unbinding gets null rather than a stale view.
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
        }
    }
}
