/*
 * Looks up each view of AddTempletActivity by resource id under a root view and assigns it to the
 * activity field of the same name, then sets those fields to null again in unbind. Binding happens
 * in the constructor, and unbind may run only once per instance. This is Butterknife's Unbinder
 * contract.
 */
package com.draralia.teacher.china.module.tutorials;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.tutorials.view.MyListView;
import com.draralia.teacher.china.view.TitleBar;

public class AddTempletActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which marks this binding as cleared.
   */
  private AddTempletActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set or the
   * required lookups below fail.
   */
  public AddTempletActivity_ViewBinding(AddTempletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is looked up under source. findRequiredViewAsType throws IllegalStateException,
   * naming the field from the description string, when an id is missing or the view has a
   * different type.
   */
  public AddTempletActivity_ViewBinding(AddTempletActivity target, View source) {
    this.target = target;

    // The title bar comes first; each later line binds one field in the same way.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    // The next six lines bind three LinearLayout and ImageView pairs, one pair each for the
    // Chinese, English and other options.
    target.ll_tp_chinese = Utils.findRequiredViewAsType(source, R.id.ll_tp_chinese, "field 'll_tp_chinese'", LinearLayout.class);
    target.iv_tp_chinese = Utils.findRequiredViewAsType(source, R.id.iv_tp_chinese, "field 'iv_tp_chinese'", ImageView.class);
    target.ll_tp_english = Utils.findRequiredViewAsType(source, R.id.ll_tp_english, "field 'll_tp_english'", LinearLayout.class);
    target.iv_tp_english = Utils.findRequiredViewAsType(source, R.id.iv_tp_english, "field 'iv_tp_english'", ImageView.class);
    target.ll_tp_other = Utils.findRequiredViewAsType(source, R.id.ll_tp_other, "field 'll_tp_other'", LinearLayout.class);
    target.iv_tp_other = Utils.findRequiredViewAsType(source, R.id.iv_tp_other, "field 'iv_tp_other'", ImageView.class);
    // The save button, then the cover row and its image.
    target.tv_tp_save = Utils.findRequiredViewAsType(source, R.id.tv_tp_save, "field 'tv_tp_save'", TextView.class);
    target.ll_tp_update_cover = Utils.findRequiredViewAsType(source, R.id.ll_tp_update_cover, "field 'll_tp_update_cover'", LinearLayout.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    // Plate tag label, add-picture icon and the picture list, which is cast to MyListView rather
    // than a plain ListView.
    target.tv_tp_plates_tag = Utils.findRequiredViewAsType(source, R.id.tv_tp_plates_tag, "field 'tv_tp_plates_tag'", TextView.class);
    target.iv_tp_add_pic = Utils.findRequiredViewAsType(source, R.id.iv_tp_add_pic, "field 'iv_tp_add_pic'", ImageView.class);
    target.lv_tp_pic = Utils.findRequiredViewAsType(source, R.id.lv_tp_pic, "field 'lv_tp_pic'", MyListView.class);
    // Six text inputs: name, vice name, direct and indirect purpose, consciousness and mistake
    // control.
    target.et_tp_name = Utils.findRequiredViewAsType(source, R.id.et_tp_name, "field 'et_tp_name'", EditText.class);
    target.et_tp_vice_name = Utils.findRequiredViewAsType(source, R.id.et_tp_vice_name, "field 'et_tp_vice_name'", EditText.class);
    target.et_tp_direct_purpose = Utils.findRequiredViewAsType(source, R.id.et_tp_direct_purpose, "field 'et_tp_direct_purpose'", EditText.class);
    target.et_tp_indirect_purpose = Utils.findRequiredViewAsType(source, R.id.et_tp_indirect_purpose, "field 'et_tp_indirect_purpose'", EditText.class);
    target.et_tp_consciousness = Utils.findRequiredViewAsType(source, R.id.et_tp_consciousness, "field 'et_tp_consciousness'", EditText.class);
    target.et_tp_mistake_ctl = Utils.findRequiredViewAsType(source, R.id.et_tp_mistake_ctl, "field 'et_tp_mistake_ctl'", EditText.class);
    // Realia, demo, exercise, game and prepare each bind the same trio: a LinearLayout container,
    // an EditText and a TextView.
    target.ll_tp_realia = Utils.findRequiredViewAsType(source, R.id.ll_tp_realia, "field 'll_tp_realia'", LinearLayout.class);
    target.et_tp_realia = Utils.findRequiredViewAsType(source, R.id.et_tp_realia, "field 'et_tp_realia'", EditText.class);
    target.tv_tp_add_realia = Utils.findRequiredViewAsType(source, R.id.tv_tp_add_realia, "field 'tv_tp_add_realia'", TextView.class);
    target.ll_tp_demo = Utils.findRequiredViewAsType(source, R.id.ll_tp_demo, "field 'll_tp_demo'", LinearLayout.class);
    target.et_tp_demo = Utils.findRequiredViewAsType(source, R.id.et_tp_demo, "field 'et_tp_demo'", EditText.class);
    target.tv_tp_add_demo = Utils.findRequiredViewAsType(source, R.id.tv_tp_add_demo, "field 'tv_tp_add_demo'", TextView.class);
    target.ll_tp_exercise = Utils.findRequiredViewAsType(source, R.id.ll_tp_exercise, "field 'll_tp_exercise'", LinearLayout.class);
    target.et_tp_exercise = Utils.findRequiredViewAsType(source, R.id.et_tp_exercise, "field 'et_tp_exercise'", EditText.class);
    target.tv_tp_add_exercise = Utils.findRequiredViewAsType(source, R.id.tv_tp_add_exercise, "field 'tv_tp_add_exercise'", TextView.class);
    target.ll_tp_game = Utils.findRequiredViewAsType(source, R.id.ll_tp_game, "field 'll_tp_game'", LinearLayout.class);
    target.et_tp_game = Utils.findRequiredViewAsType(source, R.id.et_tp_game, "field 'et_tp_game'", EditText.class);
    target.tv_tp_add_game = Utils.findRequiredViewAsType(source, R.id.tv_tp_add_game, "field 'tv_tp_add_game'", TextView.class);
    target.ll_tp_prepare = Utils.findRequiredViewAsType(source, R.id.ll_tp_prepare, "field 'll_tp_prepare'", LinearLayout.class);
    target.et_tp_prepare = Utils.findRequiredViewAsType(source, R.id.et_tp_prepare, "field 'et_tp_prepare'", EditText.class);
    target.tv_tp_add_prepare = Utils.findRequiredViewAsType(source, R.id.tv_tp_add_prepare, "field 'tv_tp_add_prepare'", TextView.class);
    // The last group is the stus title row, its container and its text view.
    target.ll_tp_stus_title = Utils.findRequiredViewAsType(source, R.id.ll_tp_stus_title, "field 'll_tp_stus_title'", LinearLayout.class);
    target.ll_tp_stus = Utils.findRequiredViewAsType(source, R.id.ll_tp_stus, "field 'll_tp_stus'", LinearLayout.class);
    target.tv_tp_stus = Utils.findRequiredViewAsType(source, R.id.tv_tp_stus, "field 'tv_tp_stus'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the fields can still be cleared after this.target is nulled.
    AddTempletActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the binding counts as cleared from this point.
    this.target = null;

    // Each view field is set back to null, so the activity no longer holds references to its
    // detached views.
    target.title_bar = null;
    target.ll_tp_chinese = null;
    target.iv_tp_chinese = null;
    target.ll_tp_english = null;
    target.iv_tp_english = null;
    target.ll_tp_other = null;
    target.iv_tp_other = null;
    target.tv_tp_save = null;
    target.ll_tp_update_cover = null;
    target.iv_cover = null;
    target.tv_tp_plates_tag = null;
    target.iv_tp_add_pic = null;
    target.lv_tp_pic = null;
    target.et_tp_name = null;
    target.et_tp_vice_name = null;
    target.et_tp_direct_purpose = null;
    target.et_tp_indirect_purpose = null;
    target.et_tp_consciousness = null;
    target.et_tp_mistake_ctl = null;
    target.ll_tp_realia = null;
    target.et_tp_realia = null;
    target.tv_tp_add_realia = null;
    target.ll_tp_demo = null;
    target.et_tp_demo = null;
    target.tv_tp_add_demo = null;
    target.ll_tp_exercise = null;
    target.et_tp_exercise = null;
    target.tv_tp_add_exercise = null;
    target.ll_tp_game = null;
    target.et_tp_game = null;
    target.tv_tp_add_game = null;
    target.ll_tp_prepare = null;
    target.et_tp_prepare = null;
    target.tv_tp_add_prepare = null;
    target.ll_tp_stus_title = null;
    target.ll_tp_stus = null;
    // The fields are cleared in the same order they were bound, so a view added to binding needs a
    // matching line here.
    target.tv_tp_stus = null;
  }
}
