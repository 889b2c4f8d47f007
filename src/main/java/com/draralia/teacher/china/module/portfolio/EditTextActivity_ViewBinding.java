/*
 * Connects EditTextActivity's annotated view fields and its click method to views found under a
 * source view, and undoes that in unbind. Each of the five clickable views gets a listener that
 * forwards to target.click, and the view is kept in a field so unbind can later detach it. unbind
 * nulls every view field, clears every listener and marks the binding as used up.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;

public class EditTextActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a second call is detected.
   */
  private EditTextActivity target;

  /**
   * These five fields hold the clickable views so unbind can remove their listeners.
   */
  private View view2131296758;

  private View view2131297438;

  private View view2131298734;

  private View view2131299619;

  private View view2131296335;

  @UiThread
  public EditTextActivity_ViewBinding(EditTextActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTextActivity_ViewBinding(final EditTextActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when a view is missing or of another type, naming the field in the
    // message.
    target.mPreviewTv = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'mPreviewTv'", TextView.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.bottom_button_layout, "field 'mButtonLayout'", LinearLayout.class);
    // et_text is both a field and a click source, so it is found once, cast to EditText and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.et_text, "field 'mEditText' and method 'click'");
    target.mEditText = Utils.castView(view, R.id.et_text, "field 'mEditText'", EditText.class);
    view2131296758 = view;
    // DebouncingOnClickListener drops rapid repeat clicks; all five listeners call the same click
    // method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", TextView.class);
    target.sentence = Utils.findRequiredViewAsType(source, R.id.sentence, "field 'sentence'", TextView.class);
    target.keyboardIv = Utils.findRequiredViewAsType(source, R.id.keyboard_iv, "field 'keyboardIv'", ImageView.class);
    target.sentenceIv = Utils.findRequiredViewAsType(source, R.id.sentence_iv, "field 'sentenceIv'", ImageView.class);
    target.sentenceRecyclerView = Utils.findRequiredViewAsType(source, R.id.sentence_rv, "field 'sentenceRecyclerView'", GRecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.mEditTextLayout = Utils.findRequiredViewAsType(source, R.id.edittext_layout, "field 'mEditTextLayout'", LinearLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.keyboard_layout, "method 'click'");
    view2131297438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sentence_layout, "method 'click'");
    view2131298734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'click'");
    view2131299619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_phrase, "method 'click'");
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditTextActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewTv = null;
    target.mButtonLayout = null;
    target.mEditText = null;
    target.keyboard = null;
    target.sentence = null;
    target.keyboardIv = null;
    target.sentenceIv = null;
    target.sentenceRecyclerView = null;
    target.root = null;
    target.mEditTextLayout = null;
    target.mBottomLayout = null;
    target.scrollView = null;

    // Removing the listeners stops the views from calling back into the activity.
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131297438.setOnClickListener(null);
    view2131297438 = null;
    view2131298734.setOnClickListener(null);
    view2131298734 = null;
    view2131299619.setOnClickListener(null);
    view2131299619 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
