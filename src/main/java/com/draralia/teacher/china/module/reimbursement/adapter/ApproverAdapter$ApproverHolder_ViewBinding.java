/*
 * Binds the three views of an ApproverAdapter.ApproverHolder, the post text, the avatar and the
 * arrow image, from a row view by resource id. unbind then clears them once, and a second unbind
 * call throws.
 */
package com.draralia.teacher.china.module.reimbursement.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class ApproverAdapter$ApproverHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; null after unbind, which is how a repeated unbind is detected.
     */
    private ApproverAdapter.ApproverHolder target;

    @UiThread
    public ApproverAdapter$ApproverHolder_ViewBinding(ApproverAdapter.ApproverHolder target, View source) {
        this.target = target;

        target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
        target.imgThen = Utils.findRequiredViewAsType(source, R.id.iv_then, "field 'imgThen'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApproverAdapter.ApproverHolder target = this.target;
        // Throws rather than ignoring a repeated unbind, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPost = null;
        target.imgAvatar = null;
        target.imgThen = null;
    }
}
