/*
 * Looks up the views of the observation editing screen, stores nineteen of them in
 * EditObservationActivity fields and hangs a click listener on fourteen views. Every listener
 * calls the same onViewClicked with the tapped view, so the one method can tell the sources apart.
 * Eight of the clickable views are also fields, found once and then cast. The other six are held
 * only in this class. The constructor must run after the layout is in the window, and unbind
 * undoes all the wiring exactly once, clearing the fields first and the fourteen listeners after.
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

public class EditObservationActivity_ViewBinding implements Unbinder {
  private EditObservationActivity target;

  /**
   * Each of these view fields keeps one clickable view so that unbind can reach it to clear its
   * listener. They are not used for anything else.
   */
  private View view2131296708;

  private View view2131299276;

  private View view2131299783;

  private View view2131297802;

  private View view2131297801;

  private View view2131299688;

  private View view2131299770;

  private View view2131299175;

  private View view2131297370;

  private View view2131299710;

  private View view2131298452;

  private View view2131297742;

  private View view2131297740;

  private View view2131297741;

  public EditObservationActivity_ViewBinding(EditObservationActivity target) {
    // The decor view is the root of the window, so this form finds views anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public EditObservationActivity_ViewBinding(final EditObservationActivity target, View source) {
    this.target = target;

    View view;
    // title_bar is bound from the observation_send id. Like every required lookup, it throws with
    // the field's name if the view is missing or of the wrong type.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.observation_send, "field 'title_bar'", TextView.class);
    target.img_left_icon = Utils.findRequiredViewAsType(source, R.id.img_left_icon, "field 'img_left_icon'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // For views that are both fields and click targets, one required lookup serves both roles. Its
    // description names the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.edt_speak, "field 'edt_speak' and method 'onViewClicked'");
    // castView checks that the found view really is an EditText and throws with the field's name
    // if it is not.
    target.edt_speak = Utils.castView(view, R.id.edt_speak, "field 'edt_speak'", EditText.class);
    // This is saved before the listener is attached, so unbind can find the view even though the
    // local variable is reused for the next lookup.
    view2131296708 = view;
    // The debouncing listener drops a tap that comes before the main thread re-enables clicks, so
    // a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onViewClicked'");
    target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    view2131299276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_more, "field 'tv_see_more' and method 'onViewClicked'");
    target.tv_see_more = Utils.castView(view, R.id.tv_see_more, "field 'tv_see_more'", TextView.class);
    view2131299783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views get no listener, so the plain typed lookup is enough.
    target.rv_student = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rv_student'", RecyclerView.class);
    target.linear_ability = Utils.findRequiredViewAsType(source, R.id.linear_ability, "field 'linear_ability'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.look_time, "field 'look_time' and method 'onViewClicked'");
    target.look_time = Utils.castView(view, R.id.look_time, "field 'look_time'", TextView.class);
    view2131297802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_location, "field 'look_location' and method 'onViewClicked'");
    target.look_location = Utils.castView(view, R.id.look_location, "field 'look_location'", TextView.class);
    view2131297801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three content views use the project's ImageTextView type, and the lookup fails if the
    // layout uses a different class for them.
    target.tvRecordReasonContent = Utils.findRequiredViewAsType(source, R.id.tv_record_reason_content, "field 'tvRecordReasonContent'", ImageTextView.class);
    target.tvRecordAnalyzeContent = Utils.findRequiredViewAsType(source, R.id.tv_record_analyze_content, "field 'tvRecordAnalyzeContent'", ImageTextView.class);
    target.tvRecordMethodContent = Utils.findRequiredViewAsType(source, R.id.tv_record_method_content, "field 'tvRecordMethodContent'", ImageTextView.class);
    // The notification checkbox is only stored. Its checked state is read or set by the activity,
    // not here.
    target.checkNotification = Utils.findRequiredViewAsType(source, R.id.cb_notification, "field 'checkNotification'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tv_preview' and method 'onViewClicked'");
    target.tv_preview = Utils.castView(view, R.id.tv_preview, "field 'tv_preview'", TextView.class);
    view2131299688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view2131299770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etv is bound as a plain TextView, while etv_showdetail is bound as its RelativeLayout
    // container.
    target.etv = Utils.findRequiredViewAsType(source, R.id.etv, "field 'etv'", TextView.class);
    target.etv_showdetail = Utils.findRequiredViewAsType(source, R.id.etv_showdetail, "field 'etv_showdetail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_choice, "field 'tv_all_choice' and method 'onViewClicked'");
    // tv_all_choice must be the project's CustomerTextView, or the cast throws.
    target.tv_all_choice = Utils.castView(view, R.id.tv_all_choice, "field 'tv_all_choice'", CustomerTextView.class);
    view2131299175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, the views are click-only: the lookup description names just the method, and no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.iv_speech, "method 'onViewClicked'");
    view2131297370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_mark, "method 'onViewClicked'");
    view2131299710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The record-type row and the three record rows below it are clicked as whole layouts, not
    // through their inner text views.
    view = Utils.findRequiredView(source, R.id.rl_record_type, "method 'onViewClicked'");
    view2131298452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The reason, analyze and method rows pair with the three ImageTextView fields bound earlier.
    view = Utils.findRequiredView(source, R.id.ll_record_reason, "method 'onViewClicked'");
    view2131297742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record_analyze, "method 'onViewClicked'");
    view2131297740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record_method, "method 'onViewClicked'");
    view2131297741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditObservationActivity target = this.target;
    // target serves as the bound flag, and nulling it first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nineteen fields set by the constructor are cleared, in the same order they were
    // bound.
    target.title_bar = null;
    target.img_left_icon = null;
    target.recyclerView = null;
    target.edt_speak = null;
    target.tv_clear = null;
    target.tv_see_more = null;
    target.rv_student = null;
    target.linear_ability = null;
    target.look_time = null;
    target.look_location = null;
    target.tvRecordReasonContent = null;
    target.tvRecordAnalyzeContent = null;
    target.tvRecordMethodContent = null;
    target.checkNotification = null;
    target.tv_preview = null;
    target.tv_save = null;
    target.etv = null;
    target.etv_showdetail = null;
    target.tv_all_choice = null;

    // All fourteen listeners are removed, including those on click-only views, and their
    // references are dropped. After this, no view holds the activity through an anonymous
    // listener.
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131299276.setOnClickListener(null);
    view2131299276 = null;
    view2131299783.setOnClickListener(null);
    view2131299783 = null;
    view2131297802.setOnClickListener(null);
    view2131297802 = null;
    view2131297801.setOnClickListener(null);
    view2131297801 = null;
    view2131299688.setOnClickListener(null);
    view2131299688 = null;
    view2131299770.setOnClickListener(null);
    view2131299770 = null;
    view2131299175.setOnClickListener(null);
    view2131299175 = null;
    view2131297370.setOnClickListener(null);
    view2131297370 = null;
    view2131299710.setOnClickListener(null);
    view2131299710 = null;
    view2131298452.setOnClickListener(null);
    view2131298452 = null;
    view2131297742.setOnClickListener(null);
    view2131297742 = null;
    view2131297740.setOnClickListener(null);
    view2131297740 = null;
    view2131297741.setOnClickListener(null);
    view2131297741 = null;
  }
}
