/*
 * Binds an EditAnalysisActivity's views to its fields and routes taps on the commit-comment view
 * to its onViewClicked. The lookups are the same as those for the analysis screen: the title text
 * comes from observation_send, and the list, ability and empty-state views follow it. The
 * single-argument constructor uses the window's decor view as the search root. unbind nulls the
 * eight view fields, detaches the click listener and then refuses any second call.
 */
package com.draralia.teacher.china.module.observation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.SuperExpandableListView;

public class EditAnalysisActivity_ViewBinding implements Unbinder {
  private EditAnalysisActivity target;

  /**
   * The commit-comment view is kept only here, so that unbind can remove the listener set on it.
   */
  private View view2131299287;

  public EditAnalysisActivity_ViewBinding(EditAnalysisActivity target) {
    // This is valid only after the activity's layout has been inflated into its window, because
    // otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public EditAnalysisActivity_ViewBinding(final EditAnalysisActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class raises an exception whose message names the field being
    // bound.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.observation_send, "field 'title_bar'", TextView.class);
    target.img_left_icon = Utils.findRequiredViewAsType(source, R.id.img_left_icon, "field 'img_left_icon'", ImageView.class);
    target.rv_level01 = Utils.findRequiredViewAsType(source, R.id.rv_level01, "field 'rv_level01'", RecyclerView.class);
    target.rv_ability = Utils.findRequiredViewAsType(source, R.id.rv_ability, "field 'rv_ability'", RecyclerView.class);
    target.exLvAbility = Utils.findRequiredViewAsType(source, R.id.ex_lv_ability, "field 'exLvAbility'", SuperExpandableListView.class);
    target.ability_full_name = Utils.findRequiredViewAsType(source, R.id.ability_full_name, "field 'ability_full_name'", TextView.class);
    target.linear_ability = Utils.findRequiredViewAsType(source, R.id.linear_ability, "field 'linear_ability'", LinearLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit_comment, "method 'onViewClicked'");
    view2131299287 = view;
    // The listener passes the tapped view straight to onViewClicked, and debouncing drops extra
    // taps arriving before clicks are re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditAnalysisActivity target = this.target;
    // target doubles as the "still bound" flag, so a repeated unbind is rejected with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.img_left_icon = null;
    target.rv_level01 = null;
    target.rv_ability = null;
    target.exLvAbility = null;
    target.ability_full_name = null;
    target.linear_ability = null;
    target.rl_empty = null;

    // The listener is detached before the reference is dropped, which leaves no path from the view
    // back to the activity.
    view2131299287.setOnClickListener(null);
    view2131299287 = null;
  }
}
