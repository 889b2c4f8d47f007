/*
 * Binds TeacherListActivity's view fields to the layout and sends clicks on four views (rl_wechat,
 * rl_wechat_moment, rl_save and iv_invite) to the activity's single onViewClicked handler. Each
 * lookup throws if a required id is missing or has the wrong type, and the message names the
 * field. unbind clears all fourteen fields, removes the four listeners and refuses a second call.
 */
package com.draralia.teacher.china.module.home.teacherInvite;

import android.support.v7.widget.AppCompatSpinner;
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

public class TeacherListActivity_ViewBinding implements Unbinder {
    private TeacherListActivity target;

    /**
     * One field for each clickable view, kept so unbind can remove its listener after the
     * activity's own fields are cleared.
     */
    private View view2131298514;
    private View view2131298515;
    private View view2131298458;
    private View view2131297279;

    public TeacherListActivity_ViewBinding(TeacherListActivity target) {
        // With no explicit source, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TeacherListActivity_ViewBinding(final TeacherListActivity target, View source) {
        // Views are written straight into the activity's fields, so those fields must stay
        // non-private and in this package.
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.spActivityClass = Utils.findRequiredViewAsType(source, R.id.sp_activity_class, "field 'spActivityClass'", AppCompatSpinner.class);
        target.rvTeachers = Utils.findRequiredViewAsType(source, R.id.rv_teachers, "field 'rvTeachers'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        target.tvSchoolCode = Utils.findRequiredViewAsType(source, R.id.tv_school_code, "field 'tvSchoolCode'", TextView.class);
        target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
        target.rlPicture = Utils.findRequiredViewAsType(source, R.id.rl_picture, "field 'rlPicture'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onViewClicked'");
        target.rlWechat = Utils.castView(view, R.id.rl_wechat, "field 'rlWechat'", RelativeLayout.class);
        view2131298514 = view;
        // Butter Knife's debouncing listener ignores a click that comes before its previous click
        // has been re-enabled on the main thread, so a quick double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wechat_moment, "field 'rlWechatMoment' and method 'onViewClicked'");
        target.rlWechatMoment = Utils.castView(view, R.id.rl_wechat_moment, "field 'rlWechatMoment'", RelativeLayout.class);
        view2131298515 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_save, "field 'rlSave' and method 'onViewClicked'");
        target.rlSave = Utils.castView(view, R.id.rl_save, "field 'rlSave'", RelativeLayout.class);
        view2131298458 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // llShare and rlInviteGray are bound without click handlers; the activity sets
        // rlInviteGray's dismiss listener itself in bindFinish.
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.rlInviteGray = Utils.findRequiredViewAsType(source, R.id.rl_invite_gray, "field 'rlInviteGray'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_invite, "field 'ivInvite' and method 'onViewClicked'");
        target.ivInvite = Utils.castView(view, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
        view2131297279 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        TeacherListActivity target = this.target;
        // Guards against a second unbind, and target is released first so this binding no longer
        // holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.spActivityClass = null;
        target.rvTeachers = null;
        target.refreshLayout = null;
        target.tvSchoolName = null;
        target.tvSchoolCode = null;
        target.ivQrcode = null;
        target.rlPicture = null;
        target.rlWechat = null;
        target.rlWechatMoment = null;
        target.rlSave = null;
        target.llShare = null;
        target.rlInviteGray = null;
        target.ivInvite = null;

        // Listeners are removed through the private fields, because the activity's view fields
        // were already set to null above.
        view2131298514.setOnClickListener(null);
        view2131298514 = null;
        view2131298515.setOnClickListener(null);
        view2131298515 = null;
        view2131298458.setOnClickListener(null);
        view2131298458 = null;
        view2131297279.setOnClickListener(null);
        view2131297279 = null;
    }
}
