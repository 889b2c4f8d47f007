/*
 * Binds the activity's six views into its fields and routes clicks on relative_avatar and iv_close
 * to its onClick through a debouncing listener. The constructor does the lookups and wiring, and
 * unbind undoes them, clearing the fields and listeners so the activity is no longer referenced.
 * Each view lookup is required, so a layout without one of these ids fails at bind time.
 */
package com.draralia.teacher.china.module.record.newrecord;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class FaceAddRecogActivity_ViewBinding implements Unbinder {
  private FaceAddRecogActivity target;

  /**
   * The two clicked views are kept so unbind can remove their listeners.
   */
  private View view2131298163;
  private View view2131297209;

  @UiThread
  public FaceAddRecogActivity_ViewBinding(FaceAddRecogActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceAddRecogActivity_ViewBinding(final FaceAddRecogActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_childrens = Utils.findRequiredViewAsType(source, R.id.rv_childrens, "field 'rv_childrens'", RecyclerView.class);
    target.rv_imgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rv_imgs'", RecyclerView.class);
    target.relative_hint = Utils.findRequiredViewAsType(source, R.id.relative_hint, "field 'relative_hint'", RelativeLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", CustomerTextView.class);
    target.select_all = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'select_all'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.relative_avatar, "method 'onClick'");
    view2131298163 = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131297209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FaceAddRecogActivity target = this.target;
    // Binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_childrens = null;
    target.rv_imgs = null;
    target.relative_hint = null;
    target.tv_hint = null;
    target.select_all = null;

    view2131298163.setOnClickListener(null);
    view2131298163 = null;
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
  }
}
