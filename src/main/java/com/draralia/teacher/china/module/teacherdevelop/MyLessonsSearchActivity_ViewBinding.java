/*
 * Fills MyLessonsSearchActivity's view fields with the views found by id under a root view, and
 * sends clicks on the cancel and delete-history views to onViewClicked. The one-argument
 * constructor uses the activity window's decor view as the root. unbind() nulls every field,
 * removes the two click listeners and can run only once per binding.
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

public class MyLessonsSearchActivity_ViewBinding implements Unbinder {
    /**
     * A null target marks this binding as already unbound.
     */
    private MyLessonsSearchActivity target;

    /**
     * The two clickable views are kept so unbind() can remove their listeners.
     */
    private View view2131296518;
    private View view2131296626;

    @UiThread
    public MyLessonsSearchActivity_ViewBinding(MyLessonsSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyLessonsSearchActivity_ViewBinding(final MyLessonsSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // error names the field given in the string.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        target.searchLl = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'searchLl'", LinearLayout.class);
        // Found first as a plain View so the same reference can be cast into the field, stored for
        // unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
        target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
        view2131296518 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a fast double tap leads to a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_search_history, "field 'deleteSearchHistory' and method 'onViewClicked'");
        target.deleteSearchHistory = Utils.castView(view, R.id.delete_search_history, "field 'deleteSearchHistory'", ImageView.class);
        view2131296626 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.historyRl = Utils.findRequiredViewAsType(source, R.id.history_rl, "field 'historyRl'", RelativeLayout.class);
        target.searchLine = Utils.findRequiredViewAsType(source, R.id.search_line, "field 'searchLine'", LinearLayout.class);
        target.resultList = Utils.findRequiredViewAsType(source, R.id.result_list, "field 'resultList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLessonsSearchActivity target = this.target;
        // Calling unbind() a second time throws instead of silently doing nothing.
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

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity through these callbacks.
        view2131296518.setOnClickListener(null);
        view2131296518 = null;
        view2131296626.setOnClickListener(null);
        view2131296626 = null;
    }
}
