/*
 * Wires VideoSelectStudentActivity's views into its fields from a root view, failing when a
 * required view is missing or has the wrong type. Clicks on the back icon, the right action, the
 * select-all button and the play icon are routed to onViewClicked. The clickable views are kept in
 * fields so that unbind can detach their listeners after nulling the activity's fields. Unbind may
 * run once; a second call throws.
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
import com.github.chrisbanes.photoview.PhotoView;

public class VideoSelectStudentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the binding as already released.
   */
  private VideoSelectStudentActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View imgLeftIconView;

  private View textRightActionView;

  private View tvSelectAllView;

  private View ivPlayView;

  public VideoSelectStudentActivity_ViewBinding(VideoSelectStudentActivity target) {
    // Searches from the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoSelectStudentActivity_ViewBinding(final VideoSelectStudentActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string appears in the error raised when the view is absent or cannot be
    // cast.
    view = Utils.findRequiredView(source, R.id.img_left_icon, "field 'imgLeftIcon' and method 'onViewClicked'");
    target.imgLeftIcon = Utils.castView(view, R.id.img_left_icon, "field 'imgLeftIcon'", ImageView.class);
    imgLeftIconView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. It passes the
    // clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_right_action, "field 'textRightAction' and method 'onViewClicked'");
    target.textRightAction = Utils.castView(view, R.id.text_right_action, "field 'textRightAction'", TextView.class);
    textRightActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", PhotoView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    target.llStudent = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'llStudent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onViewClicked'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoSelectStudentActivity target = this.target;
    // Guards against a second unbind after the fields were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftIcon = null;
    target.textTitle = null;
    target.textRightAction = null;
    target.rlTitle = null;
    target.ivPicture = null;
    target.tvHint = null;
    target.tvSelectAll = null;
    target.rvStudent = null;
    target.llStudent = null;
    target.iv_play = null;

    // Detaching the listeners stops the views from holding the activity through these anonymous
    // callbacks, which capture the target.
    imgLeftIconView.setOnClickListener(null);
    imgLeftIconView = null;
    textRightActionView.setOnClickListener(null);
    textRightActionView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
  }
}
