/*
 * Connects MaterialManagerActivity to its layout. The constructor looks up each view field by id,
 * casts it to the field's type and stores it on the activity, and gives each of the eleven ll_
 * rows a debouncing click listener that forwards to onViewClicked. It keeps its own reference to
 * every clickable row, so unbind can later detach those listeners and clear every field it set.
 * One instance covers one bind and unbind cycle.
 */
package com.draralia.teacher.china.module.lease;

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

public class MaterialManagerActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, and that null is also how a second
   * unbind is detected.
   */
  private MaterialManagerActivity target;

  /**
   * Each clickable row view is kept here apart from the activity's own fields, because unbind
   * nulls those fields before it removes the listeners.
   */
  private View ll01Click;
  private View ll02Click;
  private View ll03Click;
  private View ll04Click;
  private View ll05Click;
  private View ll06Click;
  private View ll07Click;
  private View ll08Click;
  private View ll09Click;
  private View ll10Click;
  private View ll11Click;

  public MaterialManagerActivity_ViewBinding(MaterialManagerActivity target) {
    // This convenience constructor searches the whole window's decor view, so the activity's
    // content must already be in its window when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public MaterialManagerActivity_ViewBinding(final MaterialManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // the view has another type. A layout that lacks any of these ids therefore stops binding
    // instead of leaving a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.item01 = Utils.findRequiredViewAsType(source, R.id.item01, "field 'item01'", TextView.class);
    target.iv01 = Utils.findRequiredViewAsType(source, R.id.iv01, "field 'iv01'", ImageView.class);
    // Clickable rows are bound in two steps. findRequiredView returns a plain View that can be
    // stored in ll01Click and given a listener; castView then checks that it is a RelativeLayout
    // before assigning the field.
    view = Utils.findRequiredView(source, R.id.ll_01, "field 'll01' and method 'onViewClicked'");
    target.ll01 = Utils.castView(view, R.id.ll_01, "field 'll01'", RelativeLayout.class);
    ll01Click = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. The anonymous
    // listener captures target, which is why unbind has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv02 = Utils.findRequiredViewAsType(source, R.id.iv02, "field 'iv02'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_02, "field 'll02' and method 'onViewClicked'");
    target.ll02 = Utils.castView(view, R.id.ll_02, "field 'll02'", RelativeLayout.class);
    ll02Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.item02 = Utils.findRequiredViewAsType(source, R.id.item02, "field 'item02'", TextView.class);
    target.iv03 = Utils.findRequiredViewAsType(source, R.id.iv03, "field 'iv03'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_03, "field 'll03' and method 'onViewClicked'");
    target.ll03 = Utils.castView(view, R.id.ll_03, "field 'll03'", RelativeLayout.class);
    ll03Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv04 = Utils.findRequiredViewAsType(source, R.id.iv04, "field 'iv04'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_04, "field 'll04' and method 'onViewClicked'");
    target.ll04 = Utils.castView(view, R.id.ll_04, "field 'll04'", RelativeLayout.class);
    ll04Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.item03 = Utils.findRequiredViewAsType(source, R.id.item03, "field 'item03'", TextView.class);
    target.iv05 = Utils.findRequiredViewAsType(source, R.id.iv05, "field 'iv05'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_05, "field 'll05' and method 'onViewClicked'");
    target.ll05 = Utils.castView(view, R.id.ll_05, "field 'll05'", RelativeLayout.class);
    ll05Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv06 = Utils.findRequiredViewAsType(source, R.id.iv06, "field 'iv06'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_06, "field 'll06' and method 'onViewClicked'");
    target.ll06 = Utils.castView(view, R.id.ll_06, "field 'll06'", RelativeLayout.class);
    ll06Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.item04 = Utils.findRequiredViewAsType(source, R.id.item04, "field 'item04'", TextView.class);
    target.iv07 = Utils.findRequiredViewAsType(source, R.id.iv07, "field 'iv07'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_07, "field 'll07' and method 'onViewClicked'");
    target.ll07 = Utils.castView(view, R.id.ll_07, "field 'll07'", RelativeLayout.class);
    ll07Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iv08 = Utils.findRequiredViewAsType(source, R.id.iv08, "field 'iv08'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_08, "field 'll08' and method 'onViewClicked'");
    target.ll08 = Utils.castView(view, R.id.ll_08, "field 'll08'", RelativeLayout.class);
    ll08Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlSettingRooter = Utils.findRequiredViewAsType(source, R.id.rl_setting_rooter, "field 'rlSettingRooter'", LinearLayout.class);
    // rlShow and rlShow01 are the section containers that bindFinish shows according to the stored
    // flags. They get no click listener.
    target.rlShow = Utils.findRequiredViewAsType(source, R.id.rl_show, "field 'rlShow'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_09, "field 'll09' and method 'onViewClicked'");
    target.ll09 = Utils.castView(view, R.id.ll_09, "field 'll09'", RelativeLayout.class);
    ll09Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlShow01 = Utils.findRequiredViewAsType(source, R.id.rl_show_01, "field 'rlShow01'", RelativeLayout.class);
    // Each lookup searches source on its own, so binding iv09 to iv11 before ll10 and ll11 has no
    // effect on the result.
    target.iv09 = Utils.findRequiredViewAsType(source, R.id.iv09, "field 'iv09'", ImageView.class);
    target.iv10 = Utils.findRequiredViewAsType(source, R.id.iv10, "field 'iv10'", ImageView.class);
    target.iv11 = Utils.findRequiredViewAsType(source, R.id.iv11, "field 'iv11'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_10, "field 'll10' and method 'onViewClicked'");
    target.ll10 = Utils.castView(view, R.id.ll_10, "field 'll10'", RelativeLayout.class);
    ll10Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_11, "field 'll11' and method 'onViewClicked'");
    target.ll11 = Utils.castView(view, R.id.ll_11, "field 'll11'", RelativeLayout.class);
    ll11Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local first, so the field can be cleared at once while the rest of the
    // method still reaches the activity.
    MaterialManagerActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to its views, and any use of them
    // after unbind sees null.
    target.titleBar = null;
    target.item01 = null;
    target.iv01 = null;
    target.ll01 = null;
    target.iv02 = null;
    target.ll02 = null;
    target.item02 = null;
    target.iv03 = null;
    target.ll03 = null;
    target.iv04 = null;
    target.ll04 = null;
    target.item03 = null;
    target.iv05 = null;
    target.ll05 = null;
    target.iv06 = null;
    target.ll06 = null;
    target.item04 = null;
    target.iv07 = null;
    target.ll07 = null;
    target.iv08 = null;
    target.ll08 = null;
    target.rlSettingRooter = null;
    target.rlShow = null;
    target.ll09 = null;
    target.rlShow01 = null;
    target.iv09 = null;
    target.iv10 = null;
    target.iv11 = null;
    target.ll10 = null;
    target.ll11 = null;

    // The listeners are removed through the saved Click references because the activity's ll
    // fields were set to null above. Without this step the views would keep the anonymous
    // listeners and, through them, the activity.
    ll01Click.setOnClickListener(null);
    ll01Click = null;
    ll02Click.setOnClickListener(null);
    ll02Click = null;
    ll03Click.setOnClickListener(null);
    ll03Click = null;
    ll04Click.setOnClickListener(null);
    ll04Click = null;
    ll05Click.setOnClickListener(null);
    ll05Click = null;
    ll06Click.setOnClickListener(null);
    ll06Click = null;
    ll07Click.setOnClickListener(null);
    ll07Click = null;
    ll08Click.setOnClickListener(null);
    ll08Click = null;
    ll09Click.setOnClickListener(null);
    ll09Click = null;
    ll10Click.setOnClickListener(null);
    ll10Click = null;
    ll11Click.setOnClickListener(null);
    ll11Click = null;
  }
}
