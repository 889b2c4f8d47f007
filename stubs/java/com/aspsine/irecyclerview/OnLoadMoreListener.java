// Stand-in for IRecyclerView (com.aspsine:irecyclerview): scrolled-to-the-end callback.
package com.aspsine.irecyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
