// Stand-in for android-pdf-viewer 2.x (com.github.barteksc:android-pdf-viewer): the document was opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
