/*
 * Connects the survey teacher row holder's view fields to the views inside one row, and later
 * disconnects them. The constructor looks up seven views by id in the given row view and stores
 * each in the holder field of the matching type. unbind nulls those same fields and drops the
 * holder reference, so it can run only once per binding.
 */
package com.draralia.teacher.china.module.newsurvey.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class NewSurveyTeacherAdapter$SurveyTeacherHolder_ViewBinding implements Unbinder {
  private NewSurveyTeacherAdapter.SurveyTeacherHolder target;

  public NewSurveyTeacherAdapter$SurveyTeacherHolder_ViewBinding(
      NewSurveyTeacherAdapter.SurveyTeacherHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so the row layout must contain all seven ids with these view classes.
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", CircleImageView.class);
    target.img_split_line = Utils.findRequiredViewAsType(source, R.id.img_split_line, "field 'img_split_line'", ImageView.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", CustomerTextView.class);
    target.text_survey_date = Utils.findRequiredViewAsType(source, R.id.text_survey_date, "field 'text_survey_date'", CustomerTextView.class);
    target.text_survey_status = Utils.findRequiredViewAsType(source, R.id.text_survey_status, "field 'text_survey_status'", CustomerTextView.class);
    target.text_survey_title = Utils.findRequiredViewAsType(source, R.id.text_survey_title, "field 'text_survey_title'", CustomerTextView.class);
    target.text_survey_description = Utils.findRequiredViewAsType(source, R.id.text_survey_description, "field 'text_survey_description'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    NewSurveyTeacherAdapter.SurveyTeacherHolder target = this.target;
    // A second call finds target already null and throws, because the reference is cleared just
    // below before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_avatar = null;
    target.img_split_line = null;
    target.text_name = null;
    target.text_survey_date = null;
    target.text_survey_status = null;
    target.text_survey_title = null;
    target.text_survey_description = null;
  }
}
