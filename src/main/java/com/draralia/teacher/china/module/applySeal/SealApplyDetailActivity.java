/*
 * Shows one seal application in detail and lets the user act on it. bindFinish reads the intent
 * extras (the record, isFromHistory, isFromFinish) and sets up the approval list. It then starts
 * two independent GET requests: the detail request fills sealRecordDetail and calls initView, and
 * the approval request fills approveList. In history mode a pending application can be cancelled
 * and an approved one can receive a sealed PDF chosen in SelectPdfActivity, which comes back as a
 * SendPdfEvent. Otherwise approve and reject buttons are shown, and each successful POST posts
 * SealRefreshEvent and closes the screen. Attached PDFs are cached under pdfDir, downloaded on a
 * worker thread and opened on the main thread through mHandler, with pdfUrl, pdfName and pdfPath
 * shared between those steps.
 */
package com.draralia.teacher.china.module.applySeal;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.LeaveApproveModel;
import com.draralia.teacher.china.model.seal.SealApplyRecordModel;
import com.draralia.teacher.china.module.applySeal.event.SealRefreshEvent;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.leave.adapter.LeaveApproveDetailAdapter;
import com.draralia.teacher.china.module.message.PdfActivity;
import com.draralia.teacher.china.module.message.SelectPdfActivity;
import com.draralia.teacher.china.module.message.event.SendPdfEvent;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FileDownloader;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.Portfoliov6DeleteDialog;
import com.draralia.teacher.china.view.Dialog.RefuseLeaveDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SealApplyDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tv3)
    TextView tvTitleApply;
    @BindView(R.id.tv5)
    TextView tvTime;
    @BindView(R.id.tv6)
    TextView tvStatus;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_file_type)
    TextView tvFileType;
    @BindView(R.id.tv_file_count)
    TextView tvFileCount;
    @BindView(R.id.tv_seal_kind)
    TextView tvSealKind;
    @BindView(R.id.iv_file)
    ImageView ivFile;
    @BindView(R.id.iv_file_after)
    ImageView ivFileAfter;
    @BindView(R.id.btn_seal_commit)
    Button btnSealCommit;
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    @BindView(R.id.tv_seal_tip)
    TextView tvSealTip;
    @BindView(R.id.ll_file)
    LinearLayout llFile;
    @BindView(R.id.ll_seal_tip)
    LinearLayout llSealTip;
    @BindView(R.id.ll_file_type)
    LinearLayout llFileType;
    @BindView(R.id.ll_file_count)
    LinearLayout llFileCount;
    @BindView(R.id.ll_seal_kind)
    LinearLayout llSealKind;
    @BindView(R.id.ll_file_below)
    LinearLayout llFileBelow;
    @BindView(R.id.ll_file_after)
    LinearLayout llFileAfter;
    @BindView(R.id.rv_approve)
    RecyclerView rvApprove;
    @BindView(R.id.bt_del)
    CustomerButton bt_del;
    @BindView(R.id.iv_upload_file)
    ImageView ivUploadFile;
    @BindView(R.id.ll_file_upload)
    LinearLayout llFileUpload;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ll_approve_btn)
    LinearLayout ll_approve_btn;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;

    /**
     * Full record from the detail request, set only in initData's success callback; initView and
     * the two file-click cases read it, so they assume that request has already returned a record.
     */
    private SealApplyRecordModel sealRecordDetail;
    private String pdfDir = ConstantValues.PDF_DOWNLOAD_PATH;
    /**
     * The current file's URL, cache name and cache path, set by a file click before
     * startDownloadPdf; the worker thread reads pdfUrl and pdfName, and mHandler reads pdfPath
     * when its message arrives.
     */
    private String pdfUrl;
    private String pdfName;
    private String pdfPath;
    /**
     * Message codes the download thread sends to mHandler.
     */
    private static final int SEND_MSG_SUCCESS = 1;
    private static final int SEND_MSG_FAILED = 2;
    /**
     * True (also the default when the extra is absent) shows the upload commit button and hides
     * the approve/reject buttons; false does the opposite.
     */
    private boolean isFromHistory = true;
    /**
     * Only consulted when isFromHistory is false: true hides the whole rlBtn button area.
     */
    private boolean isFromFinish = false;
    /**
     * Set just before each startCheckSeal call and sent as action_type; "reject" is also the only
     * value that can add cancel_reason.
     */
    private String action_type = "approve";
    /**
     * Record passed in as the "data" extra; only its id is used, for the requests and for the
     * cached PDF names.
     */
    private SealApplyRecordModel sealApplyRecordModel;
    /**
     * Shared with leaveApproveAdapter, which is built on this same list object.
     */
    private ArrayList<LeaveApproveModel.NodeListBean> approveList = new ArrayList<>();
    private LeaveApproveDetailAdapter leaveApproveAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seal_apply_detail;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Intent intent = getIntent();
        // getExtras() must be non-null, so the starting intent has to carry extras; a missing
        // "data" record leaves the screen unloaded, because both requests below are skipped.
        sealApplyRecordModel = intent.getExtras().getParcelable("data");
        isFromHistory = intent.getExtras().getBoolean("isFromHistory", true);
        isFromFinish = intent.getExtras().getBoolean("isFromFinish", false);
        if (isFromHistory) {
            btnSealCommit.setVisibility(View.VISIBLE);
            ll_approve_btn.setVisibility(View.GONE);
        } else {
            btnSealCommit.setVisibility(View.GONE);
            ll_approve_btn.setVisibility(View.VISIBLE);
        }
        leaveApproveAdapter = new LeaveApproveDetailAdapter(R.layout.item_approve_person_detail, approveList, act);
        rvApprove.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvApprove.setNestedScrollingEnabled(false);
        rvApprove.setAdapter(leaveApproveAdapter);
        // Both requests are keyed by the passed record's id and run in parallel; neither waits for
        // the other.
        if (sealApplyRecordModel != null) {
            initData();
            getApproveData();
        }
    }

    /**
     * Loads the approval nodes for this form, sending form_id, kind and a language code: "en-us"
     * when the app language is "en", otherwise "zh_CN".
     */
    private void getApproveData() {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("form_id", String.valueOf(sealApplyRecordModel.getId()));
            params.put("kind", String.valueOf(5));
            if (Utils.getCurrentLanguage().equals("en")) {
                params.put("language", "en-us");
            } else {
                params.put("language", "zh_CN");
            }
            HttpManager.get("/api/workflow/form_approve/form_approve_detail/", params, act, new HttpManager.OnResponse<LeaveApproveModel>() {
                @Override
                public LeaveApproveModel analyseResult(String json) {
                    // Malformed JSON yields null, which onSuccess turns into an empty list instead
                    // of an error.
                    if (JsonUtils.isGoodJson(json)) {
                        return JsonUtils.fromJson(json, LeaveApproveModel.class);
                    }
                    return null;
                }

                @Override
                public void onSuccess(LeaveApproveModel data) {
                    // Clearing before addAll keeps a repeated load from duplicating nodes; a null
                    // result or null items still refreshes the adapter with an empty list.
                    approveList.clear();
                    if (data != null && data.getItems() != null) {
                        approveList.addAll(data.getItems());
                    }
                    leaveApproveAdapter.setList(approveList);
                    leaveApproveAdapter.setData(data);
                    leaveApproveAdapter.notifyDataSetChanged();
                }
            });
    }

    /**
     * The loading dialog opened here is closed in onCompleted whether the request succeeds or not.
     */
    private void initData() {
        showLoadDialog();
        ArrayMap params = new ArrayMap<>();
        params.put("id", sealApplyRecordModel.getId() + "");
        params.put("app", "1");
        HttpManager.get("/api/vehiclevenue/seal_application/application_detail/", params, act,
                new HttpManager.OnResponse<SealApplyRecordModel>() {
                    @Override
                    public SealApplyRecordModel analyseResult(String json) {
                        // The record sits inside the top-level "data" object; without that key
                        // null is returned, and onSuccess then skips initView, so the views keep
                        // their layout defaults.
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                        if (jsonObject.has("data")) {
                            return JsonUtils.fromJson(jsonObject.get("data").getAsJsonObject(), SealApplyRecordModel.class);
                        }

                        return null;
                    }

                    @Override
                    public void onSuccess(SealApplyRecordModel model) {
                        if (model != null) {
                            sealRecordDetail = model;
                            initView();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                    }
                });
    }

    /**
     * Fills every view from sealRecordDetail and decides which action areas are visible, from the
     * record status, the upload flag and the two mode flags.
     */
    private void initView() {
        // An empty avatar URL shows the default icon directly; otherwise the loader uses that same
        // icon as placeholder and error image.
        if (TextUtils.isEmpty(sealRecordDetail.getAvatar())) {
            imgAvatar.setImageResource(R.drawable.icon_avatar);
        } else {
            BitmapUtils.loadAvatar(act, sealRecordDetail.getAvatar(), imgAvatar, R.drawable.icon_avatar, R.drawable.icon_avatar);
        }
        tvTitleApply.setText(String.format(getResources().getString(R.string.string_seal_title_format), sealRecordDetail.getApplicant()));
        tvTime.setText(sealRecordDetail.getApply_time());
        // Status 0 is pending, 1 approved, 2 refused and 3 cancelled, per the string used. Only
        // pending in history mode puts a cancel action in the title bar; 1 to 3 clear it. Any
        // other value leaves the status text and title bar untouched.
        switch (sealRecordDetail.getStatus()) {
            case 0:
                tvStatus.setTextColor(getResources().getColor(R.color.color_fb7757));
                tvStatus.setText(getResources().getString(R.string.string_seal_pending));
                if (isFromHistory) {
                    titleBar.setRightTextColor(getResources().getColor(R.color.color_0091FF));
                    titleBar.setRightText(R.string.txt_apply_cancel, view -> {
                        showDeleteDialog();
                    });
                }
                break;
            case 1:
                tvStatus.setTextColor(getResources().getColor(R.color.color_9fe174));
                tvStatus.setText(getResources().getString(R.string.string_seal_approve));
                titleBar.setRightText(0, null);
                break;
            case 2:
                tvStatus.setTextColor(getResources().getColor(R.color.color_ffA9be));
                tvStatus.setText(getResources().getString(R.string.string_seal_refuse));
                titleBar.setRightText(0, null);
                break;
            case 3:
                tvStatus.setTextColor(getResources().getColor(R.color.color_999999));
                tvStatus.setText(getResources().getString(R.string.string_seal_cancel));
                titleBar.setRightText(0, null);
                break;
        }

        ArrayList<String> fileTypeList = new ArrayList<>();
        // Types 1 to 4 index the array directly and every other type, including 0, uses entry 5,
        // so the array needs at least six entries; e.g. type 3 shows fileTypeList.get(3), type 7
        // shows get(5).
        String[] sealTypes = getResources().getStringArray(R.array.string_file_type_select);
        Collections.addAll(fileTypeList, sealTypes);

        switch (sealRecordDetail.getType()) {
            case 1:
                tvFileType.setText(fileTypeList.get(1));
                break;
            case 2:
                tvFileType.setText(fileTypeList.get(2));
                break;
            case 3:
                tvFileType.setText(fileTypeList.get(3));
                break;
            case 4:
                tvFileType.setText(fileTypeList.get(4));
                break;
            default:
                tvFileType.setText(fileTypeList.get(5));
                break;
        }
        tvFileCount.setText(sealRecordDetail.getCopies() + "");
        tvSealKind.setText(sealRecordDetail.getName());
        // Empty remarks show "--" so the row is never blank.
        if (StringUtil.isEmpty(sealRecordDetail.getRemarks())) {
            tvSealTip.setText("--");
        } else {
            tvSealTip.setText(sealRecordDetail.getRemarks());
        }

        // Each file row is hidden when its URL is empty; the whole file section is hidden only
        // when both are empty.
        if (StringUtil.isEmpty(sealRecordDetail.getOriginal_file_url())) {
            llFileBelow.setVisibility(View.GONE);
        } else {
            llFileBelow.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isEmpty(sealRecordDetail.getSeal_file_url())) {
            llFileAfter.setVisibility(View.GONE);
        } else {
            llFileAfter.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isEmpty(sealRecordDetail.getOriginal_file_url()) && StringUtil.isEmpty(sealRecordDetail.getSeal_file_url())) {
            llFile.setVisibility(View.GONE);
        } else {
            llFile.setVisibility(View.VISIBLE);
        }

        //是否上传 false:未上传
        if (!sealRecordDetail.isUpload_ornot() && sealRecordDetail.getStatus() == 1) {
            if (isFromHistory) {
                //历史记录页面
                //假如 状态已通过，并且是未上传 就显示上传layout
                llFileUpload.setVisibility(View.VISIBLE);
            } else {
                //审批记录页面
                llFileUpload.setVisibility(View.GONE);
            }
        } else {
            llFileUpload.setVisibility(View.GONE);
        }

        // In history mode the button area follows the same approved-and-not-uploaded rule as the
        // upload area; in approval mode it is shown unless isFromFinish is set.
        if (isFromHistory) {
            if (!sealRecordDetail.isUpload_ornot() && sealRecordDetail.getStatus() == 1) {
                rlBtn.setVisibility(View.VISIBLE);
            } else {
                rlBtn.setVisibility(View.GONE);
            }
        } else {
            if (isFromFinish) {
                rlBtn.setVisibility(View.GONE);
            } else {
                rlBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Confirming switches action_type to "cancel" and posts it with an empty reason, so no
     * cancel_reason is sent.
     */
    private void showDeleteDialog() {
        new Portfoliov6DeleteDialog.Builder(act)
                .setTitle(R.string.string_cancel_apply)
                .setMessage(R.string.string_cancel_apply_hint)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action_type = "cancel";
                        startCheckSeal(sealApplyRecordModel, "");
                    }
                }).create().show();
    }


    //审批 拒绝 撤回
    private void startCheckSeal(SealApplyRecordModel data, String cancelReason) {
        // Built from API_HOST plus the path, whereas the GET requests in this class pass only the
        // path.
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/seal_application/application_operation/";
        JsonObject param = new JsonObject();
        param.addProperty("id", data.getId());
        param.addProperty("action_type", action_type);

        // A reason is attached only for "reject" and only when non-empty; rejecting with an empty
        // dialog text sends no cancel_reason.
        if (action_type.equals("reject") && !TextUtils.isEmpty(cancelReason)) {
            //如果拒绝传原因
            param.addProperty("cancel_reason", cancelReason);
        }
        HttpManager.post(url, param, act, new HttpManager.OnResponse<Object>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            // On success the refresh event goes out so subscribers can reload their lists, then
            // this screen closes; on failure it stays open with the loading dialog closed.
            @Override
            public void onSuccess(Object data) {
                postEvent(new SealRefreshEvent());
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            // The response body is ignored; only reaching onSuccess matters.
            @Override
            public Object analyseResult(String result) {
                return null;
            }
        });
    }

    /**
     * Returns the text after the last dot, e.g. "plan.v2.pdf" gives "pdf"; a name with no dot
     * comes back whole, and a null name throws NullPointerException.
     */
    public static String getFileName(String fileName) {
        int start = fileName.lastIndexOf(".");
        if (start != -1) {
            return fileName.substring(start + 1);//注意这里要+1
        } else {
            return fileName;
        }
    }

    @OnClick({R.id.iv_file, R.id.iv_file_after, R.id.btn_seal_commit, R.id.btn_seal_refuse, R.id.btn_seal_agree, R.id.iv_upload_file, R.id.bt_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Resets the picked file, so a later commit click does nothing until another PDF is
            // chosen.
            case R.id.bt_del:
                ivUploadFile.setImageResource(R.drawable.ic_add_video_new);
                bt_del.setVisibility(View.GONE);
                filePath = "";
                break;
            case R.id.iv_upload_file:
                // The chosen file does not come back through an activity result but as a
                // SendPdfEvent handled by onPdfSend.
                openActivity(SelectPdfActivity.class);
                break;
            case R.id.iv_file:
                pdfUrl = sealRecordDetail.getOriginal_file_url();
                // The cache name is that suffix, the id and ".pdf": for "contract.pdf" and id 42
                // it is "pdf-42.pdf". Two files with the same extension and id therefore share one
                // cache entry.
                pdfName = getFileName(sealRecordDetail.getOriginal_file_name());
                pdfName = pdfName + "-" + sealApplyRecordModel.getId() + ".pdf";
                pdfPath = pdfDir + pdfName;
                File file = new File(pdfPath);

                // A cached copy is opened straight away; otherwise the file is downloaded to this
                // same path and opened when done.
                if (file.exists()) {
                    openPdf(file);
                } else {
                    startDownloadPdf();
                }
                break;
            case R.id.iv_file_after:
                pdfUrl = sealRecordDetail.getSeal_file_url();
                pdfName = getFileName(sealRecordDetail.getSeal_file_name());
                // The "-after" marker keeps the sealed copy apart from the original: "signed.pdf"
                // with id 42 becomes "pdf-after42.pdf".
                pdfName = pdfName + "-after" + sealApplyRecordModel.getId() + ".pdf";
                pdfPath = pdfDir + pdfName;
                File file1 = new File(pdfPath);
                if (file1.exists()) {
                    openPdf(file1);
                } else {
                    startDownloadPdf();
                }
                break;
            case R.id.btn_seal_commit:
                //上传盖章后PDF文档
                if (!StringUtil.isEmpty(filePath)) {
                    uploadAfterPdf();
                }
                break;
            case R.id.btn_seal_refuse:
                //审批 拒绝
                //弹出对话框，让填写原因
                RefuseLeaveDialog.Builder builder = new RefuseLeaveDialog.Builder(act);
                builder.setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton(new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String content) {
                        action_type = "reject";
                        startCheckSeal(sealApplyRecordModel, content);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case R.id.btn_seal_agree:
                //审批 通过
                action_type = "approve";
                startCheckSeal(sealApplyRecordModel, "");
                break;
        }
    }

    /**
     * Sends the id, the last path segment as seal_file_name (e.g. "/sdcard/docs/signed.pdf" gives
     * "signed.pdf") and the local path under "file"; success refreshes subscribers and closes the
     * screen.
     */
    private void uploadAfterPdf() {
        showLoadDialog();
        ArrayMap params = new ArrayMap<>();
        params.put("id", sealApplyRecordModel.getId() + "");
        String s = filePath.substring(filePath.lastIndexOf("/") + 1);
        params.put("seal_file_name", s);
        params.put("file", filePath);
        HttpManager.postForm("/api/vehiclevenue/seal_application/app_sealfile/", params, act, new HttpManager.OnResponse<Object>() {
            @Override
            public void onSuccess(Object data) {
                postEvent(new SealRefreshEvent());
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public Object analyseResult(String result) {
                return null;
            }
        });
    }

    /**
     * Paths FileUtil.isPdf accepts open in the in-app PdfActivity; anything else goes to
     * FileUtil.openFile, and if no activity can handle it a toast is shown instead of a crash.
     */
    private void openPdf(File file) {
        try {
            if (FileUtil.isPdf(file.getAbsolutePath())) {
                Intent intent = new Intent(act, PdfActivity.class);
                intent.putExtra("pdf_string_path", file.getAbsolutePath());
                startActivity(intent);
            } else {
                FileUtil.openFile(act, file);
            }
        } catch (ActivityNotFoundException e) {
            showToast(R.string.toast_unable_to_open_file);
        }

    }

    /**
     * The progress dialog is shown on the main thread and handed to the downloader. The download
     * runs on ThreadPool, success and every exception go back to mHandler, and the finally block
     * dismisses the dialog in every outcome.
     */
    private void startDownloadPdf() {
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
                            mHandler.sendEmptyMessage(SEND_MSG_SUCCESS);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(SEND_MSG_FAILED);
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(SEND_MSG_FAILED);
                    e.printStackTrace();
                } finally {
                    mDownloadPD.dismiss();
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it binds to
     * the main looper and opens files or shows toasts on the UI thread. It reads pdfPath at
     * delivery time, so a file click made during a download changes which path it uses.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_MSG_SUCCESS:
                    File file = new File(pdfPath);
                    openPdf(file);
                    break;
                case SEND_MSG_FAILED:
                    // Deleting the partial file matters because the click handlers open any
                    // existing file at this path; without it the next click would open a broken
                    // download instead of retrying.
                    new File(pdfPath).delete();
                    showToast("error");
                    break;
            }
        }
    };

    /**
     * Path of the picked PDF: set by onPdfSend, cleared to "" by the delete button, null before
     * any pick.
     */
    private String filePath;

    /**
     * Delivered on the main thread so it can update views directly: it shows the PDF icon and
     * delete button and stores the path that the commit button uploads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPdfSend(SendPdfEvent event) {
        ivUploadFile.setImageResource(R.drawable.icon_seal_pdf);
        bt_del.setVisibility(View.VISIBLE);
        filePath = event.getFilePath();

    }

}
