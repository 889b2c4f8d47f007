/*
 * Binds MomentsFragment to its view with ButterKnife. The constructor fills the feed list, the
 * pending upload list and the pull-to-refresh frame, and each lookup throws if its id is missing
 * from the layout. unbind sets all three fields back to null.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MomentsFragment_ViewBinding implements Unbinder {
  private MomentsFragment target;

  public MomentsFragment_ViewBinding(MomentsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_moments, "field 'mRecyclerView'", RecyclerView.class);
    target.mUploadRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_upload_photo, "field 'mUploadRecyclerView'", RecyclerView.class);
    target.mPullToRefreshFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPullToRefreshFrame'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    MomentsFragment target = this.target;
    // A second unbind throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mUploadRecyclerView = null;
    target.mPullToRefreshFrame = null;
  }
}
