/*
 * Binds the six views of a VideoRecognitionAdapter.RecognitionHolder from the item view under
 * ButterKnife's Unbinder contract. These are the preview image and its background container, the
 * children list and its container, and the delete and play icons. Each lookup is required and
 * typed, so a layout that lacks one of these ids, or has a view of another type under it, fails
 * when the holder is built. unbind nulls the target before it clears the fields, so calling it
 * twice throws IllegalStateException.
 */
package com.draralia.teacher.china.module.record.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class VideoRecognitionAdapter$RecognitionHolder_ViewBinding implements Unbinder {
  private VideoRecognitionAdapter.RecognitionHolder target;

  public VideoRecognitionAdapter$RecognitionHolder_ViewBinding(
      VideoRecognitionAdapter.RecognitionHolder target, View source) {
    this.target = target;

    target.iv_guide_pic = Utils.findRequiredViewAsType(source, R.id.iv_guide_pic, "field 'iv_guide_pic'", ImageView.class);
    target.relative_bg = Utils.findRequiredViewAsType(source, R.id.relative_bg, "field 'relative_bg'", RelativeLayout.class);
    target.rv_childrens = Utils.findRequiredViewAsType(source, R.id.rv_childrens, "field 'rv_childrens'", RecyclerView.class);
    target.relative_childrens = Utils.findRequiredViewAsType(source, R.id.relative_childrens, "field 'relative_childrens'", RelativeLayout.class);
    target.iv_face_delete = Utils.findRequiredViewAsType(source, R.id.iv_face_delete, "field 'iv_face_delete'", ImageView.class);
    target.img_video_play_two = Utils.findRequiredViewAsType(source, R.id.img_video_play_two, "field 'img_video_play_two'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoRecognitionAdapter.RecognitionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_guide_pic = null;
    target.relative_bg = null;
    target.rv_childrens = null;
    target.relative_childrens = null;
    target.iv_face_delete = null;
    target.img_video_play_two = null;
  }
}
