/*
 * Connects CourseCenterFragment to its inflated layout using ButterKnife. The constructor looks up
 * each required view in the source view by id and assigns it to the matching target field. It also
 * routes clicks on ll_type, ll_class, ll_popularity and tv_screen to target.onViewClicked through
 * debouncing listeners. Those four views are kept in fields so that unbind can detach their
 * listeners after it clears every target field. unbind may run only once per binding.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CourseCenterFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private CourseCenterFragment target;

    /**
     * Each of the four view fields keeps a clickable view so unbind can remove its listener.
     */
    private View view7f0905fb;

    private View view7f090563;

    private View view7f0905be;

    private View view7f090dc2;

    public CourseCenterFragment_ViewBinding(final CourseCenterFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not the requested type, so the layout must contain every bound id.
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        // The raw view is fetched first so the same reference can take both the field cast and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
        target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", RelativeLayout.class);
        view7f0905fb = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks; all four views call the same
        // onViewClicked, so the fragment must tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
        // Same pattern as ll_type: the view is cast to RelativeLayout, stored for unbind and wired
        // to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
        target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", RelativeLayout.class);
        view7f090563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPopularity = Utils.findRequiredViewAsType(source, R.id.tv_popularity, "field 'tvPopularity'", TextView.class);
        target.ivPopularity = Utils.findRequiredViewAsType(source, R.id.iv_popularity, "field 'ivPopularity'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_popularity, "field 'llPopularity' and method 'onViewClicked'");
        target.llPopularity = Utils.castView(view, R.id.ll_popularity, "field 'llPopularity'", RelativeLayout.class);
        view7f0905be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
        target.rvrTypeSelect = Utils.findRequiredViewAsType(source, R.id.rvr_type_select, "field 'rvrTypeSelect'", RecyclerView.class);
        // tv_screen is the fourth and last clickable view, cast to TextView instead of
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onViewClicked'");
        target.tvScreen = Utils.castView(view, R.id.tv_screen, "field 'tvScreen'", TextView.class);
        view7f090dc2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rv_list, title_bar and refresh_layout are bound as fields only, with no click handling.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CourseCenterFragment target = this.target;
        // Clearing target before the other work makes a second unbind call fail fast here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the released view hierarchy.
        target.tvType = null;
        target.ivType = null;
        target.llType = null;
        target.tvClass = null;
        target.ivClass = null;
        target.llClass = null;
        target.tvPopularity = null;
        target.ivPopularity = null;
        target.llPopularity = null;
        target.llSelect = null;
        target.rlSelect = null;
        target.rvrTypeSelect = null;
        target.tvScreen = null;
        target.rvList = null;
        target.titleBar = null;
        target.refreshLayout = null;

        // Removing the listeners stops these views from holding the fragment through the anonymous
        // listener objects.
        view7f0905fb.setOnClickListener(null);
        view7f0905fb = null;
        view7f090563.setOnClickListener(null);
        view7f090563 = null;
        view7f0905be.setOnClickListener(null);
        view7f0905be = null;
        view7f090dc2.setOnClickListener(null);
        view7f090dc2 = null;
    }
}
