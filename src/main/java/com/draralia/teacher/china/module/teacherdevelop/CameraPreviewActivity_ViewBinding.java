/*
 * Assigns the six view fields of CameraPreviewActivity and sends clicks on tv_take_pic, tv_use_pic
 * and iv_play to its onClick through DebouncingOnClickListener. The three clickable views are kept
 * in fields so that unbind can remove their listeners as well as null out the activity's fields.
 */
package com.draralia.teacher.china.module.teacherdevelop;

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
   * The tv_take_pic view, kept so unbind can detach its listener.
   */
  private View view2131299892;

  /**
   * The tv_use_pic view, kept so unbind can detach its listener.
   */
  private View view2131299973;

  /**
   * The iv_play view, kept so unbind can detach its listener.
   */
  private View view2131297325;

  public CameraPreviewActivity_ViewBinding(CameraPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraPreviewActivity_ViewBinding(final CameraPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // The plain View is looked up first so the listener can be set on it, and castView then stores
    // it under the field's type.
    view = Utils.findRequiredView(source, R.id.tv_take_pic, "field 'tv_take_pic' and method 'onClick'");
    target.tv_take_pic = Utils.castView(view, R.id.tv_take_pic, "field 'tv_take_pic'", TextView.class);
    view2131299892 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_pic, "field 'tv_use_pic' and method 'onClick'");
    target.tv_use_pic = Utils.castView(view, R.id.tv_use_pic, "field 'tv_use_pic'", TextView.class);
    view2131299973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSuperPlayerView = Utils.findRequiredViewAsType(source, R.id.superVodPlayerView, "field 'mSuperPlayerView'", SuperPlayerView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    view2131297325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraPreviewActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
    target.tv_take_pic = null;
    target.tv_use_pic = null;
    target.mSuperPlayerView = null;
    target.iv_play = null;

    // Removing each listener stops the views from keeping the activity reachable through the
    // anonymous listeners.
    view2131299892.setOnClickListener(null);
    view2131299892 = null;
    view2131299973.setOnClickListener(null);
    view2131299973 = null;
    view2131297325.setOnClickListener(null);
    view2131297325 = null;
  }
}
