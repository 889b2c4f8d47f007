/*
 * Wires AddStudentEditPageActivity to its layout through ButterKnife. The constructor assigns 22
 * view fields and registers click listeners on five views. All five listeners forward to the
 * single target.onClick, which has to tell them apart by the clicked view. unbind reverses both
 * steps and may run only once.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AddStudentEditPageActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fields. It is nulled on the first unbind.
     */
    private AddStudentEditPageActivity target;

    /**
     * Each of these five fields holds one view that got a click listener, so unbind can remove
     * that listener later.
     */
    private View view2131297489;
    private View view2131297516;
    private View view2131297532;
    private View view2131297558;
    private View view2131299966;

    /**
     * Looks views up in the window's decor view when no root is supplied.
     */
    public AddStudentEditPageActivity_ViewBinding(AddStudentEditPageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public AddStudentEditPageActivity_ViewBinding(final AddStudentEditPageActivity target, View source) {
        this.target = target;

        // Each findRequiredView call throws when the id is missing from the layout. The typed
        // variant also throws when the view has a different class.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.linear_tab_top = Utils.findRequiredViewAsType(source, R.id.linear_tab_top, "field 'linear_tab_top'", LinearLayout.class);
        target.linear_tab_bottom = Utils.findRequiredViewAsType(source, R.id.linear_tab_bottom, "field 'linear_tab_bottom'", RelativeLayout.class);
        target.tv_free = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'tv_free'", CustomerTextView.class);
        target.view_free = Utils.findRequiredView(source, R.id.view_free, "field 'view_free'");
        target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", CustomerTextView.class);
        target.view_model = Utils.findRequiredView(source, R.id.view_model, "field 'view_model'");
        target.tv_bg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tv_bg'", CustomerTextView.class);
        target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
        target.tv_style = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tv_style'", CustomerTextView.class);
        target.view_style = Utils.findRequiredView(source, R.id.view_style, "field 'view_style'");
        // The field name differs from its id: rvPortfolioBg is bound to R.id.rv_data.
        target.rvPortfolioBg = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvPortfolioBg'", RecyclerView.class);
        target.rv_data_bg = Utils.findRequiredViewAsType(source, R.id.rv_data_bg, "field 'rv_data_bg'", RecyclerView.class);
        target.rvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'rvTemplate'", RecyclerView.class);
        target.iv_action = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'iv_action'", ImageView.class);
        target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", RecyclerView.class);
        target.relative_action = Utils.findRequiredViewAsType(source, R.id.relative_action, "field 'relative_action'", RelativeLayout.class);
        target.check_mk_parent = Utils.findRequiredViewAsType(source, R.id.check_mk_parent, "field 'check_mk_parent'", CheckBox.class);
        target.edit_desc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'edit_desc'", EditText.class);
        // Despite the text-view style name, this field is typed and bound as an EditText.
        target.tv_select_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_select_theme_name, "field 'tv_select_theme_name'", EditText.class);
        target.linear_data_bg = Utils.findRequiredViewAsType(source, R.id.linear_data_bg, "field 'linear_data_bg'", LinearLayout.class);
        target.check_rl = Utils.findRequiredViewAsType(source, R.id.check_rl, "field 'check_rl'", RelativeLayout.class);

        // The click is bound on the linear_free container, not on tv_free itself, so taps anywhere
        // in the tab reach onClick.
        view2131297516 = Utils.findRequiredView(source, R.id.linear_free, "method 'onClick'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so onClick does not run twice for
        // one quick double tap.
        view2131297516.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view2131297532 = Utils.findRequiredView(source, R.id.linear_model, "method 'onClick'");
        view2131297532.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view2131297489 = Utils.findRequiredView(source, R.id.linear_bg, "method 'onClick'");
        view2131297489.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        view2131297558 = Utils.findRequiredView(source, R.id.linear_style, "method 'onClick'");
        view2131297558.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // The upload text view shares the same onClick as the four tabs.
        view2131299966 = Utils.findRequiredView(source, R.id.tv_upload, "method 'onClick'");
        view2131299966.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AddStudentEditPageActivity target = this.target;
        // Unbinding twice throws, because the target reference is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to views that belong to the finished
        // layout.
        target.title_bar = null;
        target.linear_tab_top = null;
        target.linear_tab_bottom = null;
        target.tv_free = null;
        target.view_free = null;
        target.tv_model = null;
        target.view_model = null;
        target.tv_bg = null;
        target.view_bg = null;
        target.tv_style = null;
        target.view_style = null;
        target.rvPortfolioBg = null;
        target.rv_data_bg = null;
        target.rvTemplate = null;
        target.iv_action = null;
        target.rv_tags = null;
        target.relative_action = null;
        target.check_mk_parent = null;
        target.edit_desc = null;
        target.tv_select_theme_name = null;
        target.linear_data_bg = null;
        target.check_rl = null;

        // Removing each listener breaks the path from a view back to the activity through the
        // captured target.
        view2131297516.setOnClickListener(null);
        view2131297516 = null;
        view2131297532.setOnClickListener(null);
        view2131297532 = null;
        view2131297489.setOnClickListener(null);
        view2131297489 = null;
        view2131297558.setOnClickListener(null);
        view2131297558 = null;
        view2131299966.setOnClickListener(null);
        view2131299966 = null;
    }
}
