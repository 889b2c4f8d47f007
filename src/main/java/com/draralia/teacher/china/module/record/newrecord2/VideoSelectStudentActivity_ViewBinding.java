/*
 * Connects VideoSelectStudentActivity to its layout. It looks up each required view, stores it in
 * the activity's matching field, and sends clicks on five views to onViewClicked through
 * debouncing listeners. It keeps its own references to the clickable views so unbind can detach
 * their listeners. unbind then clears every field and listener and may run only once.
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

public class VideoSelectStudentActivity_ViewBinding implements Unbinder {
  private VideoSelectStudentActivity target;

  private View imgLeftIconView;
  private View textRightActionView;
  private View ivPictureView;
  private View tvSelectAllView;
  private View imgVideoPlayView;

  @UiThread
  public VideoSelectStudentActivity_ViewBinding(VideoSelectStudentActivity target) {
    // With no view given, the activity window's decor view is the root that all lookups search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSelectStudentActivity_ViewBinding(final VideoSelectStudentActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used in the error raised when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_left_icon, "field 'imgLeftIcon' and method 'onViewClicked'");
    target.imgLeftIcon = Utils.castView(view, R.id.img_left_icon, "field 'imgLeftIcon'", ImageView.class);
    imgLeftIconView = view;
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
    // img_video_play gets no activity field. Only its view is kept here, so its listener can be
    // removed in unbind.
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
    VideoSelectStudentActivity target = this.target;
    // A second call throws because target is already null, so the bindings are cleared exactly
    // once.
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

    // Removing the listeners drops the anonymous classes that hold the activity through target.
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
