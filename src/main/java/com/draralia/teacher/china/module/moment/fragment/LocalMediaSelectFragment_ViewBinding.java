/*
 * Binds a LocalMediaSelectFragment to its view through ButterKnife. The constructor looks up the
 * tab RadioGroup and both RadioButtons, sends clicks on the back and send images to the fragment's
 * onClick, and copies the two tab labels from string resources. unbind may run only once: it
 * clears the view fields and detaches both click listeners, and a second call throws
 * IllegalStateException.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class LocalMediaSelectFragment_ViewBinding implements Unbinder {
  private LocalMediaSelectFragment target;

  /**
   * Kept only so unbind can remove the listener set on the back image.
   */
  private View view2131230930;

  /**
   * Kept only so unbind can remove the listener set on the send image.
   */
  private View view2131230925;

  public LocalMediaSelectFragment_ViewBinding(final LocalMediaSelectFragment target, View source) {
    this.target = target;

    target.mTabRG = Utils.findRequiredViewAsType(source, R.id.rg_tabs, "field 'mTabRG'", RadioGroup.class);
    target.mTagPhotoRB = Utils.findRequiredViewAsType(source, R.id.rb_photo, "field 'mTagPhotoRB'", RadioButton.class);
    target.mTagVideoRB = Utils.findRequiredViewAsType(source, R.id.rb_video, "field 'mTagVideoRB'", RadioButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131230930 = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_send, "method 'onClick'");
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The labels are read through the source view's context, so they come from the resources in
    // effect when the view is bound.
    Resources res = source.getContext().getResources();
    target.tabVideo = res.getString(R.string.tab_video);
    target.tabPhoto = res.getString(R.string.tab_photo);
  }

  @Override
  public void unbind() {
    LocalMediaSelectFragment target = this.target;
    // The target reference also works as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabRG = null;
    target.mTagPhotoRB = null;
    target.mTagVideoRB = null;

    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;

  }
}
