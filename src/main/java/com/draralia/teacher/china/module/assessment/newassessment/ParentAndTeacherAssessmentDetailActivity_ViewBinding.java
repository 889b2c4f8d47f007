/*
 * Binds ParentAndTeacherAssessmentDetailActivity the same way AssessmentDetailActivity is bound,
 * but without the five star rows. The constructor resolves eight required views into the
 * activity's fields, plus assessment_page_ask, which is kept only here. Three views forward
 * debounced clicks to onClick and one forwards raw touches to touch. unbind nulls the eight fields
 * and then removes the four listeners.
 */
package com.draralia.teacher.china.module.assessment.newassessment;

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

public class ParentAndTeacherAssessmentDetailActivity_ViewBinding implements Unbinder {


  /**
   * Set to null by unbind; that null is how a second unbind call is detected and rejected.
   */
  private ParentAndTeacherAssessmentDetailActivity target;


  /**
   * These four fields are the only references left for removing listeners once the activity's
   * fields are cleared.
   */
  private View view2131296482;

  private View view2131297370;

  private View view2131298446;

  private View view2131296370;


  /**
   * Searches the whole window's decor view, so the activity must have set its content view before
   * this runs.
   */
  public ParentAndTeacherAssessmentDetailActivity_ViewBinding(ParentAndTeacherAssessmentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ParentAndTeacherAssessmentDetailActivity_ViewBinding(final ParentAndTeacherAssessmentDetailActivity target, View source) {
      this.target = target;

      View view;
      //保存变动
      view = Utils.findRequiredView(source, R.id.btn_save_change, "field 'btn_save_change' and method 'onClick'");
      // castView checks the found view against CustomerButton and throws with the field
      // description if the type does not match.
      target.btn_save_change = Utils.castView(view, R.id.btn_save_change, "field 'btn_save_change'", CustomerButton.class);
      view2131296482 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
      });
      target.rv_assessment = Utils.findRequiredViewAsType(source, R.id.rv_assessment, "field 'rv_assessment'", RecyclerView.class);
      target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
      //文本编辑框
      target.edt_speak = Utils.findRequiredViewAsType(source, R.id.edt_speak, "field 'edt_speak'", EditText.class);
      //语音按钮
      view = Utils.findRequiredView(source, R.id.iv_speech, "field 'iv_speech' and method 'touch'");
      target.iv_speech = Utils.castView(view, R.id.iv_speech, "field 'iv_speech'", ImageView.class);
      view2131297370 = view;
      // Raw touch events go straight to touch without debouncing. Its return value decides whether
      // the ImageView consumes the event.
      view.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
              return target.touch(v,event);
          }
      });
      target.layout_edit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layout_edit'", RelativeLayout.class);
      //语音浮层
      view = Utils.findRequiredView(source, R.id.rl_record_hint, "field 'rlRecordHint' and method 'onClick'");
      target.rlRecordHint = Utils.castView(view, R.id.rl_record_hint, "field 'rlRecordHint'", RelativeLayout.class);
      view2131298446 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
      });
      //音浪浮层
      target.vlvRecord = Utils.findRequiredViewAsType(source, R.id.vlv_record, "field 'vlvRecord'", VoiceLevelView.class);
      // Only the click listener is attached here; no activity field refers to this view.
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
      // The field is cleared first, so a second unbind call throws instead of running again.
      ParentAndTeacherAssessmentDetailActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;


      target.btn_save_change = null;
      target.rv_assessment = null;
      target.title_bar = null;
      target.edt_speak = null;
      target.iv_speech = null;
      target.layout_edit = null;
      //音频要素
      target.rlRecordHint = null;
      target.vlvRecord = null;

      // The listeners are cleared through the stored views in the same order they were set in the
      // constructor.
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
