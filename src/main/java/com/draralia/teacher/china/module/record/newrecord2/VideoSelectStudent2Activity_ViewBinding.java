/*
 * Looks up the activity's views in its layout, stores them in the activity's fields, and routes
 * taps on five views to onViewClicked; unbind undoes both steps. Each clickable view is also kept
 * here so its listener can be removed later. The activity is held only until unbind, which may run
 * just once.
 */
package com.draralia.teacher.china.module.record.newrecord2;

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

public class VideoSelectStudent2Activity_ViewBinding implements Unbinder {
  private VideoSelectStudent2Activity target;

  private View imgLeftIconView;

  private View textRightActionView;

  private View ivPictureView;

  private View tvSelectAllView;

  private View imgVideoPlayView;

  @UiThread
  public VideoSelectStudent2Activity_ViewBinding(VideoSelectStudent2Activity target) {
    // With no explicit root, every id is searched for under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSelectStudent2Activity_ViewBinding(final VideoSelectStudent2Activity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_left_icon, "field 'imgLeftIcon' and method 'onViewClicked'");
    target.imgLeftIcon = Utils.castView(view, R.id.img_left_icon, "field 'imgLeftIcon'", ImageView.class);
    imgLeftIconView = view;
    // The debouncing listener ignores taps that arrive before it is re-enabled after a handled
    // click, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one step; a view of the wrong type
    // also throws.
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
    view = Utils.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onViewClicked'");
    target.ivPicture = Utils.castView(view, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    ivPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // The play button has no field in the activity; only its listener is attached, and the view is
    // kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.img_video_play, "method 'onViewClicked'");
    imgVideoPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSelectStudent2Activity target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners capture target, so nulling the fields and listeners lets the activity and its
    // views be collected once the activity is destroyed.
    target.imgLeftIcon = null;
    target.textTitle = null;
    target.textRightAction = null;
    target.rlTitle = null;
    target.ivPicture = null;
    target.tvHint = null;
    target.tvSelectAll = null;
    target.rvStudent = null;
    target.llStudent = null;

    imgLeftIconView.setOnClickListener(null);
    imgLeftIconView = null;
    textRightActionView.setOnClickListener(null);
    textRightActionView = null;
    ivPictureView.setOnClickListener(null);
    ivPictureView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    imgVideoPlayView.setOnClickListener(null);
    imgVideoPlayView = null;
  }
}
