/*
 * Binds CameraPreviewActivity's views in the ButterKnife manner. It finds each required view by
 * id, assigns it to the activity's field, and routes clicks on the three button views to
 * target.onClick through debouncing listeners. unbind undoes all of this and may be called only
 * once per binder.
 */
package com.draralia.teacher.china.module.moment3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.tencent.liteav.demo.play.SuperPlayerView;

public class CameraPreviewActivity_ViewBinding implements Unbinder {
  private CameraPreviewActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the activity's fields
   * are cleared.
   */
  private View takePicView;

  private View usePicView;

  private View playView;

  public CameraPreviewActivity_ViewBinding(CameraPreviewActivity target) {
    // Binds against the activity's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CameraPreviewActivity_ViewBinding(final CameraPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field, if the id is missing from the layout or the view
    // has another type.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_take_pic, "field 'tv_take_pic' and method 'onClick'");
    target.tv_take_pic = Utils.castView(view, R.id.tv_take_pic, "field 'tv_take_pic'", TextView.class);
    takePicView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap of "use" starts a single
    // hand-off.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_pic, "field 'tv_use_pic' and method 'onClick'");
    target.tv_use_pic = Utils.castView(view, R.id.tv_use_pic, "field 'tv_use_pic'", TextView.class);
    usePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mSuperPlayerView = Utils.findRequiredViewAsType(source, R.id.superVodPlayerView, "field 'mSuperPlayerView'", SuperPlayerView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CameraPreviewActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
    target.tv_take_pic = null;
    target.tv_use_pic = null;
    target.mSuperPlayerView = null;
    target.iv_play = null;

    // Removing the listeners stops the views from holding references to the finished activity.
    takePicView.setOnClickListener(null);
    takePicView = null;
    usePicView.setOnClickListener(null);
    usePicView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}
