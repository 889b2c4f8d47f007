/*
 * Binds StudentPortfolioEditActivity's layout: eleven view fields, plus click listeners on nine
 * views that all call the same onViewClicked(View). That method therefore has to tell the sources
 * apart by view id. The views iv_add, iv_delete and iv_preview are stored both as ImageView fields
 * and as click sources. The other six click views are kept only in this class's private fields.
 * unbind reverses everything: it clears the fields, detaches each listener and refuses to run
 * twice.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.draralia.teacher.china.view.PortfolioTitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class StudentPortfolioEditActivity_ViewBinding implements Unbinder {
  private StudentPortfolioEditActivity target;

  /**
   * Each private View field keeps a click source so unbind can remove its listener later. These
   * fields are not visible to the activity.
   */
  private View ivAddView;

  private View ivDeleteView;

  private View ivPreviewView;

  private View ivSaveFreeView;

  private View ivAddPageView;

  private View ivDeletePageView;

  private View ivPreviewEditView;

  private View ivAddPicView;

  private View ivAddTextView;

  @UiThread
  public StudentPortfolioEditActivity_ViewBinding(StudentPortfolioEditActivity target) {
    // Searching from the decor view lets any id in the activity's content be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentPortfolioEditActivity_ViewBinding(final StudentPortfolioEditActivity target,
      View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", PortfolioTitleBar.class);
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomerTextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", CustomerTextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    View view;
    // One lookup serves both the field and the listener. castView throws if iv_add is not an
    // ImageView, and the description string names both bindings in the error message.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    // The debouncing wrapper ignores clicks that come in quick succession, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'ivPreview' and method 'onViewClicked'");
    target.ivPreview = Utils.castView(view, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    ivPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are field-only. Where they sit among the click bindings does not matter,
    // because every lookup works on the same source.
    target.heLayout = Utils.findRequiredViewAsType(source, R.id.he_layout, "field 'heLayout'", HorizontalExpandMenu.class);
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragmentContent, "field 'fragmentContent'", FrameLayout.class);
    target.he_layout_edit = Utils.findRequiredViewAsType(source, R.id.he_layout_edit, "field 'he_layout_edit'", HorizontalExpandMenu.class);
    // This view is bound only for its click, so the activity has no field for it. The same holds
    // for the five bindings after it.
    view = Utils.findRequiredView(source, R.id.iv_save_free, "method 'onViewClicked'");
    ivSaveFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_page, "method 'onViewClicked'");
    ivAddPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_page, "method 'onViewClicked'");
    ivDeletePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_preview_edit, "method 'onViewClicked'");
    ivPreviewEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_pic, "method 'onViewClicked'");
    ivAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_text, "method 'onViewClicked'");
    ivAddTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentPortfolioEditActivity target = this.target;
    // The target is read into a local variable and the field is cleared first. A repeated call
    // then reaches the throw and does not null fields on a target that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once the bindings are
    // released.
    target.titleBar = null;
    target.rvPicture = null;
    target.tvTitle = null;
    target.tvClass = null;
    target.viewPager = null;
    target.ivAdd = null;
    target.ivDelete = null;
    target.ivPreview = null;
    target.heLayout = null;
    target.fragmentContent = null;
    target.he_layout_edit = null;

    // Each listener holds the activity, so removing them keeps the views from referencing it after
    // unbind.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivPreviewView.setOnClickListener(null);
    ivPreviewView = null;
    ivSaveFreeView.setOnClickListener(null);
    ivSaveFreeView = null;
    ivAddPageView.setOnClickListener(null);
    ivAddPageView = null;
    ivDeletePageView.setOnClickListener(null);
    ivDeletePageView = null;
    ivPreviewEditView.setOnClickListener(null);
    ivPreviewEditView = null;
    ivAddPicView.setOnClickListener(null);
    ivAddPicView = null;
    ivAddTextView.setOnClickListener(null);
    ivAddTextView = null;
  }
}
