/*
 * Looks up the assessment content screen's views by id under a root view, casts them into the
 * activity's fields, and hooks three of them to the activity. The save button and the record-hint
 * layout send clicks to onClick through a debouncing listener, and the speech image sends raw
 * touch events to touch. The one-argument constructor uses the window's decor view as that root.
 * unbind undoes all of it and may run once per binding, since a second call throws.
 */
package com.draralia.teacher.china.module.assessment;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.VoiceLevelView;

public class AssessmentContentActivity_ViewBinding implements Unbinder {
  private AssessmentContentActivity target;

  /**
   * The three views that carry listeners are kept here so unbind can detach those listeners after
   * the activity's fields are cleared.
   */
  private View btnSaveChangeView;

  private View ivSpeechView;

  private View rlRecordHintView;

  public AssessmentContentActivity_ViewBinding(AssessmentContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssessmentContentActivity_ViewBinding(final AssessmentContentActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, and the description string names the field and the
    // method for that error.
    view = Utils.findRequiredView(source, R.id.btn_save_change, "field 'btn_save_change' and method 'onClick'");
    target.btn_save_change = Utils.castView(view, R.id.btn_save_change, "field 'btn_save_change'", CustomerButton.class);
    btnSaveChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rv_assessment = Utils.findRequiredViewAsType(source, R.id.rv_assessment, "field 'rv_assessment'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.edt_speak = Utils.findRequiredViewAsType(source, R.id.edt_speak, "field 'edt_speak'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_speech, "field 'iv_speech' and method 'touch'");
    target.iv_speech = Utils.castView(view, R.id.iv_speech, "field 'iv_speech'", ImageView.class);
    ivSpeechView = view;
    // The value from touch is returned as is, so true consumes the gesture and keeps its later
    // events coming to this view, while false lets it pass on.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.touch(touched, event);
      }
    });
    target.layout_edit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layout_edit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_record_hint, "field 'rlRecordHint' and method 'onClick'");
    target.rlRecordHint = Utils.castView(view, R.id.rl_record_hint, "field 'rlRecordHint'", RelativeLayout.class);
    rlRecordHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.vlvRecord = Utils.findRequiredViewAsType(source, R.id.vlv_record, "field 'vlvRecord'", VoiceLevelView.class);
  }

  @Override
  public void unbind() {
    AssessmentContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means any later call hits the check above and throws.
    this.target = null;

    target.btn_save_change = null;
    target.rv_assessment = null;
    target.title_bar = null;
    target.edt_speak = null;
    target.iv_speech = null;
    target.layout_edit = null;
    target.rlRecordHint = null;
    target.vlvRecord = null;

    // The listeners are anonymous classes that capture the activity, so removing them drops those
    // references from the views.
    btnSaveChangeView.setOnClickListener(null);
    btnSaveChangeView = null;
    ivSpeechView.setOnTouchListener(null);
    ivSpeechView = null;
    rlRecordHintView.setOnClickListener(null);
    rlRecordHintView = null;
  }
}
