/*
 * Connects a CapitalModifyActivity to eighteen views by resource id. Six of them, the type, store,
 * out, time and people text views and btn_input, get click listeners that forward to
 * onViewClicked. The capital_doing, capital_had and capital_has text views are bound last and
 * receive no listener. The six clickable views are held in this object's fields so that unbind can
 * detach their listeners. Calling unbind twice throws.
 */
package com.draralia.teacher.china.module.lease.capital;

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

public class CapitalModifyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private CapitalModifyActivity target;

  /**
   * Each of the six View fields here keeps one clickable view so that its listener can be removed
   * later.
   */
  private View view7f090083;

  private View view7f09030f;

  private View view7f090361;

  private View view7f0903a6;

  private View view7f09031d;

  private View view7f090290;

  /**
   * Uses the decor view as the lookup root, which requires the activity's layout to be set first.
   */
  public CapitalModifyActivity_ViewBinding(CapitalModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CapitalModifyActivity_ViewBinding(final CapitalModifyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if the id is missing or the view type differs.
    // Removing or retyping any of the eighteen views in the layout makes binding fail immediately.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editLocation = Utils.findRequiredViewAsType(source, R.id.edit_location, "field 'editLocation'", EditText.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    // A clickable view is looked up without a type, then cast, since the same object is stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_type_content, "field 'tvTypeContent' and method 'onViewClicked'");
    target.tvTypeContent = Utils.castView(view, R.id.tv_type_content, "field 'tvTypeContent'", TextView.class);
    view7f090361 = view;
    // The debouncing listener skips clicks that arrive before the previous click's posted
    // re-enable runs. It then forwards to onViewClicked, which distinguishes the six views by id.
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
    view7f0903a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_content, "field 'tvOutContent' and method 'onViewClicked'");
    target.tvOutContent = Utils.castView(view, R.id.tv_out_content, "field 'tvOutContent'", TextView.class);
    view7f09031d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_content, "field 'tvTimeContent' and method 'onViewClicked'");
    target.tvTimeContent = Utils.castView(view, R.id.tv_time_content, "field 'tvTimeContent'", TextView.class);
    view7f09030f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_people_content, "field 'tvPeopleContent' and method 'onViewClicked'");
    target.tvPeopleContent = Utils.castView(view, R.id.tv_people_content, "field 'tvPeopleContent'", TextView.class);
    view7f090290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", EditText.class);
    target.editOld = Utils.findRequiredViewAsType(source, R.id.edit_old, "field 'editOld'", EditText.class);
    target.etInputDetail = Utils.findRequiredViewAsType(source, R.id.et_input_detail, "field 'etInputDetail'", EditTextWithScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_input, "field 'btnInput' and method 'onViewClicked'");
    target.btnInput = Utils.castView(view, R.id.btn_input, "field 'btnInput'", Button.class);
    view7f090083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three text views are only assigned; nothing in this binding attaches a listener to
    // them.
    target.capitalDoing = Utils.findRequiredViewAsType(source, R.id.capital_doing, "field 'capitalDoing'", TextView.class);
    target.capitalHad = Utils.findRequiredViewAsType(source, R.id.capital_had, "field 'capitalHad'", TextView.class);
    target.capitalHas = Utils.findRequiredViewAsType(source, R.id.capital_has, "field 'capitalHas'", TextView.class);
  }

  @Override
  public void unbind() {
    // Holds the activity locally so the fields can still be cleared after this binding lets go of
    // it.
    CapitalModifyActivity target = this.target;
    // A repeated unbind stops here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.capitalDoing = null;
    target.capitalHad = null;
    target.capitalHas = null;

    // The anonymous listeners hold the activity, so each one is detached from its view before the
    // stored reference is dropped.
    view7f090361.setOnClickListener(null);
    view7f090361 = null;
    view7f0903a6.setOnClickListener(null);
    view7f0903a6 = null;
    view7f09031d.setOnClickListener(null);
    view7f09031d = null;
    view7f09030f.setOnClickListener(null);
    view7f09030f = null;
    view7f090290.setOnClickListener(null);
    view7f090290 = null;
    view7f090083.setOnClickListener(null);
    view7f090083 = null;
  }
}
