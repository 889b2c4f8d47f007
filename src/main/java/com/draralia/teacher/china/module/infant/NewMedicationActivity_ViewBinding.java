/*
 * Binds the medication detail screen's views onto the fields of a NewMedicationActivity, and
 * routes clicks on two of those views to the activity's onClick. The constructor looks up each
 * view by id in the given root, casts it to the field's declared type and assigns it. It keeps the
 * two clickable views in fields so that unbind can remove their listeners. unbind then clears
 * every field it set, and it can run only once per instance.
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

public class NewMedicationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays non-null until unbind runs, and unbind uses null here to
   * detect a second call.
   */
  private NewMedicationActivity target;

  /**
   * The relative_select view, kept so unbind can detach its click listener after the activity's
   * field is cleared.
   */
  private View view7f090795;

  /**
   * The iv_photo view, kept for the same reason as view7f090795.
   */
  private View view7f09041e;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * layout. The layout must already be set on the window, or the required lookups cannot find
   * their views.
   */
  public NewMedicationActivity_ViewBinding(NewMedicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception naming the field if its id is absent from source
   * or the view has the wrong type, so the layout must contain all of these ids.
   */
  public NewMedicationActivity_ViewBinding(final NewMedicationActivity target, View source) {
    this.target = target;

    View view;
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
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
    // Fetched untyped first because the same instance is needed for both the typed field and the
    // click listener registration.
    view = Utils.findRequiredView(source, R.id.relative_select, "field 'relative_select' and method 'onClick'");
    target.relative_select = Utils.castView(view, R.id.relative_select, "field 'relative_select'", RelativeLayout.class);
    view7f090795 = view;
    // Clicks are debounced, so rapid repeat taps do not trigger onClick twice. This view and
    // iv_photo share target.onClick, which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onClick'");
    target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    view7f09041e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name recyclerView maps to the layout id recycler, so field names and ids do not
    // always match here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.recycler_parents_pic = Utils.findRequiredViewAsType(source, R.id.recycler_parents_pic, "field 'recycler_parents_pic'", RecyclerView.class);
    target.ivSignture = Utils.findRequiredViewAsType(source, R.id.iv_signture, "field 'ivSignture'", ImageView.class);
    target.tv_medicine_deal = Utils.findRequiredViewAsType(source, R.id.tv_medicine_deal, "field 'tv_medicine_deal'", TextView.class);
    target.tv_time_define = Utils.findRequiredViewAsType(source, R.id.tv_time_define, "field 'tv_time_define'", TextView.class);
    target.tv_date_new = Utils.findRequiredViewAsType(source, R.id.tv_date_new, "field 'tv_date_new'", TextView.class);
    target.rl_1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
    // Stored as a plain View with no cast, so any view type with this id is accepted.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be nulled before the fields are cleared.
    NewMedicationActivity target = this.target;
    // A second unbind call lands here, because the first call nulled this.target.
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
    target.tv_medicine_deal = null;
    target.tv_time_define = null;
    target.tv_date_new = null;
    target.rl_1 = null;
    target.view1 = null;
    target.rl_time = null;

    // Listeners are removed because each anonymous listener holds the activity through the final
    // target parameter; leaving them attached would keep the activity reachable through its views.
    view7f090795.setOnClickListener(null);
    view7f090795 = null;
    view7f09041e.setOnClickListener(null);
    view7f09041e = null;
  }
}
