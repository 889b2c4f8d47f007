/*
 * Connects VideoEditListRecogActivity's view fields to views in its layout and sends taps on six
 * views to the activity's single onClick, passing the tapped view as is. The tag label, the action
 * area and the speech text field are stored in fields as well as made clickable. The date row, the
 * speech icon and the theme row are bound for clicks only. unbind nulls every field and listener,
 * and a second call throws IllegalStateException.
 */
package com.draralia.teacher.china.module.record.newrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

public class VideoEditListRecogActivity_ViewBinding implements Unbinder {
  private VideoEditListRecogActivity target;

  /**
   * Each of these six View fields keeps one click target so that unbind can remove its listener
   * and drop the reference.
   */
  private View view2131299171;

  private View view2131298157;

  private View view2131298286;

  private View view2131296708;

  private View view2131297370;

  private View view2131298494;

  @UiThread
  public VideoEditListRecogActivity_ViewBinding(VideoEditListRecogActivity target) {
    // With no source view given, the views are looked up in the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditListRecogActivity_ViewBinding(final VideoEditListRecogActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type, so every listed view must exist in the inflated layout.
    target.iv_guide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'iv_guide'", ImageView.class);
    target.tv_album_date = Utils.findRequiredViewAsType(source, R.id.tv_album_date, "field 'tv_album_date'", CustomerTextView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.tv_album_theme = Utils.findRequiredViewAsType(source, R.id.tv_album_theme, "field 'tv_album_theme'", CustomerTextView.class);
    // The recycler id is bound to the field named recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", RecyclerView.class);
    // A view that is both a field and a click target is found once. castView then checks its type
    // before the field is set, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_album_tag, "field 'tv_album_tag' and method 'onClick'");
    target.tv_album_tag = Utils.castView(view, R.id.tv_album_tag, "field 'tv_album_tag'", CustomerTextView.class);
    view2131299171 = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_action, "field 'relative_action' and method 'onClick'");
    target.relative_action = Utils.castView(view, R.id.relative_action, "field 'relative_action'", RelativeLayout.class);
    view2131298157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_action = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'iv_action'", ImageView.class);
    // The EditText gets a click listener too, so a tap on it reaches onClick as well as giving the
    // field focus.
    view = Utils.findRequiredView(source, R.id.edt_speak, "field 'edt_speak' and method 'onClick'");
    target.edt_speak = Utils.castView(view, R.id.edt_speak, "field 'edt_speak'", EditText.class);
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The date row, the speech icon and the theme row have no activity field; only the local view
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.rl_album_date, "method 'onClick'");
    view2131298286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_speech, "method 'onClick'");
    view2131297370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_theme, "method 'onClick'");
    view2131298494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditListRecogActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, including the three that are also click targets.
    target.iv_guide = null;
    target.tv_album_date = null;
    target.title_bar = null;
    target.tv_album_theme = null;
    target.recyclerView = null;
    target.rv_tags = null;
    target.tv_album_tag = null;
    target.relative_action = null;
    target.iv_action = null;
    target.edt_speak = null;

    // Listeners are removed so the views stop holding a reference to the activity.
    view2131299171.setOnClickListener(null);
    view2131299171 = null;
    view2131298157.setOnClickListener(null);
    view2131298157 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131298286.setOnClickListener(null);
    view2131298286 = null;
    view2131297370.setOnClickListener(null);
    view2131297370 = null;
    view2131298494.setOnClickListener(null);
    view2131298494 = null;
  }
}
