/*
 * Connects ParentCenterActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the activity's fields, then gives each of the four tab rows a
 * debouncing click listener that forwards to the activity's onClick. It also resolves the selected
 * and normal tab colours. unbind reverses this once by nulling the fields and detaching the
 * listeners; a second call throws.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.content.Context;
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

public class ParentCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and then used as the already-cleared marker.
   */
  private ParentCenterActivity target;

  /**
   * Row views are kept here so unbind can still detach their listeners after the activity's fields
   * are cleared.
   */
  private View llHomeView;
  private View llComBookView;
  private View llMomentView;
  private View llProfileView;

  public ParentCenterActivity_ViewBinding(ParentCenterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ParentCenterActivity_ViewBinding(final ParentCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // description names the field in that error message.
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.textHome = Utils.findRequiredViewAsType(source, R.id.text_home, "field 'textHome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onClick'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    llHomeView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous click's re-enable
    // has run on the main thread. This also applies to the activity's performClick calls, so a
    // quick double tap switches the tab only once.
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

    // Both colour ints are resolved once here from the view's context; refreshTabRes reuses these
    // stored values.
    Context context = source.getContext();
    target.colorSelect = ContextCompat.getColor(context, R.color.teacher_tab_select);
    target.colorNormal = ContextCompat.getColor(context, R.color.color_8c8c8c);
  }

  @Override
  public void unbind() {
    ParentCenterActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the cleared row views.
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

    // Removing the listeners drops the anonymous classes' reference to the activity held by each
    // row view.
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
