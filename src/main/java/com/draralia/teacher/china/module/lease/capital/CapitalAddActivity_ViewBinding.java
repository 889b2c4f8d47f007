/*
 * Connects a CapitalAddActivity to its layout. The constructor looks up fifteen views by resource
 * id and stores each one in a field of the activity. Six of those views get a click listener that
 * forwards to the activity's onViewClicked. The six clickable views are also kept in this object's
 * own fields so that unbind can later detach their listeners. unbind works once; a second call
 * throws.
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

public class CapitalAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private CapitalAddActivity target;

  /**
   * Each of the six View fields below holds one clickable view so that unbind can remove its
   * listener.
   */
  private View view7f090083;

  private View view7f09030f;

  private View view7f090361;

  private View view7f0903a6;

  private View view7f09031d;

  private View view7f090290;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  public CapitalAddActivity_ViewBinding(CapitalAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CapitalAddActivity_ViewBinding(final CapitalAddActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if the id is missing from source or the view has
    // a different type. A layout that drops or retypes one of these views therefore fails here, at
    // bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editLocation = Utils.findRequiredViewAsType(source, R.id.edit_location, "field 'editLocation'", EditText.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    // A clickable view is fetched untyped first and then cast, because the same instance is also
    // stored for unbinding and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_type_content, "field 'tvTypeContent' and method 'onViewClicked'");
    target.tvTypeContent = Utils.castView(view, R.id.tv_type_content, "field 'tvTypeContent'", TextView.class);
    view7f090361 = view;
    // The debouncing listener ignores clicks that arrive before the re-enable step posted by the
    // previous click has run. It then hands the view to onViewClicked, which tells the six sources
    // apart by id.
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
  }

  @Override
  public void unbind() {
    // Keeps a local reference before clearing the field, so the lines below can still reach the
    // activity.
    CapitalAddActivity target = this.target;
    // A second unbind ends here, because the first one set target to null.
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

    // The anonymous listeners capture the activity, so they are detached as well; clearing the
    // activity's fields alone would leave each view pointing at it.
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
