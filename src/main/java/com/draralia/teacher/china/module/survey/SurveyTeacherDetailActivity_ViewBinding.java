/*
 * Binds SurveyTeacherDetailActivity's view fields to layout ids and sends submit-button taps to
 * its click method; unbind undoes both. The one-argument constructor searches the window's decor
 * view, so the activity's content must already be set. Each lookup throws if the id is missing or
 * the view has the wrong type, and the message names the field.
 */
package com.draralia.teacher.china.module.survey;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class SurveyTeacherDetailActivity_ViewBinding implements Unbinder {
  private SurveyTeacherDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View submitView;

  public SurveyTeacherDetailActivity_ViewBinding(SurveyTeacherDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SurveyTeacherDetailActivity_ViewBinding(final SurveyTeacherDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.textSurveyTitle = Utils.findRequiredViewAsType(source, R.id.text_survey_title, "field 'textSurveyTitle'", CustomerTextView.class);
    target.textSurveyDescription = Utils.findRequiredViewAsType(source, R.id.text_survey_description, "field 'textSurveyDescription'", CustomerTextView.class);
    target.llSurveyDetail = Utils.findRequiredViewAsType(source, R.id.ll_survey_detail, "field 'llSurveyDetail'", LinearLayout.class);
    target.checkAnonymity = Utils.findRequiredViewAsType(source, R.id.check_anonymity, "field 'checkAnonymity'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.text_survey_submit, "field 'textSurveySubmit' and method 'click'");
    target.textSurveySubmit = Utils.castView(view, R.id.text_survey_submit, "field 'textSurveySubmit'", CustomerTextView.class);
    submitView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two
    // submissions at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.rlSurveySubmit = Utils.findRequiredViewAsType(source, R.id.rl_survey_submit, "field 'rlSurveySubmit'", RelativeLayout.class);
    // rlSurveyDetail is bound to the layout's root id; the activity's keyboard listener compares
    // that view's height with the screen height.
    target.rlSurveyDetail = Utils.findRequiredViewAsType(source, R.id.activity_survey_detail, "field 'rlSurveyDetail'", RelativeLayout.class);
    target.scrollQuestion = Utils.findRequiredViewAsType(source, R.id.scroll_question, "field 'scrollQuestion'", ScrollView.class);
  }

  @Override
  public void unbind() {
    SurveyTeacherDetailActivity target = this.target;
    // Unbinding works once; a second call throws. Nulling the fields lets the views be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.textSurveyTitle = null;
    target.textSurveyDescription = null;
    target.llSurveyDetail = null;
    target.checkAnonymity = null;
    target.textSurveySubmit = null;
    target.rlSurveySubmit = null;
    target.rlSurveyDetail = null;
    target.scrollQuestion = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
