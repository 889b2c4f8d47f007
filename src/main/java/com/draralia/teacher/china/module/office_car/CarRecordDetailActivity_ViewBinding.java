/*
 * Connects the record detail screen's views to the matching fields of CarRecordDetailActivity and
 * later releases them. A constructor looks up each view under a root by resource id and stores it
 * in the activity field. unbind() then sets those same fields to null so the activity stops
 * holding the views. One binding instance is meant for one bind and one unbind.
 */
package com.draralia.teacher.china.module.office_car;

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

public class CarRecordDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set to null by unbind(), which is how a second unbind is detected.
     */
    private CarRecordDetailActivity target;

    public CarRecordDetailActivity_ViewBinding(CarRecordDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public CarRecordDetailActivity_ViewBinding(CarRecordDetailActivity target, View source) {
        this.target = target;

        // Each lookup needs a view with this id under source, and of the given type; the quoted
        // text names the field in the error raised when either check fails.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", CircleImageView.class);
        target.tvPurchaseName = Utils.findRequiredViewAsType(source, R.id.tv_purchase_name, "field 'tvPurchaseName'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.allStatus = Utils.findRequiredViewAsType(source, R.id.all_status, "field 'allStatus'", TextView.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvUseWay = Utils.findRequiredViewAsType(source, R.id.tv_use_way, "field 'tvUseWay'", TextView.class);
        target.llUseWay = Utils.findRequiredViewAsType(source, R.id.ll_use_way, "field 'llUseWay'", LinearLayout.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvBegin = Utils.findRequiredViewAsType(source, R.id.tv_begin, "field 'tvBegin'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
        target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
        // The enclosure container is bound as a RelativeLayout, so the layout must declare it as
        // one for the type check to pass.
        target.llEnclosure = Utils.findRequiredViewAsType(source, R.id.ll_enclosure, "field 'llEnclosure'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CarRecordDetailActivity target = this.target;
        // Reading and clearing target first makes unbind one-shot: a repeat call finds null and
        // throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the views.
        target.titleBar = null;
        target.imHead = null;
        target.tvPurchaseName = null;
        target.tvOrderNum = null;
        target.tvTime = null;
        target.allStatus = null;
        target.llInfo = null;
        target.tvEndTime = null;
        target.tvUseWay = null;
        target.llUseWay = null;
        target.tvStartTime = null;
        target.tvBegin = null;
        target.tvEnd = null;
        target.llContent = null;
        target.tvReason = null;
        target.tvRefuse = null;
        target.rvPicture = null;
        target.llEnclosure = null;
    }
}
