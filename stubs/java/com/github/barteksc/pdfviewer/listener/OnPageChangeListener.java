// Stand-in for android-pdf-viewer 2.x (com.github.barteksc:android-pdf-viewer): another page is shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    /** page counts from 0. */
    void onPageChanged(int page, int pageCount);
}
