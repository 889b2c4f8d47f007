/*
 * Binds the four views of the group picker (person list, search bar, search field, clear icon) to
 * fields of a GroupSelectFragment and sets them to null on unbind. Unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.draralia.teacher.china.module.moment.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class GroupSelectFragment_ViewBinding implements Unbinder {
  private GroupSelectFragment target;

  public GroupSelectFragment_ViewBinding(GroupSelectFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, so the
    // layout must contain all four views.
    target.lvPerson = Utils.findRequiredViewAsType(source, R.id.lv_person, "field 'lvPerson'", ExpandableListView.class);
    target.search_ll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    target.ic_clear = Utils.findRequiredViewAsType(source, R.id.ic_clear, "field 'ic_clear'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPerson = null;
    target.search_ll = null;
    target.search_et = null;
    target.ic_clear = null;
  }
}
