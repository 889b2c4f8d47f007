/*
 * Binds the activity's fields to views under a root view, taken from the window's decor view when
 * only the activity is given. Clicks on the send button, the date, album and student labels, and
 * the back button are routed to the activity's onClick through debouncing listeners. It also
 * resolves the gray color and the dp2 dimension in pixels. unbind nulls those fields, detaches
 * every listener, and throws if called a second time.
 */
package com.draralia.teacher.china.module.moment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class EditPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind; a null value marks the binding as already released.
   */
  private EditPhotoActivity target;

  /**
   * Clickable views are kept so unbind can remove their click listeners.
   */
  private View ibRightFuncView;
  private View tvLabelDateView;
  private View tvLabelAlbumView;
  private View tvLabelStudentView;
  private View bBackView;

  public EditPhotoActivity_ViewBinding(EditPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPhotoActivity_ViewBinding(final EditPhotoActivity target, View source) {
    this.target = target;

    View view;
    // A missing view id fails here with a message naming the field and method, not later with a
    // null field.
    view = Utils.findRequiredView(source, R.id.ib_right_func, "field 'mDoneBtn' and method 'onClick'");
    target.mDoneBtn = Utils.castView(view, R.id.ib_right_func, "field 'mDoneBtn'", ImageButton.class);
    ibRightFuncView = view;
    // The debouncing listener suppresses rapid repeat taps, so the send button cannot fire
    // editPhoto several times in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    target.mPhotoThumbRv = Utils.findRequiredViewAsType(source, R.id.rv_thumbs, "field 'mPhotoThumbRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_label_date, "field 'mDateTv' and method 'onClick'");
    target.mDateTv = Utils.castView(view, R.id.tv_label_date, "field 'mDateTv'", TextView.class);
    tvLabelDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_album, "field 'mAlbumTv' and method 'onClick'");
    target.mAlbumTv = Utils.castView(view, R.id.tv_label_album, "field 'mAlbumTv'", TextView.class);
    tvLabelAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_student, "field 'mStudentTv' and method 'onClick'");
    target.mStudentTv = Utils.castView(view, R.id.tv_label_student, "field 'mStudentTv'", TextView.class);
    tvLabelStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mTitleEt'", EditText.class);
    target.mDesEt = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'mDesEt'", EditText.class);
    target.mLocationEt = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'mLocationEt'", EditText.class);
    // The back button gets only a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    bBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // The color and dimension are resolved through the root view's context; the dimension is
    // converted to whole pixels for the grid item spacing.
    target.grayColor = ContextCompat.getColor(context, R.color.gray);
    target.itemDecoration = res.getDimensionPixelSize(R.dimen.dp2);
  }

  @Override
  public void unbind() {
    EditPhotoActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDoneBtn = null;
    target.mServiceTitle = null;
    target.mPhotoThumbRv = null;
    target.mDateTv = null;
    target.mAlbumTv = null;
    target.mStudentTv = null;
    target.mTitleEt = null;
    target.mDesEt = null;
    target.mLocationEt = null;

    // Removing the listeners stops them from holding a reference to the destroyed activity.
    ibRightFuncView.setOnClickListener(null);
    ibRightFuncView = null;
    tvLabelDateView.setOnClickListener(null);
    tvLabelDateView = null;
    tvLabelAlbumView.setOnClickListener(null);
    tvLabelAlbumView = null;
    tvLabelStudentView.setOnClickListener(null);
    tvLabelStudentView = null;
    bBackView.setOnClickListener(null);
    bBackView = null;
  }
}
