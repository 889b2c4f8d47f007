/*
 * Opens a lesson attachment by mapping the intent's name, id and type to a file under the download
 * directory, then either showing that file at once or downloading it first. Paths ending in "pdf"
 * render in the PDFView, with this activity as its page, load and draw listener; other types hide
 * the viewer and pass the file to FileUtil.openFile. The download runs on a ThreadPool thread and
 * reports through mHandler messages, so the open step takes place on the main thread. bindFinish
 * relies on titleBar and pdfView being bound already.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.FileDownloader;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.util.ToastUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

public class PdfLessonAttachmentActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {


    PDFView pdfView;

    TitleBar titleBar;



    private boolean isDownloadFinish;//是否下载完毕

    public static final String PDF_FILE_PATH = "AttachmentUrl";//pdf文件路径
    @Override
    protected void bindFinish() {
        Intent intent = getIntent();
        titleBar.setTitle(intent.getStringExtra("name"));
        name =  intent.getStringExtra("name");
        pdfUrl = intent.getStringExtra("url");
        type = intent.getStringExtra("type");
        id = intent.getIntExtra("id",0);
        // The local name drops the last extension from the display name and appends the id and
        // type, so name "Week1.pdf", id 7, type "pdf" gives "Week1-7.pdf"; without an id extra the
        // suffix is -0.
        pdfName  = getFileName(name)+"-"+id+"."+type;
        pdfPath = pdfDir+pdfName;
        file = new File(pdfPath);
        // A file left by an earlier download is reused without a request; the endsWith check is
        // case-sensitive, so a type of "PDF" takes the external-app branch.
        if (file.exists()) {
            if(pdfPath.endsWith("pdf")) {
                openPdf(pdfPath);
            }else
            {
                pdfView.setVisibility(View.GONE);
                ToastUtils.showToastWithImg(getResources().getString(R.string.has_save));
                FileUtil.openFile(act,file);
            }
        } else {

            startDownloadPdf();
        }
    }

    /**
     * Cuts from the last dot onward: "a.b.pdf" becomes "a.b", a name without a dot is returned as
     * is, and ".pdf" becomes empty.
     */
    public static String getFileName(String fileName) {
        int index = fileName.lastIndexOf(".");
        if (index !=-1) {
            fileName = fileName.substring(0, index);
            return fileName;
        }else
        {
            return fileName;
        }
    }

    private File file;
    /**
     * Offers the file to other apps through a chooser, using a content URI from the FileProvider
     * whose authority is the package name plus ".avatar.provider".
     */
    private void showShareMenu1(File file) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(PdfLessonAttachmentActivity.this, getPackageName() + ".avatar.provider", file));
        shareIntent.setType("*/*");//此处可发送多种文件
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.string_share)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_layout_course;
    }

    /**
     * The progress dialog is passed to FileDownloader along with the URL, directory and file name,
     * and the finally block dismisses it whether downLoad returned or threw.
     */
    private void startDownloadPdf() {
        //显示下载进度条
        final ProgressDialog mDownloadPD = new ProgressDialog(act);
        mDownloadPD.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDownloadPD.setCanceledOnTouchOutside(false);
        mDownloadPD.show();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileDownloader.downLoad(pdfUrl, pdfDir, pdfName, mDownloadPD, new FileDownloader.OnDownloadCompleteCallback() {
                        @Override
                        public void onDownloadComplete(File file) {
                            // Success is posted to mHandler rather than handled here, because the
                            // download runs on a pool thread while both open branches touch views.
                            mHandler.sendEmptyMessage(SEND_MSG_SUCCESS);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // Both catch blocks send SEND_MSG_FAILED, so the handler removes whatever was
                    // written at pdfPath.
                    mHandler.sendEmptyMessage(SEND_MSG_FAILED);
                    e.printStackTrace();
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(SEND_MSG_FAILED);
                    e.printStackTrace();
                } finally {
                    mDownloadPD.dismiss();
                }
            }
        });
    }

    private static final int SEND_MSG_SUCCESS = 1;//下载成功
    private static final int SEND_MSG_FAILED = 2;//下载失败
    /**
     * pdfPath joins this directory and pdfName with nothing between them, so the value must end
     * with a separator for the existence check in bindFinish to find downloaded files.
     */
    private String pdfDir = ConstantValues.PDF_DOWNLOAD_PATH;
    private String pdfName;
    private String pdfPath;

    /**
     * Built as a field on the main thread, so it uses that thread's looper and its handleMessage
     * may update views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_MSG_SUCCESS:
                    isDownloadFinish = true;
                    if(pdfPath.endsWith("pdf")) {
                        openPdf(pdfPath);
                    }else
                    {
                        file = new File(pdfPath);
                        ToastUtils.showToastWithImg(getResources().getString(R.string.has_save));
                        FileUtil.openFile(act,file);
                        pdfView.setVisibility(View.GONE);
                    }
                    break;
                case SEND_MSG_FAILED:
                    // Deleting the file keeps the next bindFinish from treating an incomplete
                    // download as already present.
                    File pdfFile = new File(pdfPath);
                    pdfFile.delete();
                    showToast("error");
                    break;
            }
        }
    };

    /**
     * Starts at the first page with swiping on; the load dialog shown here is closed by
     * loadComplete once all pages are loaded, or by onPause if the activity leaves the foreground
     * first.
     */
    private void openPdf(String pdfPath) {
        ToastUtils.showToastWithImg(getResources().getString(R.string.has_save));
        showLoadDialog();
        File pdfFile = new File(pdfPath);
        if (pdfPath != null) {
            File file = new File(pdfPath);
            if (file.exists()) {
                pdfView.fromFile(file)
                        .defaultPage(0)
                        .onPageChange(this)
                        .onLoad(this)
                        .onDraw(this)
                        .enableSwipe(true)
                        .load();
            }
        }
    }


    @Override
    public void loadComplete(int nbPages) {
        cancelLoadDialog();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }
    @Override
    protected void onPause() {
        super.onPause();
        cancelLoadDialog();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    private String name;
    private String pdfUrl;
    private String type;
    private int id;
}
