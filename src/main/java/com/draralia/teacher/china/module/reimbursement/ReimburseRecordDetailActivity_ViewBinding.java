/*
 * Connects the views of the reimbursement record detail screen to fields of
 * ReimburseRecordDetailActivity and sends taps on three buttons to that activity's onClick, using
 * ButterKnife's Utils lookups. The constructor fills each field from the source view and throws if
 * a required id is missing or has the wrong type. It also keeps the three clickable views in this
 * object, so unbind can detach their listeners later. unbind clears the activity's fields and
 * those listeners, and it may run only once.
 */
package com.draralia.teacher.china.module.reimbursement;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class ReimburseRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private ReimburseRecordDetailActivity target;

  /**
   * Commit button kept so unbind can remove its click listener.
   */
  private View view2131296449;

  /**
   * Withdraw button, kept only for removing its listener in unbind.
   */
  private View view2131296495;

  /**
   * Second commit button, kept only for removing its listener in unbind.
   */
  private View view2131296450;

  /**
   * Binds against the window's decor view, so the activity's content view must be set before this
   * runs, or the required lookups throw.
   */
  public ReimburseRecordDetailActivity_ViewBinding(ReimburseRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReimburseRecordDetailActivity_ViewBinding(final ReimburseRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if the id is absent or the view is not of the given class; the
    // quoted text names the field in that message.
    target.titleRecordDetail = Utils.findRequiredViewAsType(source, R.id.title_record_detail, "field 'titleRecordDetail'", TitleBar.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.llPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'llPicture'", LinearLayout.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.rvApprove = Utils.findRequiredViewAsType(source, R.id.rv_aprrove, "field 'rvApprove'", RecyclerView.class);
    // btn_commit is both a field and a click target, so it is looked up once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", CustomerButton.class);
    view2131296449 = view;
    // ButterKnife's debouncing listener ignores further taps until the current one has been
    // dispatched, so a double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnll = Utils.findRequiredViewAsType(source, R.id.btn_ll, "field 'btnll'", LinearLayout.class);
    // This button and btn_commit_second have no field; all three buttons share target.onClick,
    // which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'onClick'");
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit_second, "method 'onClick'");
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReimburseRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the guard above.
    this.target = null;

    target.titleRecordDetail = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.tvStatus = null;
    target.ivStatus = null;
    target.rvDetail = null;
    target.tvTotal = null;
    target.llPicture = null;
    target.rvPicture = null;
    target.rvApprove = null;
    target.btnCommit = null;
    target.btnll = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
  }
}
