/*
 * Connects MineFragment's view fields to the inflated layout and sends taps on four rows to
 * MineFragment.click, and unbind undoes every step. The constructor looks up each id in source;
 * the Utils lookups throw if an id is missing or has the wrong type, and the quoted description
 * names the field in that error. The four clickable views are kept in this class's own fields so
 * unbind can detach their listeners. The target field also serves as the "still bound" flag.
 */
package com.draralia.teacher.china.module.teacherdevelop.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View scannerRlView;
  private View pointRlView;
  private View messageRlView;
  private View myFavouritesView;

  /**
   * Only scanner_rl is both stored in a fragment field and made clickable. point_rl, message_rl
   * and my_favourites get a listener but no fragment field.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.scanner_rl, "field 'scannerRl' and method 'click'");
    target.scannerRl = Utils.castView(view, R.id.scanner_rl, "field 'scannerRl'", RelativeLayout.class);
    scannerRlView = view;
    // DebouncingOnClickListener ignores repeat taps until it re-enables itself, so a quick double
    // tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.fullNameTv = Utils.findRequiredViewAsType(source, R.id.full_name_tv, "field 'fullNameTv'", TextView.class);
    target.requiredTv = Utils.findRequiredViewAsType(source, R.id.required_tv, "field 'requiredTv'", TextView.class);
    target.electiveTv = Utils.findRequiredViewAsType(source, R.id.elective_tv, "field 'electiveTv'", TextView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.points_tv, "field 'pointsTv'", TextView.class);
    target.tvNewMessage = Utils.findRequiredViewAsType(source, R.id.tv_new_message, "field 'tvNewMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.point_rl, "method 'click'");
    pointRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_rl, "method 'click'");
    messageRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_favourites, "method 'click'");
    myFavouritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call throws IllegalStateException. It then nulls all seven
   * fragment fields and removes the four listeners, so the views no longer reach the fragment.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.scannerRl = null;
    target.fullNameTv = null;
    target.requiredTv = null;
    target.electiveTv = null;
    target.pointsTv = null;
    target.tvNewMessage = null;

    scannerRlView.setOnClickListener(null);
    scannerRlView = null;
    pointRlView.setOnClickListener(null);
    pointRlView = null;
    messageRlView.setOnClickListener(null);
    messageRlView = null;
    myFavouritesView.setOnClickListener(null);
    myFavouritesView = null;
  }
}
