/*
 * Binds HomeActivity's layout views, click handlers, colors and one pixel size onto the activity's
 * own fields, and later undoes the view and listener part. The constructor finds each id under a
 * root view, casts it to the declared type and writes it into the target. Every click-bound view
 * is routed to the single target.onClick(View) method, which must tell the views apart by the view
 * it receives. Views that carry listeners are also kept in this object's fields so unbind can
 * detach them. Binding happens once in the constructor, and calling unbind a second time throws.
 */
package com.draralia.teacher.china.module.home;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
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

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also uses null here as the sign that bindings are already gone.
   */
  private HomeActivity target;

  /**
   * Views that carry listeners are stored here, not only in the target, because several of them
   * (the four tab layouts, the infant image and the cancel text) have no target field, and unbind
   * needs every one to remove its listener.
   */
  private View tvLeftFuncView;
  private View tvRightFuncView;
  private View ibLeftFuncView;
  private View ibRightFuncView;
  private View llHomeView;
  private View llComBookView;
  private View llMomentView;
  private View llProfileView;
  private View imgInfantView;
  private View textInfantCancelView;

  /**
   * Searches the window's decor view, so the activity's content must already be set; a missing id
   * makes the required lookups throw IllegalStateException with the quoted description in the
   * message.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is absent or the view has another type, so a
    // layout change that removes or retypes one of these ids breaks binding at startup instead of
    // leaving a null field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mTitle'", TextView.class);
    target.textUnReadMsg = Utils.findRequiredViewAsType(source, R.id.text_msg, "field 'textUnReadMsg'", TextView.class);
    target.img_moment_text_msg = Utils.findRequiredViewAsType(source, R.id.img_moment_text_msg, "field 'img_moment_text_msg'", TextView.class);
    target.holdPending = Utils.findRequiredViewAsType(source, R.id.hold_pending, "field 'holdPending'", ImageView.class);
    target.tvNewMessage = Utils.findRequiredViewAsType(source, R.id.tv_new_message, "field 'tvNewMessage'", TextView.class);
    target.imageHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imageHome'", ImageView.class);
    target.imgComNook = Utils.findRequiredViewAsType(source, R.id.img_com_book, "field 'imgComNook'", ImageView.class);
    target.imgMoment = Utils.findRequiredViewAsType(source, R.id.img_moment, "field 'imgMoment'", ImageView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", ImageView.class);
    // Views that are both a field and a click target are found untyped first, so the same instance
    // can be cast into the field, remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_left_func, "field 'mLeftFuncTV' and method 'onClick'");
    target.mLeftFuncTV = Utils.castView(view, R.id.tv_left_func, "field 'mLeftFuncTV'", TextView.class);
    tvLeftFuncView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending, so rapid taps on this or another bound control produce only one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_func, "field 'mRightFuncTV' and method 'onClick'");
    target.mRightFuncTV = Utils.castView(view, R.id.tv_right_func, "field 'mRightFuncTV'", TextView.class);
    tvRightFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_left_func, "field 'mLeftFuncBtn' and method 'onClick'");
    target.mLeftFuncBtn = Utils.castView(view, R.id.ib_left_func, "field 'mLeftFuncBtn'", ImageView.class);
    ibLeftFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_func, "field 'mRightFuncBtn' and method 'onClick'");
    target.mRightFuncBtn = Utils.castView(view, R.id.ib_right_func, "field 'mRightFuncBtn'", ImageView.class);
    ibRightFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textHome = Utils.findRequiredViewAsType(source, R.id.text_home, "field 'textHome'", TextView.class);
    target.textComBook = Utils.findRequiredViewAsType(source, R.id.text_com_book, "field 'textComBook'", TextView.class);
    target.textMoment = Utils.findRequiredViewAsType(source, R.id.text_moment, "field 'textMoment'", TextView.class);
    target.textProfile = Utils.findRequiredViewAsType(source, R.id.text_profile, "field 'textProfile'", TextView.class);
    target.linear_photo_list_upload = Utils.findRequiredViewAsType(source, R.id.linear_photo_list_upload, "field 'linear_photo_list_upload'", LinearLayout.class);
    target.imgPhotoListUploadAnim = Utils.findRequiredViewAsType(source, R.id.img_photo_list_upload_rotate, "field 'imgPhotoListUploadAnim'", ImageView.class);
    target.textUploadCurrent = Utils.findRequiredViewAsType(source, R.id.text_upload_current, "field 'textUploadCurrent'", TextView.class);
    target.textUploadAll = Utils.findRequiredViewAsType(source, R.id.text_upload_all, "field 'textUploadAll'", TextView.class);
    target.rlInfant = Utils.findRequiredViewAsType(source, R.id.rl_infant, "field 'rlInfant'", RelativeLayout.class);
    target.rlInfantMenu = Utils.findRequiredViewAsType(source, R.id.rl_infant_menu, "field 'rlInfantMenu'", RelativeLayout.class);
    target.rvInfantMenu = Utils.findRequiredViewAsType(source, R.id.rv_infant_menu, "field 'rvInfantMenu'", RecyclerView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.t_commbook_name = Utils.findRequiredViewAsType(source, R.id.t_commbook_name, "field 't_commbook_name'", TextView.class);
    target.t_commbook_class = Utils.findRequiredViewAsType(source, R.id.t_commbook_class, "field 't_commbook_class'", TextView.class);
    // Bound only for clicks: the activity gets no field for this layout or the five views after
    // it, so onClick has to identify them by the id of p0.
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onClick'");
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_com_book, "method 'onClick'");
    llComBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_moment, "method 'onClick'");
    llMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_profile, "method 'onClick'");
    llProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_infant, "method 'onClick'");
    imgInfantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_infant_cancel, "method 'onClick'");
    textInfantCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Resource values are read once during binding, from the context of the root view.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat returns the resolved ARGB int on every API level, so the color fields hold
    // plain ints rather than resource ids.
    target.colorBlack = ContextCompat.getColor(context, android.R.color.black);
    target.colorFooter = ContextCompat.getColor(context, R.color.footer_bg);
    target.colorSelect = ContextCompat.getColor(context, R.color.color_fe7853);
    target.colorNormal = ContextCompat.getColor(context, R.color.color_5a5a5a);
    // getDimensionPixelSize rounds to a whole pixel count; for example, 10.4 px becomes 10 and
    // 10.6 px becomes 11.
    target.infantHeight = res.getDimensionPixelSize(R.dimen.dp50);
  }

  @Override
  public void unbind() {
    // Reading and clearing the field first means a second call finds null and throws before
    // touching any view.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the color ints and infantHeight are primitives and stay on
    // the activity.
    target.mTitleBar = null;
    target.mTitle = null;
    target.textUnReadMsg = null;
    target.img_moment_text_msg = null;
    target.holdPending = null;
    target.tvNewMessage = null;
    target.imageHome = null;
    target.imgComNook = null;
    target.imgMoment = null;
    target.imgProfile = null;
    target.mLeftFuncTV = null;
    target.mRightFuncTV = null;
    target.mLeftFuncBtn = null;
    target.mRightFuncBtn = null;
    target.textHome = null;
    target.textComBook = null;
    target.textMoment = null;
    target.textProfile = null;
    target.linear_photo_list_upload = null;
    target.imgPhotoListUploadAnim = null;
    target.textUploadCurrent = null;
    target.textUploadAll = null;
    target.rlInfant = null;
    target.rlInfantMenu = null;
    target.rvInfantMenu = null;
    target.ivCover = null;
    target.t_commbook_name = null;
    target.t_commbook_class = null;

    // Each anonymous listener captures target, so removing them stops views that outlive the
    // activity from keeping it reachable.
    tvLeftFuncView.setOnClickListener(null);
    tvLeftFuncView = null;
    tvRightFuncView.setOnClickListener(null);
    tvRightFuncView = null;
    ibLeftFuncView.setOnClickListener(null);
    ibLeftFuncView = null;
    ibRightFuncView.setOnClickListener(null);
    ibRightFuncView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llComBookView.setOnClickListener(null);
    llComBookView = null;
    llMomentView.setOnClickListener(null);
    llMomentView = null;
    llProfileView.setOnClickListener(null);
    llProfileView = null;
    imgInfantView.setOnClickListener(null);
    imgInfantView = null;
    textInfantCancelView.setOnClickListener(null);
    textInfantCancelView = null;
  }
}
