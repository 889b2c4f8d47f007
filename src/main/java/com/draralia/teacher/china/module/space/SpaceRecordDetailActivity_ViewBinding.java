/*
 * Connects each view field of SpaceRecordDetailActivity to its layout id, and releases them all
 * again. The constructor resolves every id under the given root and casts it to the field's
 * declared type. It fails at once, naming the field, if a view is absent or of another class.
 * unbind may be called a single time: it drops the target first and then nulls every field, and a
 * repeat call throws IllegalStateException.
 */
package com.draralia.teacher.china.module.space;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class SpaceRecordDetailActivity_ViewBinding implements Unbinder {
  private SpaceRecordDetailActivity target;

  public SpaceRecordDetailActivity_ViewBinding(SpaceRecordDetailActivity target) {
    // The window's decor view serves as the root, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SpaceRecordDetailActivity_ViewBinding(SpaceRecordDetailActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", CircleImageView.class);
    target.tvPurchaseName = Utils.findRequiredViewAsType(source, R.id.tv_purchase_name, "field 'tvPurchaseName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.allStatus = Utils.findRequiredViewAsType(source, R.id.all_status, "field 'allStatus'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvUseWay = Utils.findRequiredViewAsType(source, R.id.tv_use_way, "field 'tvUseWay'", TextView.class);
    target.llUseWay = Utils.findRequiredViewAsType(source, R.id.ll_use_way, "field 'llUseWay'", LinearLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvBegin = Utils.findRequiredViewAsType(source, R.id.tv_begin, "field 'tvBegin'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    // The layout must declare ll_enclosure as a RelativeLayout for this typed lookup to pass.
    target.llEnclosure = Utils.findRequiredViewAsType(source, R.id.ll_enclosure, "field 'llEnclosure'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SpaceRecordDetailActivity target = this.target;
    // Because the target is cleared on the next line, any later call to unbind lands on this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; code that touches these
    // fields after unbind will see null.
    target.titleBar = null;
    target.imHead = null;
    target.tvPurchaseName = null;
    target.tvOrderNum = null;
    target.tvTime = null;
    target.allStatus = null;
    target.llInfo = null;
    target.tvEndTime = null;
    target.tvUseWay = null;
    target.llUseWay = null;
    target.tvStartTime = null;
    target.tvBegin = null;
    target.tvEnd = null;
    target.llContent = null;
    target.tvReason = null;
    target.tvRefuse = null;
    target.rvPicture = null;
    target.llEnclosure = null;
  }
}
