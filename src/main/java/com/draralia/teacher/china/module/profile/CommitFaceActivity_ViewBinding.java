/*
 * Binds CommitFaceActivity's title bar, face image, hint text, image container and success text to
 * its layout, and sends clicks on the face image and the hint text to the activity's onClick. Both
 * clickable views share that one handler, so it has to branch on the view id. A missing id or a
 * wrong view type makes the constructor throw with the field name in the message. unbind may run
 * once; it nulls the fields, removes both listeners and throws on a second call.
 */
package com.draralia.teacher.china.module.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class CommitFaceActivity_ViewBinding implements Unbinder {
  private CommitFaceActivity target;

  private View view7f09030b;

  /**
   * Held with view7f09030b only so unbind can clear the listeners set in the constructor.
   */
  private View view7f090c1e;

  @UiThread
  public CommitFaceActivity_ViewBinding(CommitFaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitFaceActivity_ViewBinding(final CommitFaceActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click method are fetched already typed; the clickable ones are found first
    // and then cast, so the same view can also get a listener.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.img_face, "field 'img_face' and method 'onClick'");
    target.img_face = Utils.castView(view, R.id.img_face, "field 'img_face'", ImageView.class);
    view7f09030b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_entry_hint, "field 'tv_entry_hint' and method 'onClick'");
    target.tv_entry_hint = Utils.castView(view, R.id.tv_entry_hint, "field 'tv_entry_hint'", CustomerTextView.class);
    view7f090c1e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    target.tv_success = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tv_success'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitFaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.img_face = null;
    target.tv_entry_hint = null;
    target.rl_image = null;
    target.tv_success = null;

    view7f09030b.setOnClickListener(null);
    view7f09030b = null;
    view7f090c1e.setOnClickListener(null);
    view7f090c1e = null;
  }
}
