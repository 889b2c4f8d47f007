/*
 * Binds the teacher list, the title text and the back button of the teacher picker, sends back
 * clicks to its onClick, and loads groupName from a string resource.
 */
package com.draralia.teacher.china.module.moment;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ChooseTeacherActivity_ViewBinding implements Unbinder {
  private ChooseTeacherActivity target;

  private View bBackView;

  public ChooseTeacherActivity_ViewBinding(ChooseTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseTeacherActivity_ViewBinding(final ChooseTeacherActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.elv_teacher, "field 'mListView'", ExpandableListView.class);
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    bBackView = view;
    // DebouncingOnClickListener passes the click to the activity's onClick, which answers only to
    // b_back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    // Set here so that the value is ready before the activity builds its group row.
    target.groupName=context.getResources().getString(R.string.group_name_all_teachers);
  }

  @Override
  public void unbind() {
    ChooseTeacherActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mServiceTitle = null;

    // The click listener is removed so that the button no longer refers to the activity; groupName
    // stays as it is.
    bBackView.setOnClickListener(null);
    bBackView = null;
  }
}
