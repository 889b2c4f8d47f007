/*
 * Assigns the pager and the two text views of HealthTestPhotoActivity from its layout, and nulls
 * them again on unbind, which can run only once.
 */
package com.draralia.teacher.china.module.healthtest;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class HealthTestPhotoActivity_ViewBinding implements Unbinder {
  private HealthTestPhotoActivity target;

  /**
   * Searches the decor view, so the content view must be set first, as onCreate does.
   */
  public HealthTestPhotoActivity_ViewBinding(HealthTestPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthTestPhotoActivity_ViewBinding(HealthTestPhotoActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException naming the field.
    target.vpHtPhoto = Utils.findRequiredViewAsType(source, R.id.vp_ht_photo, "field 'vpHtPhoto'", ViewPager.class);
    target.tvHtPhotoType = Utils.findRequiredViewAsType(source, R.id.tv_ht_photo_type, "field 'tvHtPhotoType'", TextView.class);
    target.tvHtPhotoSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_ht_photo_suggestion, "field 'tvHtPhotoSuggestion'", TextView.class);
  }

  @Override
  public void unbind() {
    HealthTestPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind hits the guard above.
    this.target = null;

    target.vpHtPhoto = null;
    target.tvHtPhotoType = null;
    target.tvHtPhotoSuggestion = null;
  }
}
