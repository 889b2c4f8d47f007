/*
 * Shows a leave attachment by loading its URL, taken from the leave_file_url extra, into an online
 * document viewer inside an AdvancedWebView. bindFinish configures the bound web view and starts
 * the load. The Listener callbacks show a loading dialog while a page loads and dismiss it when
 * loading finishes or fails.
 */
package com.draralia.teacher.china.module.leave;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.module.base.BaseActivity;

import im.delight.android.webview.AdvancedWebView;

public class PreviewLeaveFileActivity extends BaseActivity implements AdvancedWebView.Listener{
  AdvancedWebView mWebView;

  @Override public void onPageStarted(String url, Bitmap favicon) {
    showLoadDialog();
  }

  @Override public void onPageFinished(String url) {
    cancelLoadDialog();
  }

  /**
   * Dismissing on error as well keeps the dialog from staying on screen after a failed load.
   */
  @Override public void onPageError(int errorCode, String description, String failingUrl) {
    cancelLoadDialog();
  }

  @Override public void onDownloadRequested(String url, String suggestedFilename, String mimeType,
      long contentLength, String contentDisposition, String userAgent) {
  }

  @Override public void onExternalPageRequest(String url) {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_preview_leave;
  }

  @Override
  protected void bindFinish() {
    super.bindFinish();

    String fileUrl = getIntent().getStringExtra("leave_file_url");

    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
      }
    });

    // The viewer page needs JavaScript to render the document.
    mWebView.getSettings().setJavaScriptEnabled(true);
    //自适应屏幕
    mWebView.getSettings().setUseWideViewPort(true);
    mWebView.setListener(this, this);
    // Uri.encode percent-encodes the file URL, so characters in it such as ? and & stay inside the
    // src query parameter instead of ending it.
    mWebView.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(fileUrl));
  }
}
