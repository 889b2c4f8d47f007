/*
 * Attaches ParentInviteActivity's title bar and its two text buttons to views under a root view,
 * and routes clicks on both buttons to the activity's onViewClicked. unbind nulls those fields and
 * removes both listeners. It may run only once.
 */
package com.draralia.teacher.china.module.home.studentInvite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ParentInviteActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as already cleared.
   */
  private ParentInviteActivity target;

  /**
   * Holds the copy-link button so unbind can remove its listener.
   */
  private View view2131296643;

  /**
   * Holds the WeChat invite button so unbind can remove its listener.
   */
  private View view2131296644;

  public ParentInviteActivity_ViewBinding(ParentInviteActivity target) {
    // Searches the window's decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public ParentInviteActivity_ViewBinding(final ParentInviteActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // Fetched as a plain View so the same object can be cast into the field, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_copy_link, "field 'tvCopyLink' and method 'onViewClicked'");
    target.tvCopyLink = Utils.castView(view, R.id.tv_copy_link, "field 'tvCopyLink'", TextView.class);
    view2131296643 = view;
    // Debouncing stops a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_invite, "field 'tvWechatInvite' and method 'onViewClicked'");
    target.tvWechatInvite = Utils.castView(view, R.id.tv_wechat_invite, "field 'tvWechatInvite'", TextView.class);
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ParentInviteActivity target = this.target;
    // A repeated unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvCopyLink = null;
    target.tvWechatInvite = null;

    // Detaching listeners drops the views' references to listeners that capture target.
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
  }
}
