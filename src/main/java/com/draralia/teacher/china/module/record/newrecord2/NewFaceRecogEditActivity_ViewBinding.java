/*
 * Attaches the face-recognition edit screen's title bar, image list and hint container to views
 * under a source view. The one-argument constructor uses the activity window's decor view as that
 * source. A debounced listener on the close icon forwards clicks to the activity's onClick, which
 * hides the hint bar. unbind may run only once: it nulls the three fields and removes that
 * listener.
 */
package com.draralia.teacher.china.module.record.newrecord2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class NewFaceRecogEditActivity_ViewBinding implements Unbinder {
  private NewFaceRecogEditActivity target;

  private View view7f0903b9;

  public NewFaceRecogEditActivity_ViewBinding(NewFaceRecogEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewFaceRecogEditActivity_ViewBinding(final NewFaceRecogEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, so a layout mismatch
    // fails at bind time.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_imgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rv_imgs'", RecyclerView.class);
    target.relative_hint = Utils.findRequiredViewAsType(source, R.id.relative_hint, "field 'relative_hint'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    // Kept so unbind can detach the listener from this exact view.
    view7f0903b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NewFaceRecogEditActivity target = this.target;
    // A second unbind call fails here instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_imgs = null;
    target.relative_hint = null;

    view7f0903b9.setOnClickListener(null);
    view7f0903b9 = null;
  }
}
