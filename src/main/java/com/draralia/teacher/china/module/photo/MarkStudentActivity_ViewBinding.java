/*
 * Binds MarkStudentActivity's view fields to the views with matching ids and routes clicks on the
 * mark-student button to the activity's onClick. Once unbind has cleared these links, any further
 * call throws.
 */
package com.draralia.teacher.china.module.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class MarkStudentActivity_ViewBinding implements Unbinder {
    private MarkStudentActivity target;

    private View viewTvMarkStu;

    public MarkStudentActivity_ViewBinding(MarkStudentActivity target) {
        // The one-argument form looks the views up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MarkStudentActivity_ViewBinding(MarkStudentActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvUnmarkNum = Utils.findRequiredViewAsType(source, R.id.tv_unmark_num, "field 'tvUnmarkNum'", CustomerTextView.class);
        target.rvUnmarkData = Utils.findRequiredViewAsType(source, R.id.rv_unmark_data, "field 'rvUnmarkData'", RecyclerView.class);
        target.tvMarkNum = Utils.findRequiredViewAsType(source, R.id.tv_mark_num, "field 'tvMarkNum'", CustomerTextView.class);
        target.rvMarkData = Utils.findRequiredViewAsType(source, R.id.rv_mark_data, "field 'rvMarkData'", RecyclerView.class);
        // The button is looked up as a plain View so it can be kept for unbinding and given a
        // click listener, and only then cast into the typed field.
        view = Utils.findRequiredView(source, R.id.tv_mark_stu, "field 'tvMarkStu' and method 'onClick'");
        target.tvMarkStu = Utils.castView(view, R.id.tv_mark_stu, "field 'tvMarkStu'", CustomerTextView.class);
        viewTvMarkStu = view;
        // The debouncing listener passes taps on to onClick, so very quick repeat taps do not each
        // start the student picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MarkStudentActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvUnmarkNum = null;
        target.rvUnmarkData = null;
        target.tvMarkNum = null;
        target.rvMarkData = null;
        target.tvMarkStu = null;

        // The listener is removed so the kept button no longer calls into the activity.
        viewTvMarkStu.setOnClickListener(null);
        viewTvMarkStu = null;
    }
}
