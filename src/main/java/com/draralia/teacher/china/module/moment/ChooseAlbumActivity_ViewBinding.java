/*
 * Connects a ChooseAlbumActivity's fields to views in its layout and routes clicks on two buttons
 * to its onClick, then undoes that wiring in unbind. The constructor looks up the title text, the
 * recycler list and the right-hand image button. It attaches a debouncing click listener to that
 * button and to the back button, and reads a dimension into itemDecoration. unbind works once: it
 * drops the target first, then nulls the view fields and detaches both listeners.
 */
package com.draralia.teacher.china.module.moment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class ChooseAlbumActivity_ViewBinding implements Unbinder {
  private ChooseAlbumActivity target;

  /**
   * Kept so unbind can take the listeners off these views.
   */
  private View ibRightFuncView;
  private View bBackView;

  public ChooseAlbumActivity_ViewBinding(ChooseAlbumActivity target) {
    // Using the window's decor view as the root lets the lookups reach every view in the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseAlbumActivity_ViewBinding(final ChooseAlbumActivity target, View source) {
    this.target = target;

    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRecyclerView'", RecyclerView.class);

    View view;
    // One lookup serves both the field and the click handler; the description text goes into the
    // error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.ib_right_func, "field 'mDoneIb' and method 'onClick'");
    target.mDoneIb = Utils.castView(view, R.id.ib_right_func, "field 'mDoneIb'", ImageButton.class);
    ibRightFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.b_back, "method 'onClick'");
    bBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Not a view but a pixel size read from resources once, at bind time; unbind leaves this int
    // as it is.
    target.itemDecoration = source.getContext().getResources().getDimensionPixelSize(R.dimen.dp3);
  }

  @Override
  public void unbind() {
    ChooseAlbumActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceTitle = null;
    target.mRecyclerView = null;
    target.mDoneIb = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    ibRightFuncView.setOnClickListener(null);
    ibRightFuncView = null;
    bBackView.setOnClickListener(null);
    bBackView = null;
  }
}
