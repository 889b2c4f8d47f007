/*
 * Connects a CapitalAddExsitActivity to sixteen views of its layout by resource id. Two of them,
 * tv_time_content and btn_input, get click listeners that forward to the activity's onViewClicked.
 * Those two views are also kept here so that unbind can detach their listeners. unbind may run
 * only once.
 */
package com.draralia.teacher.china.module.lease.capital;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.view.TitleBar;

public class CapitalAddExsitActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private CapitalAddExsitActivity target;

  private View view7f09030f;

  private View view7f090083;

  public CapitalAddExsitActivity_ViewBinding(CapitalAddExsitActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public CapitalAddExsitActivity_ViewBinding(final CapitalAddExsitActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or the view has another
    // type. The activity's layout must therefore contain all sixteen ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The view is fetched untyped, then cast, because the same instance is also stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_time_content, "field 'tvTimeContent' and method 'onViewClicked'");
    target.tvTimeContent = Utils.castView(view, R.id.tv_time_content, "field 'tvTimeContent'", TextView.class);
    view7f09030f = view;
    // Drops clicks that come before the previous click's posted re-enable has run, then passes the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", EditText.class);
    target.tvOld = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'tvOld'", TextView.class);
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
    // Takes a local copy so the activity can still be reached after the field is cleared.
    CapitalAddExsitActivity target = this.target;
    // A repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivCover = null;
    target.tvName = null;
    target.tvTag = null;
    target.tvCount = null;
    target.tvRemark = null;
    target.tvNum = null;
    target.editNum = null;
    target.tvTime = null;
    target.tvTimeContent = null;
    target.tvPrice = null;
    target.editPrice = null;
    target.tvOld = null;
    target.editOld = null;
    target.etInputDetail = null;
    target.btnInput = null;

    // The listeners capture the activity, so they are removed as well as the fields being nulled.
    view7f09030f.setOnClickListener(null);
    view7f09030f = null;
    view7f090083.setOnClickListener(null);
    view7f090083 = null;
  }
}
