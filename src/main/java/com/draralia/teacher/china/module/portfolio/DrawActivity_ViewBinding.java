/*
 * Looks up DrawActivity's pager, bottom bar and seven buttons under a root view, assigns them to
 * its fields, and gives each button a debounced listener that calls onClick with the tapped view.
 * The root is kept so unbind can find the same buttons again and remove their listeners. unbind
 * may run only once; afterwards the target's fields and the stored root are null.
 */
package com.draralia.teacher.china.module.portfolio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.NoScrollViewPager;

/**
 * Binds DrawActivity's pager and bottom buttons to its fields and routes the buttons' clicks to
 * its onClick.
 */
public class DrawActivity_ViewBinding implements Unbinder {
  /**
   * The seven ids that get click listeners. Each is also bound as a field below, and unbind walks
   * this list again.
   */
  private static final int[] BUTTONS = {R.id.btn_photo, R.id.btn_text, R.id.btn_background, R.id.btn_add,
      R.id.btn_remove, R.id.btn_previous, R.id.btn_next};

  private DrawActivity target;

  /**
   * Kept only so unbind can look the buttons up again, since they are not stored here.
   */
  private View source;

  public DrawActivity_ViewBinding(DrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrawActivity_ViewBinding(final DrawActivity target, View source) {
    this.target = target;
    this.source = source;
    // Required lookups: a missing id or a view of another type throws immediately, and the message
    // names the field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.photoBtn = Utils.findRequiredViewAsType(source, R.id.btn_photo, "field 'photoBtn'", LinearLayout.class);
    target.textBtn = Utils.findRequiredViewAsType(source, R.id.btn_text, "field 'textBtn'", LinearLayout.class);
    target.backgroundBtn = Utils.findRequiredViewAsType(source, R.id.btn_background, "field 'backgroundBtn'", LinearLayout.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'addBtn'", LinearLayout.class);
    target.removeBtn = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'removeBtn'", LinearLayout.class);
    target.previousBtn = Utils.findRequiredViewAsType(source, R.id.btn_previous, "field 'previousBtn'", ImageView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextBtn'", ImageView.class);
    for (int id : BUTTONS) {
      // Each button is looked up again as a plain View, so the loop does not depend on the field
      // types above.
      Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    DrawActivity target = this.target;
    // target was cleared by the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mViewPager = null;
    target.bottomLayout = null;
    target.photoBtn = null;
    target.textBtn = null;
    target.backgroundBtn = null;
    target.addBtn = null;
    target.removeBtn = null;
    target.previousBtn = null;
    target.nextBtn = null;
    for (int id : BUTTONS) {
      // Finds the buttons by id under the stored root and drops their listeners, so they no longer
      // reference the activity.
      source.findViewById(id).setOnClickListener(null);
    }
    // Clearing the root lets the view tree be collected along with the activity.
    source = null;
  }
}
