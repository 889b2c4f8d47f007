/*
 * Binds ListTeamHomeActivity's view fields and tab clicks. The constructor looks up each field's
 * view under a root, casts it to the field type and stores it on the activity. It gives the four
 * tab rows debounced click listeners that forward to target.onClick, and loads the selected and
 * normal tab colours. unbind undoes this by clearing the fields and removing the listeners, and it
 * may run only once.
 */
package com.draralia.teacher.china.module.list_team;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ListTeamHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private ListTeamHomeActivity target;

  /**
   * The four row views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View llHomeView;
  private View llComBookView;
  private View llMomentView;
  private View llProfileView;

  @UiThread
  public ListTeamHomeActivity_ViewBinding(ListTeamHomeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListTeamHomeActivity_ViewBinding(final ListTeamHomeActivity target, View source) {
    this.target = target;

    View view;
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.textHome = Utils.findRequiredViewAsType(source, R.id.text_home, "field 'textHome'", TextView.class);
    // The row is found and cast in two steps because the same view also receives the click
    // listener. The description names both the field and the method for the error raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onClick'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not run the tab
    // switch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgComBook = Utils.findRequiredViewAsType(source, R.id.img_com_book, "field 'imgComBook'", ImageView.class);
    target.textMsg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'textMsg'", TextView.class);
    target.textComBook = Utils.findRequiredViewAsType(source, R.id.text_com_book, "field 'textComBook'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_com_book, "field 'llComBook' and method 'onClick'");
    target.llComBook = Utils.castView(view, R.id.ll_com_book, "field 'llComBook'", LinearLayout.class);
    llComBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgMoment = Utils.findRequiredViewAsType(source, R.id.img_moment, "field 'imgMoment'", ImageView.class);
    target.textMoment = Utils.findRequiredViewAsType(source, R.id.text_moment, "field 'textMoment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_moment, "field 'llMoment' and method 'onClick'");
    target.llMoment = Utils.castView(view, R.id.ll_moment, "field 'llMoment'", LinearLayout.class);
    llMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    target.textProfile = Utils.findRequiredViewAsType(source, R.id.text_profile, "field 'textProfile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_profile, "field 'llProfile' and method 'onClick'");
    target.llProfile = Utils.castView(view, R.id.ll_profile, "field 'llProfile'", LinearLayout.class);
    llProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    // Colours are resolved through the root view's context into the activity fields that
    // refreshTabRes reads.
    target.colorSelect = ContextCompat.getColor(context, R.color.teacher_tab_select);
    target.colorNormal = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListTeamHomeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentFrame = null;
    target.imgHome = null;
    target.textHome = null;
    target.llHome = null;
    target.imgComBook = null;
    target.textMsg = null;
    target.textComBook = null;
    target.llComBook = null;
    target.imgMoment = null;
    target.textMoment = null;
    target.llMoment = null;
    target.imgProfile = null;
    target.textProfile = null;
    target.llProfile = null;

    // Removing the listeners drops the anonymous classes that capture target, so the row views no
    // longer refer to the activity.
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llComBookView.setOnClickListener(null);
    llComBookView = null;
    llMomentView.setOnClickListener(null);
    llMomentView = null;
    llProfileView.setOnClickListener(null);
    llProfileView = null;
  }
}
