/*
 * Finds RecordPreviewActivity's title text, table list and image list in a view tree, assigns them
 * to its fields, and clears them on unbind.
 */
package com.draralia.teacher.china.module.newrecord;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class RecordPreviewActivity_ViewBinding implements Unbinder {
  private RecordPreviewActivity target;

  @UiThread
  public RecordPreviewActivity_ViewBinding(RecordPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordPreviewActivity_ViewBinding(RecordPreviewActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has another view type, naming the field in the
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvTable = Utils.findRequiredViewAsType(source, R.id.rv_table, "field 'rvTable'", RecyclerView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordPreviewActivity target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvTable = null;
    target.rvImage = null;
  }
}
