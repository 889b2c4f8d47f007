/*
 * Binds the three views of a ChooseAlbumAdapter row into its holder's fields, looking each one up
 * by resource id, and sets those fields back to null on unbind.
 */
package com.draralia.teacher.china.module.moment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ChooseAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseAlbumAdapter.ViewHolder target;

  public ChooseAlbumAdapter$ViewHolder_ViewBinding(ChooseAlbumAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the row or the view has a different type. The quoted text
    // names the field in that error.
    target.mAlbumIV = Utils.findRequiredViewAsType(source, R.id.img_album_cover, "field 'mAlbumIV'", ImageView.class);
    target.mAlbumNameTv = Utils.findRequiredViewAsType(source, R.id.text_album_name, "field 'mAlbumNameTv'", TextView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseAlbumAdapter.ViewHolder target = this.target;
    // A second call fails, because the target reference is cleared on the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlbumIV = null;
    target.mAlbumNameTv = null;
    target.imgSelect = null;
  }
}
