/*
 * Binds the fragment's student ExpandableListView from an inflated view and clears the reference
 * on unbind, which may run only once.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ChooseStudentCommonFragment_ViewBinding implements Unbinder {
  private ChooseStudentCommonFragment target;

  public ChooseStudentCommonFragment_ViewBinding(ChooseStudentCommonFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if lv_student is missing from the layout or is not an
    // ExpandableListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_student, "field 'mListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    ChooseStudentCommonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
