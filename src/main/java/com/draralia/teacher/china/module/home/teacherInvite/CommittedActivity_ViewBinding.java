/*
 * Looks up CommittedActivity's title bar and two text views by id in the activity layout and
 * assigns them to its fields; unbind clears them again and may run only once.
 */
package com.draralia.teacher.china.module.home.teacherInvite;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;

public class CommittedActivity_ViewBinding implements Unbinder {
  private CommittedActivity target;

  /**
   * Searches from the window's decor view, so the ids are resolved across the whole activity
   * layout.
   */
  public CommittedActivity_ViewBinding(CommittedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommittedActivity_ViewBinding(CommittedActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", CommonTitleBar.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", AppCompatTextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CommittedActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.tvUser = null;
    target.tvPassword = null;
  }
}
