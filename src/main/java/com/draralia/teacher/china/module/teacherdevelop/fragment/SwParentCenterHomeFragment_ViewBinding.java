/*
 * Binds SwParentCenterHomeFragment's views from the fragment's root view. There is only the
 * two-argument constructor, so the caller supplies that root. Every field is filled by a required
 * lookup that throws on a missing id or the wrong class. Five ids get a shared debouncing listener
 * that forwards to the fragment's onClick, and those views are kept in clickViews. unbind nulls
 * the fragment reference first, so a repeated call throws, then clears every field and detaches
 * each stored listener.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

/**
 * Fills SwParentCenterHomeFragment's @BindView fields by id and routes its @OnClick ids to
 * onClick, as ButterKnife.bind in BaseFragment expects.
 */
public class SwParentCenterHomeFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it to reject a second call.
     */
    private SwParentCenterHomeFragment target;
    /**
     * The views that got click listeners, in the order of the ids array, kept so unbind can detach
     * them after the fields are nulled.
     */
    private View[] clickViews;

    /**
     * source must be the inflated fragment root that holds every id below; a missing one makes
     * construction throw.
     */
    public SwParentCenterHomeFragment_ViewBinding(final SwParentCenterHomeFragment target, View source) {
        this.target = target;
        // Each lookup names its field in the error it throws, which points to the layout id that
        // is missing or mistyped.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RecyclerView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        // Field names here mix styles such as rv_blog and rvList; each one must match the
        // fragment's field exactly, so keep them as written.
        target.rv_blog = Utils.findRequiredViewAsType(source, R.id.rv_blog, "field 'rv_blog'", RecyclerView.class);
        target.rvRecomment = Utils.findRequiredViewAsType(source, R.id.rv_recomment, "field 'rvRecomment'", RecyclerView.class);
        target.tv_lesson_more = Utils.findRequiredViewAsType(source, R.id.tv_lesson_more, "field 'tv_lesson_more'", TextView.class);
        target.tv_blog_more = Utils.findRequiredViewAsType(source, R.id.tv_blog_more, "field 'tv_blog_more'", TextView.class);
        target.teacherLookMore = Utils.findRequiredViewAsType(source, R.id.teacher_look_more, "field 'teacherLookMore'", TextView.class);
        // holdUse and staff_edu are also in the click ids below; the second lookup finds the same
        // view, so the field and the listener refer to one view.
        target.holdUse = Utils.findRequiredViewAsType(source, R.id.hold_use, "field 'holdUse'", ImageView.class);
        target.staff_edu = Utils.findRequiredViewAsType(source, R.id.staff_edu, "field 'staff_edu'", ImageView.class);
        target.tvNewMessage = Utils.findRequiredViewAsType(source, R.id.tv_news_message, "field 'tvNewMessage'", TextView.class);
        target.rvInfantMenu = Utils.findRequiredViewAsType(source, R.id.rv_infant_menu, "field 'rvInfantMenu'", RecyclerView.class);
        target.rlInfantMenu = Utils.findRequiredViewAsType(source, R.id.rl_infant_menu, "field 'rlInfantMenu'", RelativeLayout.class);
        target.tvHotMore = Utils.findRequiredViewAsType(source, R.id.tv_hot_more, "field 'tvHotMore'", TextView.class);
        target.tvRecommentMore = Utils.findRequiredViewAsType(source, R.id.tv_recomment_more, "field 'tvRecommentMore'", TextView.class);
        // The field rlRecommend is bound to id rl_recomment, whose spelling differs from the
        // field's.
        target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recomment, "field 'rlRecommend'", RelativeLayout.class);
        target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
        // Adding an id here is enough to route its clicks to onClick; the array size sets
        // clickViews' length, so unbind picks it up too.
        int[] ids = {R.id.hold_use, R.id.teacher_look_more, R.id.staff_edu, R.id.tv_hot_more, R.id.tv_recomment_more};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Required here as well, so a click id that is missing from the layout fails
            // construction even though no field stores it.
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
            // A new listener per view, but each calls the same onClick, which must branch on the
            // clicked view's id.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }
    }

    @Override
    public void unbind() {
        SwParentCenterHomeFragment target = this.target;
        // A second unbind throws IllegalStateException here instead of a NullPointerException on
        // clickViews further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.refreshLayout = null;
        target.banner = null;
        target.rvMonth = null;
        target.rvList = null;
        target.rv_blog = null;
        target.rvRecomment = null;
        target.tv_lesson_more = null;
        target.tv_blog_more = null;
        target.teacherLookMore = null;
        target.holdUse = null;
        target.staff_edu = null;
        target.tvNewMessage = null;
        target.rvInfantMenu = null;
        target.rlInfantMenu = null;
        target.tvHotMore = null;
        target.tvRecommentMore = null;
        target.rlRecommend = null;
        target.rvHot = null;
        // Removes every listener so the views stop holding the anonymous listeners that capture
        // the fragment.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
