/*
 * Connects SearchPhotoActivity's five view fields and the tv_complete click to views found by id,
 * and undoes this in unbind. ButterKnife's findRequiredViewAsType throws if an id is missing or
 * the view has the wrong type, so a mismatched layout fails when binding starts. The click goes
 * through DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class SearchPhotoActivity_ViewBinding implements Unbinder {
  private SearchPhotoActivity target;

  private View tvCompleteView;

  @UiThread
  public SearchPhotoActivity_ViewBinding(SearchPhotoActivity target) {
    // With only the activity given, lookups search the window's decor view, which covers the whole
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPhotoActivity_ViewBinding(final SearchPhotoActivity target, View source) {
    this.target = target;

    target.mSlidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_photo, "field 'mRecyclerView'", GRecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mSelectedRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_selected_photo, "field 'mSelectedRecyclerView'", RecyclerView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_choose_photo, "field 'mTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'click'");
    // This reference is kept only so unbind can detach the listener.
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPhotoActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingUpPanelLayout = null;
    target.mRecyclerView = null;
    target.mSearchEt = null;
    target.mSelectedRecyclerView = null;
    target.mTextView = null;

    // Removing the listener drops the anonymous listener that holds the activity, so the view no
    // longer keeps it reachable.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
