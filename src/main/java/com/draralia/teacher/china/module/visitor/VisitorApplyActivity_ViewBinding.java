/*
 * Connects VisitorApplyActivity's view fields to the views with matching ids in its layout and
 * routes clicks on the time, interviewee, purpose and submit views to onViewClicked. The
 * constructor does all the lookups, and unbind clears every field and click listener and may run
 * only once.
 */
package com.draralia.teacher.china.module.visitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.view.TitleBar;

public class VisitorApplyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are already gone.
     */
    private VisitorApplyActivity target;

    /**
     * These four views are kept only so unbind can remove their click listeners.
     */
    private View timeContentView;
    private View outContentView;
    private View peopleContentView;
    private View inputButtonView;

    @UiThread
    public VisitorApplyActivity_ViewBinding(VisitorApplyActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VisitorApplyActivity_ViewBinding(final VisitorApplyActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and appears in the error raised when the id is
        // missing or the view has another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", EditText.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_time_content, "field 'tvTimeContent' and method 'onViewClicked'");
        target.tvTimeContent = Utils.castView(view, R.id.tv_time_content, "field 'tvTimeContent'", TextView.class);
        timeContentView = view;
        // DebouncingOnClickListener drops clicks that arrive too close together, which keeps a
        // fast double tap from submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvIsOut = Utils.findRequiredViewAsType(source, R.id.tv_is_out, "field 'tvIsOut'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_out_content, "field 'tvOutContent' and method 'onViewClicked'");
        target.tvOutContent = Utils.castView(view, R.id.tv_out_content, "field 'tvOutContent'", TextView.class);
        outContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_people_content, "field 'tvPeopleContent' and method 'onViewClicked'");
        target.tvPeopleContent = Utils.castView(view, R.id.tv_people_content, "field 'tvPeopleContent'", TextView.class);
        peopleContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tvPicture'", TextView.class);
        target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
        target.etInputDetail = Utils.findRequiredViewAsType(source, R.id.et_input_detail, "field 'etInputDetail'", EditTextWithScrollView.class);
        view = Utils.findRequiredView(source, R.id.btn_input, "field 'btnInput' and method 'onViewClicked'");
        target.btnInput = Utils.castView(view, R.id.btn_input, "field 'btnInput'", Button.class);
        inputButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VisitorApplyActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvName = null;
        target.editName = null;
        target.tvNum = null;
        target.editNum = null;
        target.tvTime = null;
        target.tvTimeContent = null;
        target.tvIsOut = null;
        target.tvOutContent = null;
        target.tvPeople = null;
        target.tvPeopleContent = null;
        target.tvPicture = null;
        target.rvPicture = null;
        target.etInputDetail = null;
        target.btnInput = null;

        // Removing the listeners drops the anonymous listeners' references to the activity.
        timeContentView.setOnClickListener(null);
        timeContentView = null;
        outContentView.setOnClickListener(null);
        outContentView = null;
        peopleContentView.setOnClickListener(null);
        peopleContentView = null;
        inputButtonView.setOnClickListener(null);
        inputButtonView = null;
    }
}
