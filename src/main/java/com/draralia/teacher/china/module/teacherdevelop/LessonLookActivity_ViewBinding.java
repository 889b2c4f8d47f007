/*
 * Binds the title bar, list and watermark views of LessonLookActivity's layout to its fields with
 * ButterKnife. Each id must exist under the root view, or the constructor throws. unbind nulls the
 * three fields and can run only once.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalong.marqueeview.MarqueeView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class LessonLookActivity_ViewBinding implements Unbinder {
  private LessonLookActivity target;

  public LessonLookActivity_ViewBinding(LessonLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LessonLookActivity_ViewBinding(LessonLookActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.mMarqueeView, "field 'mMarqueeView'", MarqueeView.class);
  }

  @Override
  public void unbind() {
    LessonLookActivity target = this.target;
    // A second unbind finds target already nulled and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvList = null;
    target.mMarqueeView = null;
  }
}
