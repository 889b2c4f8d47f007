/*
 * Looks up ImagesActivity's title, image grid and change-group button, and routes clicks on that
 * button and on the back button to the activity's onClick. It also reads the R.dimen.dp1 pixel
 * size into itemDecoration. unbind nulls the three fields and detaches both listeners, and throws
 * if called twice.
 */
package com.draralia.teacher.china.module.moment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ImagesActivity_ViewBinding implements Unbinder {
  private ImagesActivity target;

  /**
   * This field and the next hold the two clickable views so unbind can remove their listeners.
   */
  private View view7f08004e;

  private View view7f08005c;

  public ImagesActivity_ViewBinding(ImagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImagesActivity_ViewBinding(final ImagesActivity target, View source) {
    this.target = target;

    View view;
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    target.mImagesRV = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mImagesRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.b_change_group, "field 'mChangeGroupBtn' and method 'onClick'");
    target.mChangeGroupBtn = Utils.castView(view, R.id.b_change_group, "field 'mChangeGroupBtn'", Button.class);
    view7f08004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button gets a listener but no field in the activity, so this class keeps its only
    // reference.
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    view7f08005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Gives initWidgetProperty the gap it passes to SpacesItemDecoration.
    target.itemDecoration = res.getDimensionPixelSize(R.dimen.dp1);
  }

  @Override
  public void unbind() {
    ImagesActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceTitle = null;
    target.mImagesRV = null;
    target.mChangeGroupBtn = null;

    view7f08004e.setOnClickListener(null);
    view7f08004e = null;
    view7f08005c.setOnClickListener(null);
    view7f08005c = null;
  }
}
