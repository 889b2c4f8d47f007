/*
 * Connects the activity to its layout. The constructor looks up each required view by id under
 * source, assigns it to the activity's field, and attaches debounced click listeners to the level
 * label and the submit button that forward to the activity's onViewClicked methods. Both clicked
 * views are kept so that unbind can detach their listeners. unbind clears every field and may be
 * called only once.
 */
package com.draralia.teacher.china.module.report_repair;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ApplicationRepairActivity_ViewBinding implements Unbinder {
  private ApplicationRepairActivity target;

  private View view2131299662;

  private View view2131296461;

  public ApplicationRepairActivity_ViewBinding(ApplicationRepairActivity target) {
    // The single-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ApplicationRepairActivity_ViewBinding(final ApplicationRepairActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editLocation = Utils.findRequiredViewAsType(source, R.id.edit_location, "field 'editLocation'", EditText.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'editDesc'", EditText.class);
    target.editReason = Utils.findRequiredViewAsType(source, R.id.edit_reason, "field 'editReason'", EditText.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_people_content, "field 'tvPeopleContent' and method 'onViewClicked'");
    target.tvPeopleContent = Utils.castView(view, R.id.tv_people_content, "field 'tvPeopleContent'", TextView.class);
    view2131299662 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_input, "method 'onViewClicked' and method 'onViewClicked'");
    view2131296461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Submit calls the empty no-argument method first and then the view variant, which does
        // the validation and the post.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplicationRepairActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editName = null;
    target.editLocation = null;
    target.editDesc = null;
    target.editReason = null;
    target.rvPicture = null;
    target.tvPeopleContent = null;

    // Listeners are removed so the views no longer hold references to the activity's handlers.
    view2131299662.setOnClickListener(null);
    view2131299662 = null;
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
  }
}
