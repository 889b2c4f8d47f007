/*
 * Connects the four view fields of RecordTagAdapter.RecordHolder to one inflated item row and
 * clears them again on unbind. Each lookup fails at once if its id is missing from the source view
 * or refers to a view of another type. Once unbind has run, the holder no longer keeps any of the
 * row's views.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.swiprecycler.SwipeItemLayout;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class RecordTagAdapter$RecordHolder_ViewBinding implements Unbinder {
  private RecordTagAdapter.RecordHolder target;

  @UiThread
  public RecordTagAdapter$RecordHolder_ViewBinding(RecordTagAdapter.RecordHolder target,
      View source) {
    this.target = target;

    target.right_delete = Utils.findRequiredViewAsType(source, R.id.right_delete, "field 'right_delete'", CustomerTextView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeItemLayout.class);
    target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordTagAdapter.RecordHolder target = this.target;
    // unbind may run only once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_delete = null;
    target.swipe_layout = null;
    target.iv_selected = null;
    target.tv_name = null;
  }
}
