/*
 * Binds the mass message screen. The message list, the mSendToNamesTV and mServiceTitle text
 * views, the text input, the back button, the record overlay views and the send controls are found
 * under the root view and assigned to activity fields. Text changes go to afterTextChanged and
 * touches on the speak view go to touch. Taps on the back, switch, photo and send views go to a
 * shared onClick. Four dimension resources are also copied into the activity's size fields.
 * Private references to each listened-to view let unbind detach the listeners after the activity's
 * fields are nulled. A missing id or wrong view type makes construction throw.
 */
package com.draralia.teacher.china.module.message;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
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
import com.draralia.teacher.china.view.VoiceLevelView;

public class CommBookMassMessageActivity_ViewBinding implements Unbinder {
  private CommBookMassMessageActivity target;

  /**
   * Saved apart from target.editMsg, which unbind nulls before it detaches the watcher.
   */
  private View viewEditMsg;

  /**
   * This is the exact instance added to editMsg, and removal in unbind matches by this reference.
   */
  private TextWatcher editMsgTextWatcher;

  /**
   * Holds the back button so its click listener can still be cleared after imgBtnBack is set to
   * null.
   */
  private View viewBack;

  private View viewTextPressSpeak;

  private View viewImgSwitch;

  private View viewImgPickPhoto;

  private View viewTextSend;

  /**
   * Needs the activity's content view already set, since lookups search from the decor view and
   * each one is required.
   */
  public CommBookMassMessageActivity_ViewBinding(CommBookMassMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommBookMassMessageActivity_ViewBinding(final CommBookMassMessageActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.lv_comm_book, "field 'rvMessage'", RecyclerView.class);
    target.mSendToNamesTV = Utils.findRequiredViewAsType(source, R.id.tv_send_to, "field 'mSendToNamesTV'", TextView.class);
    // The description string names both uses of this view and is what the thrown exception reports
    // if edit_msg is missing.
    view = Utils.findRequiredView(source, R.id.edit_msg, "field 'editMsg' and method 'afterTextChanged'");
    target.editMsg = Utils.castView(view, R.id.edit_msg, "field 'editMsg'", EditText.class);
    viewEditMsg = view;
    editMsgTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Fires on each edit with the whole current text, through onTextChanged rather than the
        // watcher's own afterTextChanged, which stays empty like beforeTextChanged.
        target.afterTextChanged(
            Utils.castParam(text, "onTextChanged", 0, "afterTextChanged", 0)
        );
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(editMsgTextWatcher);
    // Cast to ImageButton, so a different widget type under b_back makes castView throw.
    view = Utils.findRequiredView(source, R.id.b_back, "field 'imgBtnBack' and method 'onClick'");
    target.imgBtnBack = Utils.castView(view, R.id.b_back, "field 'imgBtnBack'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'mServiceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_press_speak, "field 'textPressSpeak' and method 'touch'");
    target.textPressSpeak = Utils.castView(view, R.id.text_press_speak, "field 'textPressSpeak'", TextView.class);
    viewTextPressSpeak = view;
    // The activity's touch method supplies the return value, and true consumes the event so the
    // view's default touch handling does not also run.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.touch(touched, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_switch, "field 'imgSwitch' and method 'onClick'");
    target.imgSwitch = Utils.castView(view, R.id.img_switch, "field 'imgSwitch'", ImageView.class);
    viewImgSwitch = view;
    // The back, switch, photo and send taps share one onClick, and the tapped view is passed so
    // the activity can branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pick_photo, "field 'imgPickPhoto' and method 'onClick'");
    target.imgPickPhoto = Utils.castView(view, R.id.img_pick_photo, "field 'imgPickPhoto'", ImageView.class);
    viewImgPickPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_send, "field 'textSend' and method 'onClick'");
    target.textSend = Utils.castView(view, R.id.text_send, "field 'textSend'", TextView.class);
    viewTextSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlInputInner = Utils.findRequiredViewAsType(source, R.id.rl_input_inner, "field 'rlInputInner'", RelativeLayout.class);
    target.rlRecordHint = Utils.findRequiredViewAsType(source, R.id.rl_record_hint, "field 'rlRecordHint'", RelativeLayout.class);
    target.rlSlideCancel = Utils.findRequiredViewAsType(source, R.id.rl_slide_cancel, "field 'rlSlideCancel'", RelativeLayout.class);
    target.rlMessageTooShort = Utils.findRequiredViewAsType(source, R.id.rl_message_too_short, "field 'rlMessageTooShort'", RelativeLayout.class);
    target.vlvRecord = Utils.findRequiredViewAsType(source, R.id.vlv_record, "field 'vlvRecord'", VoiceLevelView.class);
    target.textRecordHint = Utils.findRequiredViewAsType(source, R.id.text_record_hint, "field 'textRecordHint'", TextView.class);
    // Dimensions come from the source view's resources as whole pixel sizes, and only four are
    // read here, with no picture width or height.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.menuHeight = res.getDimensionPixelSize(R.dimen.dp30);
    target.menuWidth = res.getDimensionPixelSize(R.dimen.dp80);
    target.normalWidth = res.getDimensionPixelSize(R.dimen.dp258);
    target.emptyWidth = res.getDimensionPixelSize(R.dimen.dp275);
  }

  @Override
  public void unbind() {
    CommBookMassMessageActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMessage = null;
    target.mSendToNamesTV = null;
    target.editMsg = null;
    target.imgBtnBack = null;
    target.mServiceTitle = null;
    target.textPressSpeak = null;
    target.imgSwitch = null;
    target.imgPickPhoto = null;
    target.textSend = null;
    target.rlInputInner = null;
    target.rlRecordHint = null;
    target.rlSlideCancel = null;
    target.rlMessageTooShort = null;
    target.vlvRecord = null;
    target.textRecordHint = null;

    ((TextView) viewEditMsg).removeTextChangedListener(editMsgTextWatcher);
    editMsgTextWatcher = null;
    viewEditMsg = null;
    // Each anonymous listener holds the final target, so removing them stops these views from
    // calling back into an activity whose fields are already null.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTextPressSpeak.setOnTouchListener(null);
    viewTextPressSpeak = null;
    viewImgSwitch.setOnClickListener(null);
    viewImgSwitch = null;
    viewImgPickPhoto.setOnClickListener(null);
    viewImgPickPhoto = null;
    viewTextSend.setOnClickListener(null);
    viewTextSend = null;
  }
}
