/*
 * Connects ShiwaiManagerAtionActivity's annotated fields and its cancel click handler to the views
 * of a layout, and disconnects them again. The one-argument constructor uses the activity window's
 * decor view as the root. The two-argument constructor looks up each id under that root, failing
 * with an exception that names the field when an id is missing or of the wrong type. unbind
 * reverses this once: it nulls every field, removes the cancel listener, and refuses a second
 * call.
 */
package com.draralia.teacher.china.module.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ShiwaiManagerAtionActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes it the marker that bindings are already cleared.
     */
    private ShiwaiManagerAtionActivity target;

    /**
     * Kept so unbind can still remove the click listener after target.textInfantCancel has been
     * nulled.
     */
    private View textInfantCancelView;

    @UiThread
    public ShiwaiManagerAtionActivity_ViewBinding(ShiwaiManagerAtionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShiwaiManagerAtionActivity_ViewBinding(final ShiwaiManagerAtionActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception message if the id is absent under source.
        view = Utils.findRequiredView(source, R.id.text_infant_cancel, "field 'textInfantCancel' and method 'onViewClicked'");
        target.textInfantCancel = Utils.castView(view, R.id.text_infant_cancel, "field 'textInfantCancel'", CustomerTextView.class);
        textInfantCancelView = view;
        // DebouncingOnClickListener drops further clicks until its debounce resets, so rapid
        // repeated taps do not each reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These fields need no listeners; each is found and cast in one call, so a view of another
        // class fails here rather than later at use.
        target.rlInfant = Utils.findRequiredViewAsType(source, R.id.rl_infant, "field 'rlInfant'", RelativeLayout.class);
        target.item01 = Utils.findRequiredViewAsType(source, R.id.item01, "field 'item01'", TextView.class);
        target.rvInfantMenu01 = Utils.findRequiredViewAsType(source, R.id.rv_infant_menu01, "field 'rvInfantMenu01'", RecyclerView.class);
        target.rv_infant_menu_day = Utils.findRequiredViewAsType(source, R.id.rv_infant_menu_day, "field 'rv_infant_menu_day'", RecyclerView.class);
        target.rlInfantMenu01 = Utils.findRequiredViewAsType(source, R.id.rl_infant_menu01, "field 'rlInfantMenu01'", RelativeLayout.class);
        target.rl_infant_menu_day = Utils.findRequiredViewAsType(source, R.id.rl_infant_menu_day, "field 'rl_infant_menu_day'", RelativeLayout.class);
        target.rlShow01 = Utils.findRequiredViewAsType(source, R.id.rl_show_01, "field 'rlShow01'", RelativeLayout.class);
        target.item02 = Utils.findRequiredViewAsType(source, R.id.item02, "field 'item02'", TextView.class);
        target.rvInfantMenu02 = Utils.findRequiredViewAsType(source, R.id.rv_infant_menu02, "field 'rvInfantMenu02'", RecyclerView.class);
        target.rlInfantMenu02 = Utils.findRequiredViewAsType(source, R.id.rl_infant_menu02, "field 'rlInfantMenu02'", RelativeLayout.class);
        target.rlShow = Utils.findRequiredViewAsType(source, R.id.rl_show, "field 'rlShow'", RelativeLayout.class);
        target.item03 = Utils.findRequiredViewAsType(source, R.id.item03, "field 'item03'", TextView.class);
        target.rvInfantMenu03 = Utils.findRequiredViewAsType(source, R.id.rv_infant_menu03, "field 'rvInfantMenu03'", RecyclerView.class);
        target.rlInfantMenu03 = Utils.findRequiredViewAsType(source, R.id.rl_infant_menu03, "field 'rlInfantMenu03'", RelativeLayout.class);
        target.item04 = Utils.findRequiredViewAsType(source, R.id.item04, "field 'item04'", TextView.class);
        target.rvInfantMenu04 = Utils.findRequiredViewAsType(source, R.id.rv_infant_menu04, "field 'rvInfantMenu04'", RecyclerView.class);
        target.rlInfantMenu04 = Utils.findRequiredViewAsType(source, R.id.rl_infant_menu04, "field 'rlInfantMenu04'", RelativeLayout.class);
        target.rlSettingRooter = Utils.findRequiredViewAsType(source, R.id.rl_setting_rooter, "field 'rlSettingRooter'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShiwaiManagerAtionActivity target = this.target;
        // A second unbind throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textInfantCancel = null;
        target.rlInfant = null;
        target.item01 = null;
        target.rvInfantMenu01 = null;
        target.rv_infant_menu_day = null;
        target.rlInfantMenu01 = null;
        target.rl_infant_menu_day = null;
        target.rlShow01 = null;
        target.item02 = null;
        target.rvInfantMenu02 = null;
        target.rlInfantMenu02 = null;
        target.rlShow = null;
        target.item03 = null;
        target.rvInfantMenu03 = null;
        target.rlInfantMenu03 = null;
        target.item04 = null;
        target.rvInfantMenu04 = null;
        target.rlInfantMenu04 = null;
        target.rlSettingRooter = null;

        // Detaching the listener drops the reference to the activity that the anonymous listener
        // holds through target.
        textInfantCancelView.setOnClickListener(null);
        textInfantCancelView = null;
    }
}
