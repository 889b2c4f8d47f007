/*
 * Connects an AlbumPhotoPreview3Activity to its layout. The constructor looks up each required
 * view in the given root, stores it in the activity's fields, and attaches debounced click
 * listeners that all forward to the activity's single onClick method. The four clickable views are
 * also kept in this object's own fields so that unbind can detach their listeners. unbind nulls
 * the activity's view fields and may run only once, because a second call throws
 * IllegalStateException.
 */
package com.draralia.teacher.china.module.photo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class AlbumPhotoPreview3Activity_ViewBinding implements Unbinder {
  private AlbumPhotoPreview3Activity target;

  private View view7f0802c6;

  private View view7f08021c;

  private View view7f080228;

  private View view7f080226;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set before this constructor runs.
   */
  public AlbumPhotoPreview3Activity_ViewBinding(AlbumPhotoPreview3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumPhotoPreview3Activity_ViewBinding(final AlbumPhotoPreview3Activity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from source or the view has another type,
    // so a layout that drops one of these ids fails here instead of leaving a null field.
    target.photoTitle = Utils.findRequiredViewAsType(source, R.id.tv_photoTitle, "field 'photoTitle'", TextView.class);
    target.mPhotoDesc = Utils.findRequiredViewAsType(source, R.id.rl_img_desc, "field 'mPhotoDesc'", RelativeLayout.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'mActionBar'", RelativeLayout.class);
    target.mPhotoTitle = Utils.findRequiredViewAsType(source, R.id.tv_img_title, "field 'mPhotoTitle'", TextView.class);
    target.mPhotoComments = Utils.findRequiredViewAsType(source, R.id.tv_img_comments, "field 'mPhotoComments'", TextView.class);
    target.photoShowGallery = Utils.findRequiredViewAsType(source, R.id.gvp_gallery, "field 'photoShowGallery'", ViewPager.class);
    // For views that are both stored and clickable, the view is looked up once and cast for the
    // field, and the raw reference is kept here so unbind can remove the listener after the
    // activity's field is cleared.
    view = Utils.findRequiredView(source, R.id.tv_photoBack, "field 'tv_photoBack' and method 'onClick'");
    target.tv_photoBack = Utils.castView(view, R.id.tv_photoBack, "field 'tv_photoBack'", TextView.class);
    view7f0802c6 = view;
    // The debouncing listener ignores further debounced clicks until the main thread has finished
    // handling the current one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPhotoMain = Utils.findRequiredViewAsType(source, R.id.rl_photo_main, "field 'rlPhotoMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_share, "field 'linearShare' and method 'onClick'");
    target.linearShare = Utils.castView(view, R.id.linear_share, "field 'linearShare'", LinearLayout.class);
    view7f08021c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The download and detail views only get a listener; the activity has no field for them, so
    // only this binding's fields hold them for unbind.
    view = Utils.findRequiredView(source, R.id.linear_download, "method 'onClick'");
    view7f080228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_detail, "method 'onClick'");
    view7f080226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumPhotoPreview3Activity target = this.target;
    // target is cleared before anything else, so a second unbind sees null and throws instead of
    // clearing twice.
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
    target.linearShare = null;

    // The anonymous listeners hold the activity, so they are removed through the saved view
    // references; otherwise the views would keep the activity reachable.
    view7f0802c6.setOnClickListener(null);
    view7f0802c6 = null;
    view7f08021c.setOnClickListener(null);
    view7f08021c = null;
    view7f080228.setOnClickListener(null);
    view7f080228 = null;
    view7f080226.setOnClickListener(null);
    view7f080226 = null;
  }
}
