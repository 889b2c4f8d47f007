/*
 * Binds the material select screen's title bar, two lists, action row and select-list text into
 * the activity, and sends taps on four views to the activity's onViewClicked. It passes the tapped
 * view so one handler can tell them apart. Each listener debounces rapid repeat taps. The four
 * tapped views are held here only so unbind can detach their listeners; unbind clears the fields
 * first, then the listeners, and a second call throws.
 */
package com.draralia.teacher.china.module.lease;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class MaterialSelectActivity_ViewBinding implements Unbinder {
  private MaterialSelectActivity target;

  /**
   * Click sources kept for unbind; only tvSelectList is also stored on the activity.
   */
  private View tvSelectList;
  private View tvRefuseDetail;
  private View tvAgree;
  private View tvSelectSearch;

  public MaterialSelectActivity_ViewBinding(MaterialSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MaterialSelectActivity_ViewBinding(final MaterialSelectActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvParentType = Utils.findRequiredViewAsType(source, R.id.rv_parent_type, "field 'rvParentType'", RecyclerView.class);
    target.rvChildType = Utils.findRequiredViewAsType(source, R.id.rv_child_type, "field 'rvChildType'", RecyclerView.class);
    target.rlAction = Utils.findRequiredViewAsType(source, R.id.rl_action, "field 'rlAction'", LinearLayout.class);
    // tv_select_list is both a field and a click source, so it is found once as a plain View and
    // then cast, which checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_select_list, "field 'tvSelectList' and method 'onViewClicked'");
    target.tvSelectList = Utils.castView(view, R.id.tv_select_list, "field 'tvSelectList'", TextView.class);
    tvSelectList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The other three views only need clicks, so they are never cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_refuse_detail, "method 'onViewClicked'");
    tvRefuseDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    tvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_search, "method 'onViewClicked'");
    tvSelectSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaterialSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvParentType = null;
    target.rvChildType = null;
    target.rlAction = null;
    target.tvSelectList = null;

    // Detaching each listener breaks the link from the view back to the activity, so the views no
    // longer keep it alive.
    tvSelectList.setOnClickListener(null);
    tvSelectList = null;
    tvRefuseDetail.setOnClickListener(null);
    tvRefuseDetail = null;
    tvAgree.setOnClickListener(null);
    tvAgree = null;
    tvSelectSearch.setOnClickListener(null);
    tvSelectSearch = null;
  }
}
