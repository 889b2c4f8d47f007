/*
 * Looks up the complaint input screen's views under a root view, stores them on the activity, and
 * sends taps on the input button to onViewClicked. unbind undoes each assignment. Every lookup is
 * required, so construction throws if the layout lacks any of these ids. unbind may run only once.
 */
package com.draralia.teacher.china.module.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class CommBookComplaintInputActivity_ViewBinding implements Unbinder {
  private CommBookComplaintInputActivity target;

  private View viewBtnInput;

  /**
   * Searches from the window's decor view, so ids anywhere in the activity's content are
   * reachable, provided the content view is already set.
   */
  public CommBookComplaintInputActivity_ViewBinding(CommBookComplaintInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommBookComplaintInputActivity_ViewBinding(final CommBookComplaintInputActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture_list, "field 'rvPicture'", RecyclerView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.tvEditNum = Utils.findRequiredViewAsType(source, R.id.tv_edit_num, "field 'tvEditNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_input, "method 'onViewClicked'");
    // The button has no activity field, so this reference is the only handle unbind has for
    // removing its listener.
    viewBtnInput = view;
    // The debouncing listener ignores a second tap that arrives before it re-enables itself on the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CommBookComplaintInputActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvCount = null;
    target.rvPicture = null;
    target.editContent = null;
    target.tvEditNum = null;

    viewBtnInput.setOnClickListener(null);
    viewBtnInput = null;
  }
}
