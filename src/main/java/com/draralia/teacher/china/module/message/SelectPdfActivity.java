/*
 * Searches external storage on a background thread, then shows the PDFs it found for a single
 * choice. The scan fills a local list, which is copied into pdfList on the UI thread; only then
 * does the adapter see the files. select keeps at most one file ticked, and the confirm button
 * posts the path of the first ticked file.
 */
package com.draralia.teacher.china.module.message;

import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.PDFFileInfo;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.PDFAdapter;
import com.draralia.teacher.china.module.message.event.SendPdfEvent;
import com.draralia.teacher.china.view.TitleBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the PDF files on external storage; one can be ticked and confirmed, which posts a
 * SendPdfEvent with its path and closes.
 */
public class SelectPdfActivity extends BaseActivity {

    /**
     * scan lists the root at depth 0 and stops once depth passes this value, so files up to six
     * directory levels below the root are found.
     */
    private static final int MAX_DEPTH = 6;

    private final List<PDFFileInfo> pdfList = new ArrayList<>();
    private PDFAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_pdf;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择PDF文件");
        // With nothing ticked, the screen stays open and shows a toast.
        titleBar.setRightText(R.string.confirm_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (PDFFileInfo info : pdfList) {
                    if (info.isSelect()) {
                        postEvent(new SendPdfEvent(info.getFilePath()));
                        finish();
                        return;
                    }
                }
                showToast(R.string.toast_media_must_select);
            }
        });
        RecyclerView rvPdf = (RecyclerView) findViewById(R.id.rv_pdf);
        rvPdf.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PDFAdapter(pdfList);
        rvPdf.setAdapter(adapter);
        BaseQuickAdapter.OnItemClickListener select = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                select(position);
            }
        };
        adapter.setOnItemClickListener(select);
        // Taps on a row's child views go through the same select, so they tick a file the same way
        // a row tap does.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                select(position);
            }
        });
        showLoadDialog();
        // The file walk runs off the UI thread, and pdfList is changed only inside runOnUiThread,
        // so the list behind the adapter changes only on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PDFFileInfo> found = new ArrayList<>();
                scan(Environment.getExternalStorageDirectory(), 0, found);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoadDialog();
                        pdfList.clear();
                        pdfList.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void select(int position) {
        for (int i = 0; i < pdfList.size(); i++) {
            // Flips the tapped row and clears every other one. With A ticked, tapping A leaves
            // nothing ticked, and tapping B leaves only B ticked.
            pdfList.get(i).setSelect(i == position && !pdfList.get(i).isSelect());
        }
        adapter.notifyDataSetChanged();
    }

    private void scan(File dir, int depth, List<PDFFileInfo> found) {
        File[] files = dir == null ? null : dir.listFiles();
        // listFiles returns null for an unreadable path or a non-directory, and that ends this
        // branch.
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        // Each call makes its own formatter, local to the scanning thread, so times read as
        // year-month-day hours:minutes in the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        for (File file : files) {
            // Entries whose names start with a dot are skipped, and that includes hidden folders,
            // so their contents are never searched.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scan(file, depth + 1, found);
            } else if (file.getName().toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                PDFFileInfo info = new PDFFileInfo();
                info.setFileName(file.getName());
                info.setFileSize(file.length());
                info.setTime(format.format(new Date(file.lastModified())));
                info.setFilePath(file.getAbsolutePath());
                found.add(info);
            }
        }
    }
}
