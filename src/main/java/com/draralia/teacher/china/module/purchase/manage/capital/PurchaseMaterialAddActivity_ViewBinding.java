/*
 * Wires the views of PurchaseMaterialAddActivity into its fields with Butter Knife helpers, and
 * sends clicks on five of them to its onViewClicked method. The constructors find each view under
 * a root, cast it and store it on the target. Views that also get a click listener are kept in
 * this object's own fields so unbind can detach those listeners later. unbind clears the target's
 * view fields and these references, and a second call throws.
 */
package com.draralia.teacher.china.module.purchase.manage.capital;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.view.TitleBar;

public class PurchaseMaterialAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private PurchaseMaterialAddActivity target;

  /**
   * These six fields hold the clickable views (type, store, out, time, people and the input
   * button) so their listeners can be removed in unbind; each is assigned in the constructor right
   * after its view is found.
   */
  private View view2131231300;

  private View view2131231305;

  private View view2131231299;

  private View view2131231303;

  private View view2131231302;

  private View view2131230791;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs, or the required lookups fail.
   */
  public PurchaseMaterialAddActivity_ViewBinding(PurchaseMaterialAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If a required id is missing under source, or its view is of the wrong class, binding stops
   * with an exception that carries the quoted field description.
   */
  public PurchaseMaterialAddActivity_ViewBinding(final PurchaseMaterialAddActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editLocation = Utils.findRequiredViewAsType(source, R.id.edit_location, "field 'editLocation'", EditText.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    // Fetched as a plain View first because the same instance is cast for the field, stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_type_content, "field 'tvTypeContent' and method 'onViewClicked'");
    target.tvTypeContent = Utils.castView(view, R.id.tv_type_content, "field 'tvTypeContent'", TextView.class);
    view2131231305 = view;
    // Each click listener here forwards to the single onViewClicked, which has to tell the views
    // apart by id; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", EditText.class);
    target.editUnit = Utils.findRequiredViewAsType(source, R.id.edit_unit, "field 'editUnit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_store_content, "field 'tvStoreContent' and method 'onViewClicked'");
    target.tvStoreContent = Utils.castView(view, R.id.tv_store_content, "field 'tvStoreContent'", TextView.class);
    view2131231303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_content, "field 'tvOutContent' and method 'onViewClicked'");
    target.tvOutContent = Utils.castView(view, R.id.tv_out_content, "field 'tvOutContent'", TextView.class);
    view2131231302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_content, "field 'tvTimeContent' and method 'onViewClicked'");
    target.tvTimeContent = Utils.castView(view, R.id.tv_time_content, "field 'tvTimeContent'", TextView.class);
    view2131231300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_people_content, "field 'tvPeopleContent' and method 'onViewClicked'");
    target.tvPeopleContent = Utils.castView(view, R.id.tv_people_content, "field 'tvPeopleContent'", TextView.class);
    view2131231299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", EditText.class);
    target.editOld = Utils.findRequiredViewAsType(source, R.id.edit_old, "field 'editOld'", EditText.class);
    // The detail box is bound as the custom EditTextWithScrollView class, so the layout must use
    // that view type for this id.
    target.etInputDetail = Utils.findRequiredViewAsType(source, R.id.et_input_detail, "field 'etInputDetail'", EditTextWithScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_input, "field 'btnInput' and method 'onViewClicked'");
    target.btnInput = Utils.castView(view, R.id.btn_input, "field 'btnInput'", Button.class);
    view2131230791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseMaterialAddActivity target = this.target;
    // The first call cleared target, so a second call throws here instead of working on fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields means the activity no longer holds references to its views after
    // unbinding.
    target.titleBar = null;
    target.editName = null;
    target.editLocation = null;
    target.rvPicture = null;
    target.tvTypeContent = null;
    target.editNum = null;
    target.editUnit = null;
    target.tvStoreContent = null;
    target.tvOutContent = null;
    target.tvTimeContent = null;
    target.tvPeopleContent = null;
    target.editPrice = null;
    target.editOld = null;
    target.etInputDetail = null;
    target.btnInput = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the activity.
    view2131231305.setOnClickListener(null);
    view2131231305 = null;
    view2131231303.setOnClickListener(null);
    view2131231303 = null;
    view2131231302.setOnClickListener(null);
    view2131231302 = null;
    view2131231300.setOnClickListener(null);
    view2131231300 = null;
    view2131231299.setOnClickListener(null);
    view2131231299 = null;
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
  }
}
