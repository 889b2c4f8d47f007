/*
 * Wires a chat screen's views to its activity. It finds each required view by id and stores it in
 * the activity's fields, routes clicks, touches and text changes to the activity's handlers, and
 * reads six dimension resources into pixel fields. The constructor must run after the activity's
 * layout is set, because every lookup is required and throws when a view is absent. The binding
 * keeps its own reference to each view that got a listener, so unbind can detach those listeners
 * after clearing the activity's fields; calling unbind twice throws.
 */
package com.draralia.teacher.china.module.message;

import android.content.Context;
import android.content.res.Resources;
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CommBookChatActivity_ViewBinding implements Unbinder {
  private CommBookChatActivity target;

  /**
   * Views that received a listener, kept here so unbind can remove the listener from the very same
   * view after the activity's fields are nulled.
   */
  private View editMsgView;
  /**
   * Held so unbind can pass the same watcher instance to removeTextChangedListener; a new instance
   * would not match the attached one.
   */
  private TextWatcher editMsgTextWatcher;
  private View backButtonView;
  private View imgPickPdfView;
  private View ibRightFuncView;
  private View textPressSpeakView;
  private View imgSwitchView;
  private View imgPickPhotoView;
  private View textSendView;

  /**
   * Binds against the window's decor view, so ids are searched across the whole window content.
   */
  public CommBookChatActivity_ViewBinding(CommBookChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommBookChatActivity_ViewBinding(final CommBookChatActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_msg, "field 'editMsg' and method 'afterTextChanged'");
    target.editMsg = Utils.castView(view, R.id.edit_msg, "field 'editMsg'", EditText.class);
    editMsgView = view;
    // Only onTextChanged does work: on each change it casts the new text to the parameter type of
    // the activity's afterTextChanged and passes it to that method. The before and after callbacks
    // are empty.
    editMsgTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(editMsgTextWatcher);
    view = Utils.findRequiredView(source, R.id.b_back, "field 'imgBtnBack' and method 'onClick'");
    target.imgBtnBack = Utils.castView(view, R.id.b_back, "field 'imgBtnBack'", ImageButton.class);
    backButtonView = view;
    // Six views share the activity's single onClick(View), which must tell them apart by the
    // clicked view; the debouncing base class ignores clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.t_service, "field 'textTitle'", TextView.class);
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.lv_comm_book, "field 'rvMessage'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_pick_pdf, "field 'imgPickPdf' and method 'onClick'");
    target.imgPickPdf = Utils.castView(view, R.id.img_pick_pdf, "field 'imgPickPdf'", ImageView.class);
    imgPickPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_right_func, "field 'ibRightFunc' and method 'onClick'");
    target.ibRightFunc = Utils.castView(view, R.id.ib_right_func, "field 'ibRightFunc'", ImageButton.class);
    ibRightFuncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_press_speak, "field 'textPressSpeak' and method 'touch'");
    target.textPressSpeak = Utils.castView(view, R.id.text_press_speak, "field 'textPressSpeak'", TextView.class);
    textPressSpeakView = view;
    // The press-to-speak label uses a raw touch listener rather than a click, so the activity sees
    // down, move and up events. The activity's return value is passed straight back, so the
    // activity decides whether the event counts as consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_switch, "field 'imgSwitch' and method 'onClick'");
    target.imgSwitch = Utils.castView(view, R.id.img_switch, "field 'imgSwitch'", ImageView.class);
    imgSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pick_photo, "field 'imgPickPhoto' and method 'onClick'");
    target.imgPickPhoto = Utils.castView(view, R.id.img_pick_photo, "field 'imgPickPhoto'", ImageView.class);
    imgPickPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_send, "field 'textSend' and method 'onClick'");
    target.textSend = Utils.castView(view, R.id.text_send, "field 'textSend'", TextView.class);
    textSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlInputInner = Utils.findRequiredViewAsType(source, R.id.rl_input_inner, "field 'rlInputInner'", RelativeLayout.class);
    target.rlRecordHint = Utils.findRequiredViewAsType(source, R.id.rl_record_hint, "field 'rlRecordHint'", RelativeLayout.class);
    target.rlSlideCancel = Utils.findRequiredViewAsType(source, R.id.rl_slide_cancel, "field 'rlSlideCancel'", RelativeLayout.class);
    target.rlMessageTooShort = Utils.findRequiredViewAsType(source, R.id.rl_message_too_short, "field 'rlMessageTooShort'", RelativeLayout.class);
    target.vlvRecord = Utils.findRequiredViewAsType(source, R.id.vlv_record, "field 'vlvRecord'", VoiceLevelView.class);
    target.textRecordHint = Utils.findRequiredViewAsType(source, R.id.text_record_hint, "field 'textRecordHint'", TextView.class);
    // Dimensions come from the view's context resources and are converted to whole pixels for the
    // screen density; for example, a 30dp value would become 60 px at density 2.0.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.picWidth = res.getDimensionPixelSize(R.dimen.dp360);
    target.picHeight = res.getDimensionPixelSize(R.dimen.dp640);
    target.menuHeight = res.getDimensionPixelSize(R.dimen.dp30);
    target.menuWidth = res.getDimensionPixelSize(R.dimen.dp80);
    target.normalWidth = res.getDimensionPixelSize(R.dimen.dp258);
    target.emptyWidth = res.getDimensionPixelSize(R.dimen.dp275);
  }

  /**
   * Takes the target and nulls the binding's reference before clearing anything, so a second call
   * fails at once with the exception instead of touching an already-released activity.
   */
  @Override
  public void unbind() {
    CommBookChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that still reads these fields gets null.
    target.editMsg = null;
    target.imgBtnBack = null;
    target.textTitle = null;
    target.rvMessage = null;
    target.imgPickPdf = null;
    target.ibRightFunc = null;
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

    ((TextView) editMsgView).removeTextChangedListener(editMsgTextWatcher);
    editMsgTextWatcher = null;
    editMsgView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    imgPickPdfView.setOnClickListener(null);
    imgPickPdfView = null;
    ibRightFuncView.setOnClickListener(null);
    ibRightFuncView = null;
    textPressSpeakView.setOnTouchListener(null);
    textPressSpeakView = null;
    imgSwitchView.setOnClickListener(null);
    imgSwitchView = null;
    imgPickPhotoView.setOnClickListener(null);
    imgPickPhotoView = null;
    textSendView.setOnClickListener(null);
    textSendView = null;
  }
}
