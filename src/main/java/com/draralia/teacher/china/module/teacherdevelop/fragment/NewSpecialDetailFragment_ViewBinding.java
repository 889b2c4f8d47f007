/*
 * Connects a NewSpecialDetailFragment to the views of its inflated layout. The constructor looks
 * up each view in source by id, stores it in the fragment's fields, and gives five views click
 * listeners that all forward to the fragment's single onViewClicked method. Those five views are
 * also kept here so that unbind can detach their listeners. unbind reverses the binding by nulling
 * every fragment field and clearing each listener, and it works only once, because a second call
 * finds target already null and throws.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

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
import com.draralia.teacher.china.view.TitleBar;

public class NewSpecialDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields; setting it to null marks this binding as
   * spent.
   */
  private NewSpecialDetailFragment target;

  /**
   * Each view that gets a listener is held in its own field, because unbind needs the reference to
   * remove that listener and search_ll has no fragment field at all.
   */
  private View view2131297787;

  private View view2131297635;

  private View view2131297726;

  private View view2131299778;

  private View view2131298711;

  /**
   * Every id must exist in source; a missing view or a wrong type throws, and the quoted
   * description names the field or method that needed it.
   */
  public NewSpecialDetailFragment_ViewBinding(final NewSpecialDetailFragment target, View source) {
    this.target = target;

    View view;
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    // Fetched as a plain View so the same reference can both be cast into llType and receive a
    // listener; the cast fails unless the layout holds a RelativeLayout here.
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", RelativeLayout.class);
    view2131297787 = view;
    // The debouncing listener drops rapid repeat clicks; the clicked view is passed through so
    // onViewClicked can tell which of the five sources fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", RelativeLayout.class);
    view2131297635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPopularity = Utils.findRequiredViewAsType(source, R.id.tv_popularity, "field 'tvPopularity'", TextView.class);
    target.ivPopularity = Utils.findRequiredViewAsType(source, R.id.iv_popularity, "field 'ivPopularity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_popularity, "field 'llPopularity' and method 'onViewClicked'");
    target.llPopularity = Utils.castView(view, R.id.ll_popularity, "field 'llPopularity'", RelativeLayout.class);
    view2131297726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views are only stored and get no listener, so unbind has nothing to detach for them.
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    target.rvrTypeSelect = Utils.findRequiredViewAsType(source, R.id.rvr_type_select, "field 'rvrTypeSelect'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onViewClicked'");
    target.tvScreen = Utils.castView(view, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    view2131299778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rv01 = Utils.findRequiredViewAsType(source, R.id.rv_01, "field 'rv01'", RecyclerView.class);
    target.rl01 = Utils.findRequiredViewAsType(source, R.id.rl_01, "field 'rl01'", RelativeLayout.class);
    target.rv02 = Utils.findRequiredViewAsType(source, R.id.rv_02, "field 'rv02'", RecyclerView.class);
    target.rl02 = Utils.findRequiredViewAsType(source, R.id.rl_02, "field 'rl02'", RelativeLayout.class);
    target.rv03 = Utils.findRequiredViewAsType(source, R.id.rv_03, "field 'rv03'", RecyclerView.class);
    target.rl03 = Utils.findRequiredViewAsType(source, R.id.rl_03, "field 'rl03'", RelativeLayout.class);
    // search_ll is looked up only for its click, so view2131298711 is the sole reference this
    // binding keeps to it.
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    view2131298711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before the field is cleared, so the nulling below still reaches the
    // fragment.
    NewSpecialDetailFragment target = this.target;
    // A second call to unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.ivType = null;
    target.llType = null;
    target.tvClass = null;
    target.ivClass = null;
    target.llClass = null;
    target.tvPopularity = null;
    target.ivPopularity = null;
    target.llPopularity = null;
    target.llSelect = null;
    target.rlSelect = null;
    target.rvrTypeSelect = null;
    target.tvScreen = null;
    target.rvList = null;
    target.titleBar = null;
    target.rv01 = null;
    target.rl01 = null;
    target.rv02 = null;
    target.rl02 = null;
    target.rv03 = null;
    target.rl03 = null;

    // Each anonymous listener captures the fragment. Removing the listeners stops the views from
    // keeping the fragment reachable after unbind.
    view2131297787.setOnClickListener(null);
    view2131297787 = null;
    view2131297635.setOnClickListener(null);
    view2131297635 = null;
    view2131297726.setOnClickListener(null);
    view2131297726 = null;
    view2131299778.setOnClickListener(null);
    view2131299778 = null;
    view2131298711.setOnClickListener(null);
    view2131298711 = null;
  }
}
