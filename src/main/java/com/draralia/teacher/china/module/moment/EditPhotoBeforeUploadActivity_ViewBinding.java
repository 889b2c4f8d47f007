/*
 * Looks up the views of EditPhotoBeforeUploadActivity's layout, stores them in the activity's
 * fields, and sends clicks on six of them to the activity's single onClick method. The constructor
 * searches under a source view, which is the window's decor view by default, and also copies a
 * gray color and two pixel spacings from resources into activity fields. Each clickable view is
 * also kept in a private field of this class, because unbind has to detach its listener after the
 * activity's fields have been nulled. unbind works only once per instance: it clears the target
 * first, so a second call throws IllegalStateException.
 */
package com.draralia.teacher.china.module.moment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomGridView;

public class EditPhotoBeforeUploadActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private EditPhotoBeforeUploadActivity target;

  /**
   * This field and the five like it hold the clickable views so unbind can remove their listeners;
   * they are named as they stand and are never read for anything else.
   */
  private View view7f080053;

  private View view7f080234;

  private View view7f080067;

  private View view7f08017e;

  private View view7f08005c;

  private View view7f080270;

  public EditPhotoBeforeUploadActivity_ViewBinding(EditPhotoBeforeUploadActivity target) {
    // Searches the whole window, so the activity's content view must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public EditPhotoBeforeUploadActivity_ViewBinding(final EditPhotoBeforeUploadActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the quoted field if the id is absent or the
    // view is not of the given class.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_photos, "field 'mGridView'", CustomGridView.class);
    target.mRecordPreviewRl = Utils.findRequiredViewAsType(source, R.id.rl_preview_video_parent, "field 'mRecordPreviewRl'", RelativeLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.sv_preview_video, "field 'surfaceView'", SurfaceView.class);
    // The view is looked up once and used for both the field and the click listener, which is why
    // the description names both.
    view = Utils.findRequiredView(source, R.id.iv_preview_play, "field 'mImagePlay' and method 'onClick'");
    target.mImagePlay = Utils.castView(view, R.id.iv_preview_play, "field 'mImagePlay'", ImageView.class);
    view7f080234 = view;
    // A debouncing listener ignores a click that arrives while an earlier one is still being
    // handled within the same frame, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, so the activity has to tell the sources apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_date, "field 'mDateTv' and method 'onClick'");
    target.mDateTv = Utils.castView(view, R.id.tv_label_date, "field 'mDateTv'", TextView.class);
    view7f080053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_album, "field 'mAlbumTv' and method 'onClick'");
    target.mAlbumTv = Utils.castView(view, R.id.tv_label_album, "field 'mAlbumTv'", TextView.class);
    view7f080067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_student, "field 'mStudentTv' and method 'onClick'");
    target.mStudentTv = Utils.castView(view, R.id.tv_label_student, "field 'mStudentTv'", TextView.class);
    view7f08017e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mTitleEt'", EditText.class);
    target.mDesEt = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'mDesEt'", EditText.class);
    target.mLocationEt = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'mLocationEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_left_func, "field 'mBackIb' and method 'onClick'");
    target.mBackIb = Utils.castView(view, R.id.ib_left_func, "field 'mBackIb'", ImageView.class);
    view7f08005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_func, "field 'mDoneIb' and method 'onClick'");
    target.mDoneIb = Utils.castView(view, R.id.ib_right_func, "field 'mDoneIb'", ImageView.class);
    view7f080270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mTitleTv'", TextView.class);
    target.mBackTv = Utils.findRequiredViewAsType(source, R.id.tv_left_func, "field 'mBackTv'", TextView.class);
    target.mDoneTv = Utils.findRequiredViewAsType(source, R.id.tv_right_func, "field 'mDoneTv'", TextView.class);

    // Colors and dimensions are resolved through the source view's context, so they follow that
    // context's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorGray = ContextCompat.getColor(context, R.color.gray);
    // Both grid spacings come from the same dimension resource, so the horizontal and vertical
    // gaps are always equal.
    target.gridViewHorSpace = res.getDimensionPixelSize(R.dimen.dp7);
    target.gridViewVerSpace = res.getDimensionPixelSize(R.dimen.dp7);
  }

  @Override
  public void unbind() {
    EditPhotoBeforeUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so an exception during the rest of the method still
    // leaves this binding marked as cleared.
    this.target = null;

    target.mGridView = null;
    target.mRecordPreviewRl = null;
    target.surfaceView = null;
    target.mImagePlay = null;
    target.mDateTv = null;
    target.mAlbumTv = null;
    target.mStudentTv = null;
    target.mTitleEt = null;
    target.mDesEt = null;
    target.mLocationEt = null;
    target.mBackIb = null;
    target.mDoneIb = null;
    target.mTitleTv = null;
    target.mBackTv = null;
    target.mDoneTv = null;

    // The anonymous listeners capture the activity, so removing them from the stored views
    // releases that reference.
    view7f080234.setOnClickListener(null);
    view7f080234 = null;
    view7f080053.setOnClickListener(null);
    view7f080053 = null;
    view7f080067.setOnClickListener(null);
    view7f080067 = null;
    view7f08017e.setOnClickListener(null);
    view7f08017e = null;
    view7f08005c.setOnClickListener(null);
    view7f08005c = null;
    view7f080270.setOnClickListener(null);
    view7f080270 = null;
  }
}
