/*
 * Connects AddMaterialActivity's view fields to layout views by id and routes clicks on the two
 * tiles to its onViewClicked. The constructor fetches each required view, failing at once if an id
 * is missing or has the wrong type. It also keeps the two clickable views so that unbind can
 * detach their listeners. unbind nulls every field and listener and may run only once.
 */
package com.draralia.teacher.china.module.purchase.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class AddMaterialActivity_ViewBinding implements Unbinder {
  private AddMaterialActivity target;

  /**
   * Kept only so unbind can remove the click listener from ll_07; the next field does the same for
   * ll_11.
   */
  private View view7f09053c;

  private View view7f090541;

  @UiThread
  public AddMaterialActivity_ViewBinding(AddMaterialActivity target) {
    // This form searches the activity's whole decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMaterialActivity_ViewBinding(final AddMaterialActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.item04 = Utils.findRequiredViewAsType(source, R.id.item04, "field 'item04'", TextView.class);
    target.iv07 = Utils.findRequiredViewAsType(source, R.id.iv07, "field 'iv07'", ImageView.class);
    // ll_07 is looked up once and used for both the field and the click handler, so the handler
    // fires on the same view the field holds.
    view = Utils.findRequiredView(source, R.id.ll_07, "field 'll07' and method 'onViewClicked'");
    target.ll07 = Utils.castView(view, R.id.ll_07, "field 'll07'", RelativeLayout.class);
    view7f09053c = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not start two
    // search screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv11 = Utils.findRequiredViewAsType(source, R.id.iv11, "field 'iv11'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_11, "field 'll11' and method 'onViewClicked'");
    target.ll11 = Utils.castView(view, R.id.ll_11, "field 'll11'", RelativeLayout.class);
    view7f090541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSettingRooter = Utils.findRequiredViewAsType(source, R.id.rl_setting_rooter, "field 'rlSettingRooter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMaterialActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing
    // already-null state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.item04 = null;
    target.iv07 = null;
    target.ll07 = null;
    target.iv11 = null;
    target.ll11 = null;
    target.rlSettingRooter = null;

    // Removing the listeners drops the anonymous listeners' references to the activity along with
    // the view fields.
    view7f09053c.setOnClickListener(null);
    view7f09053c = null;
    view7f090541.setOnClickListener(null);
    view7f090541 = null;
  }
}
