/*
 * Connects AddPicActivity's annotated view fields and its speech-button click handler to views
 * found under a root view, and releases them in unbind. The one-argument constructor uses the
 * activity window's decor view as that root. unbind may run only once, because a second call
 * throws.
 */
package com.draralia.teacher.china.module.tutorials;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.tutorials.view.MyGridView;
import com.draralia.teacher.china.view.TitleBar;

public class AddPicActivity_ViewBinding implements Unbinder {
  private AddPicActivity target;

  private View viewApSpeech;

  public AddPicActivity_ViewBinding(AddPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPicActivity_ViewBinding(final AddPicActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has the
    // wrong type.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.sv_ap = Utils.findRequiredViewAsType(source, R.id.sv_ap, "field 'sv_ap'", ScrollView.class);
    target.gv_ap = Utils.findRequiredViewAsType(source, R.id.gv_ap, "field 'gv_ap'", MyGridView.class);
    target.et_ap_desc = Utils.findRequiredViewAsType(source, R.id.et_ap_desc, "field 'et_ap_desc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_ap_speech, "method 'onClick'");
    viewApSpeech = view;
    // The debouncing listener forwards taps to onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddPicActivity target = this.target;
    // Clearing target first marks the binding as released, which is what makes a repeated call
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.sv_ap = null;
    target.gv_ap = null;
    target.et_ap_desc = null;

    // Removing the listener means the view no longer reaches the activity through the captured
    // target.
    viewApSpeech.setOnClickListener(null);
    viewApSpeech = null;
  }
}
