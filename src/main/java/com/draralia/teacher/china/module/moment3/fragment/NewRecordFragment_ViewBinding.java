/*
 * Connects NewRecordFragment to its layout by looking up ten views by id and storing them in the
 * fragment's fields. Each lookup fails if its view is missing or has another type. No listeners
 * are registered here, so unbind only nulls the fields, and a second call throws because the
 * stored target is already cleared.
 */
package com.draralia.teacher.china.module.moment3.fragment;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.photo.camera.ProgressView;
import com.draralia.teacher.china.view.CameraSelectTitleBar;

public class NewRecordFragment_ViewBinding implements Unbinder {
  private NewRecordFragment target;

  public NewRecordFragment_ViewBinding(NewRecordFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CameraSelectTitleBar.class);
    target.tv_recording_time = Utils.findRequiredViewAsType(source, R.id.tv_recording_time, "field 'tv_recording_time'", TextView.class);
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", TextureView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'mProgressView'", ProgressView.class);
    target.ivTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_takePhoto, "field 'ivTakePhoto'", ImageView.class);
    target.rlTakePhoto = Utils.findRequiredViewAsType(source, R.id.rl_takePhoto, "field 'rlTakePhoto'", RelativeLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvBalanceTime = Utils.findRequiredViewAsType(source, R.id.tv_balanceTime, "field 'tvBalanceTime'", TextView.class);
    target.ivLightOn = Utils.findRequiredViewAsType(source, R.id.iv_lightOn, "field 'ivLightOn'", ImageView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewRecordFragment target = this.target;
    // Clearing target before the fields is what lets a repeated call be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views while the fragment itself
    // may live on.
    target.titleBar = null;
    target.tv_recording_time = null;
    target.mTextureView = null;
    target.mProgressView = null;
    target.ivTakePhoto = null;
    target.rlTakePhoto = null;
    target.ivClose = null;
    target.tvBalanceTime = null;
    target.ivLightOn = null;
    target.rlTime = null;
  }
}
