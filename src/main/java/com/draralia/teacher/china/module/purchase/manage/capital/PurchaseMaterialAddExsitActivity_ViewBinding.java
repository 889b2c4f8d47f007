/*
 * Wires the views of PurchaseMaterialAddExsitActivity into its fields with Butter Knife helpers,
 * and sends clicks on the storage date and the input button to its onViewClicked. The constructors
 * find and cast each view under a root, and the two clickable views are also kept here so unbind
 * can detach their listeners. unbind clears the target's fields and these references, and it can
 * run only once.
 */
package com.draralia.teacher.china.module.purchase.manage.capital;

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

public class PurchaseMaterialAddExsitActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run; a second unbind sees this and throws.
   */
  private PurchaseMaterialAddExsitActivity target;

  /**
   * Date field view, kept so its click listener can be removed in unbind.
   */
  private View view2131231300;

  /**
   * Input button view, kept for the same reason.
   */
  private View view2131230791;

  public PurchaseMaterialAddExsitActivity_ViewBinding(PurchaseMaterialAddExsitActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseMaterialAddExsitActivity_ViewBinding(final PurchaseMaterialAddExsitActivity target,
      View source) {
    // If any required id is absent under source, or belongs to a view of another class, the lookup
    // throws with the quoted field text, and binding stops at that field.
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", EditText.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // Fetched as a plain View so the one instance can be cast for the field, stored for unbind and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_time_content, "field 'tvTimeContent' and method 'onViewClicked'");
    target.tvTimeContent = Utils.castView(view, R.id.tv_time_content, "field 'tvTimeContent'", TextView.class);
    view2131231300 = view;
    // Both listeners call the same onViewClicked, which picks its action by view id; the
    // debouncing listener drops rapid repeat clicks.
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
    PurchaseMaterialAddExsitActivity target = this.target;
    // The first call nulled target, so a repeat call throws here instead of clearing everything
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds its views after unbind.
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

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    view2131231300.setOnClickListener(null);
    view2131231300 = null;
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
  }
}
