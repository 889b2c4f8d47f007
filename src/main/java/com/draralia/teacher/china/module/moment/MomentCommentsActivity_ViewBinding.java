/*
 * Connects MomentCommentsActivity to its layout: it finds each view by id, casts it, and stores it
 * in the activity's package-visible fields. The back, send and edit buttons get debouncing click
 * listeners that all call the activity's single onClick, which switches on the view id. It also
 * reads the dp3 and dp130 dimensions into itemDecoration and thumbnailHeight, which the activity
 * uses for grid spacing and height. unbind nulls every field and removes the three listeners.
 */
package com.draralia.teacher.china.module.moment;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;

public class MomentCommentsActivity_ViewBinding implements Unbinder {
  private MomentCommentsActivity target;

  /**
   * Kept only so that unbind can detach this button's listener; the same holds for the two views
   * below.
   */
  private View backView;

  private View sendCommentView;

  private View editView;

  public MomentCommentsActivity_ViewBinding(MomentCommentsActivity target) {
    // With no source view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MomentCommentsActivity_ViewBinding(final MomentCommentsActivity target, View source) {
    this.target = target;

    View view;
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    // findRequiredView throws when the id is missing from the layout, and the message names the
    // field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.b_back, "field 'imgBtnBack' and method 'onClick'");
    target.imgBtnBack = Utils.castView(view, R.id.b_back, "field 'imgBtnBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mCommentsRv = Utils.findRequiredViewAsType(source, R.id.rv_comments, "field 'mCommentsRv'", RecyclerView.class);
    target.mPhotoThumbRv = Utils.findRequiredViewAsType(source, R.id.rv_thumbs, "field 'mPhotoThumbRv'", RecyclerView.class);
    target.mCommentsEt = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mCommentsEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "field 'mSendCommentsTv' and method 'onClick'");
    target.mSendCommentsTv = Utils.castView(view, R.id.tv_send_comment, "field 'mSendCommentsTv'", TextView.class);
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_moment_title, "field 'mTitleView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_moment_date, "field 'mTimeView'", TextView.class);
    target.mCommentCountTV = Utils.findRequiredViewAsType(source, R.id.tv_moment_comment_count, "field 'mCommentCountTV'", TextView.class);
    target.mPhotoCountTV = Utils.findRequiredViewAsType(source, R.id.tv_moment_photo_count, "field 'mPhotoCountTV'", TextView.class);
    target.mAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_moment_avatar, "field 'mAvatarIV'", ImageView.class);
    target.mInputRl = Utils.findRequiredViewAsType(source, R.id.rl_comment_input, "field 'mInputRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_right_func, "field 'mEditIB' and method 'onClick'");
    target.mEditIB = Utils.castView(view, R.id.ib_right_func, "field 'mEditIB'", ImageButton.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    // Dimensions are converted to whole pixels here, before the activity lays out the thumbnail
    // grid.
    Resources res = source.getContext().getResources();
    target.itemDecoration = res.getDimensionPixelSize(R.dimen.dp3);
    target.thumbnailHeight = res.getDimensionPixelSize(R.dimen.dp130);
  }

  @Override
  public void unbind() {
    MomentCommentsActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceTitle = null;
    target.imgBtnBack = null;
    target.mCommentsRv = null;
    target.mPhotoThumbRv = null;
    target.mCommentsEt = null;
    target.mSendCommentsTv = null;
    target.mTitleView = null;
    target.mTimeView = null;
    target.mCommentCountTV = null;
    target.mPhotoCountTV = null;
    target.mAvatarIV = null;
    target.mInputRl = null;
    target.mEditIB = null;

    backView.setOnClickListener(null);
    backView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
