/*
 * Connects the activity's seven view fields to views found by id under a root view, and sets them
 * back to null on unbind.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TrainCampListActivity_ViewBinding implements Unbinder{
    private TrainCampListActivity target;

    @UiThread
    public TrainCampListActivity_ViewBinding(TrainCampListActivity target) {
        // Uses the window's decor view as the root, so each id is looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainCampListActivity_ViewBinding(TrainCampListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // error names the field quoted here.
        target.rvFamilyTask = Utils.findRequiredViewAsType(source, R.id.rv_family_task, "field 'rvFamilyTask'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.relEmpty = Utils.findRequiredViewAsType(source, R.id.rel_empty, "field 'relEmpty'", RelativeLayout.class);

        target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
        target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
        target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
        target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
    }

    @Override
    public void unbind() {
        TrainCampListActivity target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped first and its view fields are then nulled, so neither this binding
        // nor the activity keeps holding the views.
        this.target = null;

        target.rvFamilyTask = null;
        target.refreshLayout = null;
        target.relEmpty = null;
        target.linear_photo_list_upload = null;
        target.imgPhotoListUploadAnim = null;
        target.textUploadCurrent = null;
        target.textUploadAll = null;
    }
}
