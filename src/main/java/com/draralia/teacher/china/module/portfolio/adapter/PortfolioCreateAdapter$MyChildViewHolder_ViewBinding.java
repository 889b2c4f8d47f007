/*
 * Wires the student row holder of the class and student picker to its views by id, and clears them
 * on unbind. Every lookup is required, so a layout missing any of these ids throws while binding
 * instead of leaving a null field. unbind works once; a second call throws because the target was
 * already cleared.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class PortfolioCreateAdapter$MyChildViewHolder_ViewBinding implements Unbinder {
  private PortfolioCreateAdapter.MyChildViewHolder target;

  @UiThread
  public PortfolioCreateAdapter$MyChildViewHolder_ViewBinding(
      PortfolioCreateAdapter.MyChildViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.student_imageview, "field 'imageView'", ImageView.class);
    target.childName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'childName'", TextView.class);
    target.childAlbumNum = Utils.findRequiredViewAsType(source, R.id.student_album_count, "field 'childAlbumNum'", TextView.class);
    target.newAlbum = Utils.findRequiredViewAsType(source, R.id.student_new_album, "field 'newAlbum'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PortfolioCreateAdapter.MyChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.childName = null;
    target.childAlbumNum = null;
    target.newAlbum = null;
    target.root = null;
  }
}
