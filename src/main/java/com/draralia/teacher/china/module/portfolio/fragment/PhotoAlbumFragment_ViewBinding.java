/*
 * Connects a PhotoAlbumFragment to its views: the constructor finds the photo grid and the
 * album-name label in source, failing if either is missing or of the wrong type, and sends label
 * clicks to click through a debouncing listener. unbind clears those fields and the listener and
 * may be called only once.
 */
package com.draralia.teacher.china.module.portfolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class PhotoAlbumFragment_ViewBinding implements Unbinder {
  private PhotoAlbumFragment target;

  /**
   * Keeps the album-name label so unbind can remove its click listener.
   */
  private View view7f090b61;

  @UiThread
  public PhotoAlbumFragment_ViewBinding(final PhotoAlbumFragment target, View source) {
    this.target = target;

    View view;
    target.mPhotosRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mPhotosRecyclerView'", GRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_album_name, "field 'albumNameTv' and method 'click'");
    target.albumNameTv = Utils.castView(view, R.id.tv_album_name, "field 'albumNameTv'", CustomerTextView.class);
    view7f090b61 = view;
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
    PhotoAlbumFragment target = this.target;
    // A second unbind throws instead of working on a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotosRecyclerView = null;
    target.albumNameTv = null;

    view7f090b61.setOnClickListener(null);
    view7f090b61 = null;
  }
}
