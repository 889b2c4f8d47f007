/*
 * Binds the edit-record screen's views from a root view onto fields of
 * PhotoFaceEditRecord2Activity and sends clicks on twelve of them to the activity's onViewClicked.
 * The constructor does the whole binding in one pass: fields are filled, and each clickable view
 * gets a listener and is kept in its own field. unbind reverses this by nulling every bound field
 * on the activity and then removing those twelve listeners. The binding can be cleared only once,
 * and the activity's fields are usable only between construction and unbind.
 */
package com.draralia.teacher.china.module.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.SuperExpandableListView;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class PhotoFaceEditRecord2Activity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind, so it also marks whether the bindings are
     * still live.
     */
    private PhotoFaceEditRecord2Activity target;

    /**
     * Each of these holds a view that received a click listener, and is kept only so unbind can
     * detach that listener; non-clickable views are not stored here.
     */
    private View view2131296708;
    private View view2131297545;
    private View view2131297544;
    private View view2131297570;
    private View view2131299276;
    private View view2131299165;
    private View view2131299783;
    private View view2131297370;
    private View view2131299710;
    private View view2131299603;
    private View view2131297482;
    private View view2131299300;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * activity window; the window must already hold the layout when this runs.
     */
    public PhotoFaceEditRecord2Activity_ViewBinding(PhotoFaceEditRecord2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any id missing from source, or a view of the wrong class, makes the Utils call throw at that
     * point, so a layout change that drops one of these ids fails at bind time rather than later
     * with a null field.
     */
    public PhotoFaceEditRecord2Activity_ViewBinding(final PhotoFaceEditRecord2Activity target, View source) {
        this.target = target;

        // The quoted description is used only to build the error message when the view is missing
        // or has the wrong type.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        View view;
        // Clickable fields are found once with findRequiredView and then cast, so the same View
        // instance is both assigned to the field and stored for listener removal.
        view = Utils.findRequiredView(source, R.id.edt_speak, "field 'edt_speak' and method 'onViewClicked'");
        target.edt_speak = Utils.castView(view, R.id.edt_speak, "field 'edt_speak'", EditText.class);
        view2131296708 = view;
        // The anonymous listener captures target, so the activity stays reachable from this view
        // until unbind clears the listener; the debouncing base class drops a repeat click that
        // arrives before it re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls this same onViewClicked method, so the activity must
                // tell the views apart by the id of p0.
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
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onViewClicked'");
        target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
        view2131299276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rl_auto and the CustomerTextView and ImageView fields below are bound for display only
        // and get no listener.
        target.rl_auto = Utils.findRequiredViewAsType(source, R.id.rl_auto, "field 'rl_auto'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_album, "field 'tv_album' and method 'onViewClicked'");
        target.tv_album = Utils.castView(view, R.id.tv_album, "field 'tv_album'", TextView.class);
        view2131299165 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These fields are typed as the custom CustomerTextView, so castView fails if the layout
        // uses a plain TextView for these ids.
        target.tv_auto_count = Utils.findRequiredViewAsType(source, R.id.tv_auto_count, "field 'tv_auto_count'", CustomerTextView.class);
        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
        target.tv_auto = Utils.findRequiredViewAsType(source, R.id.tv_auto, "field 'tv_auto'", CustomerTextView.class);
        target.tv_auto_finish = Utils.findRequiredViewAsType(source, R.id.tv_auto_finish, "field 'tv_auto_finish'", CustomerTextView.class);
        target.tv_auto_finish_video = Utils.findRequiredViewAsType(source, R.id.tv_auto_finish_video, "field 'tv_auto_finish_video'", CustomerTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_see_more, "field 'tv_see_more' and method 'onViewClicked'");
        target.tv_see_more = Utils.castView(view, R.id.tv_see_more, "field 'tv_see_more'", TextView.class);
        view2131299783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rv_student = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rv_student'", RecyclerView.class);
        target.rv_ability = Utils.findRequiredViewAsType(source, R.id.rv_ability, "field 'rv_ability'", RecyclerView.class);
        target.exLvAbility = Utils.findRequiredViewAsType(source, R.id.ex_lv_ability, "field 'exLvAbility'", SuperExpandableListView.class);
        target.linear_loading = Utils.findRequiredViewAsType(source, R.id.linear_loading, "field 'linear_loading'", LinearLayout.class);
        target.tv_number_stu = Utils.findRequiredViewAsType(source, R.id.tv_number_stu, "field 'tv_number_stu'", TextView.class);
        target.tv_ability_name = Utils.findRequiredViewAsType(source, R.id.tv_ability_name, "field 'tv_ability_name'", TextView.class);
        target.linear_ability = Utils.findRequiredViewAsType(source, R.id.linear_ability, "field 'linear_ability'", LinearLayout.class);
        // From here on the views are bound for clicks only: no activity field receives them, so
        // the activity can reach them only through the p0 passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_speech, "method 'onViewClicked'");
        view2131297370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_quick_mark, "method 'onViewClicked'");
        view2131299710 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_album, "method 'onViewClicked'");
        view2131299603 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_add_stu, "method 'onViewClicked'");
        view2131297482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last clickable view; its stored reference is the twelfth one that unbind has to detach.
        view = Utils.findRequiredView(source, R.id.tv_copy_student, "method 'onViewClicked'");
        view2131299300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Fails with IllegalStateException on a second call, because target is already null by then.
     */
    @Override
    public void unbind() {
        PhotoFaceEditRecord2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before the work makes a repeated unbind throw at the null check
        // instead of nulling fields twice.
        this.target = null;

        // After this the activity's view fields are null, so activity code that runs after unbind
        // and touches them gets a NullPointerException.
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
        target.rl_auto = null;
        target.tv_album = null;
        target.tv_auto_count = null;
        target.iv_loading = null;
        target.tv_auto = null;
        target.tv_auto_finish = null;
        target.tv_auto_finish_video = null;
        target.tv_see_more = null;
        target.rv_student = null;
        target.rv_ability = null;
        target.exLvAbility = null;
        target.linear_loading = null;
        target.tv_number_stu = null;
        target.tv_ability_name = null;
        target.linear_ability = null;

        // Removing each listener drops the listener's reference to the activity; the stored field
        // is then nulled so this binding no longer holds the view either.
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
        view2131299165.setOnClickListener(null);
        view2131299165 = null;
        view2131299783.setOnClickListener(null);
        view2131299783 = null;
        view2131297370.setOnClickListener(null);
        view2131297370 = null;
        view2131299710.setOnClickListener(null);
        view2131299710 = null;
        view2131299603.setOnClickListener(null);
        view2131299603 = null;
        view2131297482.setOnClickListener(null);
        view2131297482 = null;
        view2131299300.setOnClickListener(null);
        view2131299300 = null;
    }
}
