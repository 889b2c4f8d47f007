/*
 * Opens the file named by the intent extra in a PDFView, starting at the first page, and updates
 * the title bar's right-hand text on each page change.
 */
package com.draralia.teacher.china.module.message;

import android.text.TextUtils;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.view.TitleBar;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

/**
 * Shows a local PDF file (extra "pdf_string_path"); the title bar shows its name and the page.
 */
public class PdfActivity extends BaseActivity implements OnPageChangeListener {

    private TitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        String path = getIntent().getStringExtra("pdf_string_path");
        // When the path is empty or the file is not there, the screen shows a toast and finishes
        // without loading anything.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            showToast(R.string.toast_unable_to_open_file);
            finish();
            return;
        }
        File file = new File(path);
        titleBar.setTitle(file.getName());
        ((PDFView) findViewById(R.id.pdfView)).fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .enableSwipe(true)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Pages arrive zero-based, so page 0 of 12 reads "1/12".
        titleBar.setRightTextString((page + 1) + "/" + pageCount);
    }
}
