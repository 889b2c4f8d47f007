/*
 * Shows a web page in a WebView, with an optional list of downloadable attachments, a read-count
 * line and a bottom share menu. bindFinish reads the page address, share image, title, text,
 * attachment list and Happening record from the intent extras. It then sets up and loads the
 * WebView and calls initWidgetProperty, which sizes the attachment list and wires up its clicks.
 * Clicking an attachment opens it from the download folder if the file is there; otherwise
 * downloadAttachment fetches it through HttpManager and opens it when done. Both paths first check
 * the name with isInDownloadFolder. Each share option in the menu sends the same url, url_image,
 * title and content fields.
 */
package com.draralia.teacher.china.module.announcement;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.whatsapp.WhatsApp;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Happening;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.AnnounceReadListActivity;
import com.draralia.teacher.china.module.message.adapter.AttachmentAdapter;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.RecyclerOnItemTouchListener;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.TitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the PlatformActionListener for every share platform chosen in the share menu.
 */
public class MainWebActivity extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.webView1)
    WebView webView1;
    /**
     * Set from the "url" extra; it is both the page loaded into the WebView and the link sent when
     * sharing.
     */
    private String url;
    /**
     * The image, title and text fields are filled from the extras and are only used to build the
     * share parameters.
     */
    private String url_image;
    private String title;
    private String content;
    /**
     * Replaced by the "list" extra in bindFinish, so it is null when that extra is absent;
     * initWidgetProperty checks for this.
     */
    private ArrayList<Happening.Attachment> list = new ArrayList<>();
    @BindView(R.id.rv_announcement_attachment)
    RecyclerView rvAnnouncementAttachment;
    /**
     * Starts as the dp50 dimension set by the view binding, and is replaced by the measured height
     * of the first row when there are attachments.
     */
    int attachmentItemHeight;
    private AttachmentAdapter attachmentAdapter;
    @BindView(R.id.tv_status_count)
    TextView tv_status_count;
    /**
     * Announcement record from the "data" extra; it decides whether the read count is shown and
     * supplies the id for the read list.
     */
    private Happening data;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The SDK is initialised here, before any ShareSDK.getPlatform call the share menu can
        // make.
        ShareSDK.initSDK(act);
        // Window-level hardware acceleration, paired with the WebView's hardware layer set below.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        titleBar.setRightIcon(R.drawable.icon_share_web_gray, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareMenu();
            }
        });

        // getExtras() must be non-null here; keys that are missing simply yield null values.
        url = getIntent().getExtras().getString("url");
        url_image = getIntent().getExtras().getString("url_image");
        title = getIntent().getExtras().getString("title");
        content = getIntent().getExtras().getString("content");
        list = getIntent().getExtras().getParcelableArrayList("list");
        data = getIntent().getExtras().getParcelable("data");
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load tapped links itself instead of handing
                // them to another app.
                return false;
            }

        });
        webView1.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView1.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (title != null) {
                    if (title.contains("404")) {
                    }
                }
                super.onReceivedTitle(view, title);
            }
        });

        WebSettings webSettings = webView1.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);  //开启DOM（页面文档对象模型的存储机制）存储
        // setMixedContentMode exists only from API 21; compatibility mode lets an https page load
        // some http content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The page loads asynchronously, so the attachment and status setup below runs without
        // waiting for it.
        webView1.loadUrl(url);

        initWidgetProperty();
    }

    private void initWidgetProperty() {
        // With a null or empty list, no adapter is set and the attachment list keeps its layout
        // height.
        if (list != null && list.size() > 0) {
            attachmentAdapter = new AttachmentAdapter(list);
            rvAnnouncementAttachment.setLayoutManager(new LinearLayoutManager(this));
            rvAnnouncementAttachment.setAdapter(attachmentAdapter);
            // Position 0 exists because the list is non-empty, which measureItemHeight relies on.
            attachmentItemHeight = measureItemHeight(attachmentAdapter, rvAnnouncementAttachment);

            // Shows at most three rows before scrolling: for example, 5 attachments with 120 px
            // rows give a 360 px tall list.
            rvAnnouncementAttachment.getLayoutParams().height = Math.min(list.size(),
                    3) * attachmentItemHeight;
            rvAnnouncementAttachment.requestLayout();
            rvAnnouncementAttachment.addOnItemTouchListener(new RecyclerOnItemTouchListener(rvAnnouncementAttachment
                    , new RecyclerOnItemTouchListener.OnTouchListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes list directly, because the adapter was built from this
                    // same list.
                    final Happening.Attachment attachment = list.get(position);
                    // The name is checked before it is joined to the download path, so a name that
                    // resolves outside that folder is never opened or downloaded.
                    if (!isInDownloadFolder(attachment.getName())) {
                        showToast(R.string.toast_unable_to_open_file);
                        return;
                    }
                    File file = new File(ConstantValues.DOWNLOAD_PATH, attachment.getName());
                    // An existing file is opened at once; otherwise it is downloaded, and the
                    // download opens it when finished.
                    if (file.exists()) {
                        try {
                            FileUtil.openFile(act, file);
                        } catch (ActivityNotFoundException exception) {
                            showToast(R.string.toast_unable_to_open_file);
                        }
                    } else {
                        downloadAttachment(attachment);
                    }
                }
            }));
        }
        if (data != null) {
            // The count appears only for kind 3 with status 1; every other case, including a
            // missing record, hides and clears it.
            if (data.getKind() == 3 && data.getStatusInt() == 1) {
                tv_status_count.setVisibility(View.VISIBLE);
                // Fills the read and total counts into the string_format_count resource.
                tv_status_count.setText(String.format(getResources().getString(R.string.string_format_count),
                        data.getRead_num(), data.getAll_num()));
            } else {
                tv_status_count.setVisibility(View.GONE);
                tv_status_count.setText("");
            }
        } else {
            tv_status_count.setVisibility(View.GONE);
            tv_status_count.setText("");
        }
        // Opens the read list for this announcement, passing its id under "announce_id".
        tv_status_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong("announce_id", data.getId());
                openActivity(AnnounceReadListActivity.class, bundle);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_web2;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and closes the activity only when there
        // is no earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView1.canGoBack()) {
                webView1.goBack();// 返回前一个页面
                return true;
            } else {
                finish();
                return true;
            }
        }

        // Keys other than back are reported as not handled.
        return false;
    }

    @Override
    protected void onPause() {
        // Reloads the current page every time the activity pauses, before the base class handles
        // the pause.
        webView1.reload();
        super.onPause();
    }
    /**
     * [显示分享菜单中的内容]
     */
    private void showShareMenu() {
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_share, null);

        // The quarter screen width is stored under "phoneWidth" only while the saved value is 0,
        // so later calls skip it.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int width = ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }

        LinearLayout linearLayoutSharewechat = (LinearLayout) inflate.findViewById(R.id.linear_wechat);
        LinearLayout linearLayoutSharewechatfriend = (LinearLayout) inflate.findViewById(R.id.linear_wechat_friend);
        LinearLayout linearLayoutSharefacebook = (LinearLayout) inflate.findViewById(R.id.linear_facebook);
        LinearLayout linearLayoutSharewhatspp = (LinearLayout) inflate.findViewById(R.id.linear_whatsapp);

        linearLayoutSharewechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four handlers build the same web-page share parameters and differ only in
                // platform name; the dialog closes right after share() and the result comes back
                // through the listener methods.
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setImageUrl(url_image);
                sp.setTitle(title);
                sp.setText(content);
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                plat.setPlatformActionListener(MainWebActivity.this);
                plat.share(sp);
                mEventDialog.dismiss();
            }
        });
        linearLayoutSharewechatfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setImageUrl(url_image);
                sp.setTitle(title);
                sp.setText(content);
                Platform plat = ShareSDK.getPlatform(WechatMoments.NAME);
                plat.setPlatformActionListener(MainWebActivity.this);
                plat.share(sp);
                mEventDialog.dismiss();
            }
        });
        linearLayoutSharefacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setImageUrl(url_image);
                sp.setTitle(title);
                sp.setText(content);
                Platform plat = ShareSDK.getPlatform(Facebook.NAME);
                plat.setPlatformActionListener(MainWebActivity.this);
                plat.share(sp);
                mEventDialog.dismiss();
            }
        });
        linearLayoutSharewhatspp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(url);
                sp.setImageUrl(url_image);
                sp.setTitle(title);
                sp.setText(content);
                Platform plat = ShareSDK.getPlatform(WhatsApp.NAME);
                plat.setPlatformActionListener(MainWebActivity.this);
                plat.share(sp);
                mEventDialog.dismiss();
            }
        });

        mEventDialog.setContentView(inflate);
        Window dialogWindow = mEventDialog.getWindow();
        // The dialog is pinned to the bottom edge at full screen width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.x = 0;
        params.y = 0;
        params.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the height is the layout's natural height.
        inflate.measure(0, 0);
        params.height = inflate.getMeasuredHeight();
        params.alpha = 9f;
        dialogWindow.setAttributes(params);
        mEventDialog.show();
    }

    /**
     * Share results arrive here, but no action is taken on completion, error or cancel.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Returns the height of one row by creating and binding a holder for position 0 and measuring
     * it at up to the screen width with no height limit; the adapter must hold at least one item.
     */
    private static <VH extends RecyclerView.ViewHolder> int measureItemHeight(RecyclerView.Adapter<VH> adapter,
                                                                              RecyclerView parent) {
        VH holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(
                parent.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return holder.itemView.getMeasuredHeight();
    }

    /**
     * Resolves the name against the canonical download folder and accepts it only if the result
     * stays inside; for example "../x" resolves to the folder's parent and returns false, as do a
     * null name and any IOException.
     */
    private static boolean isInDownloadFolder(String name) {
        if (name == null) {
            return false;
        }
        try {
            File base = new File(ConstantValues.DOWNLOAD_PATH).getCanonicalFile();
            File file = new File(base, name).getCanonicalFile();
            String basePath = base.getPath();
            // The trailing separator stops a sibling folder such as ".../dl2" from matching a base
            // of ".../dl" by prefix.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads the attachment into the download folder, showing byte progress in kilobytes, then
     * opens the file; a name that fails the folder check only shows a failure toast.
     */
    private void downloadAttachment(final Happening.Attachment attachment) {
        if (!isInDownloadFolder(attachment.getName())) {
            showToast(R.string.toast_download_fail);
            return;
        }
        // The dialog cannot be cancelled by the user; it is closed only when update reports done
        // or when onFail is called.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.downloading);
        // The two placeholders receive the progress and max values set in update.
        progressDialog.setProgressNumberFormat("%1dkb/%2dkb");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        final String path = ConstantValues.DOWNLOAD_PATH;
        HttpManager.download(attachment.getUrl(), this,
                path,
                attachment.getName(), new HttpManager.DownloaderListener() {
                    @Override
                    public void start() {
                        progressDialog.show();
                    }

                    @Override
                    public void update(long current, long total, double speed, boolean done) {
                        if (done) {
                            progressDialog.cancel();
                            // post runs the toast and file opening on the UI thread through the
                            // view's message queue.
                            rvAnnouncementAttachment.post(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(R.string.text_downloaded);
                                    try {
                                        FileUtil.openFile(act, new File(path + attachment.getName()));
                                    } catch (ActivityNotFoundException exception) {
                                        showToast(R.string.toast_unable_to_open_file);
                                    }
                                }
                            });
                        } else {
                            // Sizes are divided by 1000: a total of 2,500,000 bytes gives a max of
                            // 2500, shown as "…kb/2500kb".
                            progressDialog.setMax((int) (total / 1000));
                            progressDialog.setProgress((int) (current / 1000));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the dialog is closed and a toast is shown; the file is not
                        // opened.
                        progressDialog.cancel();
                        showToast(R.string.toast_download_fail);
                    }
                });
    }
}
