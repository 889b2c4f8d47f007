/*
 * Attaches 22 view fields of NewCourseCenterFragment to the inflated layout. Taps on five views go
 * to its onViewClicked(View): the type, class and popularity rows, the screen label and the search
 * row. The constructor resolves each id in source; the Utils lookups throw if an id is absent or
 * the view has the wrong class, and the quoted description names the field or method in the error.
 * unbind nulls all 22 fields and removes the five listeners, using the click views kept in this
 * class's own fields.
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
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class NewCourseCenterFragment_ViewBinding implements Unbinder {
  private NewCourseCenterFragment target;

  private View llTypeView;
  private View llClassView;
  private View llPopularityView;
  private View tvScreenView;
  private View searchLlView;

  /**
   * Example: if the layout lacks R.id.ll_type, findRequiredView throws with "field 'llType' and
   * method 'onViewClicked'" in its message, before any later field is assigned.
   */
  public NewCourseCenterFragment_ViewBinding(final NewCourseCenterFragment target, View source) {
    this.target = target;

    View view;
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
    // The view is first found as a plain View so its listener can be set. castView then checks
    // that it is a RelativeLayout before it is stored in llType, and throws if it is not.
    target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", RelativeLayout.class);
    llTypeView = view;
    // All five listeners forward to the same onViewClicked, so that method must branch on the
    // view's id. The debouncing listener ignores repeat taps until it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", RelativeLayout.class);
    llClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPopularity = Utils.findRequiredViewAsType(source, R.id.tv_popularity, "field 'tvPopularity'", TextView.class);
    target.ivPopularity = Utils.findRequiredViewAsType(source, R.id.iv_popularity, "field 'ivPopularity'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_popularity, "field 'llPopularity' and method 'onViewClicked'");
    target.llPopularity = Utils.castView(view, R.id.ll_popularity, "field 'llPopularity'", RelativeLayout.class);
    llPopularityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.rlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    target.rvrTypeSelect = Utils.findRequiredViewAsType(source, R.id.rvr_type_select, "field 'rvrTypeSelect'", RecyclerView.class);
    // tvScreen is the only one of the five clickable views bound as a TextView; the three row
    // views are RelativeLayouts.
    view = Utils.findRequiredView(source, R.id.tv_screen, "field 'tvScreen' and method 'onViewClicked'");
    target.tvScreen = Utils.castView(view, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    tvScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The three RecyclerView and RelativeLayout pairs, numbered 01 to 03, are bound as plain
    // fields with no listeners.
    target.rv01 = Utils.findRequiredViewAsType(source, R.id.rv_01, "field 'rv01'", RecyclerView.class);
    target.rl01 = Utils.findRequiredViewAsType(source, R.id.rl_01, "field 'rl01'", RelativeLayout.class);
    target.rv02 = Utils.findRequiredViewAsType(source, R.id.rv_02, "field 'rv02'", RecyclerView.class);
    target.rl02 = Utils.findRequiredViewAsType(source, R.id.rl_02, "field 'rl02'", RelativeLayout.class);
    target.rv03 = Utils.findRequiredViewAsType(source, R.id.rv_03, "field 'rv03'", RecyclerView.class);
    target.rl03 = Utils.findRequiredViewAsType(source, R.id.rl_03, "field 'rl03'", RelativeLayout.class);
    // The refresh container is a TwinklingRefreshLayout from the imported library and is bound
    // like any other field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // search_ll gets only a listener and has no fragment field; searchLlView is the only handle
    // unbind has to it.
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    searchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call throws IllegalStateException instead of touching freed
   * views.
   */
  @Override
  public void unbind() {
    NewCourseCenterFragment target = this.target;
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
    target.refreshLayout = null;

    // Removing the listeners drops each view's reference to the fragment through the anonymous
    // click handlers.
    llTypeView.setOnClickListener(null);
    llTypeView = null;
    llClassView.setOnClickListener(null);
    llClassView = null;
    llPopularityView.setOnClickListener(null);
    llPopularityView = null;
    tvScreenView.setOnClickListener(null);
    tvScreenView = null;
    searchLlView.setOnClickListener(null);
    searchLlView = null;
  }
}
