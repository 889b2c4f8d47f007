/*
 * Shows one announcement passed as a Happening parcelable: its HTML text, its attachments, an
 * optional image list and send/recall controls. bindFinish reads the happening once into a field
 * that every later handler uses, then lays out the views. Tapping an attachment opens it from the
 * download folder or downloads it there first. isInDownloadFolder screens the name on both paths.
 * The send and recall buttons ask for confirmation, then POST to the server; a confirmed reply
 * sets an activity result with the new status (1 sent, 0 recalled) and swaps which button is
 * visible.
 */
package com.draralia.teacher.china.module.message;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Happening;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.AttachmentAdapter;
import com.draralia.teacher.china.module.message.adapter.HappeningDetailAdapter;
import com.draralia.teacher.china.module.moment.SchoolDetailPhotoActivity;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.RecyclerOnItemTouchListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class AnnouncementDetailActivity extends BaseActivity {

    /**
     * Result extra key: it holds 1 after a successful send and 0 after a successful recall.
     */
    public static final String EXTRA_ANNOUNCEMENT_STATUS = "announcementStatus";
    public static final String EXTRA_SHOW_TYPE = "show_type";
    /**
     * Serves both as the intent extra key for the Happening and as the show-type value handed to
     * the photo viewer.
     */
    public static final String EXTRA_SHOW_TYPE_ANNOUNCEMENT = "announcement";

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.img_reject)
    ImageView imgReject;
    @BindView(R.id.img_send)
    ImageView imgSend;
    @BindView(R.id.ll_audit)
    LinearLayout llAudit;
    @BindView(R.id.text_content_title)
    CustomerTextView textContentTitle;
    @BindView(R.id.rv_announcement_attachment)
    RecyclerView rvAnnouncementAttachment;
    @BindView(R.id.rv_announcement)
    RecyclerView rv_announcement;
    @BindView(R.id.sc_tv)
    ScrollView sc_tv;
    /**
     * Pixel height of one attachment row, used to cap the attachment list's height.
     */
    @BindDimen(R.dimen.dp50)
    int attachmentItemHeight;
    private AttachmentAdapter attachmentAdapter;
    private HappeningDetailAdapter detailAdapter;
    private Happening happening;
    /**
     * Image URLs of the happening; the photo viewer receives this list together with the tapped
     * index.
     */
    private ArrayList<String> happeningImageList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement_detail;
    }

    @Override
    protected void bindFinish() {
        titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a Happening extra nothing can be shown, so the activity closes; the return keeps
        // the setup below from dereferencing null.
        happening = getIntent().getParcelableExtra(EXTRA_SHOW_TYPE_ANNOUNCEMENT);
        if (happening == null) {
            finish();
            return;
        }

        // The attachment list is set up only when there is at least one attachment.
        if (null != happening.getAttachment() && happening.getAttachment().size() > 0) {
            attachmentAdapter = new AttachmentAdapter(happening.getAttachment());
            rvAnnouncementAttachment.setLayoutManager(new LinearLayoutManager(this));
            rvAnnouncementAttachment.setAdapter(attachmentAdapter);
            // The height is capped at three rows and longer lists scroll: 5 attachments give 3 ×
            // attachmentItemHeight, and 2 give 2 ×. requestLayout is needed because editing the
            // LayoutParams does not by itself re-measure the view.
            rvAnnouncementAttachment.getLayoutParams().height = Math.min(happening.getAttachment().size(), 3) * attachmentItemHeight;
            rvAnnouncementAttachment.requestLayout();

            rvAnnouncementAttachment.addOnItemTouchListener(new RecyclerOnItemTouchListener(rvAnnouncementAttachment, new RecyclerOnItemTouchListener.OnTouchListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes the same list the adapter was built from, so it maps
                    // straight to the tapped attachment.
                    final Happening.Attachment attachment = happening.getAttachment().get(position);
                    // Names that resolve outside the download folder, such as ones climbing up
                    // with "..", are refused before any file path is built from them.
                    if (!isInDownloadFolder(attachment.getName())) {
                        showToast(R.string.toast_unable_to_open_file);
                        return;
                    }
                    File file = new File(ConstantValues.DOWNLOAD_PATH, attachment.getName());
                    // A file already present under that name is opened as it is; otherwise it is
                    // downloaded and opened when the download finishes.
                    if (file.exists()) {
                        try {
                            FileUtil.openFile(act, file);
                        } catch (ActivityNotFoundException e) {
                            showToast(R.string.toast_unable_to_open_file);
                        }
                    } else {
                        downloadAttachment(attachment);
                    }
                }
            }));
        }

        // From Android N on, fromHtml takes a mode flag; legacy mode keeps the parsing of the
        // older one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textContentTitle.setText(Html.fromHtml(happening.getContent(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            textContentTitle.setText(Html.fromHtml(happening.getContent()));
        }
        // Lets the text view scroll its own content.
        textContentTitle.setMovementMethod(ScrollingMovementMethod.getInstance());

        //0 -> not sent, 1 -> sent
        if (happening.getStatusInt() == 0) {
            // Only the action valid for the current state is offered: send for unsent, recall for
            // sent. Any other status leaves both buttons as the layout set them.
            imgSend.setVisibility(View.VISIBLE);
            imgReject.setVisibility(View.GONE);
        } else if (happening.getStatusInt() == 1) {
            imgSend.setVisibility(View.GONE);
            imgReject.setVisibility(View.VISIBLE);
        }

        // The audit bar appears only when the happening reports that the user has permission.
        if (happening.isHasPermission()) {
            llAudit.setVisibility(View.VISIBLE);
        } else {
            llAudit.setVisibility(View.GONE);
        }
        // Only announcement type 1 shows the image list; for other types its visibility stays as
        // in the layout.
        if (happening.getAnnouncement_type() == 1) {
            rv_announcement.setVisibility(View.VISIBLE);

            // With empty content, both the text view and its scroll container are hidden, so the
            // images fill the screen.
            if (TextUtils.isEmpty(happening.getContent())) {
                textContentTitle.setVisibility(View.GONE);
                sc_tv.setVisibility(View.GONE);
            }

            // The URLs are copied into an ArrayList because Bundle.putStringArrayList needs that
            // type and Arrays.asList does not return one.
            happeningImageList = new ArrayList<>(Arrays.asList(happening.getImageUrls()));
            detailAdapter = new HappeningDetailAdapter(happeningImageList);
            rv_announcement.setHasFixedSize(true);
            rv_announcement.setLayoutManager(new LinearLayoutManager(act));
            rv_announcement.setAdapter(detailAdapter);
            rv_announcement.addOnItemTouchListener(new RecyclerOnItemTouchListener(rv_announcement, new RecyclerOnItemTouchListener.OnTouchListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_SHOW_TYPE, EXTRA_SHOW_TYPE_ANNOUNCEMENT);
                    // The viewer gets the tapped index and the full list, so it can open at that
                    // image and page through the rest.
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("schoolDetailPhotoList", happeningImageList);
                    openActivity(SchoolDetailPhotoActivity.class, bundle);
                }
            }));
        }

    }

    @OnClick({R.id.img_reject, R.id.img_send})
    void click(View v) {
        // Both buttons only open a confirmation; the request runs only when the user presses OK.
        switch (v.getId()) {
            case R.id.img_reject:
                showDialogForConfirm(R.string.hint_reject_announcement, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rejectAnnouncement();
                    }
                });
                break;
            case R.id.img_send:
                showDialogForConfirm(R.string.hint_send_announcement, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendAnnouncement();
                    }
                });
                break;
        }
    }

    private void sendAnnouncement() {
        // The id fills the %1$d slot, e.g. id 42 gives API_HOST + "/api/announcements/42/send/".
        String sendAnnouncementUrl = String.format(ConstantValues.API_HOST + "/api/announcements/%1$d/send/", happening.getId());
        HttpManager.post(sendAnnouncementUrl, this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public JsonObject analyseResult(String response) {
                LogUtils.d("send announcement>" + response);
                return new JsonParser().parse(response).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The send counts as done only when "success" is 1 and "status" is "Send",
                // ignoring case; missing keys or other values take the failure branch.
                if (jsonObject.has("success") && jsonObject.has("status") && jsonObject.get("success").getAsInt() == 1 &&
                        "Send".equalsIgnoreCase(jsonObject.get("status").getAsString())) {
                    Intent intent = new Intent();
                    // Status 1 in the result tells the calling screen the announcement is now
                    // sent.
                    intent.putExtra(EXTRA_ANNOUNCEMENT_STATUS, 1);
                    setResult(RESULT_OK, intent);
                    showToast(R.string.toast_send_announcement_success);
                    // After a send, recall becomes the offered action.
                    imgReject.setVisibility(View.VISIBLE);
                    imgSend.setVisibility(View.GONE);
                } else {
                    showToast(R.string.toast_send_announcement_fail);
                    setSuccess(false);
                }
            }
        });
    }

    private void rejectAnnouncement() {
        // Same id formatting as for send, but against the recall endpoint.
        String url = String.format(ConstantValues.API_HOST + "/api/announcements/%1$d/recall/", happening.getId());
        HttpManager.post(url, this, new HttpManager.OnResponse<JsonObject>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public JsonObject analyseResult(String response) {
                LogUtils.d("reject announcement>" + response);
                return new JsonParser().parse(response).getAsJsonObject();
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The recall counts as done only when "success" is 1 and "status" is "Recall",
                // ignoring case.
                if (jsonObject.has("success") && jsonObject.has("status") && jsonObject.get("success").getAsInt() == 1 &&
                        "Recall".equalsIgnoreCase(jsonObject.get("status").getAsString())) {
                    Intent intent = new Intent();
                    // Status 0 in the result tells the calling screen the announcement is back to
                    // unsent.
                    intent.putExtra(EXTRA_ANNOUNCEMENT_STATUS, 0);
                    setResult(RESULT_OK, intent);
                    showToast(R.string.toast_reject_announcement_success);
                    imgReject.setVisibility(View.GONE);
                    imgSend.setVisibility(View.VISIBLE);
                } else {
                    showToast(R.string.toast_reject_announcement_fail);
                    setSuccess(false);
                }
            }
        });
    }

    /**
     * OK runs the given listener; Cancel has a null listener and only closes the dialog.
     */
    private void showDialogForConfirm(@StringRes int messageId, DialogInterface.OnClickListener clickListener) {
        new AlertDialog.Builder(this)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, clickListener)
                .setNegativeButton(android.R.string.cancel, null)
                .create().show();
    }

    /**
     * Both paths are made canonical, which resolves ".." and similar parts, and the target must
     * lie strictly under the base. A null name or an IOException during resolution counts as
     * outside.
     */
    private static boolean isInDownloadFolder(String name) {
        if (name == null) {
            return false;
        }
        try {
            String basePath = new File(ConstantValues.DOWNLOAD_PATH).getCanonicalPath();
            String targetPath = new File(ConstantValues.DOWNLOAD_PATH, name).getCanonicalPath();
            // The trailing separator stops sibling folders from matching: with base "/x/dl", the
            // target "/x/dl2/f" starts with "/x/dl" but not with "/x/dl/". A name that resolves to
            // the base itself also fails.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void downloadAttachment(final Happening.Attachment attachment) {
        // The same folder check runs here too, so the download never writes outside the folder,
        // whichever caller starts it.
        if (!isInDownloadFolder(attachment.getName())) {
            showToast(R.string.toast_download_fail);
            return;
        }
        // The dialog cannot be dismissed by the user; only the finished and failure callbacks
        // close it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.downloading);
        // Progress is shown in kilobytes, matching the division by 1000 in update.
        progressDialog.setProgressNumberFormat("%1dkb/%2dkb");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // The path and name go to the download separately. The file is later opened via path +
        // name as a plain string, which relies on DOWNLOAD_PATH ending with a separator.
        final String path = ConstantValues.DOWNLOAD_PATH;
        HttpManager.download(attachment.getUrl(), this, path, attachment.getName(), new HttpManager.DownloaderListener() {
            @Override
            public void start() {
                progressDialog.show();
            }

            @Override
            public void update(long downloadSize, long totalSize, double speed, boolean finished) {
                if (finished) {
                    progressDialog.cancel();
                    // Posting through the view runs the toast and the file opening on the main
                    // thread, whatever thread delivers update.
                    rvAnnouncementAttachment.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(R.string.text_downloaded);
                            try {
                                FileUtil.openFile(act, new File(path + attachment.getName()));
                            } catch (ActivityNotFoundException e) {
                                showToast(R.string.toast_unable_to_open_file);
                            }
                        }
                    });
                } else {
                    // Byte counts become kilobytes by integer division, e.g. 2,500,000 total bytes
                    // and 600,000 received give max 2500 and progress 600. Max is set first so the
                    // progress never exceeds it.
                    progressDialog.setMax((int) (totalSize / 1000));
                    progressDialog.setProgress((int) (downloadSize / 1000));
                }
            }

            @Override
            public void onFail(Exception e) {
                // The dialog is closed here because it is not cancelable and would otherwise stay
                // on screen.
                progressDialog.cancel();
                showToast(R.string.toast_download_fail);
            }
        });
    }
}
