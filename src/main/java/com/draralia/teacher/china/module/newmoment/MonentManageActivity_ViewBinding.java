/*
 * Finds ten views by resource id inside a source view and stores them in fields of a
 * MonentManageActivity, then sets those fields back to null on unbind. The one-argument
 * constructor uses the activity window's decor view as the source, so it has to run after the
 * activity's content view is set. An instance can be unbound only once, because a second call to
 * unbind throws.
 */
package com.draralia.teacher.china.module.newmoment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;

public class MonentManageActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields were filled. unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    private MonentManageActivity target;

    public MonentManageActivity_ViewBinding(MonentManageActivity target) {
        // The decor view is the root of the whole window, so any id in the activity's content
        // layout can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public MonentManageActivity_ViewBinding(MonentManageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name is used only in that error message.
        target.rvActivityList = Utils.findRequiredViewAsType(source, R.id.rv_moment, "field 'rvActivityList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.ref_swiperefreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.sp_record_tag = Utils.findRequiredViewAsType(source, R.id.sp_record_tag, "field 'sp_record_tag'", AppCompatSpinner.class);
        target.photo_filter = Utils.findRequiredViewAsType(source, R.id.photo_filter, "field 'photo_filter'", ImageView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
        target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", LinearLayout.class);
        target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
        target.tvRefuseDetail = Utils.findRequiredViewAsType(source, R.id.tv_refuse_detail, "field 'tvRefuseDetail'", TextView.class);
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the target into a local and clears the field before releasing the views, so a
        // second call sees null and throws instead of running twice.
        MonentManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field, so after unbind the activity no longer holds references to its
        // views.
        target.rvActivityList = null;
        target.refreshLayout = null;
        target.sp_record_tag = null;
        target.photo_filter = null;
        target.titleBar = null;
        target.llBottom = null;
        target.rlAction = null;
        target.ivSelectAll = null;
        target.tvRefuseDetail = null;
        target.tvAgree = null;
    }
}
