/*
 * Connects TeacherLanguageActivity to its layout. Views are looked up by id into the activity's
 * package-private fields, iv_speech touches go to touch, and clicks on check_select_all and
 * rl_record_hint go to onClick. The View references kept here let unbind null those fields and
 * detach the listeners, and a second unbind throws.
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
import com.draralia.teacher.china.view.CustomerCheckBox;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.VoiceLevelView;

public class TeacherLanguageActivity_ViewBinding implements Unbinder {
  private TeacherLanguageActivity target;

  private View ivSpeechView;
  private View checkSelectAllView;
  private View rlRecordHintView;

  public TeacherLanguageActivity_ViewBinding(TeacherLanguageActivity target) {
    // Uses the window's decor view as the root to search, so all ids must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherLanguageActivity_ViewBinding(final TeacherLanguageActivity target, View source) {
    this.target = target;

    // Each findRequired call throws when the id is missing from the layout, with the quoted field
    // name used in the message.
    target.title_assemssment = Utils.findRequiredViewAsType(source, R.id.title_assemssment, "field 'title_assemssment'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_speech, "field 'iv_speech' and method 'touch'");
    target.iv_speech = Utils.castView(view, R.id.iv_speech, "field 'iv_speech'", ImageView.class);
    ivSpeechView = view;
    // The touch result is passed straight back, so touch decides whether the gesture is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.touch(touchedView, event);
      }
    });
    target.edt_speak = Utils.findRequiredViewAsType(source, R.id.edt_speak, "field 'edt_speak'", EditText.class);
    target.rv_select_child = Utils.findRequiredViewAsType(source, R.id.rv_select_child, "field 'rv_select_child'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.check_select_all, "field 'check_select_all' and method 'onClick'");
    target.check_select_all = Utils.castView(view, R.id.check_select_all, "field 'check_select_all'", CustomerCheckBox.class);
    checkSelectAllView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_record_hint, "field 'rlRecordHint' and method 'onClick'");
    target.rlRecordHint = Utils.castView(view, R.id.rl_record_hint, "field 'rlRecordHint'", RelativeLayout.class);
    rlRecordHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.vlvRecord = Utils.findRequiredViewAsType(source, R.id.vlv_record, "field 'vlvRecord'", VoiceLevelView.class);
    target.rl_language = Utils.findRequiredViewAsType(source, R.id.rl_language, "field 'rl_language'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TeacherLanguageActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_assemssment = null;
    target.iv_speech = null;
    target.edt_speak = null;
    target.rv_select_child = null;
    target.check_select_all = null;
    target.rlRecordHint = null;
    target.vlvRecord = null;
    target.rl_language = null;

    // Listeners are removed through the saved views, because the activity fields holding them have
    // just been set to null.
    ivSpeechView.setOnTouchListener(null);
    ivSpeechView = null;
    checkSelectAllView.setOnClickListener(null);
    checkSelectAllView = null;
    rlRecordHintView.setOnClickListener(null);
    rlRecordHintView = null;
  }
}
