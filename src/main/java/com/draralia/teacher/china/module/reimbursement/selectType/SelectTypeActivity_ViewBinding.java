/*
 * Binds SelectTypeActivity's views, and the back icon's click, to the activity, and undoes both.
 * The one-argument constructor searches the window's decor view. The two-argument constructor
 * assigns each field by id, failing if a view is absent or of another type, and sends back-icon
 * clicks to target.onClick. unbind nulls the fields, detaches that click listener and may be
 * called only once.
 */
package com.draralia.teacher.china.module.reimbursement.selectType;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.reimbursement.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SelectTypeActivity_ViewBinding implements Unbinder {
  private SelectTypeActivity target;

  /**
   * Kept so unbind can remove the click listener set on the back icon.
   */
  private View imgBackView;

  @UiThread
  public SelectTypeActivity_ViewBinding(SelectTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTypeActivity_ViewBinding(final SelectTypeActivity target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    // One lookup serves both the imgBack field and the onClick binding, which is why the error
    // description names both.
    view = Utils.findRequiredView(source, R.id.img_left_icon, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_left_icon, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops rapid repeat clicks
    // before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.etSelectType = Utils.findRequiredViewAsType(source, R.id.et_select_type, "field 'etSelectType'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.imgBack = null;
    target.rvType = null;
    target.llType = null;
    target.etSelectType = null;

    // Clearing the listener also drops the anonymous listener's hold on target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
