/*
 * Wires ToiletActivity's layout into its fields: each view is looked up by id and cast to its
 * expected widget type, and five of them also get a click listener that forwards to the activity's
 * single click(View) handler. Those five View references are kept in this object so that unbind,
 * after nulling the activity's fields, can detach their listeners. Bind after the content view is
 * set, and unbind at most once.
 */
package com.draralia.teacher.china.module.infant;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class ToiletActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null state is how unbind detects that the
   * bindings were already cleared.
   */
  private ToiletActivity target;

  /**
   * Held only so that unbind can remove the listeners; each anonymous listener captures the final
   * target, so without this a click after unbind would still call target.click.
   */
  private View mChildSelectView;
  private View mTimeToiletView;
  private View btAddStudentView;
  private View takePhotoView;
  private View riverEndTimeView;


  public ToiletActivity_ViewBinding(ToiletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ToiletActivity_ViewBinding(final ToiletActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it untyped, castView gives it the
    // field's type, and that same instance is stored and given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.img_infant_child_modify, "field 'mChildSelect' and method 'click'");
    target.mChildSelect = Utils.castView(view, R.id.img_infant_child_modify, "field 'mChildSelect'", ImageView.class);
    mChildSelectView = view;
    // The debouncing listener drops rapid repeat clicks, and doClick hands over the clicked view,
    // so target.click must tell the five sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // The time-modify icon is bound as a field only and gets no listener here, unlike the
    // time_toilet text bound next.
    target.mTimeToiletChange = Utils.findRequiredViewAsType(source, R.id.img_infant_time_modify, "field 'mTimeToiletChange'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.time_toilet, "field 'mTimeToilet' and method 'click'");
    target.mTimeToilet = Utils.castView(view, R.id.time_toilet, "field 'mTimeToilet'", TextView.class);
    mTimeToiletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.rvChildList = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'rvChildList'", RecyclerView.class);
    target.rgToiletTypeOption = Utils.findRequiredViewAsType(source, R.id.rg_infant_toilet_option_type_container, "field 'rgToiletTypeOption'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_study_add_activity, "field 'btAddStudent' and method 'click'");
    target.btAddStudent = Utils.castView(view, R.id.btn_study_add_activity, "field 'btAddStudent'", Button.class);
    btAddStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.rbAccident = Utils.findRequiredViewAsType(source, R.id.rb_accident, "field 'rbAccident'", AppCompatRadioButton.class);
    target.rbDiaper = Utils.findRequiredViewAsType(source, R.id.rb_diaper, "field 'rbDiaper'", AppCompatRadioButton.class);
    target.rbPotty = Utils.findRequiredViewAsType(source, R.id.rb_potty, "field 'rbPotty'", AppCompatRadioButton.class);
    target.etToiletRecord = Utils.findRequiredViewAsType(source, R.id.text_infant_toilet_record, "field 'etToiletRecord'", EditText.class);
    // rgDiaper, rgPotty and rgAccident are LinearLayouts, not RadioGroups: each holds the check
    // boxes for one toilet type, wet, bm and dry for diaper, pee, bm and accident for potty, and
    // pee and bm for accident.
    target.rgDiaper = Utils.findRequiredViewAsType(source, R.id.rg_toilet_diaper, "field 'rgDiaper'", LinearLayout.class);
    target.selectWetDiaper = Utils.findRequiredViewAsType(source, R.id.rb_toilet_wet, "field 'selectWetDiaper'", AppCompatCheckBox.class);
    target.selectBmDiaper = Utils.findRequiredViewAsType(source, R.id.rb_toilet_bm, "field 'selectBmDiaper'", AppCompatCheckBox.class);
    target.selectDryDiaper = Utils.findRequiredViewAsType(source, R.id.rb_toilet_dry, "field 'selectDryDiaper'", AppCompatCheckBox.class);
    target.rgPotty = Utils.findRequiredViewAsType(source, R.id.rg_toilet_potty, "field 'rgPotty'", LinearLayout.class);
    target.selectPeePotty = Utils.findRequiredViewAsType(source, R.id.rb_toilet_potty_pee, "field 'selectPeePotty'", AppCompatCheckBox.class);
    target.selectBmPotty = Utils.findRequiredViewAsType(source, R.id.rb_toilet_potty_bm, "field 'selectBmPotty'", AppCompatCheckBox.class);
    target.selectAccidentPotty = Utils.findRequiredViewAsType(source, R.id.rb_toilet_potty_accident, "field 'selectAccidentPotty'", AppCompatCheckBox.class);
    target.rgAccident = Utils.findRequiredViewAsType(source, R.id.rg_toilet_accident, "field 'rgAccident'", LinearLayout.class);
    target.selectPeeAccident = Utils.findRequiredViewAsType(source, R.id.rb_toilet_accident_pee, "field 'selectPeeAccident'", AppCompatCheckBox.class);
    target.selectBmAccident = Utils.findRequiredViewAsType(source, R.id.rb_toilet_accident_bm, "field 'selectBmAccident'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'takePhoto' and method 'click'");
    target.takePhoto = Utils.castView(view, R.id.iv_photo, "field 'takePhoto'", ImageView.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_photos, "field 'mGridView'", GridView.class);
    target.mTitleBar=Utils.findRequiredViewAsType(source,R.id.title_bar,"field 'mTitleBar'",TitleBar.class);
    // The end_time row is clickable and forwards to click like the other four; its view is kept in
    // riverEndTimeView for unbind.
    view = Utils.findRequiredView(source, R.id.end_time, "field 'rela_end_time' and method 'click'");
    target.rela_end_time = Utils.castView(view, R.id.end_time, "field 'rela_end_time'", RelativeLayout.class);
    riverEndTimeView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // Like every lookup here these are required, so a layout without iv_at_tag1, iv_at_tag2 or
    // iv_at_tag3 makes the constructor throw rather than leave a null field.
    target.iv_at_tag1 = Utils.findRequiredViewAsType(source, R.id.iv_at_tag1, "field 'iv_at_tag1'",
            ImageView.class);
    target.iv_at_tag2 = Utils.findRequiredViewAsType(source, R.id.iv_at_tag2, "field 'iv_at_tag2'",
            ImageView.class);
    target.iv_at_tag3 = Utils.findRequiredViewAsType(source, R.id.iv_at_tag3, "field 'iv_at_tag3'",
            ImageView.class);
  }

  @Override
  public void unbind() {
    ToiletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails at the check above.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity holds no views after
    // unbind.
    target.mChildSelect = null;
    target.mTimeToiletChange = null;
    target.mTimeToilet = null;
    target.rvChildList = null;
    target.rgToiletTypeOption = null;
    target.btAddStudent = null;
    target.rbAccident = null;
    target.rbDiaper = null;
    target.rbPotty = null;
    target.etToiletRecord = null;
    target.rgDiaper = null;
    target.selectWetDiaper = null;
    target.selectBmDiaper = null;
    target.selectDryDiaper = null;
    target.rgPotty = null;
    target.selectPeePotty = null;
    target.selectBmPotty = null;
    target.selectAccidentPotty = null;
    target.rgAccident = null;
    target.selectPeeAccident = null;
    target.selectBmAccident = null;
    target.takePhoto = null;
    target.mGridView = null;
    target.mTitleBar = null;
    target.rela_end_time = null;
    target.iv_at_tag1 = null;
    target.iv_at_tag2 = null;
    target.iv_at_tag3 = null;

    // All five stored views were set in the constructor, so on this first unbind none is null;
    // clearing their listeners stops late clicks from reaching the unbound activity.
    mChildSelectView.setOnClickListener(null);
    mChildSelectView = null;
    mTimeToiletView.setOnClickListener(null);
    mTimeToiletView = null;
    btAddStudentView.setOnClickListener(null);
    btAddStudentView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    riverEndTimeView.setOnClickListener(null);
    riverEndTimeView = null;
  }
}
