/*
 * Fills the album tile holder's image and three text fields from the inflated row by id, then
 * nulls them all on unbind. StuHolder's constructor reads iv_avator, tv_num and tv_name
 * immediately after binding, so these lookups must succeed first.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class ActivityPhotoAdapter$StuHolder_ViewBinding implements Unbinder {
  private ActivityPhotoAdapter.StuHolder target;

  public ActivityPhotoAdapter$StuHolder_ViewBinding(ActivityPhotoAdapter.StuHolder target,
      View source) {
    this.target = target;

    target.iv_avator = Utils.findRequiredViewAsType(source, R.id.iv_avator, "field 'iv_avator'", ImageView.class);
    // tv_name and tv_num are looked up as CustomerTextView, so the layout must declare these ids
    // with that view class or the lookup fails.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", CustomerTextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", CustomerTextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityPhotoAdapter.StuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind call hit the check above.
    this.target = null;

    target.iv_avator = null;
    target.tv_name = null;
    target.tv_num = null;
    target.tv_type = null;
  }
}
