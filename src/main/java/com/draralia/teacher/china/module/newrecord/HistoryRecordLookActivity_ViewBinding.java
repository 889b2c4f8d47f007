/*
 * Connects HistoryRecordLookActivity's fields to views in its layout and sends clicks on four row
 * containers to the activity's single onViewClicked method, using Butter Knife's Unbinder
 * contract. The constructor does every lookup at once against one root view, so the activity's
 * layout must already be inflated before construction, or the first missing id fails. Each
 * clickable container is also kept in a private field of this binding, so unbind can later detach
 * its listener. unbind clears the activity's bound fields and this binding's own reference, and a
 * second call is rejected.
 */
package com.draralia.teacher.china.module.newrecord;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.newrecord.view.ImageTextView;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class HistoryRecordLookActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills. It is set to null in unbind, and that null is how
     * a repeated unbind is detected.
     */
    private HistoryRecordLookActivity target;

    /**
     * Untyped handles on the clickable containers, kept only so unbind can remove the listeners
     * attached here. The activity's typed fields for the same views are cleared separately.
     */
    private View view2131297742;
    private View view2131297743;
    private View view2131297740;
    private View view2131297741;

    /**
     * Uses the window's decor view as the lookup root, so any id in the activity's content
     * hierarchy can be found. The window must already hold the inflated content when this runs.
     */
    public HistoryRecordLookActivity_ViewBinding(HistoryRecordLookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws IllegalStateException that quotes the field description when the
     * id is absent or the view has the wrong class. So a layout mismatch stops construction
     * instead of leaving a null field behind.
     */
    public HistoryRecordLookActivity_ViewBinding(final HistoryRecordLookActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvRecordStudentContent = Utils.findRequiredViewAsType(source, R.id.tv_record_student_content, "field 'tvRecordStudentContent'", TextView.class);
        target.rlRecordStudent = Utils.findRequiredViewAsType(source, R.id.rl_record_student, "field 'rlRecordStudent'", RelativeLayout.class);
        target.tvRecordAreaContent = Utils.findRequiredViewAsType(source, R.id.tv_record_area_content, "field 'tvRecordAreaContent'", TextView.class);
        target.rlRecordArea = Utils.findRequiredViewAsType(source, R.id.rl_record_area, "field 'rlRecordArea'", RelativeLayout.class);
        target.tvRecordNameContent = Utils.findRequiredViewAsType(source, R.id.tv_record_name_content, "field 'tvRecordNameContent'", TextView.class);
        target.rlRecordName = Utils.findRequiredViewAsType(source, R.id.rl_record_name, "field 'rlRecordName'", RelativeLayout.class);
        target.tvRecordTargetContent = Utils.findRequiredViewAsType(source, R.id.tv_record_target_content, "field 'tvRecordTargetContent'", TextView.class);
        target.rlRecordTarget = Utils.findRequiredViewAsType(source, R.id.rl_record_target, "field 'rlRecordTarget'", RelativeLayout.class);
        target.tvRecordTypeContent = Utils.findRequiredViewAsType(source, R.id.tv_record_type_content, "field 'tvRecordTypeContent'", TextView.class);
        target.rlRecordType = Utils.findRequiredViewAsType(source, R.id.rl_record_type, "field 'rlRecordType'", RelativeLayout.class);
        // The reason, record, analyze and method content views must be ImageTextView instances in
        // the layout, or this typed lookup fails.
        target.tvRecordReasonContent = Utils.findRequiredViewAsType(source, R.id.tv_record_reason_content, "field 'tvRecordReasonContent'", ImageTextView.class);
        // A plain lookup comes first and castView second, because the same View is needed both as
        // the typed activity field and as the untyped listener holder for unbind.
        view = Utils.findRequiredView(source, R.id.ll_record_reason, "field 'llRecordReason' and method 'onViewClicked'");
        target.llRecordReason = Utils.castView(view, R.id.ll_record_reason, "field 'llRecordReason'", LinearLayout.class);
        view2131297742 = view;
        // The debouncing listener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a rapid double tap calls onViewClicked once. All four rows share
        // that handler, which receives the clicked view and has to tell the rows apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRecordRecordContent = Utils.findRequiredViewAsType(source, R.id.tv_record_record_content, "field 'tvRecordRecordContent'", ImageTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_record_record, "field 'llRecordRecord' and method 'onViewClicked'");
        target.llRecordRecord = Utils.castView(view, R.id.ll_record_record, "field 'llRecordRecord'", LinearLayout.class);
        view2131297743 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRecordAnalyzeContent = Utils.findRequiredViewAsType(source, R.id.tv_record_analyze_content, "field 'tvRecordAnalyzeContent'", ImageTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_record_analyze, "field 'llRecordAnalyze' and method 'onViewClicked'");
        target.llRecordAnalyze = Utils.castView(view, R.id.ll_record_analyze, "field 'llRecordAnalyze'", LinearLayout.class);
        view2131297740 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRecordMethodContent = Utils.findRequiredViewAsType(source, R.id.tv_record_method_content, "field 'tvRecordMethodContent'", ImageTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_record_method, "field 'llRecordMethod' and method 'onViewClicked'");
        target.llRecordMethod = Utils.castView(view, R.id.ll_record_method, "field 'llRecordMethod'", LinearLayout.class);
        view2131297741 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The theme, image list, suggestion, avatar, name, time, content and comment views are
        // bound without listeners, so clicks on them reach the activity only through listeners it
        // sets itself.
        target.tvHintTheme = Utils.findRequiredViewAsType(source, R.id.tv_hint_theme, "field 'tvHintTheme'", TextView.class);
        target.tvRecordThemeContent = Utils.findRequiredViewAsType(source, R.id.tv_record_theme_content, "field 'tvRecordThemeContent'", TextView.class);
        target.rlRecordTheme = Utils.findRequiredViewAsType(source, R.id.rl_record_theme, "field 'rlRecordTheme'", RelativeLayout.class);
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        target.rlRecordSuggestion = Utils.findRequiredViewAsType(source, R.id.rl_record_suggestion, "field 'rlRecordSuggestion'", RelativeLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HistoryRecordLookActivity target = this.target;
        // A second call finds target already null and throws, so the owner must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvRecordStudentContent = null;
        target.rlRecordStudent = null;
        target.tvRecordAreaContent = null;
        target.rlRecordArea = null;
        target.tvRecordNameContent = null;
        target.rlRecordName = null;
        target.tvRecordTargetContent = null;
        target.rlRecordTarget = null;
        target.tvRecordTypeContent = null;
        target.rlRecordType = null;
        target.tvRecordReasonContent = null;
        target.llRecordReason = null;
        target.tvRecordRecordContent = null;
        target.llRecordRecord = null;
        target.tvRecordAnalyzeContent = null;
        target.llRecordAnalyze = null;
        target.tvRecordMethodContent = null;
        target.llRecordMethod = null;
        target.tvHintTheme = null;
        target.tvRecordThemeContent = null;
        target.rlRecordTheme = null;
        target.rvImage = null;
        target.rlRecordSuggestion = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvContent = null;
        target.llComment = null;

        // Removing the listeners drops the anonymous classes' hold on the activity through the
        // captured final target, even if these views stay referenced elsewhere.
        view2131297742.setOnClickListener(null);
        view2131297742 = null;
        view2131297743.setOnClickListener(null);
        view2131297743 = null;
        view2131297740.setOnClickListener(null);
        view2131297740 = null;
        view2131297741.setOnClickListener(null);
        view2131297741 = null;
    }
}
