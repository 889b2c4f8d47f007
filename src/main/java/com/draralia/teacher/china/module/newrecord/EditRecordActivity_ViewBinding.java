/*
 * Connects an EditRecordActivity's layout views to the activity's fields and sends clicks on nine
 * of them to its single onViewClicked method, then undoes all of it on unbind. The constructor
 * looks up each id under a root view, checks the view's class and stores it in the matching field
 * of the target. Each clickable view is also kept in a private field of this class, so unbind can
 * still remove its listener after the target's fields are cleared. The binding is meant to be
 * created once, after the activity's layout is set, and unbound once; a second unbind throws.
 */
package com.draralia.teacher.china.module.newrecord;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.newrecord.view.ImageTextView;
import com.draralia.teacher.china.view.TitleBar;

public class EditRecordActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is non-null while bound, and setting it to null marks the binding as
   * cleared.
   */
  private EditRecordActivity target;

  /**
   * Raw references to the nine views that got click listeners, kept only so unbind can detach
   * those listeners.
   */
  private View rlRecordStudentView;
  private View rlRecordTypeView;
  private View llRecordReasonView;
  private View llRecordRecordView;
  private View llRecordAnalyzeView;
  private View llRecordMethodView;
  private View rlRecordThemeView;
  private View tvPreviewView;
  private View tvSaveView;

  public EditRecordActivity_ViewBinding(EditRecordActivity target) {
    // The window's decor view is used as the search root, so every id in the activity's content
    // can be found; the layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public EditRecordActivity_ViewBinding(final EditRecordActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvRecordStudentContent = Utils.findRequiredViewAsType(source, R.id.tv_record_student_content, "field 'tvRecordStudentContent'", TextView.class);
    // The view is looked up once as a plain View and then cast, because the same object is needed
    // both as the typed field and as the listener holder; a missing id or a wrong class throws
    // IllegalStateException, and the quoted description names the field in that message.
    view = Utils.findRequiredView(source, R.id.rl_record_student, "field 'rlRecordStudent' and method 'onViewClicked'");
    target.rlRecordStudent = Utils.castView(view, R.id.rl_record_student, "field 'rlRecordStudent'", RelativeLayout.class);
    rlRecordStudentView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been re-enabled
    // on the main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All nine listeners call the same method, and the activity tells them apart by the
        // clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    // The area, name and target rows are bound with their EditText content and RelativeLayout
    // container but get no click listener, so tapping them does not reach onViewClicked.
    target.tvRecordAreaContent = Utils.findRequiredViewAsType(source, R.id.tv_record_area_content, "field 'tvRecordAreaContent'", EditText.class);
    target.rlRecordArea = Utils.findRequiredViewAsType(source, R.id.rl_record_area, "field 'rlRecordArea'", RelativeLayout.class);
    target.tvRecordNameContent = Utils.findRequiredViewAsType(source, R.id.tv_record_name_content, "field 'tvRecordNameContent'", EditText.class);
    target.rlRecordName = Utils.findRequiredViewAsType(source, R.id.rl_record_name, "field 'rlRecordName'", RelativeLayout.class);
    target.tvRecordTargetContent = Utils.findRequiredViewAsType(source, R.id.tv_record_target_content, "field 'tvRecordTargetContent'", EditText.class);
    target.rlRecordTarget = Utils.findRequiredViewAsType(source, R.id.rl_record_target, "field 'rlRecordTarget'", RelativeLayout.class);
    target.tvRecordTypeContent = Utils.findRequiredViewAsType(source, R.id.tv_record_type_content, "field 'tvRecordTypeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_record_type, "field 'rlRecordType' and method 'onViewClicked'");
    target.rlRecordType = Utils.castView(view, R.id.rl_record_type, "field 'rlRecordType'", RelativeLayout.class);
    rlRecordTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The reason, record, analyze and method content fields are of type ImageTextView, and the
    // class check fails if the layout uses a different view for these ids.
    target.tvRecordReasonContent = Utils.findRequiredViewAsType(source, R.id.tv_record_reason_content, "field 'tvRecordReasonContent'", ImageTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_record_reason, "field 'llRecordReason' and method 'onViewClicked'");
    target.llRecordReason = Utils.castView(view, R.id.ll_record_reason, "field 'llRecordReason'", LinearLayout.class);
    llRecordReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRecordRecordContent = Utils.findRequiredViewAsType(source, R.id.tv_record_record_content, "field 'tvRecordRecordContent'", ImageTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_record_record, "field 'llRecordRecord' and method 'onViewClicked'");
    target.llRecordRecord = Utils.castView(view, R.id.ll_record_record, "field 'llRecordRecord'", LinearLayout.class);
    llRecordRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRecordAnalyzeContent = Utils.findRequiredViewAsType(source, R.id.tv_record_analyze_content, "field 'tvRecordAnalyzeContent'", ImageTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_record_analyze, "field 'llRecordAnalyze' and method 'onViewClicked'");
    target.llRecordAnalyze = Utils.castView(view, R.id.ll_record_analyze, "field 'llRecordAnalyze'", LinearLayout.class);
    llRecordAnalyzeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRecordMethodContent = Utils.findRequiredViewAsType(source, R.id.tv_record_method_content, "field 'tvRecordMethodContent'", ImageTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_record_method, "field 'llRecordMethod' and method 'onViewClicked'");
    target.llRecordMethod = Utils.castView(view, R.id.ll_record_method, "field 'llRecordMethod'", LinearLayout.class);
    llRecordMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The theme hint label is bound only as a field; only the theme row container below gets a
    // listener.
    target.tvHintTheme = Utils.findRequiredViewAsType(source, R.id.tv_hint_theme, "field 'tvHintTheme'", TextView.class);
    target.tvRecordThemeContent = Utils.findRequiredViewAsType(source, R.id.tv_record_theme_content, "field 'tvRecordThemeContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_record_theme, "field 'rlRecordTheme' and method 'onViewClicked'");
    target.rlRecordTheme = Utils.castView(view, R.id.rl_record_theme, "field 'rlRecordTheme'", RelativeLayout.class);
    rlRecordThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The image list is bound without a listener; any item clicks must be wired by the activity
    // itself.
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    // The preview and save buttons are themselves the clickable views, so the field and the
    // listener holder are the same TextView.
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onViewClicked'");
    target.tvPreview = Utils.castView(view, R.id.tv_preview, "field 'tvPreview'", TextView.class);
    tvPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local and cleared before any other work, so a second call sees null
    // and throws instead of clearing twice.
    EditRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field the constructor set means code that touches a view after unbind gets a
    // NullPointerException rather than a stale view.
    target.titleBar = null;
    target.tvRecordStudentContent = null;
    target.rlRecordStudent = null;
    target.tvRecordAreaContent = null;
    target.rlRecordArea = null;
    target.tvRecordNameContent = null;
    target.rlRecordName = null;
    target.tvRecordTargetContent = null;
    target.rlRecordTarget = null;
    target.tvRecordTypeContent = null;
    target.rlRecordType = null;
    target.tvRecordReasonContent = null;
    target.llRecordReason = null;
    target.tvRecordRecordContent = null;
    target.llRecordRecord = null;
    target.tvRecordAnalyzeContent = null;
    target.llRecordAnalyze = null;
    target.tvRecordMethodContent = null;
    target.llRecordMethod = null;
    target.tvHintTheme = null;
    target.tvRecordThemeContent = null;
    target.rlRecordTheme = null;
    target.rvImage = null;
    target.tvPreview = null;
    target.tvSave = null;

    // Removing each listener matters because the anonymous listeners capture the target; left in
    // place, a surviving view would keep the activity reachable.
    rlRecordStudentView.setOnClickListener(null);
    rlRecordStudentView = null;
    rlRecordTypeView.setOnClickListener(null);
    rlRecordTypeView = null;
    llRecordReasonView.setOnClickListener(null);
    llRecordReasonView = null;
    llRecordRecordView.setOnClickListener(null);
    llRecordRecordView = null;
    llRecordAnalyzeView.setOnClickListener(null);
    llRecordAnalyzeView = null;
    llRecordMethodView.setOnClickListener(null);
    llRecordMethodView = null;
    rlRecordThemeView.setOnClickListener(null);
    rlRecordThemeView = null;
    tvPreviewView.setOnClickListener(null);
    tvPreviewView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
