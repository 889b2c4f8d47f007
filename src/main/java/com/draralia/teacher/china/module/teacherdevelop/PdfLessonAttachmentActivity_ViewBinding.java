/*
 * Binds the PDF activity's pdfView and titleBar fields to the views with ids pdfView and
 * title_bar, failing if either is missing or of the wrong type. The one-argument constructor
 * searches the activity's decor view. unbind nulls both fields and works once; a second call
 * throws IllegalStateException.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfLessonAttachmentActivity_ViewBinding implements Unbinder {
  private PdfLessonAttachmentActivity target;

  public PdfLessonAttachmentActivity_ViewBinding(PdfLessonAttachmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfLessonAttachmentActivity_ViewBinding(PdfLessonAttachmentActivity target,
      View source) {
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    PdfLessonAttachmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.titleBar = null;
  }
}
