/*
 * Connects MouldDetailActivity's annotated view fields and click handler to the inflated layout
 * through ButterKnife. The constructor looks up each required view by id, assigns it into the
 * activity's fields, and then wires tv_modify and tv_confirm to the activity's onClick. unbind
 * undoes all of this and may run only once per binding.
 */
package com.draralia.teacher.china.module.instruction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class MouldDetailActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private MouldDetailActivity target;

    /**
     * Kept so that unbind can detach the click listeners.
     */
    private View tvModifyView;
    private View tvConfirmView;

    @UiThread
    public MouldDetailActivity_ViewBinding(MouldDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MouldDetailActivity_ViewBinding(final MouldDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is absent from the
        // layout or the view has another type, so the layout and these fields must stay in step.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.iv_preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
        target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", CustomerTextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", CustomerTextView.class);
        target.tv_title_value = Utils.findRequiredViewAsType(source, R.id.tv_title_value, "field 'tv_title_value'", CustomerTextView.class);
        target.tv_direct = Utils.findRequiredViewAsType(source, R.id.tv_direct, "field 'tv_direct'", CustomerTextView.class);
        target.tv_indirect = Utils.findRequiredViewAsType(source, R.id.tv_indirect, "field 'tv_indirect'", CustomerTextView.class);
        target.tv_realia_value = Utils.findRequiredViewAsType(source, R.id.tv_realia_value, "field 'tv_realia_value'", CustomerTextView.class);
        target.tv_demonstration_value = Utils.findRequiredViewAsType(source, R.id.tv_demonstration_value, "field 'tv_demonstration_value'", CustomerTextView.class);
        target.tv_training_value = Utils.findRequiredViewAsType(source, R.id.tv_training_value, "field 'tv_training_value'", CustomerTextView.class);
        target.tv_game_value = Utils.findRequiredViewAsType(source, R.id.tv_game_value, "field 'tv_game_value'", CustomerTextView.class);
        target.tv_consciousness_value = Utils.findRequiredViewAsType(source, R.id.tv_consciousness_value, "field 'tv_consciousness_value'", CustomerTextView.class);
        target.tv_mistake_ctl_value = Utils.findRequiredViewAsType(source, R.id.tv_mistake_ctl_value, "field 'tv_mistake_ctl_value'", CustomerTextView.class);
        target.tv_prepare_value = Utils.findRequiredViewAsType(source, R.id.tv_prepare_value, "field 'tv_prepare_value'", CustomerTextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_modify, "method 'onClick'");
        tvModifyView = view;
        // DebouncingOnClickListener ignores further debounced clicks until the current one has
        // been handled and the main thread has moved on, which guards against a quick repeat tap
        // opening the editor twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        tvConfirmView = view;
        // The confirm button calls the same activity method; onClick tells the two apart by view
        // id.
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
        MouldDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.iv_preview = null;
        target.tv_language = null;
        target.tv_title = null;
        target.tv_title_value = null;
        target.tv_direct = null;
        target.tv_indirect = null;
        target.tv_realia_value = null;
        target.tv_demonstration_value = null;
        target.tv_training_value = null;
        target.tv_game_value = null;
        target.tv_consciousness_value = null;
        target.tv_mistake_ctl_value = null;
        target.tv_prepare_value = null;

        tvModifyView.setOnClickListener(null);
        tvModifyView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
