/*
 * Binds MedicationActivity's layout by finding twenty-three views by id and storing them in the
 * activity's fields. Two of them, the select row and the photo image, get debounced listeners that
 * call the activity's onClick(View). unbind() may run only once; it nulls every field, then
 * detaches both listeners through the two saved view references.
 */
package com.draralia.teacher.china.module.infant;

import android.support.v7.widget.RecyclerView;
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
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import me.codeboy.android.aligntextview.AlignTextView;

public class MedicationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null check in unbind() relies on this.
   */
  private MedicationActivity target;

  /**
   * Saved clickable views; unbind() uses them to clear the listeners.
   */
  private View view2131298197;

  private View view2131297310;

  public MedicationActivity_ViewBinding(MedicationActivity target) {
    // Looks views up from the decor view, covering the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MedicationActivity_ViewBinding(final MedicationActivity target, View source) {
    this.target = target;

    // Reused for the two clickable lookups; each is saved before being overwritten.
    View view;
    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has another type; for example, a plain ImageView under iv_avatar fails the
    // CircleImageView cast here.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    // The layout must declare this view as an AlignTextView; any other view class fails this cast.
    target.tv_medicine_name = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'tv_medicine_name'", AlignTextView.class);
    target.tv_dosage = Utils.findRequiredViewAsType(source, R.id.tv_dosage, "field 'tv_dosage'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_parents_note = Utils.findRequiredViewAsType(source, R.id.tv_parents_note, "field 'tv_parents_note'", TextView.class);
    target.rv_times = Utils.findRequiredViewAsType(source, R.id.rv_times, "field 'rv_times'", RecyclerView.class);
    target.tv_administered = Utils.findRequiredViewAsType(source, R.id.tv_administered, "field 'tv_administered'", TextView.class);
    target.tv_verified = Utils.findRequiredViewAsType(source, R.id.tv_verified, "field 'tv_verified'", TextView.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    target.edt_teacher_note = Utils.findRequiredViewAsType(source, R.id.edt_teacher_note, "field 'edt_teacher_note'", EditText.class);
    target.tv_wait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tv_wait'", TextView.class);
    target.linear_teacher_notes = Utils.findRequiredViewAsType(source, R.id.linear_teacher_notes, "field 'linear_teacher_notes'", LinearLayout.class);
    // Found and cast in two steps because this row is both a field and a click source; the
    // description names both, so a missing id reports each.
    view = Utils.findRequiredView(source, R.id.relative_select, "field 'relative_select' and method 'onClick'");
    target.relative_select = Utils.castView(view, R.id.relative_select, "field 'relative_select'", RelativeLayout.class);
    view2131298197 = view;
    // The listener captures the final target, so the view refers to the activity until unbind()
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onClick'");
    target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    view2131297310 = view;
    // Uses the same handler as the select row, so onClick must branch on the view id to tell the
    // photo click apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.recycler_parents_pic = Utils.findRequiredViewAsType(source, R.id.recycler_parents_pic, "field 'recycler_parents_pic'", RecyclerView.class);
    target.ivSignture = Utils.findRequiredViewAsType(source, R.id.iv_signture, "field 'ivSignture'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be nulled before clearing, which makes any second
    // call throw.
    MedicationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_date = null;
    target.tv_count = null;
    target.tv_medicine_name = null;
    target.tv_dosage = null;
    target.tv_type = null;
    target.tv_time = null;
    target.tv_parents_note = null;
    target.rv_times = null;
    target.tv_administered = null;
    target.tv_verified = null;
    target.tv_record_time = null;
    target.edt_teacher_note = null;
    target.tv_wait = null;
    target.linear_teacher_notes = null;
    target.relative_select = null;
    target.title_bar = null;
    target.iv_photo = null;
    target.recyclerView = null;
    target.scrollview = null;
    target.recycler_parents_pic = null;
    target.ivSignture = null;

    // Listeners are cleared after the fields, through the saved references, because
    // relative_select and iv_photo are already null by this point.
    view2131298197.setOnClickListener(null);
    view2131298197 = null;
    view2131297310.setOnClickListener(null);
    view2131297310 = null;
  }
}
