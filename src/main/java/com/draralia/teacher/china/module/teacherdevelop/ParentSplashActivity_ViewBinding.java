/*
 * Binds ParentSplashActivity's image and countdown label from its layout and sends taps on the
 * label through a debouncing listener to the activity's onClick. unbind clears both fields and the
 * listener, and throws if it is called a second time.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ParentSplashActivity_ViewBinding implements Unbinder {
  private ParentSplashActivity target;

  /**
   * The label view is kept here so unbind can detach its listener after the field is cleared.
   */
  private View timeTickView;

  public ParentSplashActivity_ViewBinding(ParentSplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParentSplashActivity_ViewBinding(final ParentSplashActivity target, View source) {
    this.target = target;

    View view;
    target.adverImage = Utils.findRequiredViewAsType(source, R.id.adver_image, "field 'adverImage'", ImageView.class);
    // The same required view becomes both the timeTick field and the click target; the lookup
    // throws if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.time_tick, "field 'timeTick' and method 'onClick'");
    target.timeTick = Utils.castView(view, R.id.time_tick, "field 'timeTick'", TextView.class);
    timeTickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ParentSplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adverImage = null;
    target.timeTick = null;

    timeTickView.setOnClickListener(null);
    timeTickView = null;
  }
}
