/*
 * Binds the seven view fields of a RecognitionHolder by looking each one up by id in the given
 * source view and casting it to the declared widget type, then clears them again in unbind. The
 * constructor does every lookup at once, so the holder's fields are usable as soon as it returns,
 * and unbind may run only once per binding.
 */
package com.draralia.teacher.china.module.record.newrecord2.adapter;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class NewVideoRecognitionAdapter$RecognitionHolder_ViewBinding implements Unbinder {
  private NewVideoRecognitionAdapter.RecognitionHolder target;

  @UiThread
  public NewVideoRecognitionAdapter$RecognitionHolder_ViewBinding(NewVideoRecognitionAdapter.RecognitionHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the layout lacks that id or the view there
    // has another type, so the item layout must contain all seven ids.
    target.iv_guide_pic = Utils.findRequiredViewAsType(source, R.id.iv_guide_pic, "field 'iv_guide_pic'", ImageView.class);
    target.relative_bg = Utils.findRequiredViewAsType(source, R.id.relative_bg, "field 'relative_bg'", RelativeLayout.class);
    target.rv_childrens = Utils.findRequiredViewAsType(source, R.id.rv_childrens, "field 'rv_childrens'", RecyclerView.class);
    target.relative_childrens = Utils.findRequiredViewAsType(source, R.id.relative_childrens, "field 'relative_childrens'", RelativeLayout.class);
    target.iv_face_delete = Utils.findRequiredViewAsType(source, R.id.iv_face_delete, "field 'iv_face_delete'", ImageView.class);
    target.img_video_play_two = Utils.findRequiredViewAsType(source, R.id.img_video_play_two, "field 'img_video_play_two'", ImageView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    NewVideoRecognitionAdapter.RecognitionHolder target = this.target;
    // A second unbind call fails here, because the first call already set the target reference to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_guide_pic = null;
    target.relative_bg = null;
    target.rv_childrens = null;
    target.relative_childrens = null;
    target.iv_face_delete = null;
    target.img_video_play_two = null;
    target.tv_number = null;
  }
}
