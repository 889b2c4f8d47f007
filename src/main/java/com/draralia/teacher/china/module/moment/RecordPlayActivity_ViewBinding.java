/*
 * Connects RecordPlayActivity to its layout. It looks up the TextureView and play button by id and
 * assigns them to the activity's fields. Both the play and back views get click listeners that
 * call the activity's onClick. unbind clears those fields and listeners and can run only once.
 */
package com.draralia.teacher.china.module.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class RecordPlayActivity_ViewBinding implements Unbinder {
  private RecordPlayActivity target;

  /**
   * These two fields hold the clickable views so unbind can remove their listeners. The activity
   * keeps no field for the back view.
   */
  private View view2131296958;

  private View view2131296381;

  @UiThread
  public RecordPlayActivity_ViewBinding(RecordPlayActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordPlayActivity_ViewBinding(final RecordPlayActivity target, View source) {
    this.target = target;

    View view;
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.tv_preview_video, "field 'mTextureView'", TextureView.class);
    view = Utils.findRequiredView(source, R.id.ib_preview_play, "field 'imgBtnPlay' and method 'onClick'");
    target.imgBtnPlay = Utils.castView(view, R.id.ib_preview_play, "field 'imgBtnPlay'", ImageButton.class);
    view2131296958 = view;
    // Each accepted click goes to onClick, which picks play or back by view id. Rapid repeated
    // clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is required only for its click handler and gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordPlayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.imgBtnPlay = null;

    // Removing the listeners means the views no longer refer to this binding or to the activity.
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
  }
}
