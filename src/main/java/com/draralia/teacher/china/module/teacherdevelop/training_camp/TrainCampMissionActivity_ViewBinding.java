/*
 * Binds the views of a TrainCampMissionActivity to its fields, routes clicks on three of those
 * views to the activity's onClick, and reads two colors into it. unbind undoes the field and
 * listener wiring. Construction must follow the activity's content view being set, because every
 * lookup is required and throws if an id is absent from the source tree. The three view fields
 * keep the clickable views so unbind can detach their listeners, and unbind may run only once.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class TrainCampMissionActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null so that a second unbind is detected and throws.
     */
    private TrainCampMissionActivity target;

    /**
     * Kept so unbind can remove the click listener from the ll_punched layout; the next two fields
     * do the same for ll_no_punch and iv_send.
     */
    private View view2131297731;
    private View view2131297714;
    private View view2131297359;

    public TrainCampMissionActivity_ViewBinding(TrainCampMissionActivity target) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public TrainCampMissionActivity_ViewBinding(final TrainCampMissionActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws if the id is missing or the view has another
        // type; the quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
        target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandTextView'", ExpandableTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.num_05 = Utils.findRequiredViewAsType(source, R.id.num_05, "field 'num_05'", TextView.class);
        target.num_06 = Utils.findRequiredViewAsType(source, R.id.num_06, "field 'num_06'", TextView.class);
        target.tvNoPunchCount = Utils.findRequiredViewAsType(source, R.id.tv_no_punch_count, "field 'tvNoPunchCount'", TextView.class);
        target.label01 = Utils.findRequiredViewAsType(source, R.id.label_01, "field 'label01'", TextView.class);
        target.tvPunchedCount = Utils.findRequiredViewAsType(source, R.id.tv_punched_count, "field 'tvPunchedCount'", TextView.class);
        target.label02 = Utils.findRequiredViewAsType(source, R.id.label_02, "field 'label02'", TextView.class);
        // One lookup serves both the llPunched field and the click handler, so the view is found
        // once, cast, and stored for unbind.
        view = Utils.findRequiredView(source, R.id.ll_punched, "field 'llPunched' and method 'onClick'");
        target.llPunched = Utils.castView(view, R.id.ll_punched, "field 'llPunched'", LinearLayout.class);
        view2131297731 = view;
        // DebouncingOnClickListener ignores clicks that come before an earlier bound click has
        // been handled, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_no_punch, "field 'llNoPunch' and method 'onClick'");
        target.llNoPunch = Utils.castView(view, R.id.ll_no_punch, "field 'llNoPunch'", LinearLayout.class);
        view2131297714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_send has no field on the activity and is only a click source, so only this binding's
        // own view field holds it.
        view = Utils.findRequiredView(source, R.id.iv_send, "method 'onClick'");
        view2131297359 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        Context context = source.getContext();
        // Colors are resolved through the source view's context when binding, so they follow that
        // context's theme.
        target.colorSelect = ContextCompat.getColor(context, R.color.theme_color);
        target.colorNormal = ContextCompat.getColor(context, R.color.color_595959);

    }

    @Override
    public void unbind() {
        TrainCampMissionActivity target = this.target;
        // A repeated unbind fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tv_type = null;
        target.expandTextView = null;
        target.tvContent = null;
        target.num_05 = null;
        target.num_06 = null;
        target.tvNoPunchCount = null;
        target.label01 = null;
        target.tvPunchedCount = null;
        target.label02 = null;
        target.llPunched = null;
        target.llNoPunch = null;

        // Removing the listeners stops the views from holding the anonymous listeners, each of
        // which reaches the activity through target.
        view2131297731.setOnClickListener(null);
        view2131297731 = null;
        view2131297714.setOnClickListener(null);
        view2131297714 = null;
        view2131297359.setOnClickListener(null);
        view2131297359 = null;
    }
}
