/*
 * Binds PdfLessonActivity's three view fields to views from its layout and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. Every lookup is required,
 * so a missing id or a view of the wrong type fails at binding time.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalong.marqueeview.MarqueeView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.TitleBar;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfLessonActivity_ViewBinding implements Unbinder {
  private PdfLessonActivity target;

  @UiThread
  public PdfLessonActivity_ViewBinding(PdfLessonActivity target) {
    this(target,(target).getWindow().getDecorView());
  }

  @UiThread
  public PdfLessonActivity_ViewBinding(PdfLessonActivity target, View view) {
    this.target=target;
    target.pdfView=Utils.findRequiredViewAsType(view,R.id.pdfView,"field 'pdfView'",PDFView.class);
    target.titleBar=Utils.findRequiredViewAsType(view,R.id.title_bar,"field 'titleBar'",TitleBar.class);
    target.mMarqueeView=Utils.findRequiredViewAsType(view,R.id.mMarqueeView,"field 'mMarqueeView'",MarqueeView.class);
  }

  @Override
  public void unbind() {
    PdfLessonActivity target=this.target;
    // target is cleared on the first call, so a second unbind throws.
    if(target==null) throw new IllegalStateException("Bindings already cleared.");
    this.target=null;
    target.pdfView=null;
    target.titleBar=null;
    target.mMarqueeView=null;
  }
}
