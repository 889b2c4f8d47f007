/*
 * Fills the fragment's view fields from an inflated root view and routes clicks on
 * teacher_look_more to the fragment's onClick. unbind undoes both: it nulls the fields and removes
 * the listener. Construct it only after the layout holding these ids exists, and unbind it once.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

public class ParentCenterHomeFragment_ViewBinding implements Unbinder {
    private ParentCenterHomeFragment target;
    private View teacherLookMoreView;

    /**
     * Each required lookup finds the id under source and casts it to the given type. Butter Knife
     * throws, naming the field, if the id is absent or has another type.
     */
    public ParentCenterHomeFragment_ViewBinding(ParentCenterHomeFragment target, View source) {
        this.target = target;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_commbooks, "field 'rvList'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.rvInfantMenu = Utils.findRequiredViewAsType(source, R.id.rv_infant_menu, "field 'rvInfantMenu'", RecyclerView.class);
        target.rlInfantMenu = Utils.findRequiredViewAsType(source, R.id.rl_infant_menu, "field 'rlInfantMenu'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.rvMonth = Utils.findRequiredViewAsType(source, R.id.rv_month, "field 'rvMonth'", RecyclerView.class);
        target.tv_blog_more = Utils.findRequiredViewAsType(source, R.id.tv_blog_more, "field 'tv_blog_more'", TextView.class);
        target.tv_lesson_more = Utils.findRequiredViewAsType(source, R.id.tv_lesson_more, "field 'tv_lesson_more'", TextView.class);
        target.rv_blog = Utils.findRequiredViewAsType(source, R.id.rv_blog, "field 'rv_blog'", RecyclerView.class);
        View view;
        // The view is kept so unbind can later detach its listener.
        view = Utils.findRequiredView(source, R.id.teacher_look_more, "method 'onClick'");
        teacherLookMoreView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // posted, then forwards the rest to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ParentCenterHomeFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.titleBar = null;
        target.banner = null;
        target.rvInfantMenu = null;
        target.rlInfantMenu = null;
        target.refreshLayout = null;
        target.rvMonth = null;
        target.tv_blog_more = null;
        target.tv_lesson_more = null;
        target.rv_blog = null;

        // Removing the listener drops the click path to the fragment, so the view no longer leads
        // back to it.
        teacherLookMoreView.setOnClickListener(null);
        teacherLookMoreView = null;
    }
}
