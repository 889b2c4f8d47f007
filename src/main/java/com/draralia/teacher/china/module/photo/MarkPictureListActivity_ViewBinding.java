/*
 * Connects MarkPictureListActivity to its layout. Each view is looked up by id under a root view
 * and stored in the activity's matching field, and four clickable views forward taps to
 * onViewClicked through Butter Knife's DebouncingOnClickListener. The clicked views are also kept
 * here, so unbind can detach their listeners after nulling the activity's fields.
 */
package com.draralia.teacher.china.module.photo;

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
import com.draralia.teacher.china.view.gallery.GalleryViewPager;

public class MarkPictureListActivity_ViewBinding implements Unbinder {
  private MarkPictureListActivity target;

  private View imgLeftIconView;
  private View textRightActionView;
  private View tvSelectAllView;
  private View textLeftActionView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public MarkPictureListActivity_ViewBinding(MarkPictureListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MarkPictureListActivity_ViewBinding(final MarkPictureListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and castView then checks that
    // the view has the expected type.
    view = Utils.findRequiredView(source, R.id.img_left_icon, "field 'imgLeftIcon' and method 'onViewClicked'");
    target.imgLeftIcon = Utils.castView(view, R.id.img_left_icon, "field 'imgLeftIcon'", ImageView.class);
    imgLeftIconView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_right_action, "field 'textRightAction' and method 'onViewClicked'");
    target.textRightAction = Utils.castView(view, R.id.text_right_action, "field 'textRightAction'", TextView.class);
    textRightActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    target.llStudent = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'llStudent'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", GalleryViewPager.class);
    // This view has no field on the activity. It is looked up only to attach the click handler and
    // is kept in textLeftActionView for unbind.
    view = Utils.findRequiredView(source, R.id.text_left_action, "method 'onViewClicked'");
    textLeftActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MarkPictureListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftIcon = null;
    target.textTitle = null;
    target.textRightAction = null;
    target.rlTitle = null;
    target.tvHint = null;
    target.tvSelectAll = null;
    target.rvStudent = null;
    target.llStudent = null;
    target.mViewPager = null;

    // The listeners are removed so the views no longer reach the activity through the anonymous
    // handlers.
    imgLeftIconView.setOnClickListener(null);
    imgLeftIconView = null;
    textRightActionView.setOnClickListener(null);
    textRightActionView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    textLeftActionView.setOnClickListener(null);
    textLeftActionView = null;
  }
}
