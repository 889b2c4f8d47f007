/*
 * Assigns nine view fields of the teacher survey detail activity from views found by id and sends
 * clicks on the submit text to the activity's click method. The lookups are required, so a missing
 * id or a view of the wrong type fails at bind time with a message naming the field. The submit
 * view is also kept in a field of its own, so unbind can clear the activity's fields first and
 * then detach its click listener. unbind may run only once.
 */
package com.draralia.teacher.china.module.newsurvey;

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

public class NewSurveyTeacherDetailActivity_ViewBinding implements Unbinder {
  private NewSurveyTeacherDetailActivity target;

  private View textSurveySubmitView;

  public NewSurveyTeacherDetailActivity_ViewBinding(NewSurveyTeacherDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewSurveyTeacherDetailActivity_ViewBinding(final NewSurveyTeacherDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.textSurveyTitle = Utils.findRequiredViewAsType(source, R.id.text_survey_title, "field 'textSurveyTitle'", CustomerTextView.class);
    target.textSurveyDescription = Utils.findRequiredViewAsType(source, R.id.text_survey_description, "field 'textSurveyDescription'", CustomerTextView.class);
    target.llSurveyDetail = Utils.findRequiredViewAsType(source, R.id.ll_survey_detail, "field 'llSurveyDetail'", LinearLayout.class);
    target.checkAnonymity = Utils.findRequiredViewAsType(source, R.id.check_anonymity, "field 'checkAnonymity'", CheckBox.class);
    // The untyped lookup is used because the plain View is needed for the listener; castView then
    // checks its type before it is stored in the field.
    view = Utils.findRequiredView(source, R.id.text_survey_submit, "field 'textSurveySubmit' and method 'click'");
    target.textSurveySubmit = Utils.castView(view, R.id.text_survey_submit, "field 'textSurveySubmit'", CustomerTextView.class);
    textSurveySubmitView = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted reset runs, so a quick
    // double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the submit view itself, so click receives the view that was tapped.
        target.click(p0);
      }
    });
    target.rlSurveySubmit = Utils.findRequiredViewAsType(source, R.id.rl_survey_submit, "field 'rlSurveySubmit'", RelativeLayout.class);
    target.rlSurveyDetail = Utils.findRequiredViewAsType(source, R.id.activity_survey_detail, "field 'rlSurveyDetail'", RelativeLayout.class);
    target.scrollQuestion = Utils.findRequiredViewAsType(source, R.id.scroll_question, "field 'scrollQuestion'", ScrollView.class);
  }

  @Override
  public void unbind() {
    NewSurveyTeacherDetailActivity target = this.target;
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

    // Removing the listener drops its reference to the activity, and then the stored view
    // reference is released as well.
    textSurveySubmitView.setOnClickListener(null);
    textSurveySubmitView = null;
  }
}
