/*
 * Binds the views of an AlbumPhotoPreviewActivity layout to the activity's fields and sends clicks
 * on the back text, share icon and save icon to the activity's single onClick. The one-argument
 * constructor passes the window's decor view as the root to the two-argument one, which looks up
 * each id through ButterKnife's Utils and fails if a required view is missing or has the wrong
 * type. The three clickable views are also kept in private fields so unbind can detach their
 * listeners. unbind may run only once, since a second call throws.
 */
package com.draralia.teacher.china.module.newmoment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class AlbumPhotoPreviewActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private AlbumPhotoPreviewActivity target;

  /**
   * The back text view, kept only so unbind can detach its click listener. The next two View
   * fields do the same for the share and save icons.
   */
  private View view2131299667;

  private View view2131297360;

  private View view2131297349;

  @UiThread
  public AlbumPhotoPreviewActivity_ViewBinding(AlbumPhotoPreviewActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumPhotoPreviewActivity_ViewBinding(final AlbumPhotoPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.photoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photoTitle, "field 'photoTitle'", TextView.class);
    target.mPhotoDesc = Utils.findRequiredViewAsType(source, R.id.rl_img_desc, "field 'mPhotoDesc'", RelativeLayout.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mActionBar'", RelativeLayout.class);
    target.mPhotoTitle = Utils.findRequiredViewAsType(source, R.id.tv_img_title, "field 'mPhotoTitle'", TextView.class);
    target.mPhotoComments = Utils.findRequiredViewAsType(source, R.id.tv_img_comments, "field 'mPhotoComments'", TextView.class);
    target.photoShowGallery = Utils.findRequiredViewAsType(source, R.id.gvp_gallery, "field 'photoShowGallery'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_photoBack, "field 'tv_photoBack' and method 'onClick'");
    target.tv_photoBack = Utils.castView(view, R.id.tv_photoBack, "field 'tv_photoBack'", TextView.class);
    view2131299667 = view;
    // A debouncing listener ignores further clicks until the main thread re-enables it, then calls
    // onClick with the clicked view, so the activity must tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPhotoMain = Utils.findRequiredViewAsType(source, R.id.rl_photo_main, "field 'rlPhotoMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131297360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save icon is only wired to onClick. The activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
    view2131297349 = view;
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
    AlbumPhotoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoTitle = null;
    target.mPhotoDesc = null;
    target.mActionBar = null;
    target.mPhotoTitle = null;
    target.mPhotoComments = null;
    target.photoShowGallery = null;
    target.tv_photoBack = null;
    target.rlPhotoMain = null;
    target.ivShare = null;

    view2131299667.setOnClickListener(null);
    view2131299667 = null;
    view2131297360.setOnClickListener(null);
    view2131297360 = null;
    view2131297349.setOnClickListener(null);
    view2131297349 = null;
  }
}
