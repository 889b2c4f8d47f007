/*
 * Binds CreateOrEditAlbumActivity's fields to views by id and routes clicks on the back button,
 * the save text and the share-with row to its onClick. The three clickable views are kept in
 * fields so that unbind can remove their listeners. After unbind, the activity's view fields are
 * null and the binding can't be used again.
 */
package com.draralia.teacher.china.module.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class CreateOrEditAlbumActivity_ViewBinding implements Unbinder {
  private CreateOrEditAlbumActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the same holds for the next
   * two fields.
   */
  private View view2131296381;

  private View view2131299768;

  private View view2131298469;

  @UiThread
  public CreateOrEditAlbumActivity_ViewBinding(CreateOrEditAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrEditAlbumActivity_ViewBinding(final CreateOrEditAlbumActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTeacherRV = Utils.findRequiredViewAsType(source, R.id.rv_teachers, "field 'mTeacherRV'", RecyclerView.class);
    target.mNameET = Utils.findRequiredViewAsType(source, R.id.et_album_name, "field 'mNameET'", EditText.class);
    target.mDescET = Utils.findRequiredViewAsType(source, R.id.et_album_description, "field 'mDescET'", EditText.class);
    // This view fills a field and also forwards clicks, so it is looked up once and then cast to
    // the field's type.
    view = Utils.findRequiredView(source, R.id.b_back, "field 'imgBtnBack' and method 'onClick'");
    target.imgBtnBack = Utils.castView(view, R.id.b_back, "field 'imgBtnBack'", ImageButton.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Hands the clicked view to onClick, which switches on its id.
        target.onClick(p0);
      }
    });
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_func, "field 'textRightAction' and method 'onClick'");
    target.textRightAction = Utils.castView(view, R.id.tv_right_func, "field 'textRightAction'", TextView.class);
    view2131299768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share-with row has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.rl_share_with, "method 'onClick'");
    view2131298469 = view;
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
    CreateOrEditAlbumActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeacherRV = null;
    target.mNameET = null;
    target.mDescET = null;
    target.imgBtnBack = null;
    target.mServiceTitle = null;
    target.textRightAction = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous click handlers.
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131299768.setOnClickListener(null);
    view2131299768 = null;
    view2131298469.setOnClickListener(null);
    view2131298469 = null;
  }
}
