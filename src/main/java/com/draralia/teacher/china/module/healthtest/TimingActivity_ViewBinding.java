/*
 * Connects TimingActivity to its layout. The constructor looks up each view by id, casts it to the
 * field's type and stores it on the activity, then attaches click listeners that forward to the
 * activity's onClick. The four clickable views are kept so that unbind can detach their listeners
 * after nulling the activity's view fields. unbind may be called once; a second call throws.
 */
package com.draralia.teacher.china.module.healthtest;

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
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class TimingActivity_ViewBinding implements Unbinder {
    private TimingActivity target;

    /**
     * Held only so unbind can remove the listeners set on these views.
     */
    private View viewBtnStartCancel;
    private View viewBtnStartConfirm;
    private View viewBtnStartTime;
    private View viewImgLeftIcon;

    /**
     * Binds against the window's decor view, so the activity's layout must already be set.
     */
    public TimingActivity_ViewBinding(TimingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TimingActivity_ViewBinding(final TimingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the description
        // string names the field or method in that error.
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", CustomerTextView.class);
        target.tv_select_child = Utils.findRequiredViewAsType(source, R.id.tv_select_child, "field 'tv_select_child'", CustomerTextView.class);
        target.iv_rotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'iv_rotate'", ImageView.class);
        target.tv_clock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'tv_clock'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_start_cancel, "field 'btn_start_cancel' and method 'onClick'");
        target.btn_start_cancel = Utils.castView(view, R.id.btn_start_cancel, "field 'btn_start_cancel'", CustomerButton.class);
        viewBtnStartCancel = view;
        // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double
        // tap on start does not toggle the timer twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start_confirm, "field 'btn_start_confirm' and method 'onClick'");
        target.btn_start_confirm = Utils.castView(view, R.id.btn_start_confirm, "field 'btn_start_confirm'", CustomerButton.class);
        viewBtnStartConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start_time, "field 'btn_start_time' and method 'onClick'");
        target.btn_start_time = Utils.castView(view, R.id.btn_start_time, "field 'btn_start_time'", CustomerButton.class);
        viewBtnStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.relative_prepare = Utils.findRequiredViewAsType(source, R.id.relative_prepare, "field 'relative_prepare'", RelativeLayout.class);
        target.linear_select = Utils.findRequiredViewAsType(source, R.id.linear_select, "field 'linear_select'", LinearLayout.class);
        target.iv_avator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'iv_avator'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
        target.rv_student_uncomplete = Utils.findRequiredViewAsType(source, R.id.rv_student_uncomplete, "field 'rv_student_uncomplete'", RecyclerView.class);
        target.rv_student_complete = Utils.findRequiredViewAsType(source, R.id.rv_student_complete, "field 'rv_student_complete'", RecyclerView.class);
        target.relative_uncomplete = Utils.findRequiredViewAsType(source, R.id.relative_uncomplete, "field 'relative_uncomplete'", RelativeLayout.class);
        // The line field is bound to R.id.view_line, whose id differs from the field name.
        target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
        target.relative_complete = Utils.findRequiredViewAsType(source, R.id.relative_complete, "field 'relative_complete'", RelativeLayout.class);
        // The back icon has no field; it is looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.img_left_icon, "method 'onClick'");
        viewImgLeftIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TimingActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching views already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text_title = null;
        target.tv_select_child = null;
        target.iv_rotate = null;
        target.tv_clock = null;
        target.btn_start_cancel = null;
        target.btn_start_confirm = null;
        target.btn_start_time = null;
        target.relative_prepare = null;
        target.linear_select = null;
        target.iv_avator = null;
        target.tv_name = null;
        target.rv_student_uncomplete = null;
        target.rv_student_complete = null;
        target.relative_uncomplete = null;
        target.line = null;
        target.relative_complete = null;

        // The listeners are removed because each one holds the activity as its target.
        viewBtnStartCancel.setOnClickListener(null);
        viewBtnStartCancel = null;
        viewBtnStartConfirm.setOnClickListener(null);
        viewBtnStartConfirm = null;
        viewBtnStartTime.setOnClickListener(null);
        viewBtnStartTime = null;
        viewImgLeftIcon.setOnClickListener(null);
        viewImgLeftIcon = null;
    }
}
