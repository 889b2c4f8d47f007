/*
 * Connects BodyTestActivity's layout to its fields and sends clicks and touches to its handlers,
 * then undoes all of it in unbind. The constructor finds each required view under source and casts
 * it to the declared type before storing it in the activity. For clickable views it also keeps the
 * view in a field of its own and attaches a debouncing click listener that calls target.onClick.
 * The three speak icons also get a touch listener that forwards to target.touch. unbind must
 * follow the constructor and may run only once. It nulls every field it set and detaches every
 * listener.
 */
package com.draralia.teacher.china.module.healthtest;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class BodyTestActivity_ViewBinding implements Unbinder {
    private BodyTestActivity target;

    /**
     * Each clickable view is kept here because unbind has to remove listeners that capture target.
     * rl_add_*, the speak icons and relative_all are never stored in the activity, so these fields
     * are the only references to them.
     */
    private View iv_pic_body_view;
    private View iv_pic_standing_view;
    private View iv_pic_ankle_view;
    private View rl_add_body_view;
    private View rl_add_standing_view;
    private View rl_add_ankle_view;
    private View iv_ankle_speak_view;
    private View iv_leg_speak_view;
    private View iv_body_speak_view;
    private View relative_all_view;

    /**
     * The window's decor view is the search root, so every id below must be somewhere in the
     * activity's content.
     */
    @UiThread
    public BodyTestActivity_ViewBinding(BodyTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BodyTestActivity_ViewBinding(final BodyTestActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the field in its message, if
        // the id is absent under source or the view is not of the given class. A single failure
        // aborts the whole binding.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.rg_leg = Utils.findRequiredViewAsType(source, R.id.rg_leg, "field 'rg_leg'", RadioGroup.class);
        target.rg_ankle = Utils.findRequiredViewAsType(source, R.id.rg_ankle, "field 'rg_ankle'", RadioGroup.class);
        // Check boxes and radio buttons are only stored, with no listener, so any change in their
        // checked state is left for the activity to read.
        target.check_body_normal = Utils.findRequiredViewAsType(source, R.id.check_body_normal, "field 'check_body_normal'", AppCompatCheckBox.class);
        target.check_body_scoliosis = Utils.findRequiredViewAsType(source, R.id.check_body_scoliosis, "field 'check_body_scoliosis'", AppCompatCheckBox.class);
        target.check_body_scoliosis_shoulders = Utils.findRequiredViewAsType(source, R.id.check_body_scoliosis_shoulders, "field 'check_body_scoliosis_shoulders'", AppCompatCheckBox.class);
        target.check_leg_x = Utils.findRequiredViewAsType(source, R.id.check_leg_x, "field 'check_leg_x'", AppCompatCheckBox.class);
        target.check_leg_o = Utils.findRequiredViewAsType(source, R.id.check_leg_o, "field 'check_leg_o'", AppCompatCheckBox.class);
        target.check_leg_l = Utils.findRequiredViewAsType(source, R.id.check_leg_l, "field 'check_leg_l'", AppCompatCheckBox.class);
        target.rb_body_humpback = Utils.findRequiredViewAsType(source, R.id.rb_body_humpback, "field 'rb_body_humpback'", AppCompatRadioButton.class);
        target.rb_leg_normal = Utils.findRequiredViewAsType(source, R.id.rb_leg_normal, "field 'rb_leg_normal'", AppCompatRadioButton.class);
        target.tv_add_body = Utils.findRequiredViewAsType(source, R.id.tv_add_body, "field 'tv_add_body'", CustomerTextView.class);
        target.tv_add_standing = Utils.findRequiredViewAsType(source, R.id.tv_add_standing, "field 'tv_add_standing'", CustomerTextView.class);
        target.tv_add_ankle = Utils.findRequiredViewAsType(source, R.id.tv_add_ankle, "field 'tv_add_ankle'", CustomerTextView.class);
        // Views that are both a field and a click target are found once and then cast, so the
        // field and the listener point to the same view. The description string names both so the
        // error message covers either use.
        view = Utils.findRequiredView(source, R.id.iv_pic_body, "field 'iv_pic_body' and method 'onClick'");
        target.iv_pic_body = Utils.castView(view, R.id.iv_pic_body, "field 'iv_pic_body'", ImageView.class);
        iv_pic_body_view = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has run the re-enable posted after the first one. A double tap within that window
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every click handler here calls the same onClick, so the activity has to tell the
                // source apart by p0, for example by its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic_standing, "field 'iv_pic_standing' and method 'onClick'");
        target.iv_pic_standing = Utils.castView(view, R.id.iv_pic_standing, "field 'iv_pic_standing'", ImageView.class);
        iv_pic_standing_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic_ankle, "field 'iv_pic_ankle' and method 'onClick'");
        target.iv_pic_ankle = Utils.castView(view, R.id.iv_pic_ankle, "field 'iv_pic_ankle'", ImageView.class);
        iv_pic_ankle_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three EditTexts and the record-hint layout are plain field lookups with no listener
        // attached.
        target.edt_ankle = Utils.findRequiredViewAsType(source, R.id.edt_ankle, "field 'edt_ankle'", EditText.class);
        target.edt_body = Utils.findRequiredViewAsType(source, R.id.edt_body, "field 'edt_body'", EditText.class);
        target.edt_leg = Utils.findRequiredViewAsType(source, R.id.edt_leg, "field 'edt_leg'", EditText.class);
        target.rb_ankle_normal = Utils.findRequiredViewAsType(source, R.id.rb_ankle_normal, "field 'rb_ankle_normal'", AppCompatRadioButton.class);
        target.rb_ankle_high = Utils.findRequiredViewAsType(source, R.id.rb_ankle_high, "field 'rb_ankle_high'", AppCompatRadioButton.class);
        target.rb_ankle_flat = Utils.findRequiredViewAsType(source, R.id.rb_ankle_flat, "field 'rb_ankle_flat'", AppCompatRadioButton.class);
        target.rlRecordHint = Utils.findRequiredViewAsType(source, R.id.rl_record_hint, "field 'rlRecordHint'", RelativeLayout.class);
        // rl_add_body has no field in the activity. Only rl_add_body_view lets unbind detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_add_body, "method 'onClick'");
        rl_add_body_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_add_standing, "method 'onClick'");
        rl_add_standing_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_add_ankle, "method 'onClick'");
        rl_add_ankle_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each speak icon gets two listeners on the same view, so unbind has to clear both.
        view = Utils.findRequiredView(source, R.id.iv_ankle_speak, "method 'onClick' and method 'touch'");
        iv_ankle_speak_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The touch listener sees each event before the view's own touch handling. If touch
        // returns true for an event, that handling is skipped, so a tap whose up event is consumed
        // this way never reaches onClick.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                // The boolean is passed back unchanged. When touch returns false, click detection
                // keeps working.
                return target.touch(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_leg_speak, "method 'onClick' and method 'touch'");
        iv_leg_speak_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.touch(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_body_speak, "method 'onClick' and method 'touch'");
        iv_body_speak_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.touch(p0, p1);
            }
        });
        // relative_all is bound for clicks only, like the add rows.
        view = Utils.findRequiredView(source, R.id.relative_all, "method 'onClick'");
        relative_all_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * After this runs, the activity's view fields are null and no bound view calls back into it.
     */
    @Override
    public void unbind() {
        BodyTestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other step, so a repeated call throws even if this one
        // fails partway.
        this.target = null;

        // Nulling all 24 fields the constructor assigned drops the activity's references to its
        // views.
        target.title_bar = null;
        target.rg_leg = null;
        target.rg_ankle = null;
        target.check_body_normal = null;
        target.check_body_scoliosis = null;
        target.check_body_scoliosis_shoulders = null;
        target.check_leg_x = null;
        target.check_leg_o = null;
        target.check_leg_l = null;
        target.rb_body_humpback = null;
        target.rb_leg_normal = null;
        target.tv_add_body = null;
        target.tv_add_standing = null;
        target.tv_add_ankle = null;
        target.iv_pic_body = null;
        target.iv_pic_standing = null;
        target.iv_pic_ankle = null;
        target.edt_ankle = null;
        target.edt_body = null;
        target.edt_leg = null;
        target.rb_ankle_normal = null;
        target.rb_ankle_high = null;
        target.rb_ankle_flat = null;
        target.rlRecordHint = null;

        // The listeners are anonymous classes that hold target. Each one is removed before its
        // view reference is dropped, otherwise a view that outlives this binding would keep
        // calling into the activity.
        iv_pic_body_view.setOnClickListener(null);
        iv_pic_body_view = null;
        iv_pic_standing_view.setOnClickListener(null);
        iv_pic_standing_view = null;
        iv_pic_ankle_view.setOnClickListener(null);
        iv_pic_ankle_view = null;
        rl_add_body_view.setOnClickListener(null);
        rl_add_body_view = null;
        rl_add_standing_view.setOnClickListener(null);
        rl_add_standing_view = null;
        rl_add_ankle_view.setOnClickListener(null);
        rl_add_ankle_view = null;
        iv_ankle_speak_view.setOnClickListener(null);
        iv_ankle_speak_view.setOnTouchListener(null);
        iv_ankle_speak_view = null;
        iv_leg_speak_view.setOnClickListener(null);
        iv_leg_speak_view.setOnTouchListener(null);
        iv_leg_speak_view = null;
        iv_body_speak_view.setOnClickListener(null);
        iv_body_speak_view.setOnTouchListener(null);
        iv_body_speak_view = null;
        relative_all_view.setOnClickListener(null);
        relative_all_view = null;
    }
}
