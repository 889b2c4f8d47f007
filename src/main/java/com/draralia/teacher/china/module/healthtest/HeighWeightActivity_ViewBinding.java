/*
 * Wires HeighWeightActivity's view fields to the views in its layout, and sends clicks on the
 * submit button and the back icon to the activity's onClick. Each required view is looked up by id
 * and cast to the field's type, and a missing or mistyped view throws. The two clickable views are
 * kept in fields so that unbind can detach their listeners after clearing the activity's
 * references.
 */
package com.draralia.teacher.china.module.healthtest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class HeighWeightActivity_ViewBinding implements Unbinder {
    private HeighWeightActivity target;

    /**
     * Submit button and back icon, kept only so unbind can remove their click listeners.
     */
    private View view2131296489;

    private View view2131297055;

    public HeighWeightActivity_ViewBinding(HeighWeightActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is final so the anonymous click listeners can call its onClick.
     */
    public HeighWeightActivity_ViewBinding(final HeighWeightActivity target, View source) {
        this.target = target;

        View view;
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", CustomerTextView.class);
        target.relative_prepare = Utils.findRequiredViewAsType(source, R.id.relative_prepare, "field 'relative_prepare'", RelativeLayout.class);
        target.iv_rotate = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'iv_rotate'", ImageView.class);
        target.linear_input = Utils.findRequiredViewAsType(source, R.id.linear_input, "field 'linear_input'", LinearLayout.class);
        target.iv_avator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'iv_avator'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
        target.edt_weight = Utils.findRequiredViewAsType(source, R.id.edt_weight, "field 'edt_weight'", EditText.class);
        target.edt_heigh = Utils.findRequiredViewAsType(source, R.id.edt_heigh, "field 'edt_heigh'", EditText.class);
        // Looked up once and used both as the btn_start_time field and as a click source.
        view = Utils.findRequiredView(source, R.id.btn_start_time, "field 'btn_start_time' and method 'onClick'");
        target.btn_start_time = Utils.castView(view, R.id.btn_start_time, "field 'btn_start_time'", CustomerButton.class);
        view2131296489 = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
        // one has been reset on the main thread. A quick double tap on submit therefore reaches
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rv_student_uncomplete = Utils.findRequiredViewAsType(source, R.id.rv_student_uncomplete, "field 'rv_student_uncomplete'", RecyclerView.class);
        target.rv_student_complete = Utils.findRequiredViewAsType(source, R.id.rv_student_complete, "field 'rv_student_complete'", RecyclerView.class);
        // Kept as a plain View with no cast. The layout id view_line differs from the field name
        // line.
        target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
        target.relative_uncomplete = Utils.findRequiredViewAsType(source, R.id.relative_uncomplete, "field 'relative_uncomplete'", RelativeLayout.class);
        target.relative_complete = Utils.findRequiredViewAsType(source, R.id.relative_complete, "field 'relative_complete'", RelativeLayout.class);
        // Bound only for its click. The activity keeps no field for the back icon.
        view = Utils.findRequiredView(source, R.id.img_left_icon, "method 'onClick'");
        view2131297055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HeighWeightActivity target = this.target;
        // Calling unbind twice throws IllegalStateException. Fields are nulled first, and then
        // both stored views lose their click listeners.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text_title = null;
        target.relative_prepare = null;
        target.iv_rotate = null;
        target.linear_input = null;
        target.iv_avator = null;
        target.tv_name = null;
        target.edt_weight = null;
        target.edt_heigh = null;
        target.btn_start_time = null;
        target.rv_student_uncomplete = null;
        target.rv_student_complete = null;
        target.line = null;
        target.relative_uncomplete = null;
        target.relative_complete = null;

        view2131296489.setOnClickListener(null);
        view2131296489 = null;
        view2131297055.setOnClickListener(null);
        view2131297055 = null;
    }
}
