/*
 * Connects SwMineModifyFragment to its layout. The constructor finds each required view by id,
 * stores it in the fragment's field after a type check, and attaches click listeners that forward
 * to the fragment's click method. It also keeps its own references to the clickable views so
 * unbind can detach their listeners. unbind undoes each step and clears the target, so it can run
 * only once.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class SwMineModifyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private SwMineModifyFragment target;

    /**
     * Clickable views kept only so that unbind can remove their listeners; the fragment has a
     * field for just one of them.
     */
    private View llAllRakingView;
    private View llGiftView;
    private View llNoticeView;
    private View llFurmView;
    private View llHistoryView;
    private View rlMyTreeView;
    private View llMonthRakingView;

    /**
     * An id missing from the layout, or a view of the wrong class, makes the findRequired and cast
     * calls throw with the field or method name in the message, so a layout change fails at bind
     * time rather than later.
     */
    public SwMineModifyFragment_ViewBinding(final SwMineModifyFragment target, View source) {
        this.target = target;

        View view;
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
        target.scannerRl = Utils.findRequiredViewAsType(source, R.id.scanner_rl, "field 'scannerRl'", RelativeLayout.class);
        target.fullNameTv = Utils.findRequiredViewAsType(source, R.id.full_name_tv, "field 'fullNameTv'", TextView.class);
        target.requiredTv = Utils.findRequiredViewAsType(source, R.id.required_tv, "field 'requiredTv'", TextView.class);
        target.electiveTv = Utils.findRequiredViewAsType(source, R.id.elective_tv, "field 'electiveTv'", TextView.class);
        target.pointsTv = Utils.findRequiredViewAsType(source, R.id.points_tv, "field 'pointsTv'", TextView.class);
        target.tvNewMessage = Utils.findRequiredViewAsType(source, R.id.tv_new_message, "field 'tvNewMessage'", TextView.class);
        target.rvInfantMenu = Utils.findRequiredViewAsType(source, R.id.rv_infant_menu, "field 'rvInfantMenu'", RecyclerView.class);
        target.rlInfantMenu = Utils.findRequiredViewAsType(source, R.id.rl_infant_menu, "field 'rlInfantMenu'", RelativeLayout.class);
        target.centerName = Utils.findRequiredViewAsType(source, R.id.center_name, "field 'centerName'", TextView.class);
        target.monthStudyTv = Utils.findRequiredViewAsType(source, R.id.month_study_tv, "field 'monthStudyTv'", TextView.class);
        target.monthStudyPoint = Utils.findRequiredViewAsType(source, R.id.month_study_point, "field 'monthStudyPoint'", TextView.class);
        target.monthRaking = Utils.findRequiredViewAsType(source, R.id.month_raking, "field 'monthRaking'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.all_raking = Utils.findRequiredViewAsType(source, R.id.all_raking, "field 'all_raking'", TextView.class);
        // ll_all_raking is both a field and a click target, so it is looked up once, cast for the
        // field, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.ll_all_raking, "field 'll_all_raking' and method 'click'");
        target.ll_all_raking = Utils.castView(view, R.id.ll_all_raking, "field 'll_all_raking'", LinearLayout.class);
        llAllRakingView = view;
        // DebouncingOnClickListener ignores repeat taps on any debounced view until the main
        // thread re-enables clicks, so a fast double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The remaining rows only route taps; each one passes its view to click, which switches on
        // the id.
        view = Utils.findRequiredView(source, R.id.ll_gift, "method 'click'");
        llGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_notice, "method 'click'");
        llNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_furm, "method 'click'");
        llFurmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_history, "method 'click'");
        llHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_tree, "method 'click'");
        rlMyTreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_month_raking, "method 'click'");
        llMonthRakingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SwMineModifyFragment target = this.target;
        // A second call finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's view fields so it holds no views from the destroyed layout.
        target.imgAvatar = null;
        target.scannerRl = null;
        target.fullNameTv = null;
        target.requiredTv = null;
        target.electiveTv = null;
        target.pointsTv = null;
        target.tvNewMessage = null;
        target.rvInfantMenu = null;
        target.rlInfantMenu = null;
        target.centerName = null;
        target.monthStudyTv = null;
        target.monthStudyPoint = null;
        target.monthRaking = null;
        target.titleBar = null;
        target.all_raking = null;
        target.ll_all_raking = null;

        // Detaches each listener before dropping the view reference, because each listener holds
        // the fragment.
        llAllRakingView.setOnClickListener(null);
        llAllRakingView = null;
        llGiftView.setOnClickListener(null);
        llGiftView = null;
        llNoticeView.setOnClickListener(null);
        llNoticeView = null;
        llFurmView.setOnClickListener(null);
        llFurmView = null;
        llHistoryView.setOnClickListener(null);
        llHistoryView = null;
        rlMyTreeView.setOnClickListener(null);
        rlMyTreeView = null;
        llMonthRakingView.setOnClickListener(null);
        llMonthRakingView = null;
    }
}
