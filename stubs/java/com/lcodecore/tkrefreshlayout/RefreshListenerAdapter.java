// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout): the listener a TwinklingRefreshLayout calls.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
