/*
 * Connects the detail activity's view fields to views in its layout and releases them again, as a
 * ButterKnife Unbinder. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root. Each field is looked up by its layout id and cast to
 * its declared type. unbind nulls every field, so the activity holds no view references
 * afterwards.
 */
package com.draralia.teacher.china.module.lease;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class ConsumableRecordDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets this to null, which marks the binding as cleared.
     */
    private ConsumableRecordDetailActivity target;

    @UiThread
    public ConsumableRecordDetailActivity_ViewBinding(ConsumableRecordDetailActivity target) {
        // The decor view is the window's root, so every view in the content layout can be found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConsumableRecordDetailActivity_ViewBinding(ConsumableRecordDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another type, so every id here must exist in the layout.
        target.titleRecordDetail = Utils.findRequiredViewAsType(source, R.id.title_record_detail, "field 'titleRecordDetail'", TitleBar.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
        target.tvReasonDetail = Utils.findRequiredViewAsType(source, R.id.tv_reason_detail, "field 'tvReasonDetail'", TextView.class);
        target.rvAprrove = Utils.findRequiredViewAsType(source, R.id.rv_aprrove, "field 'rvAprrove'", RecyclerView.class);
        target.llReason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
        target.ll_reason_reject = Utils.findRequiredViewAsType(source, R.id.ll_reason_reject, "field 'll_reason_reject'", LinearLayout.class);
        target.tv_reject_reason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tv_reject_reason'", TextView.class);
        target.tvGetTimeDetail = Utils.findRequiredViewAsType(source, R.id.tv_get_time_detail, "field 'tvGetTimeDetail'", TextView.class);
        target.llGetTime = Utils.findRequiredViewAsType(source, R.id.ll_get_time, "field 'llGetTime'", LinearLayout.class);
        target.rv_approve = Utils.findRequiredViewAsType(source, R.id.rv_approve, "field 'rv_approve'", RecyclerView.class);
        target.rl_2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl_2'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied and cleared before the fields, so a second unbind call hits the
        // check and throws instead of running twice.
        ConsumableRecordDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset here; a field added to one list must also be
        // added to the other.
        target.titleRecordDetail = null;
        target.imgAvatar = null;
        target.tvName = null;
        target.tvStatus = null;
        target.tvTime = null;
        target.rvDetail = null;
        target.tvReasonDetail = null;
        target.rvAprrove = null;
        target.llReason = null;
        target.ll_reason_reject = null;
        target.tv_reject_reason = null;
        target.tvGetTimeDetail = null;
        target.llGetTime = null;
        target.rv_approve = null;
        target.rl_2 = null;
    }
}
