/*
 * Binds the photo preview activity's views and click handling. The two-argument constructor looks
 * up each required view by id under a source view, stores typed references in the activity's
 * fields, and attaches click listeners that forward to the activity's onClick. unbind reverses
 * this by nulling those fields and detaching the three listeners. unbind succeeds only once per
 * binding.
 */
package com.draralia.teacher.china.module.photo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class AlbumPhotoPreview2Activity_ViewBinding implements Unbinder {
  private AlbumPhotoPreview2Activity target;

  private View view2131299667;

  private View view2131297360;

  private View view2131297349;

  /**
   * With no source given, lookup starts from the window's decor view, so the activity's layout
   * must already be set or the required views will not be found.
   */
  public AlbumPhotoPreview2Activity_ViewBinding(AlbumPhotoPreview2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumPhotoPreview2Activity_ViewBinding(final AlbumPhotoPreview2Activity target, View source) {
    this.target = target;

    View view;
    target.photoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photoTitle, "field 'photoTitle'", TextView.class);
    target.mPhotoDesc = Utils.findRequiredViewAsType(source, R.id.rl_img_desc, "field 'mPhotoDesc'", RelativeLayout.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mActionBar'", RelativeLayout.class);
    target.mPhotoTitle = Utils.findRequiredViewAsType(source, R.id.tv_img_title, "field 'mPhotoTitle'", TextView.class);
    target.mPhotoComments = Utils.findRequiredViewAsType(source, R.id.tv_img_comments, "field 'mPhotoComments'", TextView.class);
    target.photoShowGallery = Utils.findRequiredViewAsType(source, R.id.gvp_gallery, "field 'photoShowGallery'", ViewPager.class);
    // This view is both stored in a field and clickable, so it is found untyped first and then
    // cast, and kept in view2131299667 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_photoBack, "field 'tv_photoBack' and method 'onClick'");
    target.tv_photoBack = Utils.castView(view, R.id.tv_photoBack, "field 'tv_photoBack'", TextView.class);
    view2131299667 = view;
    // The debouncing listener filters rapid repeated clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlPhotoMain = Utils.findRequiredViewAsType(source, R.id.rl_photo_main, "field 'rlPhotoMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131297360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_save only gets a listener and has no activity field, so view2131297349 is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
    view2131297349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumPhotoPreview2Activity target = this.target;
    // The first call nulls target, so any second call throws here.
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

    // Clearing the listeners drops the anonymous listeners, which capture target, from the views.
    view2131299667.setOnClickListener(null);
    view2131299667 = null;
    view2131297360.setOnClickListener(null);
    view2131297360 = null;
    view2131297349.setOnClickListener(null);
    view2131297349 = null;
  }
}
