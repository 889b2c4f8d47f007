/*
 * Binds views from a Portfoliov6EditActivity layout to the activity's fields and sends clicks on
 * ten of them to the activity's onViewClicked. Later, unbind reverses all of it. The constructor
 * looks up each view by resource id under one root view and casts it when a typed field receives
 * it. It keeps every clicked view in a private field so unbind can detach that view's listener.
 * The constructor runs first and unbind runs at most once afterwards.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.HorizontalExpandMenu;
import com.draralia.teacher.china.view.NoScrollViewPager;
import com.draralia.teacher.china.view.TitleBar;

public class Portfoliov6EditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private Portfoliov6EditActivity target;

  /**
   * The ten view fields each keep one clickable view so unbind can remove its listener. Field-only
   * views such as titleBar are not stored here.
   */
  private View view2131297148;

  private View view2131297165;

  private View view2131297224;

  private View view2131297330;

  private View view2131297150;

  private View view2131297157;

  private View view2131297226;

  private View view2131297331;

  private View view2131297158;

  private View view2131297163;

  public Portfoliov6EditActivity_ViewBinding(Portfoliov6EditActivity target) {
    // Searches from the window's decor view, so every lookup covers the activity's whole view
    // tree. That tree must already hold these ids, or the lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. Butterknife throws if an id is missing under source or if a view has
   * the wrong type, and the description string names the field or method in that error.
   */
  public Portfoliov6EditActivity_ViewBinding(final Portfoliov6EditActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    // A view that has both a field and a click handler is found only once. The same object is then
    // cast into the field, stored for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view2131297148 = view;
    // The debouncing listener drops rapid repeat clicks. It passes the clicked view v along, so
    // onViewClicked must tell the buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_video, "field 'ivAddVideo' and method 'onViewClicked'");
    target.ivAddVideo = Utils.castView(view, R.id.iv_add_video, "field 'ivAddVideo'", ImageView.class);
    view2131297165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view2131297224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'ivPreview' and method 'onViewClicked'");
    target.ivPreview = Utils.castView(view, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    view2131297330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_assessment, "field 'ivAddAssessment' and method 'onViewClicked'");
    target.ivAddAssessment = Utils.castView(view, R.id.iv_add_assessment, "field 'ivAddAssessment'", ImageView.class);
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are only assigned to fields and get no click handling.
    target.heLayout = Utils.findRequiredViewAsType(source, R.id.he_layout, "field 'heLayout'", HorizontalExpandMenu.class);
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragmentContent, "field 'fragmentContent'", FrameLayout.class);
    target.he_layout_edit = Utils.findRequiredViewAsType(source, R.id.he_layout_edit, "field 'he_layout_edit'", HorizontalExpandMenu.class);
    // The five edit-menu buttons have no activity field, so the private view fields are the only
    // references used to detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_add_page, "method 'onViewClicked'");
    view2131297157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_page, "method 'onViewClicked'");
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_preview_edit, "method 'onViewClicked'");
    view2131297331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "method 'onViewClicked'");
    view2131297158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_text, "method 'onViewClicked'");
    view2131297163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    Portfoliov6EditActivity target = this.target;
    // A second unbind, or one made after a failed bind, ends here with an exception instead of
    // touching stale references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are reset, so any later call fails at the check
    // above.
    this.target = null;

    // Nulling the activity's view fields stops it from keeping the old view tree reachable once it
    // is unbound.
    target.titleBar = null;
    target.rvPicture = null;
    target.viewPager = null;
    target.ivAdd = null;
    target.ivAddVideo = null;
    target.ivDelete = null;
    target.ivPreview = null;
    target.ivAddAssessment = null;
    target.heLayout = null;
    target.fragmentContent = null;
    target.he_layout_edit = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, and then the stored reference is dropped.
    view2131297148.setOnClickListener(null);
    view2131297148 = null;
    view2131297165.setOnClickListener(null);
    view2131297165 = null;
    view2131297224.setOnClickListener(null);
    view2131297224 = null;
    view2131297330.setOnClickListener(null);
    view2131297330 = null;
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131297157.setOnClickListener(null);
    view2131297157 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
    view2131297331.setOnClickListener(null);
    view2131297331 = null;
    view2131297158.setOnClickListener(null);
    view2131297158 = null;
    view2131297163.setOnClickListener(null);
    view2131297163 = null;
  }
}
