/*
 * Fills AssessmentEditHolder's edit field, speech icon and language label from the item view by
 * id, and clears them in unbind, so the holder's fields are usable only between construction and
 * unbind.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class AssessmentAnalyseAdapter$AssessmentEditHolder_ViewBinding implements Unbinder {
  private AssessmentAnalyseAdapter.AssessmentEditHolder target;

  @UiThread
  public AssessmentAnalyseAdapter$AssessmentEditHolder_ViewBinding(AssessmentAnalyseAdapter.AssessmentEditHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so inflating a layout without edt_speak fails here rather than
    // later in bindData.
    target.edt_speak = Utils.findRequiredViewAsType(source, R.id.edt_speak, "field 'edt_speak'", EditText.class);
    target.iv_speech = Utils.findRequiredViewAsType(source, R.id.iv_speech, "field 'iv_speech'", ImageView.class);
    target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", CustomerTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind fail with
    // IllegalStateException instead of silently succeeding.
    AssessmentAnalyseAdapter.AssessmentEditHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_speak = null;
    target.iv_speech = null;
    target.tv_language = null;
  }
}
