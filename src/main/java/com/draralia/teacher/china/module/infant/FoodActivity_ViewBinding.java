/*
 * Wires a FoodActivity to its layout by looking up twenty views by id into the activity's fields
 * and attaching debounced click listeners to six views, all of which call the activity's single
 * click(View) method. The constructor throws at bind time if the layout lacks any required id.
 * unbind() reverses the work: it nulls the fields and detaches each listener through the six saved
 * view references. click receives only the clicked View, so it must branch on that view's id to
 * tell the six sources apart.
 */
package com.draralia.teacher.china.module.infant;

import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import org.apmem.tools.layouts.FlowLayout;

public class FoodActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), so a second unbind can be detected; null means the bindings are already
   * cleared.
   */
  private FoodActivity target;

  /**
   * These six hold the clickable views so unbind() can remove their listeners; the activity fields
   * alone are not enough, because three of these views have no field.
   */
  private View view2131298967;

  private View view2131297042;

  private View view2131296867;

  private View view2131297041;

  private View view2131297045;

  private View view2131297043;

  public FoodActivity_ViewBinding(FoodActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FoodActivity_ViewBinding(final FoodActivity target, View source) {
    this.target = target;

    // Reused for each clickable view; each result is copied into its own field before the next
    // lookup overwrites it.
    View view;
    // Each findRequiredViewAsType throws IllegalStateException naming the quoted field if the id
    // is missing or the view is not of the given type, so a layout change surfaces here when
    // binding.
    target.rvChildList = Utils.findRequiredViewAsType(source, R.id.rv_child_list, "field 'rvChildList'", RecyclerView.class);
    target.textInfantFoodDate = Utils.findRequiredViewAsType(source, R.id.text_infant_food_date, "field 'textInfantFoodDate'", TextView.class);
    target.rgInfantFoodOptionTypeContainer = Utils.findRequiredViewAsType(source, R.id.rg_infant_food_option_type_container, "field 'rgInfantFoodOptionTypeContainer'", RadioGroup.class);
    target.rgInfantFoodOptionContainer = Utils.findRequiredViewAsType(source, R.id.rg_infant_food_option_container, "field 'rgInfantFoodOptionContainer'", RadioGroup.class);
    target.spinnerInfantFoodType = Utils.findRequiredViewAsType(source, R.id.spinner_infant_food_type, "field 'spinnerInfantFoodType'", AppCompatSpinner.class);
    target.flowFoodChoiceItem = Utils.findRequiredViewAsType(source, R.id.flow_food_choice_item, "field 'flowFoodChoiceItem'", FlowLayout.class);
    target.llBottleInputArea = Utils.findRequiredViewAsType(source, R.id.ll_bottle_input_area, "field 'llBottleInputArea'", LinearLayout.class);
    target.textInfantFoodRecord = Utils.findRequiredViewAsType(source, R.id.text_infant_food_record, "field 'textInfantFoodRecord'", EditText.class);
    // Looked up and cast in two steps because the same view is both an activity field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.text_infant_add, "field 'textAdd' and method 'click'");
    target.textAdd = Utils.castView(view, R.id.text_infant_add, "field 'textAdd'", TextView.class);
    view2131298967 = view;
    // The anonymous listener captures the final target, which keeps the activity reachable from
    // the view until unbind() clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.edtOunces = Utils.findRequiredViewAsType(source, R.id.edit_food_bottle_ounces, "field 'edtOunces'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_photos, "field 'mGridView'", GridView.class);
    target.rb_food = Utils.findRequiredViewAsType(source, R.id.rb_food, "field 'rb_food'", AppCompatRadioButton.class);
    target.rb_bottle = Utils.findRequiredViewAsType(source, R.id.rb_bottle, "field 'rb_bottle'", AppCompatRadioButton.class);
    target.rb_food_all = Utils.findRequiredViewAsType(source, R.id.rb_food_all, "field 'rb_food_all'", AppCompatRadioButton.class);
    target.rb_food_most = Utils.findRequiredViewAsType(source, R.id.rb_food_most, "field 'rb_food_most'", AppCompatRadioButton.class);
    target.rb_food_some = Utils.findRequiredViewAsType(source, R.id.rb_food_some, "field 'rb_food_some'", AppCompatRadioButton.class);
    target.rb_food_none = Utils.findRequiredViewAsType(source, R.id.rb_food_none, "field 'rb_food_none'", AppCompatRadioButton.class);
    view = Utils.findRequiredView(source, R.id.img_infant_date_modify, "field 'iv_modify_time' and method 'click'");
    target.iv_modify_time = Utils.castView(view, R.id.img_infant_date_modify, "field 'iv_modify_time'", ImageView.class);
    view2131297042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.food_change_time, "field 'chang_time' and method 'click'");
    target.chang_time = Utils.castView(view, R.id.food_change_time, "field 'chang_time'", RelativeLayout.class);
    view2131296867 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // These three views are click sources only; no activity field receives them, so the saved view
    // reference is the only handle to them.
    view = Utils.findRequiredView(source, R.id.img_infant_child_modify, "method 'click'");
    view2131297041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_infant_food_take_photo, "method 'click'");
    view2131297045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_infant_food_choice_modify, "method 'click'");
    view2131297043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before nulling the field, so the clearing below still works while
    // a repeat call sees null and throws.
    FoodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChildList = null;
    target.textInfantFoodDate = null;
    target.rgInfantFoodOptionTypeContainer = null;
    target.rgInfantFoodOptionContainer = null;
    target.spinnerInfantFoodType = null;
    target.flowFoodChoiceItem = null;
    target.llBottleInputArea = null;
    target.textInfantFoodRecord = null;
    target.textAdd = null;
    target.edtOunces = null;
    target.mGridView = null;
    target.rb_food = null;
    target.rb_bottle = null;
    target.rb_food_all = null;
    target.rb_food_most = null;
    target.rb_food_some = null;
    target.rb_food_none = null;
    target.iv_modify_time = null;
    target.chang_time = null;
    target.mTitleBar = null;

    // Removing the listeners drops the views' references to the activity; otherwise a retained
    // view would keep the activity reachable after unbind.
    view2131298967.setOnClickListener(null);
    view2131298967 = null;
    view2131297042.setOnClickListener(null);
    view2131297042 = null;
    view2131296867.setOnClickListener(null);
    view2131296867 = null;
    view2131297041.setOnClickListener(null);
    view2131297041 = null;
    view2131297045.setOnClickListener(null);
    view2131297045 = null;
    view2131297043.setOnClickListener(null);
    view2131297043 = null;
  }
}
