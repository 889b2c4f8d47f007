/*
 * Wires LocalPhotoActivity's view fields to views looked up by id and routes back-button clicks to
 * its onClick, then undoes all of it in unbind. The one-argument constructor searches the window's
 * decor view. Each required lookup fails, naming the quoted field, if its view is missing or has
 * the wrong type. unbind works once; a second call throws because target is already null.
 */
package com.draralia.teacher.china.module.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class LocalPhotoActivity_ViewBinding implements Unbinder {
  private LocalPhotoActivity target;

  /**
   * Kept so unbind can detach the click listener from this exact view.
   */
  private View ivPhotoBackView;

  @UiThread
  public LocalPhotoActivity_ViewBinding(LocalPhotoActivity target) {
    // Binds against the whole window, so all the ids below must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalPhotoActivity_ViewBinding(final LocalPhotoActivity target, View source) {
    this.target = target;

    // Fields are assigned directly, which is why the activity declares them non-private.
    target.photoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photoTitle, "field 'photoTitle'", TextView.class);
    target.mPhotoDesc = Utils.findRequiredViewAsType(source, R.id.rl_img_desc, "field 'mPhotoDesc'", RelativeLayout.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mActionBar'", RelativeLayout.class);
    target.mPhotoDate = Utils.findRequiredViewAsType(source, R.id.tv_img_date, "field 'mPhotoDate'", TextView.class);
    target.mPhotoComments = Utils.findRequiredViewAsType(source, R.id.tv_img_comments, "field 'mPhotoComments'", TextView.class);
    target.photoShowGallery = Utils.findRequiredViewAsType(source, R.id.gvp_gallery, "field 'photoShowGallery'", ViewPager.class);
    target.textDownload = Utils.findRequiredViewAsType(source, R.id.text_download, "field 'textDownload'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_photoBack, "method 'onClick'");
    ivPhotoBackView = view;
    // The debouncing listener collapses rapid repeated taps on back into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails at the check above.
    this.target = null;

    target.photoTitle = null;
    target.mPhotoDesc = null;
    target.mActionBar = null;
    target.mPhotoDate = null;
    target.mPhotoComments = null;
    target.photoShowGallery = null;
    target.textDownload = null;

    // Removing the listener drops the view's reference to the activity through the click callback.
    ivPhotoBackView.setOnClickListener(null);
    ivPhotoBackView = null;
  }
}
