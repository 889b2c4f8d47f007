/*
 * Connects StudentInforNewActivity's annotated view fields and its click handler to the inflated
 * layout. The constructor looks up each view by id and assigns it to the matching field on the
 * activity. It attaches debounced listeners that route both clickable views to the activity's
 * onClick. unbind reverses this by clearing the fields and listeners.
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

/**
 * Keeps the target activity and the two clickable views so that unbind can detach the listeners
 * later.
 */
public class StudentInforNewActivity_ViewBinding implements Unbinder {
  private StudentInforNewActivity target;

  private View llFaceView;

  private View rlChangeAvatarView;

  @UiThread
  public StudentInforNewActivity_ViewBinding(StudentInforNewActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentInforNewActivity_ViewBinding(final StudentInforNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted description is used in that error.
    target.tv_student_bir = Utils.findRequiredViewAsType(source, R.id.tv_student_bir, "field 'tv_student_bir'", TextView.class);
    target.tv_student_medical = Utils.findRequiredViewAsType(source, R.id.tv_student_medical, "field 'tv_student_medical'", TextView.class);
    target.tv_student_special = Utils.findRequiredViewAsType(source, R.id.tv_student_special, "field 'tv_student_special'", TextView.class);
    target.tv_student_alle = Utils.findRequiredViewAsType(source, R.id.tv_student_alle, "field 'tv_student_alle'", TextView.class);
    target.tv_student_emer = Utils.findRequiredViewAsType(source, R.id.tv_student_emer, "field 'tv_student_emer'", TextView.class);
    target.tv_student_number = Utils.findRequiredViewAsType(source, R.id.tv_student_number, "field 'tv_student_number'", TextView.class);
    target.rl_avatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rl_avatar'", RelativeLayout.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_change_url = Utils.findRequiredViewAsType(source, R.id.tv_change_url, "field 'tv_change_url'", CustomerTextView.class);
    // ll_face is both a bound field and a click source, so it is looked up once, then cast, and
    // kept in llFaceView.
    view = Utils.findRequiredView(source, R.id.ll_face, "field 'll_face' and method 'onClick'");
    target.ll_face = Utils.castView(view, R.id.ll_face, "field 'll_face'", LinearLayout.class);
    llFaceView = view;
    // DebouncingOnClickListener ignores rapid repeat taps. Both views call the same onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_student_name = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tv_student_name'", TextView.class);
    target.tv_face_collecte = Utils.findRequiredViewAsType(source, R.id.tv_face_collecte, "field 'tv_face_collecte'", TextView.class);
    target.rv_contact_person = Utils.findRequiredViewAsType(source, R.id.rv_contact_person, "field 'rv_contact_person'", RecyclerView.class);
    target.iv_face_collect = Utils.findRequiredViewAsType(source, R.id.iv_face_collect, "field 'iv_face_collect'", ImageView.class);
    // rl_change_avatar has no field on the activity, only a listener. The view is kept solely so
    // unbind can clear that listener.
    view = Utils.findRequiredView(source, R.id.rl_change_avatar, "method 'onClick'");
    rlChangeAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentInforNewActivity target = this.target;
    // A second unbind call throws because target is already null.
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
    target.iv_face_collect = null;

    // Clearing the listeners stops the views from holding the activity after unbinding.
    llFaceView.setOnClickListener(null);
    llFaceView = null;
    rlChangeAvatarView.setOnClickListener(null);
    rlChangeAvatarView = null;
  }
}
