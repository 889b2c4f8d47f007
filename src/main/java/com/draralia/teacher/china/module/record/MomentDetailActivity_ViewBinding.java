/*
 * Connects MomentDetailActivity's view fields to views found by id under a root view, which
 * defaults to the window's decor view. The back button and the right function button send their
 * clicks to target.onClick through debouncing listeners, and itemDecoration is read from
 * R.dimen.dp3. unbind nulls the fields, detaches both listeners and throws if called twice.
 */
package com.draralia.teacher.china.module.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class MomentDetailActivity_ViewBinding implements Unbinder {
  private MomentDetailActivity target;

  /**
   * Keeps the back button so unbind can remove its listener.
   */
  private View view2131296381;

  /**
   * Keeps the right function button for the same reason.
   */
  private View view2131296962;

  public MomentDetailActivity_ViewBinding(MomentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MomentDetailActivity_ViewBinding(final MomentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    // The view is looked up once and used both for the field and for the click listener; a missing
    // id throws with this field-and-method description.
    view = Utils.findRequiredView(source, R.id.b_back, "field 'imgBtnBack' and method 'onClick'");
    target.imgBtnBack = Utils.castView(view, R.id.b_back, "field 'imgBtnBack'", ImageButton.class);
    view2131296381 = view;
    // The debouncing listener ignores a repeat tap that arrives before the earlier click is
    // re-enabled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mPhotoThumbRv = Utils.findRequiredViewAsType(source, R.id.rv_thumbs, "field 'mPhotoThumbRv'", RecyclerView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_moment_title, "field 'mTitleView'", TextView.class);
    target.tv_moment_date = Utils.findRequiredViewAsType(source, R.id.tv_moment_date, "field 'tv_moment_date'", CustomerTextView.class);

    target.tv_record_desc = Utils.findRequiredViewAsType(source, R.id.tv_record_desc, "field 'tv_record_desc'", CustomerTextView.class);

    view = Utils.findRequiredView(source, R.id.ib_right_func, "field 'mEditIB' and method 'onClick'");
    target.mEditIB = Utils.castView(view, R.id.ib_right_func, "field 'mEditIB'", ImageButton.class);
    view2131296962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_right_func=   Utils.findRequiredViewAsType(source, R.id.tv_right_func, "field 'tv_right_func'", CustomerTextView.class);

    // Converts the dp3 dimension to whole pixels for the thumbnail spacing.
    target.itemDecoration= source.getContext().getResources().getDimensionPixelSize(R.dimen.dp3);
  }

  @Override
  public void unbind() {
    MomentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceTitle = null;
    target.imgBtnBack = null;
    target.mPhotoThumbRv = null;
    target.mTitleView = null;
    target.tv_moment_date = null;

    target.tv_record_desc = null;

    target.mEditIB = null;
    target.tv_right_func=null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
  }
}
