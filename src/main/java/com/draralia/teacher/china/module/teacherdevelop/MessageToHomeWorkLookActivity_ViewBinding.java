/*
 * Connects each view field of MessageToHomeWorkLookActivity to the view with the matching id, and
 * disconnects them later. The one-argument constructor searches the activity's window decor view.
 * The two-argument constructor looks up each id in the given source view and casts it to the
 * field's type. unbind works only once: it clears target first, so a second call throws
 * IllegalStateException, and then it nulls every view field.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;

public class MessageToHomeWorkLookActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null to mark the bindings as cleared.
   */
  private MessageToHomeWorkLookActivity target;

  @UiThread
  public MessageToHomeWorkLookActivity_ViewBinding(MessageToHomeWorkLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageToHomeWorkLookActivity_ViewBinding(MessageToHomeWorkLookActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is missing or the view is not of the expected type, it
    // throws, and the message names the field that failed.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvLessonRequire = Utils.findRequiredViewAsType(source, R.id.tv_lesson_require, "field 'tvLessonRequire'", TextView.class);
    target.tvRequire = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'tvRequire'", TextView.class);
    target.etHomework = Utils.findRequiredViewAsType(source, R.id.et_homework, "field 'etHomework'", TextView.class);
    target.rvAddPicture = Utils.findRequiredViewAsType(source, R.id.rv_add_picture, "field 'rvAddPicture'", RecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.imageLl = Utils.findRequiredViewAsType(source, R.id.image_ll, "field 'imageLl'", LinearLayout.class);
    target.commentLl = Utils.findRequiredViewAsType(source, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
    target.praiseIv = Utils.findRequiredViewAsType(source, R.id.praise_iv, "field 'praiseIv'", ImageView.class);
    target.textLl = Utils.findRequiredViewAsType(source, R.id.text_ll, "field 'textLl'", LinearLayout.class);
    target.svLayout = Utils.findRequiredViewAsType(source, R.id.sv_layout, "field 'svLayout'", ScrollView.class);
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local variable so that the views can still be cleared after
    // this.target is set to null.
    MessageToHomeWorkLookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvLessonName = null;
    target.tvLessonRequire = null;
    target.tvRequire = null;
    target.etHomework = null;
    target.rvAddPicture = null;
    target.tvStatus = null;
    target.tvComment = null;
    target.imageLl = null;
    target.commentLl = null;
    target.praiseIv = null;
    target.textLl = null;
    target.svLayout = null;
    target.tvButton = null;
  }
}
