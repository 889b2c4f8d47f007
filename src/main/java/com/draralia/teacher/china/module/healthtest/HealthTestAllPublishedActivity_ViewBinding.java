/*
 * Copies view references from the inflated layout of HealthTestAllPublishedActivity into its
 * fields, and later clears them. The constructor looks up each id under a root view, checks that
 * the view is present and of the expected class, and assigns it to the matching field. unbind
 * reverses this by nulling every field. It also nulls the stored target first, so a binding can be
 * unbound only once.
 */
package com.draralia.teacher.china.module.healthtest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.healthtest.view.PieChart;
import com.draralia.teacher.china.view.TitleBar;
import com.github.mikephil.charting.charts.LineChart;

public class HealthTestAllPublishedActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null after unbind, which also marks the
   * binding as already unbound.
   */
  private HealthTestAllPublishedActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this runs; otherwise the first required lookup throws.
   */
  public HealthTestAllPublishedActivity_ViewBinding(HealthTestAllPublishedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same lookups can run against any view tree that contains these
   * ids.
   */
  public HealthTestAllPublishedActivity_ViewBinding(HealthTestAllPublishedActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: Butter Knife throws IllegalStateException if the id is missing or
    // the view is of another class, naming the field from the quoted description. The layout and
    // these types must therefore stay in step.
    target.tvHtChild = Utils.findRequiredViewAsType(source, R.id.tv_ht_child, "field 'tvHtChild'", TextView.class);
    target.tvHtUnit = Utils.findRequiredViewAsType(source, R.id.tv_ht_unit, "field 'tvHtUnit'", TextView.class);
    target.rv_ht_test = Utils.findRequiredViewAsType(source, R.id.rv_ht_test, "field 'rv_ht_test'", RecyclerView.class);
    target.rlHtPublishedBarchart = Utils.findRequiredViewAsType(source, R.id.rl_ht_published_barchart, "field 'rlHtPublishedBarchart'", RelativeLayout.class);
    target.lcHtPublished = Utils.findRequiredViewAsType(source, R.id.lc_ht_published, "field 'lcHtPublished'", LineChart.class);
    // The six axis label views are bound in the order 0, 5, 4, 3, 2, 1; the order has no effect
    // because each lookup stands alone.
    target.tv_ht_y_num0 = Utils.findRequiredViewAsType(source, R.id.tv_ht_y_num0, "field 'tv_ht_y_num0'", TextView.class);
    target.tv_ht_y_num5 = Utils.findRequiredViewAsType(source, R.id.tv_ht_y_num5, "field 'tv_ht_y_num5'", TextView.class);
    target.tv_ht_y_num4 = Utils.findRequiredViewAsType(source, R.id.tv_ht_y_num4, "field 'tv_ht_y_num4'", TextView.class);
    target.tv_ht_y_num3 = Utils.findRequiredViewAsType(source, R.id.tv_ht_y_num3, "field 'tv_ht_y_num3'", TextView.class);
    target.tv_ht_y_num2 = Utils.findRequiredViewAsType(source, R.id.tv_ht_y_num2, "field 'tv_ht_y_num2'", TextView.class);
    target.tv_ht_y_num1 = Utils.findRequiredViewAsType(source, R.id.tv_ht_y_num1, "field 'tv_ht_y_num1'", TextView.class);
    target.rv_student = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rv_student'", RecyclerView.class);
    target.rv_grade = Utils.findRequiredViewAsType(source, R.id.rv_grade, "field 'rv_grade'", RecyclerView.class);
    target.tv_analysis_name = Utils.findRequiredViewAsType(source, R.id.tv_analysis_name, "field 'tv_analysis_name'", TextView.class);
    target.rlHtPublishedPiechart = Utils.findRequiredViewAsType(source, R.id.rl_ht_published_piechart, "field 'rlHtPublishedPiechart'", RelativeLayout.class);
    target.llHtPieLabel = Utils.findRequiredViewAsType(source, R.id.ll_ht_pie_label, "field 'llHtPieLabel'", LinearLayout.class);
    // The field is pcHtPublished but the id is pc_ht_pub, so renaming either side must keep this
    // pairing intact.
    target.pcHtPublished = Utils.findRequiredViewAsType(source, R.id.pc_ht_pub, "field 'pcHtPublished'", PieChart.class);
    target.linear_grade = Utils.findRequiredViewAsType(source, R.id.linear_grade, "field 'linear_grade'", LinearLayout.class);
    target.linear_grade_bg = Utils.findRequiredViewAsType(source, R.id.linear_grade_bg, "field 'linear_grade_bg'", LinearLayout.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    HealthTestAllPublishedActivity target = this.target;
    // Rejects a second unbind instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    // Nulling each field lets the activity drop its references to the view tree; every field set
    // by the constructor is cleared here.
    target.tvHtChild = null;
    target.tvHtUnit = null;
    target.rv_ht_test = null;
    target.rlHtPublishedBarchart = null;
    target.lcHtPublished = null;
    target.tv_ht_y_num0 = null;
    target.tv_ht_y_num5 = null;
    target.tv_ht_y_num4 = null;
    target.tv_ht_y_num3 = null;
    target.tv_ht_y_num2 = null;
    target.tv_ht_y_num1 = null;
    target.rv_student = null;
    target.rv_grade = null;
    target.tv_analysis_name = null;
    target.rlHtPublishedPiechart = null;
    target.llHtPieLabel = null;
    target.pcHtPublished = null;
    target.linear_grade = null;
    target.linear_grade_bg = null;
    target.title_bar = null;
  }
}
