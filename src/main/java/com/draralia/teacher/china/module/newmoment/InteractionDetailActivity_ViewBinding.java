/*
 * Binds the views of an InteractionDetailActivity layout (avatar, text fields, praise and comment
 * icons, comment, picture and ability lists, album row and tag flow layout) to the activity's
 * fields. It sends clicks on the praise icon, comment icon, back button and album row to the
 * activity's onClick. Lookup starts from the given root view, which is the window's decor view by
 * default, and any missing id or wrong view type makes construction fail. It also reads one
 * dimension resource into the activity. unbind nulls every bound field and removes the four click
 * listeners, and may run only once.
 */
package com.draralia.teacher.china.module.newmoment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.example.library.AutoFlowLayout;

public class InteractionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind nulls it first, so a repeat call throws before
   * touching any view.
   */
  private InteractionDetailActivity target;

  /**
   * The four private View fields hold only the clickable views, so unbind can still clear their
   * listeners after the activity's own fields are nulled.
   */
  private View view2131296381;

  private View view2131297334;

  private View view2131297212;

  private View view2131298285;

  @UiThread
  public InteractionDetailActivity_ViewBinding(InteractionDetailActivity target) {
    // Delegates with the decor view, so ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractionDetailActivity_ViewBinding(final InteractionDetailActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order. If one throws partway through, the fields assigned before it stay
    // set on the activity.
    target.imgActivityListItemAvatar = Utils.findRequiredViewAsType(source, R.id.img_activity_list_item_avatar, "field 'imgActivityListItemAvatar'", ImageView.class);
    // The view with each of these ids must be a CustomerTextView or a subclass of it, or the type
    // check fails.
    target.textActivityListItemType = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_type, "field 'textActivityListItemType'", CustomerTextView.class);
    target.textActivityListItemDate = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_date, "field 'textActivityListItemDate'", CustomerTextView.class);
    target.textActivityListItemTime = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_time, "field 'textActivityListItemTime'", CustomerTextView.class);
    target.textActivityListItemDesc = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_desc, "field 'textActivityListItemDesc'", CustomerTextView.class);
    target.extActivityListItemfood = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food, "field 'extActivityListItemfood'", CustomerTextView.class);
    target.tv_theme_name = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tv_theme_name'", CustomerTextView.class);
    target.extActivityListItemfoodOption = Utils.findRequiredViewAsType(source, R.id.text_activity_list_item_food_option, "field 'extActivityListItemfoodOption'", CustomerTextView.class);
    target.text_record_tag = Utils.findRequiredViewAsType(source, R.id.text_record_tag, "field 'text_record_tag'", CustomerTextView.class);
    target.tv_moment_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_moment_comment_count, "field 'tv_moment_comment_count'", CustomerTextView.class);
    // Each clickable view that is also a field is found once and then cast, so one lookup serves
    // both the field and the listener. The description string names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_prise, "field 'iv_prise' and method 'onClick'");
    target.iv_prise = Utils.castView(view, R.id.iv_prise, "field 'iv_prise'", ImageView.class);
    view2131297334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'iv_comment' and method 'onClick'");
    target.iv_comment = Utils.castView(view, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    view2131297212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_prise_count = Utils.findRequiredViewAsType(source, R.id.tv_prise_count, "field 'tv_prise_count'", TextView.class);
    target.relative_see_more = Utils.findRequiredViewAsType(source, R.id.relative_see_more, "field 'relative_see_more'", RelativeLayout.class);
    // rv_comments, rv_pic and rv_ability are only bound here as RecyclerViews. No layout manager
    // or adapter is set on them.
    target.rv_comments = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'rv_comments'", RecyclerView.class);
    target.linear_praise = Utils.findRequiredViewAsType(source, R.id.linear_praise, "field 'linear_praise'", LinearLayout.class);
    target.text_private = Utils.findRequiredViewAsType(source, R.id.text_private, "field 'text_private'", CustomerTextView.class);
    target.tv_class_theme = Utils.findRequiredViewAsType(source, R.id.tv_class_theme, "field 'tv_class_theme'", TextView.class);
    target.tv_tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tv_tags'", TextView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.rv_pic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    target.mEditIB = Utils.findRequiredViewAsType(source, R.id.ib_right_func, "field 'mEditIB'", ImageButton.class);
    // The back button also reaches the shared onClick, which must tell it apart from the praise,
    // comment and album views by id.
    view = Utils.findRequiredView(source, R.id.b_back, "field 'imgBtnBack' and method 'onClick'");
    target.imgBtnBack = Utils.castView(view, R.id.b_back, "field 'imgBtnBack'", ImageButton.class);
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_album, "field 'rl_album' and method 'onClick'");
    target.rl_album = Utils.castView(view, R.id.rl_album, "field 'rl_album'", RelativeLayout.class);
    view2131298285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_album_name = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tv_album_name'", CustomerTextView.class);
    target.tv_album_count = Utils.findRequiredViewAsType(source, R.id.tv_album_count, "field 'tv_album_count'", CustomerTextView.class);
    target.iv_album_cover = Utils.findRequiredViewAsType(source, R.id.iv_album_cover, "field 'iv_album_cover'", ImageView.class);
    target.linear_class_name = Utils.findRequiredViewAsType(source, R.id.linear_class_name, "field 'linear_class_name'", LinearLayout.class);
    target.linear_class_theme = Utils.findRequiredViewAsType(source, R.id.linear_class_theme, "field 'linear_class_theme'", LinearLayout.class);
    target.linear_class_tags = Utils.findRequiredViewAsType(source, R.id.linear_class_tags, "field 'linear_class_tags'", LinearLayout.class);
    target.flow_record = Utils.findRequiredViewAsType(source, R.id.flow_record, "field 'flow_record'", AutoFlowLayout.class);
    // view_bg is taken as a plain View, so any view type is accepted for this id.
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    target.rv_ability = Utils.findRequiredViewAsType(source, R.id.rv_ability, "field 'rv_ability'", RecyclerView.class);

    // This is not a view lookup. The dp3 dimension is converted to whole pixels and stored in the
    // int itemDecoration, so 3dp on a 2.0-density screen gives 6, for example. unbind leaves this
    // value as it is.
    Context context = source.getContext();
    target.itemDecoration = context.getResources().getDimensionPixelSize(R.dimen.dp3);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractionDetailActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.imgActivityListItemAvatar = null;
    target.textActivityListItemType = null;
    target.textActivityListItemDate = null;
    target.textActivityListItemTime = null;
    target.textActivityListItemDesc = null;
    target.extActivityListItemfood = null;
    target.tv_theme_name = null;
    target.extActivityListItemfoodOption = null;
    target.text_record_tag = null;
    target.tv_moment_comment_count = null;
    target.iv_prise = null;
    target.iv_comment = null;
    target.tv_prise_count = null;
    target.relative_see_more = null;
    target.rv_comments = null;
    target.linear_praise = null;
    target.text_private = null;
    target.tv_class_theme = null;
    target.tv_tags = null;
    target.tv_comment_count = null;
    target.rv_pic = null;
    target.mServiceTitle = null;
    target.mEditIB = null;
    target.imgBtnBack = null;
    target.tv_class_name = null;
    target.rl_album = null;
    target.tv_album_name = null;
    target.tv_album_count = null;
    target.iv_album_cover = null;
    target.linear_class_name = null;
    target.linear_class_theme = null;
    target.linear_class_tags = null;
    target.flow_record = null;
    target.view_bg = null;
    target.rv_ability = null;

    // Each anonymous listener holds the activity captured in the constructor, so the listeners are
    // removed before the stored views are nulled.
    view2131297334.setOnClickListener(null);
    view2131297334 = null;
    view2131297212.setOnClickListener(null);
    view2131297212 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131298285.setOnClickListener(null);
    view2131298285 = null;
  }
}
