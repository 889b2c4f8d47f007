/*
 * Fills the view fields of HealthTestPublishedActivity from its layout, and clears them on unbind.
 * The constructor runs one required lookup per field under a root view and casts each result to
 * the declared class. unbind nulls the stored target first, which makes it single-use, and then
 * nulls each field the constructor set. The fields form a header, three sections that each have a
 * content text, a toggle text and five star views, and a horizontal list. Then come single-value
 * texts, a button, two rows of six values prefixed This and Average, and a radar view.
 */
package com.draralia.teacher.china.module.healthtest;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.healthtest.view.HorizontalListView;
import com.draralia.teacher.china.module.healthtest.view.RadarView;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class HealthTestPublishedActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null once unbound, which is how unbind detects a repeated
   * call.
   */
  private HealthTestPublishedActivity target;

  /**
   * The root is the window's decor view, so setContentView must run before this; otherwise the
   * first required lookup throws.
   */
  public HealthTestPublishedActivity_ViewBinding(HealthTestPublishedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view tree that holds all these ids can be passed as the root; views outside it are not
   * found.
   */
  public HealthTestPublishedActivity_ViewBinding(HealthTestPublishedActivity target, View source) {
    this.target = target;

    // Every call here is required: Butter Knife throws IllegalStateException if the id is absent
    // or the view is not of the given class, and the quoted description names the field. One
    // missing view stops the binding midway, and the fields assigned before it stay set.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.ivHtStuHead = Utils.findRequiredViewAsType(source, R.id.iv_ht_stu_head, "field 'ivHtStuHead'", CircleImageView.class);
    target.tvHtStuName = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_name, "field 'tvHtStuName'", TextView.class);
    target.tvHtStuShapeContent = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_shape_content, "field 'tvHtStuShapeContent'", TextView.class);
    // The tbtn views are looked up as TextView, so their fields must be TextView or a supertype.
    // Asking for a more specific class would make the layout views fail the type check.
    target.tbtnHtStuShape = Utils.findRequiredViewAsType(source, R.id.tbtn_ht_stu_shape, "field 'tbtnHtStuShape'", TextView.class);
    // Each section's five star views are separate fields, bound one by one from star1 to star5.
    // The shape, element and kinetism sections follow the same pattern: content, then toggle, then
    // stars.
    target.tvHtStuShapeStar1 = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_shape_star1, "field 'tvHtStuShapeStar1'", TextView.class);
    target.tvHtStuShapeStar2 = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_shape_star2, "field 'tvHtStuShapeStar2'", TextView.class);
    target.tvHtStuShapeStar3 = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_shape_star3, "field 'tvHtStuShapeStar3'", TextView.class);
    target.tvHtStuShapeStar4 = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_shape_star4, "field 'tvHtStuShapeStar4'", TextView.class);
    target.tvHtStuShapeStar5 = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_shape_star5, "field 'tvHtStuShapeStar5'", TextView.class);
    target.tvHtStuElementContent = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_element_content, "field 'tvHtStuElementContent'", TextView.class);
    target.tbtnHtStuElement = Utils.findRequiredViewAsType(source, R.id.tbtn_ht_stu_element, "field 'tbtnHtStuElement'", TextView.class);
    target.tvHtStuElementStar1 = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_element_star1, "field 'tvHtStuElementStar1'", TextView.class);
    target.tvHtStuElementStar2 = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_element_star2, "field 'tvHtStuElementStar2'", TextView.class);
    target.tvHtStuElementStar3 = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_element_star3, "field 'tvHtStuElementStar3'", TextView.class);
    target.tvHtStuElementStar4 = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_element_star4, "field 'tvHtStuElementStar4'", TextView.class);
    target.tvHtStuElementStar5 = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_element_star5, "field 'tvHtStuElementStar5'", TextView.class);
    target.tvHtStuKinetismContent = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_kinetism_content, "field 'tvHtStuKinetismContent'", TextView.class);
    target.tbtnHtStuKinetism = Utils.findRequiredViewAsType(source, R.id.tbtn_ht_stu_kinetism, "field 'tbtnHtStuKinetism'", TextView.class);
    target.tvHtStuKinetismStar1 = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_kinetism_star1, "field 'tvHtStuKinetismStar1'", TextView.class);
    target.tvHtStuKinetismStar2 = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_kinetism_star2, "field 'tvHtStuKinetismStar2'", TextView.class);
    target.tvHtStuKinetismStar3 = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_kinetism_star3, "field 'tvHtStuKinetismStar3'", TextView.class);
    target.tvHtStuKinetismStar4 = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_kinetism_star4, "field 'tvHtStuKinetismStar4'", TextView.class);
    target.tvHtStuKinetismStar5 = Utils.findRequiredViewAsType(source, R.id.tv_ht_stu_kinetism_star5, "field 'tvHtStuKinetismStar5'", TextView.class);
    // The layout must hold a HorizontalListView at this id; a view of any other class fails the
    // type check.
    target.hlvHtShape = Utils.findRequiredViewAsType(source, R.id.hlv_ht_shape, "field 'hlvHtShape'", HorizontalListView.class);
    target.tvHtBoneage = Utils.findRequiredViewAsType(source, R.id.tv_ht_boneage, "field 'tvHtBoneage'", TextView.class);
    target.tvHtBonedensity = Utils.findRequiredViewAsType(source, R.id.tv_ht_bonedensity, "field 'tvHtBonedensity'", TextView.class);
    target.tvHtMicroelement = Utils.findRequiredViewAsType(source, R.id.tv_ht_microelement, "field 'tvHtMicroelement'", TextView.class);
    // Height and weight each have a value view and a separate tag view.
    target.tvHtBodyHeight = Utils.findRequiredViewAsType(source, R.id.tv_ht_body_height, "field 'tvHtBodyHeight'", TextView.class);
    target.tvHtBodyHeightTag = Utils.findRequiredViewAsType(source, R.id.tv_ht_body_height_tag, "field 'tvHtBodyHeightTag'", TextView.class);
    target.tvHtBodyWeight = Utils.findRequiredViewAsType(source, R.id.tv_ht_body_weight, "field 'tvHtBodyWeight'", TextView.class);
    target.tvHtBodyWeightTag = Utils.findRequiredViewAsType(source, R.id.tv_ht_body_weight_tag, "field 'tvHtBodyWeightTag'", TextView.class);
    // The report button is only looked up here; this binding attaches no click listener.
    target.btnHtGetReport = Utils.findRequiredViewAsType(source, R.id.btn_ht_get_report, "field 'btnHtGetReport'", Button.class);
    // The This row and the Average row use the same six suffixes in the same order, one pair per
    // measure: Ldty, Wqzy, 10zfp, Zwtqq, Phm, Sjlxt.
    target.tvHtThisLdty = Utils.findRequiredViewAsType(source, R.id.tv_ht_this_ldty, "field 'tvHtThisLdty'", TextView.class);
    target.tvHtThisWqzy = Utils.findRequiredViewAsType(source, R.id.tv_ht_this_wqzy, "field 'tvHtThisWqzy'", TextView.class);
    target.tvHtThis10zfp = Utils.findRequiredViewAsType(source, R.id.tv_ht_this_10zfp, "field 'tvHtThis10zfp'", TextView.class);
    target.tvHtThisZwtqq = Utils.findRequiredViewAsType(source, R.id.tv_ht_this_zwtqq, "field 'tvHtThisZwtqq'", TextView.class);
    target.tvHtThisPhm = Utils.findRequiredViewAsType(source, R.id.tv_ht_this_phm, "field 'tvHtThisPhm'", TextView.class);
    target.tvHtThisSjlxt = Utils.findRequiredViewAsType(source, R.id.tv_ht_this_sjlxt, "field 'tvHtThisSjlxt'", TextView.class);
    target.tvHtAverageLdty = Utils.findRequiredViewAsType(source, R.id.tv_ht_average_ldty, "field 'tvHtAverageLdty'", TextView.class);
    target.tvHtAverageWqzy = Utils.findRequiredViewAsType(source, R.id.tv_ht_average_wqzy, "field 'tvHtAverageWqzy'", TextView.class);
    target.tvHtAverage10zfp = Utils.findRequiredViewAsType(source, R.id.tv_ht_average_10zfp, "field 'tvHtAverage10zfp'", TextView.class);
    target.tvHtAverageZwtqq = Utils.findRequiredViewAsType(source, R.id.tv_ht_average_zwtqq, "field 'tvHtAverageZwtqq'", TextView.class);
    target.tvHtAveragePhm = Utils.findRequiredViewAsType(source, R.id.tv_ht_average_phm, "field 'tvHtAveragePhm'", TextView.class);
    target.tvHtAverageSjlxt = Utils.findRequiredViewAsType(source, R.id.tv_ht_average_sjlxt, "field 'tvHtAverageSjlxt'", TextView.class);
    // rvHtPub holds a RadarView, unlike the rv-prefixed fields in the all-published binding, which
    // are RecyclerViews.
    target.rvHtPub = Utils.findRequiredViewAsType(source, R.id.rv_ht_pub, "field 'rvHtPub'", RadarView.class);
  }

  @Override
  public void unbind() {
    HealthTestPublishedActivity target = this.target;
    // Throws on a second call instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above trips on any later call.
    this.target = null;

    // Each field the constructor assigned is nulled, in the same order, so the activity keeps no
    // view references after unbinding. A field added to the constructor needs a matching line
    // here.
    target.title_bar = null;
    target.ivHtStuHead = null;
    target.tvHtStuName = null;
    target.tvHtStuShapeContent = null;
    target.tbtnHtStuShape = null;
    target.tvHtStuShapeStar1 = null;
    target.tvHtStuShapeStar2 = null;
    target.tvHtStuShapeStar3 = null;
    target.tvHtStuShapeStar4 = null;
    target.tvHtStuShapeStar5 = null;
    target.tvHtStuElementContent = null;
    target.tbtnHtStuElement = null;
    target.tvHtStuElementStar1 = null;
    target.tvHtStuElementStar2 = null;
    target.tvHtStuElementStar3 = null;
    target.tvHtStuElementStar4 = null;
    target.tvHtStuElementStar5 = null;
    target.tvHtStuKinetismContent = null;
    target.tbtnHtStuKinetism = null;
    target.tvHtStuKinetismStar1 = null;
    target.tvHtStuKinetismStar2 = null;
    target.tvHtStuKinetismStar3 = null;
    target.tvHtStuKinetismStar4 = null;
    target.tvHtStuKinetismStar5 = null;
    target.hlvHtShape = null;
    target.tvHtBoneage = null;
    target.tvHtBonedensity = null;
    target.tvHtMicroelement = null;
    target.tvHtBodyHeight = null;
    target.tvHtBodyHeightTag = null;
    target.tvHtBodyWeight = null;
    target.tvHtBodyWeightTag = null;
    target.btnHtGetReport = null;
    target.tvHtThisLdty = null;
    target.tvHtThisWqzy = null;
    target.tvHtThis10zfp = null;
    target.tvHtThisZwtqq = null;
    target.tvHtThisPhm = null;
    target.tvHtThisSjlxt = null;
    target.tvHtAverageLdty = null;
    target.tvHtAverageWqzy = null;
    target.tvHtAverage10zfp = null;
    target.tvHtAverageZwtqq = null;
    target.tvHtAveragePhm = null;
    target.tvHtAverageSjlxt = null;
    target.rvHtPub = null;
  }
}
