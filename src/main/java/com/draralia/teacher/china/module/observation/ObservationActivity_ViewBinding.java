/*
 * Connects ObservationActivity's view fields to views found under a root view, wires twelve
 * clickable ids to its onViewClicked, and undoes both in unbind. The constructor must run after
 * the activity's layout is in place, because every lookup is required and throws if an id is
 * missing. Clicks pass through butterknife's debouncing listener before reaching onViewClicked.
 * unbind may run only once: it clears the target first, so a second call throws, and it then nulls
 * every field and removes every listener so the views stop pointing back to the activity.
 */
package com.draralia.teacher.china.module.observation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.newrecord.view.ImageTextView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

/**
 * Binds ObservationActivity's @BindView fields and sends the clicks of its @OnClick ids to
 * onViewClicked, as butterknife's generated binding does. title_bar is the view tv_quick_mark.
 */
public class ObservationActivity_ViewBinding implements Unbinder {
  /**
   * Ids whose clicks go to onViewClicked. clickViews is filled and cleared by the same index, so
   * the two must stay in step. Some ids, such as rl_record_type and the three ll_record_* rows,
   * have no field and are reached only through this list.
   */
  private static final int[] CLICKS = {R.id.iv_speech, R.id.tv_quick_mark, R.id.tv_all_choice, R.id.tv_save,
      R.id.tv_preview, R.id.rl_record_type, R.id.look_time, R.id.look_location, R.id.tv_see_more,
      R.id.ll_record_analyze, R.id.ll_record_method, R.id.ll_record_reason};

  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private ObservationActivity target;

  /**
   * Views that received a click listener, stored by CLICKS index so unbind can detach them without
   * searching the tree again.
   */
  private View[] clickViews = new View[CLICKS.length];

  public ObservationActivity_ViewBinding(ObservationActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's hierarchy
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public ObservationActivity_ViewBinding(final ObservationActivity target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id or a view of another type throws at bind time,
    // and the message names the field.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.tv_quick_mark, "field 'title_bar'", TextView.class);
    target.img_left_icon = Utils.findRequiredViewAsType(source, R.id.img_left_icon, "field 'img_left_icon'", ImageView.class);
    target.rv_student = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rv_student'", RecyclerView.class);
    target.tv_all_choice = Utils.findRequiredViewAsType(source, R.id.tv_all_choice, "field 'tv_all_choice'", CustomerTextView.class);
    target.look_time = Utils.findRequiredViewAsType(source, R.id.look_time, "field 'look_time'", TextView.class);
    target.look_location = Utils.findRequiredViewAsType(source, R.id.look_location, "field 'look_location'", TextView.class);
    target.edt_speak = Utils.findRequiredViewAsType(source, R.id.edt_speak, "field 'edt_speak'", EditText.class);
    // The recyclerView field is filled from the rv_score view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_score, "field 'recyclerView'", RecyclerView.class);
    target.rl_cover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rl_cover'", RelativeLayout.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.tv_preview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tv_preview'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_see_more = Utils.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tv_see_more'", TextView.class);
    target.checkNotification = Utils.findRequiredViewAsType(source, R.id.check_notification, "field 'checkNotification'", CheckBox.class);
    target.tvRecordAnalyzeContent = Utils.findRequiredViewAsType(source, R.id.tv_record_analyze_content, "field 'tvRecordAnalyzeContent'", ImageTextView.class);
    target.tvRecordMethodContent = Utils.findRequiredViewAsType(source, R.id.tv_record_method_content, "field 'tvRecordMethodContent'", ImageTextView.class);
    target.tvRecordReasonContent = Utils.findRequiredViewAsType(source, R.id.tv_record_reason_content, "field 'tvRecordReasonContent'", ImageTextView.class);
    target.etv_showdetail = Utils.findRequiredViewAsType(source, R.id.rl_showdetail, "field 'etv_showdetail'", RelativeLayout.class);
    target.etv = Utils.findRequiredViewAsType(source, R.id.etv, "field 'etv'", TextView.class);
    target.linear_ability = Utils.findRequiredViewAsType(source, R.id.linear_ability, "field 'linear_ability'", LinearLayout.class);
    // Click ids are looked up again as plain Views rather than taken from the fields above,
    // because several of them have no field.
    for (int i = 0; i < CLICKS.length; i++) {
      View view = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed through, so onViewClicked has to tell the ids apart from
          // the view it receives.
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields makes any later unbind fail the null check below.
    ObservationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.img_left_icon = null;
    target.rv_student = null;
    target.tv_all_choice = null;
    target.look_time = null;
    target.look_location = null;
    target.edt_speak = null;
    target.recyclerView = null;
    target.rl_cover = null;
    target.tv_clear = null;
    target.tv_preview = null;
    target.tv_save = null;
    target.tv_see_more = null;
    target.checkNotification = null;
    target.tvRecordAnalyzeContent = null;
    target.tvRecordMethodContent = null;
    target.tvRecordReasonContent = null;
    target.etv_showdetail = null;
    target.etv = null;
    target.linear_ability = null;

    // Removing the listeners means views that outlive this binding no longer hold the anonymous
    // listener, and through it the activity.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
