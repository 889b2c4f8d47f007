/*
 * Finds the selection icon, name text and avatar view inside one teacher row and stores them in an
 * UnMarkPicHolder; unbind clears them again. ButterKnife.bind in the holder's constructor creates
 * this binding, and each lookup throws if an id is missing or the view has a different type.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class MissionTeacherAdapter$UnMarkPicHolder_ViewBinding implements Unbinder {
    private MissionTeacherAdapter.UnMarkPicHolder target;

    public MissionTeacherAdapter$UnMarkPicHolder_ViewBinding(MissionTeacherAdapter.UnMarkPicHolder target, View source) {
        this.target = target;

        target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        MissionTeacherAdapter.UnMarkPicHolder target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_select = null;
        target.tv_name = null;
        target.iv_avatar = null;
    }
}
