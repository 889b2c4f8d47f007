/*
 * Copies view references from an inflated list-row layout into the fields of an
 * InstructionActAdapter.InstructActHolder, and later clears them. The constructor resolves every
 * field by resource id. unbind nulls those same fields so the holder stops referencing the views.
 * unbind works once per binding: it clears its own target reference and throws on a second call.
 */
package com.draralia.teacher.china.module.instruction.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class InstructionActAdapter$InstructActHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private InstructionActAdapter.InstructActHolder target;

  @UiThread
  public InstructionActAdapter$InstructActHolder_ViewBinding(InstructionActAdapter.InstructActHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source by id and casts the result to the given class. The ButterKnife
    // helper throws with the quoted field name when the id is absent, so a layout lacking any of
    // these twenty views fails here rather than at first use.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", CustomerTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", CustomerTextView.class);
    target.tv_act_name_value = Utils.findRequiredViewAsType(source, R.id.tv_act_name_value, "field 'tv_act_name_value'", CustomerTextView.class);
    target.tv_name_value = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tv_name_value'", CustomerTextView.class);
    target.tv_purpose_value = Utils.findRequiredViewAsType(source, R.id.tv_purpose_value, "field 'tv_purpose_value'", CustomerTextView.class);
    target.tv_purpose_indirect_value = Utils.findRequiredViewAsType(source, R.id.tv_purpose_indirect_value, "field 'tv_purpose_indirect_value'", CustomerTextView.class);
    // The three LinearLayout containers are bound alongside the nine photo views because the
    // adapter toggles container visibility and photo visibility separately.
    target.ll_pic_one = Utils.findRequiredViewAsType(source, R.id.ll_pic_one, "field 'll_pic_one'", LinearLayout.class);
    target.photo_one = Utils.findRequiredViewAsType(source, R.id.photo_one, "field 'photo_one'", RatioValueImageView.class);
    target.photo_two = Utils.findRequiredViewAsType(source, R.id.photo_two, "field 'photo_two'", RatioValueImageView.class);
    target.photo_three = Utils.findRequiredViewAsType(source, R.id.photo_three, "field 'photo_three'", RatioValueImageView.class);
    target.ll_pic_two = Utils.findRequiredViewAsType(source, R.id.ll_pic_two, "field 'll_pic_two'", LinearLayout.class);
    target.photo_four = Utils.findRequiredViewAsType(source, R.id.photo_four, "field 'photo_four'", RatioValueImageView.class);
    target.photo_five = Utils.findRequiredViewAsType(source, R.id.photo_five, "field 'photo_five'", RatioValueImageView.class);
    target.photo_six = Utils.findRequiredViewAsType(source, R.id.photo_six, "field 'photo_six'", RatioValueImageView.class);
    target.ll_pic_three = Utils.findRequiredViewAsType(source, R.id.ll_pic_three, "field 'll_pic_three'", LinearLayout.class);
    target.photo_seven = Utils.findRequiredViewAsType(source, R.id.photo_seven, "field 'photo_seven'", RatioValueImageView.class);
    target.photo_eight = Utils.findRequiredViewAsType(source, R.id.photo_eight, "field 'photo_eight'", RatioValueImageView.class);
    target.photo_nine = Utils.findRequiredViewAsType(source, R.id.photo_nine, "field 'photo_nine'", RatioValueImageView.class);
    target.tv_pic_num = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tv_pic_num'", CustomerTextView.class);
  }

  /**
   * CallSuper obliges any override to call this, so the field clearing still happens.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local so the field can be cleared before the holder's views are nulled.
    // A second call then finds null and throws.
    InstructionActAdapter.InstructActHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same twenty fields the constructor set. A field added to the constructor must also
    // be cleared here.
    target.iv_avatar = null;
    target.tv_area = null;
    target.tv_time = null;
    target.tv_act_name_value = null;
    target.tv_name_value = null;
    target.tv_purpose_value = null;
    target.tv_purpose_indirect_value = null;
    target.ll_pic_one = null;
    target.photo_one = null;
    target.photo_two = null;
    target.photo_three = null;
    target.ll_pic_two = null;
    target.photo_four = null;
    target.photo_five = null;
    target.photo_six = null;
    target.ll_pic_three = null;
    target.photo_seven = null;
    target.photo_eight = null;
    target.photo_nine = null;
    target.tv_pic_num = null;
  }
}
