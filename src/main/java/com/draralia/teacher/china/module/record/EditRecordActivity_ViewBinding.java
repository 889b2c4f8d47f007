/*
 * Connects EditRecordActivity's ten view fields and its single onClick handler to a view tree, and
 * releases them again in unbind. Each required view is looked up by id and cast to the field's
 * type. The six clickable views, for theme, date, class, speech, edit-speak and tag, all forward
 * to the same target.onClick, which must tell them apart by view id. unbind clears the fields and
 * listeners and can succeed only once per binding.
 */
package com.draralia.teacher.china.module.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class EditRecordActivity_ViewBinding implements Unbinder {
    private EditRecordActivity target;

    /**
     * One field per clickable view, in the order they are bound, so that unbind can detach each
     * listener it set.
     */
    private View view2131298494;
    private View view2131298286;
    private View view2131298318;
    private View view2131297370;
    private View view2131296972;
    private View view2131298488;

    /**
     * Binds against the activity's whole window, so every id must exist somewhere in its content.
     */
    @UiThread
    public EditRecordActivity_ViewBinding(EditRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root the ids are searched in; target is final so the click listeners below can
     * call it.
     */
    @UiThread
    public EditRecordActivity_ViewBinding(final EditRecordActivity target, View source) {
        this.target = target;

        View view;
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        // The field recyclerView is bound to the id recycler, so renaming either side means
        // changing this lookup with it.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.linear_all = Utils.findRequiredViewAsType(source, R.id.linear_all, "field 'linear_all'", LinearLayout.class);
        target.tv_album_date = Utils.findRequiredViewAsType(source, R.id.tv_album_date, "field 'tv_album_date'", CustomerTextView.class);
        target.tv_album_theme = Utils.findRequiredViewAsType(source, R.id.tv_album_theme, "field 'tv_album_theme'", CustomerTextView.class);
        target.tv_album_class = Utils.findRequiredViewAsType(source, R.id.tv_album_class, "field 'tv_album_class'", CustomerTextView.class);
        target.tv_album_tag = Utils.findRequiredViewAsType(source, R.id.tv_album_tag, "field 'tv_album_tag'", CustomerTextView.class);
        target.edt_speak = Utils.findRequiredViewAsType(source, R.id.edt_speak, "field 'edt_speak'", EditText.class);
        target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
        // Each listener is a DebouncingOnClickListener that drops rapid repeat clicks before they
        // reach onClick; the local view variable is reused for every clickable view.
        view = Utils.findRequiredView(source, R.id.rl_theme, "method 'onClick'");
        view2131298494 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_album_date, "method 'onClick'");
        view2131298286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_class, "method 'onClick'");
        view2131298318 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The speech icon and the edit-speak icon are separate views with separate listeners, but
        // they share the same handler.
        view = Utils.findRequiredView(source, R.id.iv_speech, "method 'onClick'");
        view2131297370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_edit_speak, "method 'onClick'");
        view2131296972 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tag, "method 'onClick'");
        view2131298488 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must be called at most once; afterwards the activity's bound fields are null, so code that
     * touches them gets null.
     */
    @Override
    @CallSuper
    public void unbind() {
        EditRecordActivity target = this.target;
        // target is cleared first, so a repeat call fails here before it reaches any view that was
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.recyclerView = null;
        target.scrollview = null;
        target.linear_all = null;
        target.tv_album_date = null;
        target.tv_album_theme = null;
        target.tv_album_class = null;
        target.tv_album_tag = null;
        target.edt_speak = null;
        target.edt_title = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold a
        // callback into the activity.
        view2131298494.setOnClickListener(null);
        view2131298494 = null;
        view2131298286.setOnClickListener(null);
        view2131298286 = null;
        view2131298318.setOnClickListener(null);
        view2131298318 = null;
        view2131297370.setOnClickListener(null);
        view2131297370 = null;
        view2131296972.setOnClickListener(null);
        view2131296972 = null;
        view2131298488.setOnClickListener(null);
        view2131298488 = null;
    }
}
