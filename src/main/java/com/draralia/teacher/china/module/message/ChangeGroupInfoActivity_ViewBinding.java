/*
 * Looks up the title bar and the profile-info text field in an activity's view tree, stores them
 * in that activity's fields, and nulls them again on unbind. The one-argument constructor searches
 * the window's decor view. Each lookup throws if its view is missing or has the wrong type, and a
 * second unbind throws.
 */
package com.draralia.teacher.china.module.message;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ChangeGroupInfoActivity_ViewBinding implements Unbinder {
  private ChangeGroupInfoActivity target;

  public ChangeGroupInfoActivity_ViewBinding(ChangeGroupInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeGroupInfoActivity_ViewBinding(ChangeGroupInfoActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mProfileInfoEt = Utils.findRequiredViewAsType(source, R.id.et_profile_info, "field 'mProfileInfoEt'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeGroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mProfileInfoEt = null;
  }
}
