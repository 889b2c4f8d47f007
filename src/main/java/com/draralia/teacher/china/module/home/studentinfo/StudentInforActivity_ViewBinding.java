/*
 * Connects StudentInforActivity's annotated view fields to views in its layout and sends clicks on
 * the face row and the change-avatar row to the activity's onClick. The one-argument constructor
 * uses the window's decor view as the lookup root. Each view is required, so a missing id or a
 * wrong type fails during binding. The two clickable views are kept so unbind can detach their
 * listeners after clearing every field.
 */
package com.draralia.teacher.china.module.home.studentinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class StudentInforActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a second unbind call is detected.
   */
  private StudentInforActivity target;

  /**
   * Holds the face row view so unbind can remove its click listener.
   */
  private View view2131297656;

  /**
   * Holds the change-avatar row, which has a click listener but no field in the activity.
   */
  private View view2131298312;

  @UiThread
  public StudentInforActivity_ViewBinding(StudentInforActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentInforActivity_ViewBinding(final StudentInforActivity target, View source) {
    this.target = target;

    View view;
    target.tv_student_bir = Utils.findRequiredViewAsType(source, R.id.tv_student_bir, "field 'tv_student_bir'", TextView.class);
    target.tv_student_medical = Utils.findRequiredViewAsType(source, R.id.tv_student_medical, "field 'tv_student_medical'", TextView.class);
    target.tv_student_special = Utils.findRequiredViewAsType(source, R.id.tv_student_special, "field 'tv_student_special'", TextView.class);
    target.tv_student_alle = Utils.findRequiredViewAsType(source, R.id.tv_student_alle, "field 'tv_student_alle'", TextView.class);
    target.tv_student_emer = Utils.findRequiredViewAsType(source, R.id.tv_student_emer, "field 'tv_student_emer'", TextView.class);
    target.tv_student_number = Utils.findRequiredViewAsType(source, R.id.tv_student_number, "field 'tv_student_number'", TextView.class);
    target.rl_avatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rl_avatar'", RelativeLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_change_url = Utils.findRequiredViewAsType(source, R.id.tv_change_url, "field 'tv_change_url'", CustomerTextView.class);
    // The face row is looked up once and serves both as the activity's field and as a click
    // source; castView checks its type.
    view = Utils.findRequiredView(source, R.id.ll_face, "field 'll_face' and method 'onClick'");
    target.ll_face = Utils.castView(view, R.id.ll_face, "field 'll_face'", LinearLayout.class);
    view2131297656 = view;
    // DebouncingOnClickListener filters repeated clicks in quick succession, so a fast double tap
    // on the row reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.tv_face_collecte = Utils.findRequiredViewAsType(source, R.id.tv_face_collecte, "field 'tv_face_collecte'", TextView.class);
    target.rv_contact_person = Utils.findRequiredViewAsType(source, R.id.rv_contact_person, "field 'rv_contact_person'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_change_avatar, "method 'onClick'");
    view2131298312 = view;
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
    StudentInforActivity target = this.target;
    // Calling unbind twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_student_bir = null;
    target.tv_student_medical = null;
    target.tv_student_special = null;
    target.tv_student_alle = null;
    target.tv_student_emer = null;
    target.tv_student_number = null;
    target.rl_avatar = null;
    target.iv_avatar = null;
    target.tv_change_url = null;
    target.ll_face = null;
    target.tv_student_name = null;
    target.tv_face_collecte = null;
    target.rv_contact_person = null;

    // The listeners point back at the activity, so removing them stops the views from keeping it
    // reachable.
    view2131297656.setOnClickListener(null);
    view2131297656 = null;
    view2131298312.setOnClickListener(null);
    view2131298312 = null;
  }
}
