/*
 * Connects Camera2RecordFinishActivity to its layout. The constructor finds each required view in
 * the given root, assigns it to the activity's package-visible fields, and sends clicks on the
 * take, use and play views through debounced listeners to the activity's onClick. Those three
 * views are also held here so unbind can clear their listeners after nulling the activity's
 * fields. A second call to unbind throws.
 */
package com.draralia.teacher.china.module.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.tencent.liteav.demo.play.SuperPlayerView;

public class Camera2RecordFinishActivity_ViewBinding implements Unbinder {
  private Camera2RecordFinishActivity target;

  private View view7f080246;

  private View view7f08024c;

  private View view7f08012a;

  /**
   * Uses the decor view as the root, so the activity's content view must already be set.
   */
  public Camera2RecordFinishActivity_ViewBinding(Camera2RecordFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Camera2RecordFinishActivity_ViewBinding(final Camera2RecordFinishActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // tv_take_pic, tv_use_pic and iv_play all lead to the same onClick, which tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.tv_take_pic, "field 'tv_take_pic' and method 'onClick'");
    target.tv_take_pic = Utils.castView(view, R.id.tv_take_pic, "field 'tv_take_pic'", TextView.class);
    view7f080246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_pic, "field 'tv_use_pic' and method 'onClick'");
    target.tv_use_pic = Utils.castView(view, R.id.tv_use_pic, "field 'tv_use_pic'", TextView.class);
    view7f08024c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The player view is only stored and gets no listener; playback is toggled through iv_play.
    target.mSuperPlayerView = Utils.findRequiredViewAsType(source, R.id.superVodPlayerView, "field 'mSuperPlayerView'", SuperPlayerView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view7f08012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Camera2RecordFinishActivity target = this.target;
    // target is cleared first, so a repeated unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
    target.tv_take_pic = null;
    target.tv_use_pic = null;
    target.mSuperPlayerView = null;
    target.iv_play = null;

    // Listeners are removed through the saved views, since the activity's fields were just set to
    // null.
    view7f080246.setOnClickListener(null);
    view7f080246 = null;
    view7f08024c.setOnClickListener(null);
    view7f08024c = null;
    view7f08012a.setOnClickListener(null);
    view7f08012a = null;
  }
}
