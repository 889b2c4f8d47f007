/*
 * Binds the group chat screen. The title bar, message list, text input, record overlay views and
 * four tappable controls are found under the root view and assigned to activity fields. Listeners
 * forward text changes to afterTextChanged, touches on the speak view to touch, and taps to a
 * shared onClick. Six dimension resources are copied into the activity's size fields at bind time.
 * The binding keeps its own reference to each view that carries a listener, so unbind can detach
 * those listeners after it has nulled the activity's fields. Any missing id or wrong view type
 * makes construction throw.
 */
package com.draralia.teacher.china.module.message;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.VoiceLevelView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CommBookGroupChatActivity_ViewBinding implements Unbinder {
  private CommBookGroupChatActivity target;

  /**
   * Kept apart from target.editMsg because unbind nulls that field before it removes the watcher.
   */
  private View viewEditMsg;

  /**
   * Held so unbind can remove this exact instance, since removeTextChangedListener drops only the
   * watcher object that was added.
   */
  private TextWatcher editMsgTextWatcher;

  private View viewTextPressSpeak;

  private View viewImgSwitch;

  private View viewImgPickPhoto;

  private View viewImgPickPdf;

  private View viewTextSend;

  /**
   * The activity must already have its content view set, because every required lookup starts at
   * the decor view.
   */
  public CommBookGroupChatActivity_ViewBinding(CommBookGroupChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommBookGroupChatActivity_ViewBinding(final CommBookGroupChatActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // One lookup feeds both the editMsg field and the watcher, and castView then checks that the
    // view really is an EditText.
    view = Utils.findRequiredView(source, R.id.edit_msg, "field 'editMsg' and method 'afterTextChanged'");
    target.editMsg = Utils.castView(view, R.id.edit_msg, "field 'editMsg'", EditText.class);
    viewEditMsg = view;
    editMsgTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Runs on every edit from onTextChanged, not from the watcher's own afterTextChanged, and
        // passes the whole current text. castParam converts the CharSequence to whatever parameter
        // type the activity's method declares.
        target.afterTextChanged(
            Utils.castParam(text, "onTextChanged", 0, "afterTextChanged", 0)
        );
      }

      // Only onTextChanged reaches the activity, and the other two callbacks stay empty.
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(editMsgTextWatcher);
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.lv_comm_book, "field 'rvMessage'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_press_speak, "field 'textPressSpeak' and method 'touch'");
    target.textPressSpeak = Utils.castView(view, R.id.text_press_speak, "field 'textPressSpeak'", TextView.class);
    viewTextPressSpeak = view;
    // A touch listener, not a click, is bound here so the activity receives each press, move and
    // release event. The value touch returns becomes the listener's result, and true keeps the
    // view's own touch handling from running.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.touch(touched, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_switch, "field 'imgSwitch' and method 'onClick'");
    target.imgSwitch = Utils.castView(view, R.id.img_switch, "field 'imgSwitch'", ImageView.class);
    viewImgSwitch = view;
    // The switch, photo, pdf and send views all call the same onClick with the tapped view, so the
    // activity must tell them apart by that view or its id.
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
    view = Utils.findRequiredView(source, R.id.img_pick_pdf, "field 'imgPickPdf' and method 'onClick'");
    target.imgPickPdf = Utils.castView(view, R.id.img_pick_pdf, "field 'imgPickPdf'", ImageView.class);
    viewImgPickPdf = view;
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
    // Sizes are read through the source view's context, and getDimensionPixelSize turns each
    // dimension into whole pixels for the current display density.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.picWidth = res.getDimensionPixelSize(R.dimen.dp360);
    target.picHeight = res.getDimensionPixelSize(R.dimen.dp640);
    target.menuHeight = res.getDimensionPixelSize(R.dimen.dp30);
    target.menuWidth = res.getDimensionPixelSize(R.dimen.dp80);
    target.normalWidth = res.getDimensionPixelSize(R.dimen.dp258);
    target.emptyWidth = res.getDimensionPixelSize(R.dimen.dp275);
  }

  @Override
  public void unbind() {
    CommBookGroupChatActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.editMsg = null;
    target.rvMessage = null;
    target.textPressSpeak = null;
    target.imgSwitch = null;
    target.imgPickPhoto = null;
    target.imgPickPdf = null;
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
    // Each anonymous listener captures the final target, so detaching them stops these views from
    // calling into an activity whose fields are now null.
    viewTextPressSpeak.setOnTouchListener(null);
    viewTextPressSpeak = null;
    viewImgSwitch.setOnClickListener(null);
    viewImgSwitch = null;
    viewImgPickPhoto.setOnClickListener(null);
    viewImgPickPhoto = null;
    viewImgPickPdf.setOnClickListener(null);
    viewImgPickPdf = null;
    viewTextSend.setOnClickListener(null);
    viewTextSend = null;
  }
}
