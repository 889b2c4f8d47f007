/*
 * Connects SelectStudentActivity to its layout. The constructor finds each required view by id in
 * the source view, casts it and stores it in the activity's field. It also hooks the back icon,
 * the right action and the select-all button to onViewClicked. unbind reverses all of that by
 * nulling the fields and click listeners, and it may be called only once.
 */
package com.draralia.teacher.china.module.record.newrecord2;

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
import com.github.chrisbanes.photoview.PhotoView;

public class SelectStudentActivity_ViewBinding implements Unbinder {
  private SelectStudentActivity target;

  private View imgLeftIconView;
  private View textRightActionView;
  private View tvSelectAllView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public SelectStudentActivity_ViewBinding(SelectStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing view or a view of the wrong type makes the Utils lookups throw, with the quoted
   * field and method names in the message.
   */
  public SelectStudentActivity_ViewBinding(final SelectStudentActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up and cast in two steps so the plain View can be kept and its
    // listener cleared in unbind.
    view = Utils.findRequiredView(source, R.id.img_left_icon, "field 'imgLeftIcon' and method 'onViewClicked'");
    target.imgLeftIcon = Utils.castView(view, R.id.img_left_icon, "field 'imgLeftIcon'", ImageView.class);
    imgLeftIconView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable post has run, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_right_action, "field 'textRightAction' and method 'onViewClicked'");
    target.textRightAction = Utils.castView(view, R.id.text_right_action, "field 'textRightAction'", TextView.class);
    textRightActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", PhotoView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvStudent = Utils.findRequiredViewAsType(source, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    target.llStudent = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'llStudent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectStudentActivity target = this.target;
    // A second call throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftIcon = null;
    target.textTitle = null;
    target.textRightAction = null;
    target.rlTitle = null;
    target.ivPicture = null;
    target.tvHint = null;
    target.tvSelectAll = null;
    target.rvStudent = null;
    target.llStudent = null;

    // Removing the listeners means these views no longer hold a reference back to the activity
    // through the click handlers.
    imgLeftIconView.setOnClickListener(null);
    imgLeftIconView = null;
    textRightActionView.setOnClickListener(null);
    textRightActionView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
  }
}
