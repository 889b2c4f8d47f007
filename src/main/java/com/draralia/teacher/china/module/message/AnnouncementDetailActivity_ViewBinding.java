/*
 * Butter Knife binding for AnnouncementDetailActivity. The constructor finds each required view in
 * the source view and stores it in the activity's fields. It wires the reject and send images to
 * the activity's click method through debounced listeners. It also reads the row-height dimension
 * in pixels. The two clickable views are kept so that unbind can remove their listeners. unbind
 * nulls every bound field and may run only once.
 */
package com.draralia.teacher.china.module.message;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;

public class AnnouncementDetailActivity_ViewBinding implements Unbinder {
  private AnnouncementDetailActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these two views.
   */
  private View imgRejectView;
  private View imgSendView;

  @UiThread
  public AnnouncementDetailActivity_ViewBinding(AnnouncementDetailActivity target) {
    // With no view given, the lookup searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnnouncementDetailActivity_ViewBinding(final AnnouncementDetailActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    View view;
    // Found first as a plain View, so the same reference can be cast into the field and also
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.img_reject, "field 'imgReject' and method 'click'");
    target.imgReject = Utils.castView(view, R.id.img_reject, "field 'imgReject'", ImageView.class);
    imgRejectView = view;
    // The debouncing listener filters out rapid repeat taps, so a double tap opens one
    // confirmation dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_send, "field 'imgSend' and method 'click'");
    target.imgSend = Utils.castView(view, R.id.img_send, "field 'imgSend'", ImageView.class);
    imgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.llAudit = Utils.findRequiredViewAsType(source, R.id.ll_audit, "field 'llAudit'", LinearLayout.class);
    target.textContentTitle = Utils.findRequiredViewAsType(source, R.id.text_content_title, "field 'textContentTitle'", CustomerTextView.class);
    target.rvAnnouncementAttachment = Utils.findRequiredViewAsType(source, R.id.rv_announcement_attachment, "field 'rvAnnouncementAttachment'", RecyclerView.class);
    target.rv_announcement = Utils.findRequiredViewAsType(source, R.id.rv_announcement, "field 'rv_announcement'", RecyclerView.class);
    target.sc_tv = Utils.findRequiredViewAsType(source, R.id.sc_tv, "field 'sc_tv'", ScrollView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds the dp value to whole pixels, e.g. 50dp at density 2.0 gives
    // 100.
    target.attachmentItemHeight = res.getDimensionPixelSize(R.dimen.dp50);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementDetailActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.imgReject = null;
    target.imgSend = null;
    target.llAudit = null;
    target.textContentTitle = null;
    target.rvAnnouncementAttachment = null;
    target.rv_announcement = null;
    target.sc_tv = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so views that
    // outlive the binding no longer reach it.
    imgRejectView.setOnClickListener(null);
    imgRejectView = null;
    imgSendView.setOnClickListener(null);
    imgSendView = null;
  }
}
