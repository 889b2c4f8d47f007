/*
 * Fills CourseCenterSearchActivity's view fields from the layout by id and casts each to its
 * declared class. The cancel and delete-search-history views are also remembered and given
 * debouncing click listeners that both forward to onViewClicked. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given root. unbind
 * clears the activity reference first, so a second call throws, then nulls every field and
 * detaches both listeners.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

/**
 * Binds CourseCenterSearchActivity's views in its layout activity_my_lessons_search (the same
 * views as MyLessonsSearchActivity) and routes cancel and delete_search_history to onViewClicked.
 */
public class CourseCenterSearchActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that state is what makes a repeated unbind throw.
     */
    private CourseCenterSearchActivity target;

    /**
     * The two clickable views, kept here because unbind nulls the activity's fields before it
     * removes their listeners.
     */
    private View cancelView;
    private View deleteView;

    @UiThread
    public CourseCenterSearchActivity_ViewBinding(CourseCenterSearchActivity target) {
        // The decor view is only usable as the root once the activity's content view is set;
        // otherwise the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseCenterSearchActivity_ViewBinding(final CourseCenterSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view is of another class,
        // naming the field in the message.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
        // Looked up once as a View so the same instance is cast into the field, stored for unbind
        // and given the listener.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // onViewClicked receives both cancel and delete_search_history clicks and has to branch on
        // the view's id.
        view = Utils.findRequiredView(source, R.id.delete_search_history, "field 'deleteSearchHistory' and method 'onViewClicked'");
        target.deleteSearchHistory = Utils.castView(view, R.id.delete_search_history, "field 'deleteSearchHistory'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are plain lookups with no listener, so unbind only has to null them.
        target.historyRl = Utils.findRequiredViewAsType(source, R.id.history_rl, "field 'historyRl'", RelativeLayout.class);
        target.searchLine = Utils.findRequiredViewAsType(source, R.id.search_line, "field 'searchLine'", LinearLayout.class);
        target.resultList = Utils.findRequiredViewAsType(source, R.id.result_list, "field 'resultList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseCenterSearchActivity target = this.target;
        // Throws on a second unbind instead of failing later on the already-nulled listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.titleBar = null;
        target.searchEt = null;
        target.searchLl = null;
        target.cancel = null;
        target.deleteSearchHistory = null;
        target.historyRl = null;
        target.searchLine = null;
        target.resultList = null;

        // Detaching the listeners releases the anonymous listeners, which capture the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
