/*
 * Attaches a face-recognition screen's view fields to views found under a source view, and
 * releases them later. The one-argument constructor uses the activity window's decor view as that
 * source. The two-argument constructor looks up the title bar, image list, hint container and hint
 * text by id. It also routes debounced clicks on the close icon to the activity's onClick. unbind
 * may run only once: it nulls those fields and detaches the click listener.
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
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class NewFaceRecogActivity_ViewBinding implements Unbinder {
  private NewFaceRecogActivity target;

  private View view7f0903b9;

  public NewFaceRecogActivity_ViewBinding(NewFaceRecogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewFaceRecogActivity_ViewBinding(final NewFaceRecogActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails here rather than later as a null field.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_imgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rv_imgs'", RecyclerView.class);
    target.relative_hint = Utils.findRequiredViewAsType(source, R.id.relative_hint, "field 'relative_hint'", RelativeLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", CustomerTextView.class);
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
    NewFaceRecogActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_imgs = null;
    target.relative_hint = null;
    target.tv_hint = null;

    view7f0903b9.setOnClickListener(null);
    view7f0903b9 = null;
  }
}
