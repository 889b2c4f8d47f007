/*
 * Binds PurchaseActivity's view fields by id and sends clicks on the add row, the two date rows
 * and the commit button to its onViewClicked through debouncing listeners. The one-argument
 * constructor binds against the window's decor view, so the activity's content view must already
 * be set. unbind nulls every bound field and detaches the four click listeners, and a second call
 * throws IllegalStateException.
 */
package com.draralia.teacher.china.module.purchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;

public class PurchaseActivity_ViewBinding implements Unbinder {
  private PurchaseActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View rlMaterialAddView;
  private View llStartTimeView;
  private View llEndTimeView;
  private View btnCommitView;

  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent from the layout or the view has the wrong type;
    // the quoted text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvMaterialLease = Utils.findRequiredViewAsType(source, R.id.rv_material_lease, "field 'rvMaterialLease'", RecyclerView.class);
    target.tvMaterialAdd = Utils.findRequiredViewAsType(source, R.id.tv_material_add, "field 'tvMaterialAdd'", TextView.class);
    View view;
    // Each clickable view is fetched once, cast to its field type, stored for unbind and given a
    // listener that forwards to onViewClicked, which then switches on the view id.
    view = Utils.findRequiredView(source, R.id.rl_material_add, "field 'rlMaterialAdd' and method 'onViewClicked'");
    target.rlMaterialAdd = Utils.castView(view, R.id.rl_material_add, "field 'rlMaterialAdd'", RelativeLayout.class);
    rlMaterialAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    llStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    llEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etInputDetail = Utils.findRequiredViewAsType(source, R.id.et_input_detail, "field 'etInputDetail'", EditTextWithScrollView.class);
    target.svData = Utils.findRequiredViewAsType(source, R.id.sv_data, "field 'svData'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", CustomerButton.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tvPicture'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled is what makes the null check above catch a
    // repeated call.
    this.target = null;

    target.titleBar = null;
    target.rvMaterialLease = null;
    target.tvMaterialAdd = null;
    target.rlMaterialAdd = null;
    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.etInputDetail = null;
    target.svData = null;
    target.btnCommit = null;
    target.rlMain = null;
    target.tvPicture = null;
    target.rvPicture = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
    rlMaterialAddView.setOnClickListener(null);
    rlMaterialAddView = null;
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
