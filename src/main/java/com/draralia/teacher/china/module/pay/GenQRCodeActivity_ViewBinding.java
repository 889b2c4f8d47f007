/*
 * Connects GenQRCodeActivity to its layout: it fills mServiceTitle and sends clicks on b_back and
 * btnQueryResult to the activity's onClick, and unbind undoes both.
 */
package com.draralia.teacher.china.module.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class GenQRCodeActivity_ViewBinding implements Unbinder {
  private GenQRCodeActivity target;

  private View view7f09007d;

  private View view7f0900af;

  public GenQRCodeActivity_ViewBinding(GenQRCodeActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GenQRCodeActivity_ViewBinding(final GenQRCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if an id is missing, so the layout must
    // contain all three views.
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    view7f09007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQueryResult, "method 'onClick'");
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GenQRCodeActivity target = this.target;
    // A second unbind call throws; clearing target first marks the bindings as gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceTitle = null;

    // Removing the listeners drops their references to the activity.
    view7f09007d.setOnClickListener(null);
    view7f09007d = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
  }
}
