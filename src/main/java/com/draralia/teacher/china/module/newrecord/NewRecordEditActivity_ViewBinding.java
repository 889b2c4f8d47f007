/*
 * Connects NewRecordEditActivity's fields to its layout and sends clicks on nine views to the
 * activity's single onViewClicked method, following the Unbinder contract. All lookups happen in
 * the constructor against one root view, so the layout has to be in place first. Compared with the
 * history binding above, the area, name and target content views are EditText. The student, type
 * and theme rows, plus the preview and save views, are also clickable. Each clickable view is kept
 * privately so unbind can remove its listener, and the activity's fields are nulled there too.
 */
package com.draralia.teacher.china.module.newrecord;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.newrecord.view.ImageTextView;
import com.draralia.teacher.china.view.TitleBar;

public class NewRecordEditActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is null after unbind, which makes a second unbind throw.
     */
    private NewRecordEditActivity target;

    /**
     * Untyped references to the nine clickable views, used only by unbind to detach the listeners
     * attached in the constructor.
     */
    private View view2131298448;
    private View view2131298452;
    private View view2131297742;
    private View view2131297743;
    private View view2131297740;
    private View view2131297741;
    private View view2131298451;
    private View view2131299688;
    private View view2131299770;

    /**
     * Looks views up from the window's decor view, so this must run after the activity's content
     * view is set. Otherwise the first required id is missing and construction throws.
     */
    public NewRecordEditActivity_ViewBinding(NewRecordEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A lookup for an absent id, or for a view whose class does not match, throws
     * IllegalStateException with the quoted field text. So every id listed here must exist in the
     * edit layout with a compatible type.
     */
    public NewRecordEditActivity_ViewBinding(final NewRecordEditActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvRecordStudentContent = Utils.findRequiredViewAsType(source, R.id.tv_record_student_content, "field 'tvRecordStudentContent'", TextView.class);
        // The student row takes clicks here, so it is fetched untyped, cast for the field and kept
        // in its own handle for unbind.
        view = Utils.findRequiredView(source, R.id.rl_record_student, "field 'rlRecordStudent' and method 'onViewClicked'");
        target.rlRecordStudent = Utils.castView(view, R.id.rl_record_student, "field 'rlRecordStudent'", RelativeLayout.class);
        view2131298448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The area, name and target content views are requested as EditText. A plain TextView at
        // these ids would fail the cast when the binding is constructed.
        target.tvRecordAreaContent = Utils.findRequiredViewAsType(source, R.id.tv_record_area_content, "field 'tvRecordAreaContent'", EditText.class);
        target.rlRecordArea = Utils.findRequiredViewAsType(source, R.id.rl_record_area, "field 'rlRecordArea'", RelativeLayout.class);
        target.tvRecordNameContent = Utils.findRequiredViewAsType(source, R.id.tv_record_name_content, "field 'tvRecordNameContent'", EditText.class);
        target.rlRecordName = Utils.findRequiredViewAsType(source, R.id.rl_record_name, "field 'rlRecordName'", RelativeLayout.class);
        target.tvRecordTargetContent = Utils.findRequiredViewAsType(source, R.id.tv_record_target_content, "field 'tvRecordTargetContent'", EditText.class);
        target.rlRecordTarget = Utils.findRequiredViewAsType(source, R.id.rl_record_target, "field 'rlRecordTarget'", RelativeLayout.class);
        // The type content view is a TextView, not an EditText, and only its surrounding row is
        // registered for clicks.
        target.tvRecordTypeContent = Utils.findRequiredViewAsType(source, R.id.tv_record_type_content, "field 'tvRecordTypeContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_record_type, "field 'rlRecordType' and method 'onViewClicked'");
        target.rlRecordType = Utils.castView(view, R.id.rl_record_type, "field 'rlRecordType'", RelativeLayout.class);
        view2131298452 = view;
        // Every listener here forwards to the same onViewClicked. The activity must therefore
        // branch on the passed view to tell the student row from the type row and from the seven
        // other click sources.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRecordReasonContent = Utils.findRequiredViewAsType(source, R.id.tv_record_reason_content, "field 'tvRecordReasonContent'", ImageTextView.class);
        view = Utils.findRequiredView(source, R.id.ll_record_reason, "field 'llRecordReason' and method 'onViewClicked'");
        target.llRecordReason = Utils.castView(view, R.id.ll_record_reason, "field 'llRecordReason'", LinearLayout.class);
        view2131297742 = view;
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
        target.tvHintTheme = Utils.findRequiredViewAsType(source, R.id.tv_hint_theme, "field 'tvHintTheme'", TextView.class);
        target.tvRecordThemeContent = Utils.findRequiredViewAsType(source, R.id.tv_record_theme_content, "field 'tvRecordThemeContent'", TextView.class);
        // The theme row is clickable in this binding, while its hint and content views above are
        // bound as plain TextView fields.
        view = Utils.findRequiredView(source, R.id.rl_record_theme, "field 'rlRecordTheme' and method 'onViewClicked'");
        target.rlRecordTheme = Utils.castView(view, R.id.rl_record_theme, "field 'rlRecordTheme'", RelativeLayout.class);
        view2131298451 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        // The preview and save views are each bound both as a field and as a click source. Keeping
        // the field lets the activity change them directly, while the handle kept here lets unbind
        // detach the click listener.
        view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onViewClicked'");
        target.tvPreview = Utils.castView(view, R.id.tv_preview, "field 'tvPreview'", TextView.class);
        view2131299688 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        view2131299770 = view;
        // The debouncing listener ignores clicks until it re-enables on a later main-thread pass,
        // so a fast double tap on save calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewRecordEditActivity target = this.target;
        // Guards against a repeat call: once target has been cleared below, another unbind throws
        // instead of touching released views.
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
        target.tvPreview = null;
        target.tvSave = null;

        // Clearing each listener breaks the reference chain from the view to the activity through
        // the captured target. The handle is then nulled so this binding holds no views either.
        view2131298448.setOnClickListener(null);
        view2131298448 = null;
        view2131298452.setOnClickListener(null);
        view2131298452 = null;
        view2131297742.setOnClickListener(null);
        view2131297742 = null;
        view2131297743.setOnClickListener(null);
        view2131297743 = null;
        view2131297740.setOnClickListener(null);
        view2131297740 = null;
        view2131297741.setOnClickListener(null);
        view2131297741 = null;
        view2131298451.setOnClickListener(null);
        view2131298451 = null;
        view2131299688.setOnClickListener(null);
        view2131299688 = null;
        view2131299770.setOnClickListener(null);
        view2131299770 = null;
    }
}
