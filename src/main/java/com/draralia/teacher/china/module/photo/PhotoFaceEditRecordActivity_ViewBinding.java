/*
 * Connects the layout's views to PhotoFaceEditRecordActivity: fifteen fields are filled from a
 * root view, and eight views get click listeners. The tv_clear view sends its clicks to the
 * activity's onClick. The other seven clickable views send their clicks to onViewClicked. Each
 * clickable view is kept in a field so that unbind can null the activity's fields, detach the
 * listeners and release the views, and unbind can run only once.
 */
package com.draralia.teacher.china.module.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class PhotoFaceEditRecordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; it doubles as the guard against unbinding twice.
     */
    private PhotoFaceEditRecordActivity target;

    /**
     * One field per view that got a listener, eight in all, held only so unbind can remove those
     * listeners.
     */
    private View view2131296708;
    private View view2131297545;
    private View view2131297544;
    private View view2131297570;
    private View view2131299276;
    private View view2131297370;
    private View view2131298314;
    private View view2131298317;

    /**
     * Searches from the window's decor view, so the layout must already be set on the window
     * before this runs.
     */
    public PhotoFaceEditRecordActivity_ViewBinding(PhotoFaceEditRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id or a view of the wrong type throws from the Utils call, so the activity never
     * sees a partly bound set of fields.
     */
    public PhotoFaceEditRecordActivity_ViewBinding(final PhotoFaceEditRecordActivity target, View source) {
        this.target = target;

        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        View view;
        // edt_speak is an EditText and still gets a click listener, which sends taps on the text
        // field to onViewClicked like the buttons below.
        view = Utils.findRequiredView(source, R.id.edt_speak, "field 'edt_speak' and method 'onViewClicked'");
        target.edt_speak = Utils.castView(view, R.id.edt_speak, "field 'edt_speak'", EditText.class);
        view2131296708 = view;
        // The listener holds target, so the activity stays referenced from the view until unbind
        // detaches it; the debouncing base drops a second click that comes before clicks are
        // re-enabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTypePublic = Utils.findRequiredViewAsType(source, R.id.tv_type_public, "field 'tvTypePublic'", TextView.class);
        target.tvTypeAllParentSee = Utils.findRequiredViewAsType(source, R.id.tv_type_all_parent_see, "field 'tvTypeAllParentSee'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_public, "field 'linearPublic' and method 'onViewClicked'");
        target.linearPublic = Utils.castView(view, R.id.linear_public, "field 'linearPublic'", LinearLayout.class);
        view2131297545 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTypePrivate = Utils.findRequiredViewAsType(source, R.id.tv_type_private, "field 'tvTypePrivate'", TextView.class);
        target.tvTypeParentSee = Utils.findRequiredViewAsType(source, R.id.tv_type_parent_see, "field 'tvTypeParentSee'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_private, "field 'linearPrivate' and method 'onViewClicked'");
        target.linearPrivate = Utils.castView(view, R.id.linear_private, "field 'linearPrivate'", LinearLayout.class);
        view2131297544 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTypeUnsend = Utils.findRequiredViewAsType(source, R.id.tv_type_unsend, "field 'tvTypeUnsend'", TextView.class);
        target.tvTypeTeacherSee = Utils.findRequiredViewAsType(source, R.id.tv_type_teacher_see, "field 'tvTypeTeacherSee'", TextView.class);
        view = Utils.findRequiredView(source, R.id.linear_unsend, "field 'linearUnsend' and method 'onViewClicked'");
        target.linearUnsend = Utils.castView(view, R.id.linear_unsend, "field 'linearUnsend'", LinearLayout.class);
        view2131297570 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Unlike the other clickable views here, tv_clear is routed to onClick, so handling for it
        // belongs in that method and not in onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClick'");
        target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
        view2131299276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_act_theme and tv_act_names are display-only fields with no listener.
        target.tv_act_theme = Utils.findRequiredViewAsType(source, R.id.tv_act_theme, "field 'tv_act_theme'", TextView.class);
        target.tv_act_names = Utils.findRequiredViewAsType(source, R.id.tv_act_names, "field 'tv_act_names'", TextView.class);
        // iv_speech and the two rl_choose views below are bound for clicks only; the activity has
        // no field for them and must identify them by the id of the clicked view.
        view = Utils.findRequiredView(source, R.id.iv_speech, "method 'onViewClicked'");
        view2131297370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_choose_activity_tags, "method 'onViewClicked'");
        view2131298314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_choose_theme, "method 'onViewClicked'");
        view2131298317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Throws IllegalStateException if the bindings were already cleared, since target is nulled on
     * the first call.
     */
    @Override
    public void unbind() {
        PhotoFaceEditRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before any other work, so a re-entrant or repeated call fails fast at the check
        // above.
        this.target = null;

        // Activity code that reads these fields after unbind will see null.
        target.title_bar = null;
        target.recyclerView = null;
        target.edt_speak = null;
        target.tvTypePublic = null;
        target.tvTypeAllParentSee = null;
        target.linearPublic = null;
        target.tvTypePrivate = null;
        target.tvTypeParentSee = null;
        target.linearPrivate = null;
        target.tvTypeUnsend = null;
        target.tvTypeTeacherSee = null;
        target.linearUnsend = null;
        target.tv_clear = null;
        target.tv_act_theme = null;
        target.tv_act_names = null;

        // Each listener is detached before its view reference is dropped, which breaks the link
        // from the view back to the activity held by the anonymous listener.
        view2131296708.setOnClickListener(null);
        view2131296708 = null;
        view2131297545.setOnClickListener(null);
        view2131297545 = null;
        view2131297544.setOnClickListener(null);
        view2131297544 = null;
        view2131297570.setOnClickListener(null);
        view2131297570 = null;
        view2131299276.setOnClickListener(null);
        view2131299276 = null;
        view2131297370.setOnClickListener(null);
        view2131297370 = null;
        view2131298314.setOnClickListener(null);
        view2131298314 = null;
        view2131298317.setOnClickListener(null);
        view2131298317 = null;
    }
}
