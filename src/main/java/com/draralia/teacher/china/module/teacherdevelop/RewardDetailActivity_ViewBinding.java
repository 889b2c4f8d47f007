/*
 * Connects a RewardDetailActivity to its layout. The constructor finds each required view by id,
 * casts it to the field's type and assigns it, then wires the exchange button's clicks to
 * onViewClicked. unbind undoes this by nulling every field and removing the listener, so the
 * activity must not touch these views afterwards.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class RewardDetailActivity_ViewBinding implements Unbinder {
  private RewardDetailActivity target;

  /**
   * Held only so unbind can remove the button's click listener.
   */
  private View viewButtonChange;

  /**
   * Searches the window's decor view, so the content view must already be set.
   */
  public RewardDetailActivity_ViewBinding(RewardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RewardDetailActivity_ViewBinding(final RewardDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the described member when the id is
    // absent. A layout that lacks any of these views therefore fails at bind time rather than on
    // first use.
    view = Utils.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = Utils.castView(view, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_description, "field 'llDescription'");
    target.llDescription = Utils.castView(view, R.id.ll_description, "field 'llDescription'", LinearLayout.class);
    // The divider is stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = Utils.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = Utils.castView(view, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_change, "field 'buttonChange' and method 'onViewClicked'");
    target.buttonChange = Utils.castView(view, R.id.button_change, "field 'buttonChange'", TextView.class);
    viewButtonChange = view;
    // The debouncing listener drops taps that follow too closely on an accepted one, which helps
    // keep the note dialog from opening twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RewardDetailActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.llDescription = null;
    target.divider = null;
    target.tvHint = null;
    target.tvDetail = null;
    target.buttonChange = null;

    viewButtonChange.setOnClickListener(null);
    viewButtonChange = null;
  }
}
