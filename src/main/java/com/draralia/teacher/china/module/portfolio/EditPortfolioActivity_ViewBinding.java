/*
 * Connects an EditPortfolioActivity to its layout: the constructor looks up each required view by
 * id, stores it in the activity's field, and gives every id in CLICKS a debounced listener that
 * forwards to the activity's onClick. The activity's content view must already be set, because the
 * one-argument constructor searches the window's decor view. unbind undoes the listeners and some
 * of the fields; target and source are kept here only for it, and it works once, throwing on a
 * second call.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Butter Knife binding for EditPortfolioActivity: its @BindView fields and the views its
 * @OnClick onClick handles.
 */
public class EditPortfolioActivity_ViewBinding implements Unbinder {
    /**
     * Ids whose taps go to onClick. The constructor and unbind both walk this one array, so an id
     * added here gets a listener and is cleared again. check_mk_parent, iv_delete_pic,
     * iv_edit_pic, relative_action and tv_next are also bound as fields, and the listener goes on
     * that same view.
     */
    private static final int[] CLICKS = {R.id.check_mk_parent, R.id.iv_add_left, R.id.iv_add_right,
            R.id.iv_delete_pic, R.id.iv_edit_pic, R.id.relative_action, R.id.tv_automatic_generation,
            R.id.tv_next, R.id.tv_return_edit, R.id.tv_start_make, R.id.tv_the_last_step};

    private EditPortfolioActivity target;
    /**
     * Root the views were found in; unbind searches it again by id to take the listeners off, so
     * it must stay set until then.
     */
    private View source;

    @UiThread
    public EditPortfolioActivity_ViewBinding(EditPortfolioActivity target) {
        // The decor view contains the whole window, so any id in the activity's content can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditPortfolioActivity_ViewBinding(final EditPortfolioActivity target, View source) {
        this.target = target;
        this.source = source;
        // Butter Knife's findRequiredViewAsType throws IllegalStateException when the id is
        // missing or the view is not of the given class. A layout that drops or retypes one of
        // these views therefore fails here, during binding, rather than later when the field is
        // used.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.rl_select_styles = Utils.findRequiredViewAsType(source, R.id.rl_select_styles, "field 'rl_select_styles'", RelativeLayout.class);
        target.rv_style_list = Utils.findRequiredViewAsType(source, R.id.rv_style_list, "field 'rv_style_list'", RecyclerView.class);
        target.rl_edit_templte = Utils.findRequiredViewAsType(source, R.id.rl_edit_templte, "field 'rl_edit_templte'", RelativeLayout.class);
        target.linear_auto = Utils.findRequiredViewAsType(source, R.id.linear_auto, "field 'linear_auto'", LinearLayout.class);
        target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", CustomerTextView.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", CustomerTextView.class);
        target.tvAutoCreate = Utils.findRequiredViewAsType(source, R.id.tvAutoCreate, "field 'tvAutoCreate'", CustomerTextView.class);
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", CustomerTextView.class);
        target.iv_delete_pic = Utils.findRequiredViewAsType(source, R.id.iv_delete_pic, "field 'iv_delete_pic'", ImageView.class);
        target.rv_style_pages = Utils.findRequiredViewAsType(source, R.id.rv_style_pages, "field 'rv_style_pages'", RecyclerView.class);
        target.rvDemoPicture = Utils.findRequiredViewAsType(source, R.id.rvDemoPicture, "field 'rvDemoPicture'", RecyclerView.class);
        target.relative_action = Utils.findRequiredViewAsType(source, R.id.relative_action, "field 'relative_action'", RelativeLayout.class);
        target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", RecyclerView.class);
        target.iv_action = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'iv_action'", ImageView.class);
        target.check_mk_parent = Utils.findRequiredViewAsType(source, R.id.check_mk_parent, "field 'check_mk_parent'", CheckBox.class);
        target.iv_edit_pic = Utils.findRequiredViewAsType(source, R.id.iv_edit_pic, "field 'iv_edit_pic'", ImageView.class);
        target.edit_desc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'edit_desc'", EditText.class);
        target.check_rl = Utils.findRequiredViewAsType(source, R.id.check_rl, "field 'check_rl'", RelativeLayout.class);
        target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
        target.tv_select_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_select_theme_name, "field 'tv_select_theme_name'", EditText.class);
        for (int id : CLICKS) {
            // DebouncingOnClickListener drops a tap that arrives before an earlier tap's posted
            // re-enable has run, so a quick double tap calls onClick once. The activity tells the
            // views apart by p0's id.
            Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag. It is null only after unbind, so a second call stops
        // here before source is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        for (int id : CLICKS) {
            source.findViewById(id).setOnClickListener(null);
        }
        target.title_bar = null;
        target.rv_style_list = null;
        target.rv_style_pages = null;
        target.rvDemoPicture = null;
        target.rv_tags = null;
        target = null;
        source = null;
    }
}
