/*
 * Connects the edit activity's view fields to views found under a root view, and routes clicks on
 * iv_speech to the activity's onClick through a debouncing listener. unbind clears those fields
 * and removes the click listener.
 */
package com.draralia.teacher.china.module.newrecord;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class RecordContentEditActivity_ViewBinding implements Unbinder {
  private RecordContentEditActivity target;

  private View viewIvSpeech;

  public RecordContentEditActivity_ViewBinding(RecordContentEditActivity target) {
    // The one-argument form uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public RecordContentEditActivity_ViewBinding(final RecordContentEditActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // One lookup serves both the field and the click handler, so the description names both in any
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.iv_speech, "field 'ivSpeech' and method 'onClick'");
    target.ivSpeech = Utils.castView(view, R.id.iv_speech, "field 'ivSpeech'", ImageView.class);
    // Kept so that unbind can still remove the listener after the target's field has been cleared.
    viewIvSpeech = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSpeakHint = Utils.findRequiredViewAsType(source, R.id.tv_speak_hint, "field 'tvSpeakHint'", TextView.class);
    target.llSpeak = Utils.findRequiredViewAsType(source, R.id.ll_speak, "field 'llSpeak'", LinearLayout.class);
    target.edtSpeak = Utils.findRequiredViewAsType(source, R.id.edt_speak, "field 'edtSpeak'", EditText.class);
  }

  @Override
  public void unbind() {
    RecordContentEditActivity target = this.target;
    // A second unbind throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivSpeech = null;
    target.tvSpeakHint = null;
    target.llSpeak = null;
    target.edtSpeak = null;

    viewIvSpeech.setOnClickListener(null);
    viewIvSpeech = null;
  }
}
