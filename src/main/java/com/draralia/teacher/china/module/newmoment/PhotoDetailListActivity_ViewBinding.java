/*
 * Connects the views of a PhotoDetailListActivity layout to the activity's fields and routes their
 * clicks to its onViewClicked method. One constructor looks views up under the window's decor
 * view, the other under any given root. Each required lookup throws, naming the field in its
 * message, if the id is absent or the view has the wrong type. Views that get a click handler are
 * also kept in the private fields below, so unbind can detach their listeners. unbind may run only
 * once; afterwards the activity's bound fields are null.
 */
package com.draralia.teacher.china.module.newmoment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PhotoDetailListActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private PhotoDetailListActivity target;

    /**
     * Views that received click listeners, held only so unbind can clear those listeners; each is
     * set in the constructor and nulled in unbind.
     */
    private View view2131299542;
    private View view2131299767;
    private View view2131299753;
    private View view2131299174;
    private View view2131299893;
    private View view2131299647;
    private View view2131299325;
    private View view2131299625;
    private View view2131297421;

    /**
     * Binds against the activity's whole window, so the activity's layout must already be set when
     * this runs.
     */
    public PhotoDetailListActivity_ViewBinding(PhotoDetailListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each clickable view is found once, cast into its field and given a debouncing listener. All
     * nine listeners forward to the same onViewClicked, which has to tell them apart by the
     * clicked view's id.
     */
    public PhotoDetailListActivity_ViewBinding(final PhotoDetailListActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the exception message raised when the id is missing
        // from source.
        view = Utils.findRequiredView(source, R.id.tv_left_back, "field 'tvLeftBack' and method 'onViewClicked'");
        target.tvLeftBack = Utils.castView(view, R.id.tv_left_back, "field 'tvLeftBack'", TextView.class);
        view2131299542 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are found and cast in one step and get no listener, so unbind only
        // nulls their fields.
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.linearMiddle = Utils.findRequiredViewAsType(source, R.id.linear_middle, "field 'linearMiddle'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_right_edit, "field 'tvRightEdit' and method 'onViewClicked'");
        target.tvRightEdit = Utils.castView(view, R.id.tv_right_edit, "field 'tvRightEdit'", TextView.class);
        view2131299767 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tvRemove' and method 'onViewClicked'");
        target.tvRemove = Utils.castView(view, R.id.tv_remove, "field 'tvRemove'", TextView.class);
        view2131299753 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        view2131299174 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher' and method 'onViewClicked'");
        target.tvTeacher = Utils.castView(view, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
        view2131299893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_parent, "field 'tvParent' and method 'onViewClicked'");
        target.tvParent = Utils.castView(view, R.id.tv_parent, "field 'tvParent'", TextView.class);
        view2131299647 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        view2131299325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_option, "field 'tvOption' and method 'onViewClicked'");
        target.tvOption = Utils.castView(view, R.id.tv_option, "field 'tvOption'", TextView.class);
        view2131299625 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view only carries a click handler and has no field on the activity, so it is looked
        // up without a cast.
        view = Utils.findRequiredView(source, R.id.iv_upload, "method 'onViewClicked'");
        view2131297421 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws IllegalStateException. Otherwise every view field on the activity
        // is nulled first, then each click listener is detached and dropped, so the views stop
        // holding the activity through the anonymous listeners that capture it.
        PhotoDetailListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeftBack = null;
        target.textTitle = null;
        target.linearMiddle = null;
        target.tvRightEdit = null;
        target.tvRemove = null;
        target.rvPhotos = null;
        target.refreshLayout = null;
        target.tvAll = null;
        target.tvTeacher = null;
        target.tvParent = null;
        target.tvDelete = null;
        target.llBtn = null;
        target.tvOption = null;

        // Listeners are cleared through the saved views rather than through target, because
        // iv_upload has no field on the activity.
        view2131299542.setOnClickListener(null);
        view2131299542 = null;
        view2131299767.setOnClickListener(null);
        view2131299767 = null;
        view2131299753.setOnClickListener(null);
        view2131299753 = null;
        view2131299174.setOnClickListener(null);
        view2131299174 = null;
        view2131299893.setOnClickListener(null);
        view2131299893 = null;
        view2131299647.setOnClickListener(null);
        view2131299647 = null;
        view2131299325.setOnClickListener(null);
        view2131299325 = null;
        view2131299625.setOnClickListener(null);
        view2131299625 = null;
        view2131297421.setOnClickListener(null);
        view2131297421 = null;
    }
}
