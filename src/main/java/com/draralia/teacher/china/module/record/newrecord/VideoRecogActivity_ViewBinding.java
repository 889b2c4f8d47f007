/*
 * Binds VideoRecogActivity's title bar, two RecyclerViews and select-all checkbox from a root view
 * into its fields, and sends debounced clicks on relative_avatar to the activity's onClick. Each
 * lookup is required, so a missing id throws with the quoted field or method name. unbind clears
 * the fields and the listener and may run only once.
 */
package com.draralia.teacher.china.module.record.newrecord;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class VideoRecogActivity_ViewBinding implements Unbinder {
  private VideoRecogActivity target;

  private View relativeAvatarView;

  public VideoRecogActivity_ViewBinding(VideoRecogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoRecogActivity_ViewBinding(final VideoRecogActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_childrens = Utils.findRequiredViewAsType(source, R.id.rv_childrens, "field 'rv_childrens'", RecyclerView.class);
    target.rv_imgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rv_imgs'", RecyclerView.class);
    target.select_all = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'select_all'", AppCompatCheckBox.class);
    // relative_avatar is only a click target. The activity holds no field for it, so the view is
    // kept here for unbind.
    View view = Utils.findRequiredView(source, R.id.relative_avatar, "method 'onClick'");
    relativeAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoRecogActivity target = this.target;
    // A second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_childrens = null;
    target.rv_imgs = null;
    target.select_all = null;

    relativeAvatarView.setOnClickListener(null);
    relativeAvatarView = null;
  }
}
