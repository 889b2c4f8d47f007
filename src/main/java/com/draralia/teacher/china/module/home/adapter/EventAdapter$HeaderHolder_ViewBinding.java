/*
 * Binds EventAdapter.HeaderHolder's fields to views in the attendance header layout. It also wires
 * three views, the class name and the left and right arrows, to HeaderHolder.click through
 * DebouncingOnClickListener, which drops rapid repeat taps. Those three views are kept in fields
 * so unbind can detach their listeners. Required lookups throw if an id is absent, and unbind may
 * run only once.
 */
package com.draralia.teacher.china.module.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class EventAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private EventAdapter.HeaderHolder target;

  private View viewClassName;

  private View viewImgLeft;

  private View viewImgRight;

  public EventAdapter$HeaderHolder_ViewBinding(final EventAdapter.HeaderHolder target, View source) {
    this.target = target;

    View view;
    // The class name is looked up once as a plain View and then cast, because the same view is
    // both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_class_name, "field 'textClassName' and method 'click'");
    target.textClassName = Utils.castView(view, R.id.tv_class_name, "field 'textClassName'", CustomerTextView.class);
    viewClassName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.textBoyAll = Utils.findRequiredViewAsType(source, R.id.tv_boy_all, "field 'textBoyAll'", CustomerTextView.class);
    target.textSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'textSignIn'", CustomerTextView.class);
    target.textSignOut = Utils.findRequiredViewAsType(source, R.id.tv_sign_out, "field 'textSignOut'", CustomerTextView.class);
    target.textGirlAll = Utils.findRequiredViewAsType(source, R.id.tv_girl_all, "field 'textGirlAll'", CustomerTextView.class);
    target.textUsername = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'textUsername'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    // The arrows get only a click handler; HeaderHolder has no field for them.
    view = Utils.findRequiredView(source, R.id.img_left, "method 'click'");
    viewImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "method 'click'");
    viewImgRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EventAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw.
    this.target = null;

    target.textClassName = null;
    target.textBoyAll = null;
    target.textSignIn = null;
    target.textSignOut = null;
    target.textGirlAll = null;
    target.textUsername = null;
    target.imgAvatar = null;

    // Each listener is removed before the view reference is dropped, so the views no longer call
    // into the holder.
    viewClassName.setOnClickListener(null);
    viewClassName = null;
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
    viewImgRight.setOnClickListener(null);
    viewImgRight = null;
  }
}
