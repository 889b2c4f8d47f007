/*
 * Connects SurveyPendingActivity's annotated fields to views found by id under a root view, and
 * routes clicks on the three action images to its click method. The one-argument constructor uses
 * the activity's window decor view as that root. The views that carry listeners are also kept
 * here, so that unbind can detach those listeners after clearing every field. unbind can succeed
 * only once.
 */
package com.draralia.teacher.china.module.survey;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;

public class SurveyPendingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds it null and throws.
   */
  private SurveyPendingActivity target;

  /**
   * These three are kept only so that unbind can remove their click listeners.
   */
  private View imgShareView;
  private View imgSendView;
  private View imgRejectView;

  public SurveyPendingActivity_ViewBinding(SurveyPendingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SurveyPendingActivity_ViewBinding(final SurveyPendingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, when the id is absent or the view has a
    // different type, so a layout missing any of these ids cannot bind.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonTitleBar.class);
    target.textSurveyTitle = Utils.findRequiredViewAsType(source, R.id.text_survey_title, "field 'textSurveyTitle'", CustomerTextView.class);
    target.textSurveyDescription = Utils.findRequiredViewAsType(source, R.id.text_survey_description, "field 'textSurveyDescription'", CustomerTextView.class);
    target.llSurveyDetail = Utils.findRequiredViewAsType(source, R.id.ll_survey_detail, "field 'llSurveyDetail'", LinearLayout.class);
    target.rlSurveyDetail = Utils.findRequiredViewAsType(source, R.id.activity_survey_detail, "field 'rlSurveyDetail'", RelativeLayout.class);
    target.scrollQuestion = Utils.findRequiredViewAsType(source, R.id.scroll_question, "field 'scrollQuestion'", ScrollView.class);
    target.llAudit = Utils.findRequiredViewAsType(source, R.id.ll_audit, "field 'llAudit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'click'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession, so a fast
    // double tap opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_send, "field 'imgSend' and method 'click'");
    target.imgSend = Utils.castView(view, R.id.img_send, "field 'imgSend'", ImageView.class);
    imgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_reject, "field 'imgReject' and method 'click'");
    target.imgReject = Utils.castView(view, R.id.img_reject, "field 'imgReject'", ImageView.class);
    imgRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SurveyPendingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.textSurveyTitle = null;
    target.textSurveyDescription = null;
    target.llSurveyDetail = null;
    target.rlSurveyDetail = null;
    target.scrollQuestion = null;
    target.llAudit = null;
    target.imgShare = null;
    target.imgSend = null;
    target.imgReject = null;

    // Removing the listeners means these views no longer reference the listener objects, which
    // hold the activity.
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    imgSendView.setOnClickListener(null);
    imgSendView = null;
    imgRejectView.setOnClickListener(null);
    imgRejectView = null;
  }
}
