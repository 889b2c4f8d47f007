/*
 * Binds AlbumsActivity's views with ButterKnife. It looks up the grid, back button, title,
 * right-action text and pull-to-refresh frame, and sends clicks on four views to target.onClick
 * through debouncing listeners. It also reads a dimension into itemWidth. unbind clears the fields
 * and the listeners, and it can be called only once.
 */
package com.draralia.teacher.china.module.moment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AlbumsActivity_ViewBinding implements Unbinder {
  private AlbumsActivity target;

  private View view2131296381;

  private View view2131297033;

  private View view2131296948;

  private View view2131299768;

  /**
   * The decor view is the root for the lookups, so the layout must already be set;
   * findRequiredView throws when an id is missing.
   */
  public AlbumsActivity_ViewBinding(AlbumsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlbumsActivity_ViewBinding(final AlbumsActivity target, View source) {
    this.target = target;

    View view;
    target.mAlbumRV = Utils.findRequiredViewAsType(source, R.id.rv_albums, "field 'mAlbumRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.b_back, "field 'imgBtnBack' and method 'onClick'");
    target.imgBtnBack = Utils.castView(view, R.id.b_back, "field 'imgBtnBack'", ImageButton.class);
    // The view is kept so that unbind can remove its listener.
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'textTitle'", CustomerTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_func, "field 'textRightAction' and method 'onClick'");
    target.textRightAction = Utils.castView(view, R.id.tv_right_func, "field 'textRightAction'", TextView.class);
    view2131299768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPullToRefreshFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPullToRefreshFrame'", PtrFrameLayout.class);
    // Delete and edit get only a click listener, with no field on the target.
    view = Utils.findRequiredView(source, R.id.img_delete, "method 'onClick'");
    view2131297033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_edit, "method 'onClick'");
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    // getDimensionPixelSize rounds the dimension to whole pixels.
    target.itemWidth = context.getResources().getDimensionPixelSize(R.dimen.dp2);
  }

  @Override
  public void unbind() {
    AlbumsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails at the check above instead of clearing
    // fields again.
    this.target = null;

    target.mAlbumRV = null;
    target.imgBtnBack = null;
    target.textTitle = null;
    target.textRightAction = null;
    target.mPullToRefreshFrame = null;

    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131299768.setOnClickListener(null);
    view2131299768 = null;
    view2131297033.setOnClickListener(null);
    view2131297033 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
  }
}
