/*
 * Wires the layout views of AssessmentDetailActivity into the activity's fields and sends their
 * clicks and touches to the activity. The constructor finds each view by id under a root view and
 * casts it to the field's type. Four of these views also get a listener that calls target.onClick
 * or target.touch, and they are kept in this object's own fields. unbind reverses this once: it
 * nulls the activity's fields, then removes the listeners through the stored views.
 */
package com.draralia.teacher.china.module.assessment.newassessment;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.VoiceLevelView;

public class AssessmentDetailActivity_ViewBinding implements Unbinder {


  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private AssessmentDetailActivity target;


  /**
   * These view fields hold the views that were given listeners below. unbind needs them to clear
   * those listeners, because the activity's fields are nulled first.
   */
  private View view2131296482;

  private View view2131297370;

  private View view2131298446;

  private View view2131296370;


  /**
   * Uses the window's decor view as the lookup root, so ids are searched across the whole window.
   * The content view must already be set, or the required lookups throw.
   */
  public AssessmentDetailActivity_ViewBinding(AssessmentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssessmentDetailActivity_ViewBinding(final AssessmentDetailActivity target, View source) {
      this.target = target;

      View view;
      // findRequiredView throws if the id is absent from the root. The description string only
      // names the field and method in that error message.
      view = Utils.findRequiredView(source, R.id.btn_save_change, "field 'btn_save_change' and method 'onClick'");
      target.btn_save_change = Utils.castView(view, R.id.btn_save_change, "field 'btn_save_change'", CustomerButton.class);
      view2131296482 = view;
      // DebouncingOnClickListener ignores further clicks until the current one has been handled on
      // the main thread, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
      });
      target.rv_assessment = Utils.findRequiredViewAsType(source, R.id.rv_assessment, "field 'rv_assessment'", RecyclerView.class);
      target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
      target.edt_speak = Utils.findRequiredViewAsType(source, R.id.edt_speak, "field 'edt_speak'", EditText.class);
      view = Utils.findRequiredView(source, R.id.iv_speech, "field 'iv_speech' and method 'touch'");
      target.iv_speech = Utils.castView(view, R.id.iv_speech, "field 'iv_speech'", ImageView.class);
      view2131297370 = view;
      // This touch listener is not debounced, so every touch event reaches touch. Its boolean
      // result is returned as is, so the activity decides whether the event is consumed.
      view.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
              return target.touch(v,event);
          }
      });
      target.layout_edit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layout_edit'", RelativeLayout.class);
      view = Utils.findRequiredView(source, R.id.rl_record_hint, "field 'rlRecordHint' and method 'onClick'");
      target.rlRecordHint = Utils.castView(view, R.id.rl_record_hint, "field 'rlRecordHint'", RelativeLayout.class);
      view2131298446 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
      });
      target.vlvRecord = Utils.findRequiredViewAsType(source, R.id.vlv_record, "field 'vlvRecord'", VoiceLevelView.class);
      target.star01 = Utils.findRequiredViewAsType(source, R.id.star_01, "field 'star01'", LinearLayout.class);
      target.star02 = Utils.findRequiredViewAsType(source, R.id.star_02, "field 'star02'", LinearLayout.class);
      target.star03 = Utils.findRequiredViewAsType(source, R.id.star_03, "field 'star03'", LinearLayout.class);
      target.star04 = Utils.findRequiredViewAsType(source, R.id.star_04, "field 'star04'", LinearLayout.class);
      target.star05 = Utils.findRequiredViewAsType(source, R.id.star_05, "field 'star05'", LinearLayout.class);
      // This view gets a listener but no activity field, so the view2131296370 field is its only
      // reference.
      view = Utils.findRequiredView(source, R.id.assessment_page_ask, "method 'onClick'");
      view2131296370 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
      });
  }

  @Override
  public void unbind() {
      // The target is copied to a local and the field is cleared before anything else. A repeated
      // call then fails fast with IllegalStateException instead of nulling fields twice.
      AssessmentDetailActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;


      target.btn_save_change = null;
      target.rv_assessment = null;
      target.title_bar = null;
      target.edt_speak = null;
      target.iv_speech = null;
      target.layout_edit = null;
      target.rlRecordHint = null;
      target.vlvRecord = null;
      target.star01 = null;
      target.star02 = null;
      target.star03 = null;
      target.star04 = null;
      target.star05 = null;

      // The listeners are removed through the stored views because the activity's fields are
      // already null at this point. assessment_page_ask never had an activity field.
      view2131296482.setOnClickListener(null);
    view2131296482 = null;

      view2131297370.setOnTouchListener(null);
    view2131297370 = null;

      view2131298446.setOnClickListener(null);
    view2131298446 = null;

      view2131296370.setOnClickListener(null);
    view2131296370 = null;


  }
}
