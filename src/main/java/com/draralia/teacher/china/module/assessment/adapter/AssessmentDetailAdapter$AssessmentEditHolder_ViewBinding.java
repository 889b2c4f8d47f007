/*
 * Binds the edit row holder's text input, speech icon and label to the views in its row, and
 * clears them on unbind. The constructor must finish before unbind is called, and a second unbind
 * call throws.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AssessmentDetailAdapter$AssessmentEditHolder_ViewBinding implements Unbinder {
  private AssessmentDetailAdapter.AssessmentEditHolder target;

  @UiThread
  public AssessmentDetailAdapter$AssessmentEditHolder_ViewBinding(
      AssessmentDetailAdapter.AssessmentEditHolder target, View source) {
    this.target = target;

    // This lookup casts to the app's own CustomerTextView, so the view under tv_language must be
    // that class or a subclass.
    target.edt_speak = Utils.findRequiredViewAsType(source, R.id.edt_speak, "field 'edt_speak'", EditText.class);
    target.iv_speech = Utils.findRequiredViewAsType(source, R.id.iv_speech, "field 'iv_speech'", ImageView.class);
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", CustomerTextView.class);
  }

  @Override
  public void unbind() {
    AssessmentDetailAdapter.AssessmentEditHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_speak = null;
    target.iv_speech = null;
    target.tv_language = null;
  }
}
