package com.draralia.teacher.china.module.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.draralia.teacher.china.R;

/**
 * BaseActivity with a pull-to-refresh layout (id swipeRefreshLayout, bound by
 * SwipeRefreshActivity_ViewBinding). A pull calls requestDataRefresh; subclasses load there and
 * switch the indicator off with setRequestDataRefresh(false).
 */
public abstract class SwipeRefreshActivity extends BaseActivity {

    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.base_color);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestDataRefresh();
                }
            });
        }
    }

    /**
     * Called when the user pulls to refresh.
     */
    public void requestDataRefresh() {
    }

    /**
     * Shows or hides the refresh indicator only; it does not start a load.
     */
    public void setRequestDataRefresh(boolean refresh) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refresh);
        }
    }
}
