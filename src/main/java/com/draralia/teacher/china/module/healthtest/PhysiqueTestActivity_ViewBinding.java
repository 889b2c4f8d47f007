/*
 * Binds PhysiqueTestActivity's layout: a title bar, three picture views, three radio groups, three
 * labels and three clickable rows are found under one root. All but the rows are assigned to the
 * activity's fields. Each picture view and each row sends its tap to the activity's single
 * onClick, which must tell them apart by view id. unbind clears every field and listener and may
 * be called only once.
 */
package com.draralia.teacher.china.module.healthtest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.MultiLineRadioGroup;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class PhysiqueTestActivity_ViewBinding implements Unbinder {
    private PhysiqueTestActivity target;

    /**
     * The six views that hold click listeners, kept so unbind can detach them; three of them, the
     * rl_add rows, have no field in the activity.
     */
    private View view2131298284;
    private View view2131297317;
    private View view2131298279;
    private View view2131297318;
    private View view2131297321;
    private View view2131298280;

    @UiThread
    public PhysiqueTestActivity_ViewBinding(PhysiqueTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhysiqueTestActivity_ViewBinding(final PhysiqueTestActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class, so the layout and the field types must stay in step.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        // A view that is both a field and a click source is found once, cast for the field and
        // then given the listener.
        view = Utils.findRequiredView(source, R.id.iv_pic_boneage, "field 'iv_pic_boneage' and method 'onClick'");
        target.iv_pic_boneage = Utils.castView(view, R.id.iv_pic_boneage, "field 'iv_pic_boneage'", ImageView.class);
        view2131297317 = view;
        // After a handled tap, DebouncingOnClickListener ignores further taps on any debounced
        // view until its posted re-enable runs on the main thread, so a fast double tap calls
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic_bonedensity, "field 'iv_pic_bonedensity' and method 'onClick'");
        target.iv_pic_bonedensity = Utils.castView(view, R.id.iv_pic_bonedensity, "field 'iv_pic_bonedensity'", ImageView.class);
        view2131297318 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic_traceelement, "field 'iv_pic_traceelement' and method 'onClick'");
        target.iv_pic_traceelement = Utils.castView(view, R.id.iv_pic_traceelement, "field 'iv_pic_traceelement'", ImageView.class);
        view2131297321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rg_bone_age = Utils.findRequiredViewAsType(source, R.id.rg_bone_age, "field 'rg_bone_age'", RadioGroup.class);
        // rg_bone_den is cast to MultiLineRadioGroup while the other two groups are plain
        // RadioGroup, so the activity field's type must match that class.
        target.rg_bone_den = Utils.findRequiredViewAsType(source, R.id.rg_bone_den, "field 'rg_bone_den'", MultiLineRadioGroup.class);
        target.rg_bone_lem = Utils.findRequiredViewAsType(source, R.id.rg_bone_lem, "field 'rg_bone_lem'", RadioGroup.class);
        target.tv_add_boneage = Utils.findRequiredViewAsType(source, R.id.tv_add_boneage, "field 'tv_add_boneage'", CustomerTextView.class);
        target.tv_add_bonedensity = Utils.findRequiredViewAsType(source, R.id.tv_add_bonedensity, "field 'tv_add_bonedensity'", CustomerTextView.class);
        target.tv_add_traceelement = Utils.findRequiredViewAsType(source, R.id.tv_add_traceelement, "field 'tv_add_traceelement'", CustomerTextView.class);
        // The rows are needed only for clicks, so they get a listener but no activity field, and
        // the description names just the method.
        view = Utils.findRequiredView(source, R.id.rl_add_boneage, "method 'onClick'");
        view2131298279 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_add_bonedensity, "method 'onClick'");
        view2131298280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_add_traceelement, "method 'onClick'");
        view2131298284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhysiqueTestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first drops this binding's hold on the activity, and a second unbind then
        // fails at the check above.
        this.target = null;

        target.title_bar = null;
        target.iv_pic_boneage = null;
        target.iv_pic_bonedensity = null;
        target.iv_pic_traceelement = null;
        target.rg_bone_age = null;
        target.rg_bone_den = null;
        target.rg_bone_lem = null;
        target.tv_add_boneage = null;
        target.tv_add_bonedensity = null;
        target.tv_add_traceelement = null;

        // Each listener reaches the activity through its captured target, so detaching it stops
        // these views from referencing the activity.
        view2131297317.setOnClickListener(null);
        view2131297317 = null;
        view2131297318.setOnClickListener(null);
        view2131297318 = null;
        view2131297321.setOnClickListener(null);
        view2131297321 = null;
        view2131298279.setOnClickListener(null);
        view2131298279 = null;
        view2131298280.setOnClickListener(null);
        view2131298280 = null;
        view2131298284.setOnClickListener(null);
        view2131298284 = null;
    }
}
