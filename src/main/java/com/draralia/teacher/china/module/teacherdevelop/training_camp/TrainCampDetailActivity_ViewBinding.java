/*
 * Connects TrainCampDetailActivity's indicator, pager and header text views to its fields by
 * looking them up by resource id in the given source view, and clears all eight fields on unbind.
 * A missing view, or one of another class, makes the constructor throw IllegalStateException
 * naming the field. The one-argument constructor searches the activity's window decor view.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TrainCampDetailActivity_ViewBinding implements Unbinder {
  private TrainCampDetailActivity target;

  public TrainCampDetailActivity_ViewBinding(TrainCampDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrainCampDetailActivity_ViewBinding(TrainCampDetailActivity target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandTextView'", ExpandableTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.num_05 = Utils.findRequiredViewAsType(source, R.id.num_05, "field 'num_05'", TextView.class);
    target.num_06 = Utils.findRequiredViewAsType(source, R.id.num_06, "field 'num_06'", TextView.class);
  }

  @Override
  public void unbind() {
    TrainCampDetailActivity target = this.target;
    // unbind() works only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared here, because this binding attaches no listeners that would need
    // detaching.
    target.indicator = null;
    target.viewPager = null;
    target.tvTitle = null;
    target.tv_type = null;
    target.expandTextView = null;
    target.tvContent = null;
    target.num_05 = null;
    target.num_06 = null;
  }
}
