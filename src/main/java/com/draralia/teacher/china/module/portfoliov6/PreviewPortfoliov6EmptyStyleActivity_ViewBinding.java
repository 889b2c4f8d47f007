/*
 * Binds the title bar, the list and the use button into the activity and sends clicks on that
 * button to onViewClicked through a debouncing listener. unbind clears the fields and removes the
 * listener again.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class PreviewPortfoliov6EmptyStyleActivity_ViewBinding implements Unbinder {
  private PreviewPortfoliov6EmptyStyleActivity target;

  /**
   * Holds the use button so that unbind can remove its click listener.
   */
  private View view2131299971;

  public PreviewPortfoliov6EmptyStyleActivity_ViewBinding(PreviewPortfoliov6EmptyStyleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreviewPortfoliov6EmptyStyleActivity_ViewBinding(final PreviewPortfoliov6EmptyStyleActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.rv_data = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rv_data'", RecyclerView.class);
    // One lookup supplies both the tvUse field and the click target; castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_use, "field 'tvUse' and method 'onViewClicked'");
    target.tvUse = Utils.castView(view, R.id.tv_use, "field 'tvUse'", TextView.class);
    view2131299971 = view;
    // DebouncingOnClickListener ignores clicks that follow each other too closely, so a fast
    // double tap does not send two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PreviewPortfoliov6EmptyStyleActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.rv_data = null;
    target.tvUse = null;

    // The anonymous listener captures the activity, so removing it stops the button from keeping a
    // reference to the activity.
    view2131299971.setOnClickListener(null);
    view2131299971 = null;
  }
}
