/*
 * Connects GoodsDetailActivity to its layout: the constructor fills seven view fields and sends
 * clicks on five views to the activity's onClick, each through a DebouncingOnClickListener. unbind
 * clears the same fields and listeners and may run only once.
 */
package com.draralia.teacher.china.module.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards means the bindings are gone.
   */
  private GoodsDetailActivity target;

  /**
   * Each of the five View fields keeps one clicked view so unbind can take its listener off again.
   */
  private View view7f09007d;

  private View view7f0902b9;

  private View view7f0902bd;

  private View view7f090877;

  private View view7f090080;

  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Single-argument form: the activity's window decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each field lookup throws if the id is missing or the view is not of the given type, so a
    // layout change that drops or retypes one of these views fails here rather than later in the
    // activity.
    target.mTotalPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'mTotalPriceTV'", TextView.class);
    target.mQuantityET = Utils.findRequiredViewAsType(source, R.id.et_goods_quantity, "field 'mQuantityET'", EditText.class);
    target.mStudentNameTV = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_by, "field 'mStudentNameTV'", TextView.class);
    target.textGoodName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'textGoodName'", TextView.class);
    target.textGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'textGoodPrice'", TextView.class);
    target.textCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_order_create_date, "field 'textCreateDate'", TextView.class);
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", CustomerTextView.class);
    // The single onClick method takes all five clicks and tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    view7f09007d = view;
    // DebouncingOnClickListener ignores further clicks on the bound views until the previous
    // click's handling has been posted back, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_minus, "method 'onClick'");
    view7f0902b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_plus, "method 'onClick'");
    view7f0902bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order_pay_by, "method 'onClick'");
    view7f090877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // b_collect is the button that leads to requestCreateOrder in the activity.
    view = Utils.findRequiredView(source, R.id.b_collect, "method 'onClick'");
    view7f090080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second call throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.mTotalPriceTV = null;
    target.mQuantityET = null;
    target.mStudentNameTV = null;
    target.textGoodName = null;
    target.textGoodPrice = null;
    target.textCreateDate = null;
    target.mServiceTitle = null;

    // Setting each listener to null drops its reference to the activity before the View field is
    // cleared.
    view7f09007d.setOnClickListener(null);
    view7f09007d = null;
    view7f0902b9.setOnClickListener(null);
    view7f0902b9 = null;
    view7f0902bd.setOnClickListener(null);
    view7f0902bd = null;
    view7f090877.setOnClickListener(null);
    view7f090877 = null;
    view7f090080.setOnClickListener(null);
    view7f090080 = null;
  }
}
