/*
 * Connects AnalyseFragment's fields to views in the given root and routes their events. Clicks on
 * the save button and on the record-hint layout both go to target.onClick, filtered so a rapid
 * repeat tap is dropped. Touches on the speech image go to target.touch, whose return value
 * decides whether the touch is consumed. The constructor fails if any id is missing or has the
 * wrong view type. unbind clears the fields and listeners and throws if it is called a second
 * time.
 */
package com.draralia.teacher.china.module.assessment.fragment;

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

public class AnalyseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private AnalyseFragment target;

  /**
   * These views are kept so that unbind can remove their listeners after the fragment's fields
   * have been set to null.
   */
  private View saveChangeView;
  private View speechView;
  private View recordHintView;

  public AnalyseFragment_ViewBinding(final AnalyseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_save_change, "field 'btn_save_change' and method 'onClick'");
    target.btn_save_change = Utils.castView(view, R.id.btn_save_change, "field 'btn_save_change'", CustomerButton.class);
    saveChangeView = view;
    // The debouncing listener ignores a tap that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_assessment = Utils.findRequiredViewAsType(source, R.id.rv_assessment, "field 'rv_assessment'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.edt_speak = Utils.findRequiredViewAsType(source, R.id.edt_speak, "field 'edt_speak'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_speech, "field 'iv_speech' and method 'touch'");
    target.iv_speech = Utils.castView(view, R.id.iv_speech, "field 'iv_speech'", ImageView.class);
    speechView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Returning true tells Android the touch was consumed. Returning false on ACTION_DOWN
        // stops the rest of the gesture from reaching this listener.
        return target.touch(p0, p1);
      }
    });
    target.layout_edit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layout_edit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_record_hint, "field 'rlRecordHint' and method 'onClick'");
    target.rlRecordHint = Utils.castView(view, R.id.rl_record_hint, "field 'rlRecordHint'", RelativeLayout.class);
    recordHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vlvRecord = Utils.findRequiredViewAsType(source, R.id.vlv_record, "field 'vlvRecord'", VoiceLevelView.class);
  }

  @Override
  public void unbind() {
    AnalyseFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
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

    // Removing the listeners drops the references from the views back to this binding and its
    // fragment.
    saveChangeView.setOnClickListener(null);
    saveChangeView = null;
    speechView.setOnTouchListener(null);
    speechView = null;
    recordHintView.setOnClickListener(null);
    recordHintView = null;
  }
}
