/*
 * Wires ListTeamHomeFragment to its layout: the constructor finds each required view by id, casts
 * it to the field's type and assigns it to the fragment. The switch button, the dashboard entry
 * and ll_03 also get debouncing click listeners that forward to onViewClicked. Those three views
 * are kept in this object so that unbind can remove their listeners after clearing every view
 * field on the fragment.
 */
package com.draralia.teacher.china.module.list_team.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;

public class ListTeamHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so its null state marks that the bindings are
   * cleared.
   */
  private ListTeamHomeFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the same applies to the other two
   * stored views.
   */
  private View viewSwitchPeople;

  private View viewRlShow01;

  private View viewLl03;

  public ListTeamHomeFragment_ViewBinding(final ListTeamHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not the
    // expected type, so the layout must contain every one of these ids.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.fullNameTv = Utils.findRequiredViewAsType(source, R.id.full_name_tv, "field 'fullNameTv'", TextView.class);
    target.centerName = Utils.findRequiredViewAsType(source, R.id.center_name, "field 'centerName'", TextView.class);
    // The view is looked up once as a plain View so that the same instance is both cast into the
    // field and given the click listener.
    view = Utils.findRequiredView(source, R.id.switch_people, "field 'switchPeople' and method 'onViewClicked'");
    target.switchPeople = Utils.castView(view, R.id.switch_people, "field 'switchPeople'", Button.class);
    viewSwitchPeople = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one is
    // handled, so a double tap does not open two screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.item01 = Utils.findRequiredViewAsType(source, R.id.item01, "field 'item01'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_show_01, "field 'rlShow01' and method 'onViewClicked'");
    target.rlShow01 = Utils.castView(view, R.id.rl_show_01, "field 'rlShow01'", RelativeLayout.class);
    viewRlShow01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.item02 = Utils.findRequiredViewAsType(source, R.id.item02, "field 'item02'", TextView.class);
    target.iv03 = Utils.findRequiredViewAsType(source, R.id.iv03, "field 'iv03'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_03, "field 'll03' and method 'onViewClicked'");
    target.ll03 = Utils.castView(view, R.id.ll_03, "field 'll03'", RelativeLayout.class);
    viewLl03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv04 = Utils.findRequiredViewAsType(source, R.id.iv04, "field 'iv04'", ImageView.class);
    // ll_04, ll_09 and the other views from here on are assigned to fields but receive no click
    // handling.
    target.ll04 = Utils.findRequiredViewAsType(source, R.id.ll_04, "field 'll04'", RelativeLayout.class);
    target.iv09 = Utils.findRequiredViewAsType(source, R.id.iv09, "field 'iv09'", ImageView.class);
    target.ll09 = Utils.findRequiredViewAsType(source, R.id.ll_09, "field 'll09'", RelativeLayout.class);
    target.rlShow = Utils.findRequiredViewAsType(source, R.id.rl_show, "field 'rlShow'", RelativeLayout.class);
    target.listTeamDeveloping = Utils.findRequiredViewAsType(source, R.id.list_team_developing, "field 'listTeamDeveloping'", ImageView.class);
    target.tvTeamDeveloping = Utils.findRequiredViewAsType(source, R.id.tv_team_developing, "field 'tvTeamDeveloping'", TextView.class);
    target.rlSettingRooter = Utils.findRequiredViewAsType(source, R.id.rl_setting_rooter, "field 'rlSettingRooter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ListTeamHomeFragment target = this.target;
    // A second unbind call fails here instead of silently passing over already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so that any later call ends at the check above.
    this.target = null;

    target.titleBar = null;
    target.imgAvatar = null;
    target.fullNameTv = null;
    target.centerName = null;
    target.switchPeople = null;
    target.item01 = null;
    target.rlShow01 = null;
    target.item02 = null;
    target.iv03 = null;
    target.ll03 = null;
    target.iv04 = null;
    target.ll04 = null;
    target.iv09 = null;
    target.ll09 = null;
    target.rlShow = null;
    target.listTeamDeveloping = null;
    target.tvTeamDeveloping = null;
    target.rlSettingRooter = null;

    // The listeners are removed so that the stored views no longer hold closures that refer to the
    // fragment.
    viewSwitchPeople.setOnClickListener(null);
    viewSwitchPeople = null;
    viewRlShow01.setOnClickListener(null);
    viewRlShow01 = null;
    viewLl03.setOnClickListener(null);
    viewLl03 = null;
  }
}
