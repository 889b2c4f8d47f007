/*
 * Connects the six view fields of a survey list row holder to the views with matching ids under
 * the inflated row, and releases them on unbind. The constructor looks up each view under the
 * source view and writes it straight into the holder's package-visible fields. unbind clears its
 * own target reference before nulling the fields, so a second unbind call throws instead of
 * running again.
 */
package com.draralia.teacher.china.module.survey.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class SurveyListAdapter$SurveyHolder_ViewBinding implements Unbinder {
  private SurveyListAdapter.SurveyHolder target;

  @UiThread
  public SurveyListAdapter$SurveyHolder_ViewBinding(SurveyListAdapter.SurveyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws at construction, with a message naming the field, if the id is missing
    // from the layout or the view has another type. The layout and the holder's field types must
    // therefore stay in step.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.textAuthor = Utils.findRequiredViewAsType(source, R.id.text_author, "field 'textAuthor'", CustomerTextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'textDate'", CustomerTextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", CustomerTextView.class);
    target.textSurveyTitle = Utils.findRequiredViewAsType(source, R.id.text_survey_title, "field 'textSurveyTitle'", CustomerTextView.class);
    target.textSurveyDesc = Utils.findRequiredViewAsType(source, R.id.text_survey_desc, "field 'textSurveyDesc'", CustomerTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveyListAdapter.SurveyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.textAuthor = null;
    target.textDate = null;
    target.textStatus = null;
    target.textSurveyTitle = null;
    target.textSurveyDesc = null;
  }
}
