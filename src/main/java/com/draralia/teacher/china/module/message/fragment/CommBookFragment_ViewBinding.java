/*
 * Looks up the fragment's list, pull-to-refresh frame, search field and clear icon by ID in the
 * given root view and assigns them to its fields; unbind later sets those fields to null.
 */
package com.draralia.teacher.china.module.message.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CommBookFragment_ViewBinding implements Unbinder {
  private CommBookFragment target;

  @UiThread
  public CommBookFragment_ViewBinding(CommBookFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when an ID is missing or has another
    // view type.
    target.rvComBook = Utils.findRequiredViewAsType(source, R.id.rv_commbooks, "field 'rvComBook'", RecyclerView.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    target.ic_clear = Utils.findRequiredViewAsType(source, R.id.ic_clear, "field 'ic_clear'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommBookFragment target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComBook = null;
    target.ptrFrameLayout = null;
    target.search_et = null;
    target.ic_clear = null;
  }
}
