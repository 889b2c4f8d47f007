/*
 * Shows one reimbursement request. The record in the launching intent is used to fetch its detail
 * from the server. That detail fills three lists (expense items, attached pictures, approval
 * steps) and the status header. The category tree is fetched in parallel and flattened, so a
 * resubmission can map each item title back to a parent id and level. The resubmit buttons pack
 * the items, the total and local copies of the pictures into a bundle for ReimbursementActivity.
 * Withdrawing posts to the server and reports the list position through EventBus. The picture
 * folder is deleted on back, on the title icon or on a CommitEvent.
 */
package com.draralia.teacher.china.module.reimbursement;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Catergory;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.RecordDetail;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.Reimbursement;
import com.draralia.teacher.china.model.ReimbursementRecord;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.reimbursement.adapter.ApproverDetailAdapter;
import com.draralia.teacher.china.module.reimbursement.adapter.ImageDetailAdapter;
import com.draralia.teacher.china.module.reimbursement.adapter.ReimburseDetailAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.Dialog.CustomDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;

public class ReimburseRecordDetailActivity extends BaseActivity {

    /**
     * Built once when the class loads, from the external storage root; savePhoto writes into it
     * and deleteCacheFile removes the whole folder, so nothing else should be stored here.
     */
    public final static String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/diilight/reimburse";//下载图片到本地存放位置

    /**
     * 每个item中的Reimburse实体类
     */
    public static final String REIMBURSE_DETAIL = "ReimburseDetail";

    /**
     * 每个item中的ImageDetail实体类
     */
    public static final String IMAGE_DETAIL = "ImageDetail";

    /**
     * 来源于详情
     */
    public static final String FROM_DETAIL = "isFromDetail";

    /**
     * 总价
     */
    public static final String FROM_DETAIL_TOTAL = "total";
    @BindView(R.id.title_record_detail)
    TitleBar titleRecordDetail;
    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.rv_approve)
    RecyclerView rvApprove;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.btn_commit)
    CustomerButton btnCommit;
    @BindView(R.id.btnll)
    LinearLayout btnll;
    @BindView(R.id.ll_picture)
    LinearLayout llPicture;
    /**
     * Checked before downloading pictures on API 23 and above, and requested when missing.
     */
    private String[] perms_storage = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ReimburseDetailAdapter reimburseDetailAdapter;
    private ApproverDetailAdapter approverDetailAdapter;

    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager linearLayoutManager1;
    private GridLayoutManager gridLayoutManager;
    private ImageDetailAdapter imageDetailAdapter;

    /**
     * Raw category tree from getType; it is only read to fill reimbursementList.
     */
    private List<Catergory> typeList = new ArrayList<>();
    /**
     * Flattened third-level categories; startInitRecordDetail searches it by title to recover
     * parent_id and level for each item.
     */
    private List<Reimbursement> reimbursementList = new ArrayList<>();

    private List<RecordDetail.ReimburseDetail> reimburseDetailList = new ArrayList<>();
    private List<RecordDetail.ImageDetail> imageDetailList = new ArrayList<>();
    private List<RecordDetail.ApproveDetail> approveDetailList = new ArrayList<>();

    /**
     * 预览用图片序列
     */
    ArrayList<Photo> photoList = new ArrayList<>();

    /**
     * 上传用
     */
    private ArrayList uploadPhotoList = new ArrayList();

    /**
     * Null until the detail request succeeds; the resubmit and withdraw paths return early or do
     * nothing while it is null.
     */
    private RecordDetail recordDetail;
    private ReimbursementRecord record;
    /**
     * Index of this record in the caller's list, read from the intent and sent back in
     * PositionEvent after a withdrawal.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reimburse_record_detail;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Expects a Parcelable "record" and an int "position". Without a record nothing is
        // requested, and the screen keeps only its lists and the category fetch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            record = bundle.getParcelable("record");
            position = bundle.getInt("position");
        }
        if (record != null) {
            titleRecordDetail.setTitle(String.format(getResources().getString(R.string.txt_title), record.getName()));
            // Status 4 shows the btnll group and hides the single commit button; any other status
            // does the opposite. The onClick handler sends btn_commit and btn_commit_second to the
            // same resubmit path.
            if (record.getStatus() == 4) {
                btnll.setVisibility(View.VISIBLE);
                btnCommit.setVisibility(View.GONE);

            } else {
                btnll.setVisibility(View.GONE);
                btnCommit.setVisibility(View.VISIBLE);

            }
            // The detail request starts before initRecycleView runs. This relies on the response
            // arriving later on the main thread, because initView uses the adapters created there.
            getRecordDetail(record.getId());
        }
        titleRecordDetail.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through the title icon clears the downloaded pictures before finishing,
                // as the back key does.
                deleteCacheFile();
                finish();
            }
        });
        initRecycleView();
        // Category fetch runs independently of the detail request; resubmission only finds
        // matching categories once this response has filled reimbursementList.
        getType();
    }

    /**
     * 初始化列表
     */
    private void initRecycleView() {
        // Two separate vertical managers are needed because a RecyclerView cannot share a layout
        // manager with another; pictures use a four-column grid.
        linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager1 = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager = new GridLayoutManager(act, 4);
        reimburseDetailAdapter = new ReimburseDetailAdapter(act, R.layout.item_reimburse_detail, reimburseDetailList);
        rvDetail.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off on all three lists so they scroll with the enclosing
        // layout instead of on their own.
        rvDetail.setNestedScrollingEnabled(false);
        rvDetail.setAdapter(reimburseDetailAdapter);

        imageDetailAdapter = new ImageDetailAdapter(act, R.layout.item_picture_detail, imageDetailList);
        rvPicture.setLayoutManager(gridLayoutManager);
        rvPicture.setNestedScrollingEnabled(false);
        rvPicture.setAdapter(imageDetailAdapter);
        imageDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are ignored until photoList has entries, that is, until initView has run
                // for a detail with images.
                if (photoList != null && photoList.size() > 0) {
                    Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putParcelableArrayList("photos", photoList);
                    intent.putExtras(bundle);
                    act.startActivity(intent);
                }

            }
        });
        approverDetailAdapter = new ApproverDetailAdapter(act, R.layout.item_approver_detail, approveDetailList);
        rvApprove.setLayoutManager(linearLayoutManager1);
        rvApprove.setNestedScrollingEnabled(false);
        rvApprove.setAdapter(approverDetailAdapter);
    }

    /**
     * 获取报销类别
     */
    private void getType() {
        String url = ConstantValues.API_HOST + "/api/reimburse/category_app/";
        HttpManager.get(url, this, new HttpManager.OnResponse<ArrayList<Catergory>>() {

            @Override
            public ArrayList<Catergory> analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();

                if (jsonObject.has("category")) {
                    // The "category" array is parsed into Catergory objects and copied into an
                    // ArrayList; a response without that key yields null.
                    List<Catergory> items = Arrays.asList(JsonUtils.fromJson(jsonObject.get("category").getAsJsonArray(), Catergory[].class));
                    return new ArrayList<>(items);
                }
                return null;
            }

            @Override
            public void onSuccess(ArrayList<Catergory> list) {
                // The list is cleared and refilled before flattening; initSelectData appends to
                // reimbursementList, which is not cleared here.
                typeList.clear();
                typeList.addAll(list);
                initSelectData(typeList);
            }
        });
    }

    /**
     * 请求报销详情
     *
     * @param reimburseID 报销ID
     */
    private void getRecordDetail(int reimburseID) {
        String url = ConstantValues.API_HOST + "/api/reimburse/detail/";
        ArrayMap<String, String> params = new ArrayMap<>();
        // The status parameter is always sent as "4", whatever the record's own status; only
        // reimburse_id varies.
        params.put("status", String.valueOf(4));
        params.put("reimburse_id", String.valueOf(reimburseID));
        HttpManager.get(url, params, act, new HttpManager.OnResponse<RecordDetail>() {
            @Override
            public RecordDetail analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // Only the "reimburse_data" object is mapped to RecordDetail; a response without
                // that key yields null.
                if (jsonObject.has("reimburse_data")) {
                    return new Gson().fromJson(jsonObject.get("reimburse_data"), RecordDetail.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(RecordDetail detail) {
                initView(detail);
            }
        });
    }


    /**
     * 数据初始化
     *
     * @param detail 详情实体类
     */
    private void initView(RecordDetail detail) {
        // Stored first because savePhoto reads the image list from recordDetail, not from the
        // parameter.
        recordDetail = detail;
        // Items are appended without clearing, so the adapter shows exactly what this single call
        // adds.
        reimburseDetailList.addAll(detail.getItems_list());
        reimburseDetailAdapter.notifyDataSetChanged();
        if (detail.getImg_list() != null && detail.getImg_list().size() != 0) {
            // Downloads start before the lists are filled; they run asynchronously and only fill
            // uploadPhotoList, not the displayed grid.
            savePhoto();
            llPicture.setVisibility(View.VISIBLE);
            imageDetailList.addAll(detail.getImg_list());
            imageDetailAdapter.notifyDataSetChanged();
            for (RecordDetail.ImageDetail imageDetail : detail.getImg_list()) {
                // Each image becomes a Photo with only its URL; caption, comments and date are set
                // to empty strings.
                Photo photo = new Photo();
                photo.setPhoto(imageDetail.getImage_url());
                photo.setCaption("");
                photo.setComments("");
                photo.setTakendate("");
                photoList.add(photo);
            }
        } else {
            llPicture.setVisibility(View.GONE);
        }
        // The timeline always begins with an entry built locally, with status 6, the current
        // user's name and avatar, and the apply date from the detail.
        RecordDetail.ApproveDetail approveDetail = new RecordDetail.ApproveDetail();
        approveDetail.setAvatar(GlobalParams.currentUser.getAvatar());
        approveDetail.setStatus(6);
        approveDetail.setPublisher(GlobalParams.currentUser.getFullName());
        approveDetail.setCreated_date(detail.getApply_date());
        approveDetailList.add(approveDetail);
        // Status 1 adds a second local entry with status 7 and the withdraw date; the server's
        // approver levels are not shown in that case.
        if (detail.getStatus() == 1) {
            RecordDetail.ApproveDetail approveDetail1 = new RecordDetail.ApproveDetail();
            approveDetail1.setAvatar(GlobalParams.currentUser.getAvatar());
            approveDetail1.setStatus(7);
            approveDetail1.setPublisher(GlobalParams.currentUser.getFullName());
            approveDetail1.setWithdraw_date(detail.getWithdraw_date());
            approveDetailList.add(approveDetail1);
        } else if (detail.getStatus() == 3) {
            // For status 3 the approver levels are copied up to and including the first with
            // status 5. For example, levels with statuses 4, 5, 4 give the first two, so the entry
            // after it is hidden.
            for (int i = 0; i < detail.getApprove_level_list().size(); i++) {
                approveDetailList.add(detail.getApprove_level_list().get(i));
                if (detail.getApprove_level_list().get(i).getStatus() == 5) {
                    break;
                }
            }
        } else {
            // Every other status shows all approver levels as returned.
            approveDetailList.addAll(detail.getApprove_level_list());
        }
        approverDetailAdapter.notifyDataSetChanged();
        // An empty avatar URL uses the bundled icon directly; otherwise the same icon serves as
        // placeholder and error image while loading.
        if (TextUtils.isEmpty(detail.getAvatar())) {
            imgAvatar.setImageResource(R.drawable.icon_avatar);
        } else {
            BitmapUtils.loadAvatar(act, detail.getAvatar(), imgAvatar, R.drawable.icon_avatar, R.drawable.icon_avatar);

        }
        tvName.setText(detail.getAuthor_name());
        // The total amount string is inserted into the text_total_detail format resource.
        tvTotal.setText(String.format(getResources().getString(R.string.text_total_detail), detail.getTotal_amount()));
        // Each status picks a text colour, label and icon. Statuses 1 and 2 share the txt_withdrew
        // label, but only status 1 shows the icon. A status outside 1–5 leaves the header as laid
        // out in XML.
        switch (detail.getStatus()) {
            case 4:
                tvStatus.setTextColor(getResources().getColor(R.color.approving_color));
                tvStatus.setText(getResources().getString(R.string.txt_approving));
                ivStatus.setVisibility(View.GONE);
                break;
            case 3:
                tvStatus.setTextColor(getResources().getColor(R.color.rejected_color));
                tvStatus.setText(getResources().getString(R.string.txt_rejected));
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.ic_rejected);
                break;
            case 5:
                tvStatus.setTextColor(getResources().getColor(R.color.agree_color));
                tvStatus.setText(getResources().getString(R.string.txt_agree));
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.ic_agree);
                break;
            case 2:
                tvStatus.setTextColor(getResources().getColor(R.color.text_gray_color));
                tvStatus.setText(getResources().getString(R.string.txt_withdrew));
                ivStatus.setVisibility(View.GONE);
                ivStatus.setImageResource(R.drawable.ic_withdrew);
                break;
            case 1:
                tvStatus.setTextColor(getResources().getColor(R.color.text_gray_color));
                tvStatus.setText(getResources().getString(R.string.txt_withdrew));
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.ic_withdrew);
                break;
        }
    }

    @OnClick({R.id.btn_commit, R.id.btn_withdraw, R.id.btn_commit_second})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Both commit buttons lead to the same resubmission; only one of them is visible
                // for a given status.
                startInitRecordDetail();
                break;
            case R.id.btn_withdraw:
                showAlertDialog();
                break;
            case R.id.btn_commit_second:
                startInitRecordDetail();
                break;
        }
    }

    /**
     * 再次提交初始化记录
     */
    private void startInitRecordDetail() {
        if (recordDetail == null) {
            return;
        }
        // Items whose title matches no flattened category are not added, so the list can be
        // shorter than the detail's item list. If the categories have not arrived yet, it is
        // empty.
        List<Reimbursement> list = new ArrayList<>();
        List<RecordDetail.ReimburseDetail> itemsList = recordDetail.getItems_list();
        if (itemsList != null && itemsList.size() > 0) {
            for (int i = 0; i < itemsList.size(); i++) {
                Reimbursement reimbursement = new Reimbursement();
                // The amount is converted to BigDecimal, while type and detail are copied as they
                // are from the server item.
                reimbursement.setMoney(new BigDecimal(itemsList.get(i).getAmount()));
                reimbursement.setType(itemsList.get(i).getTitle());
                reimbursement.setDetail(itemsList.get(i).getDetails());
                // Linear search by title; the first category with an equal title supplies
                // parent_id and level, and the loop stops there.
                for (int j = 0; j < reimbursementList.size(); j++) {
                    if (itemsList.get(i).getTitle().equals(reimbursementList.get(j).getTitle())) {
                        reimbursement.setParent_id(reimbursementList.get(j).getParent_id());
                        reimbursement.setLevel(reimbursementList.get(j).getLevel());
                        list.add(reimbursement);
                        Log.e("mcl", reimbursementList.get(j).getParent_id() + "");
                        Log.e("mcl", reimbursementList.get(j).getLevel() + "");
                        break;
                    }
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(FROM_DETAIL, true);
        // The total is passed as the server's string, separately from the items, so it is not
        // recomputed from the list.
        bundle.putString(FROM_DETAIL_TOTAL, recordDetail.getTotal_amount());
        bundle.putParcelableArrayList(REIMBURSE_DETAIL, (ArrayList<? extends Parcelable>) list);
        // Passes whatever pictures have finished downloading at the moment of the click.
        bundle.putParcelableArrayList(IMAGE_DETAIL, uploadPhotoList);
        openActivity(ReimbursementActivity.class, bundle);
    }

    /**
     * 下载图片并将图片的地址存起来，再次上传时使用
     */
    private void savePhoto() {
        // Cleared first, so a later call replaces rather than extends the list of downloaded
        // pictures.
        uploadPhotoList.clear();
        List<RecordDetail.ImageDetail> images = recordDetail.getImg_list();
        if (images != null && images.size() > 0) {
            // Below API 23 storage access is granted at install, so the check is skipped.
            // Otherwise a missing permission triggers a request with code 1088, and nothing is
            // downloaded during this call.
            if (Build.VERSION.SDK_INT < 23 || PermissionUtils.hasPermission(perms_storage, act)) {
                for (int i = 0; i < images.size(); i++) {
                    RecordDetail.ImageDetail image = images.get(i);
                    String downloadUrl = FileUtil.getFileDownloadUrl(image.getImage_url());
                    String[] fileSplit = FileUtil.getFileNameAndSuffix(image.getImage_url());
                    if (!TextUtils.isEmpty(downloadUrl) && fileSplit != null) {
                        // The loop index and the current time keep names apart, and fileSplit's
                        // second element supplies the extension. For example, i = 2 with "jpg"
                        // gives "/2down_<millis>.jpg"; the leading slash joins it to
                        // DOWNLOAD_PATH.
                        String saveFileName = String.format("/" + i + "down_%d.%s", System.currentTimeMillis(), fileSplit[1]);
                        HttpManager.download(downloadUrl, act, DOWNLOAD_PATH, saveFileName, new HttpManager.DownloaderListener() {
                            @Override
                            public void start() {
                            }

                            @Override
                            public void update(long totalReaded, long allSize, double progress, boolean finished) {
                                // Progress callbacks are ignored until finished is true; only then
                                // is the file recorded.
                                if (finished) {
                                    String filePath = DOWNLOAD_PATH + saveFileName;
                                    final RecordMedia media = new RecordMedia();
                                    media.setPath(filePath);
                                    // The downloaded file is marked as already compressed, with
                                    // the same path as original and compressed copy, so it can be
                                    // reused as is.
                                    media.setCompressed(true);
                                    media.setCompressPath(filePath);
                                    // The add is posted to the UI thread, so it happens on the
                                    // same thread that reads the list in startInitRecordDetail.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadPhotoList.add(media);
                                        }
                                    });
                                    Log.e("mcl", filePath);
                                }
                            }

                            @Override
                            public void onFail(Exception exp) {
                                // A failed download only shows a toast; that picture is then
                                // missing from uploadPhotoList, and the others continue.
                                showToast(R.string.toast_download_fail);
                            }
                        });
                    } else {
                        // An image with no download URL or file name is skipped, and the images
                        // after it are still downloaded.
                        continue;
                    }
                }
            } else {
                PermissionUtils.requestEachRxPermission(perms_storage, act, 1088);
            }
        }
    }

    /**
     * 弹出询问退回弹窗
     */
    private void showAlertDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.txt_reimbursement);
        builder.setTitle(R.string.txt_alert_hint);

        builder.setPositiveButton(R.string.txt_ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The withdraw request is skipped while the detail has not loaded; the
                        // dialog closes either way.
                        if (recordDetail != null) {
                            withdrawReimburse();
                        }
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }

    /**
     * 退回申请
     */
    private void withdrawReimburse() {
        String url = ConstantValues.API_HOST + "/api/reimburse/withdraw/";
        final JsonObject jsonObject = new JsonObject();
        // The id comes from the loaded detail, not from the record passed in the intent.
        jsonObject.addProperty("reimburse_id", recordDetail.getReimburse_id());
        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Object>() {

            @Override
            public Object analyseResult(String result) {
                // The response body is not parsed; only success matters here.
                return null;
            }

            @Override
            public void onSuccess(Object object) {
                // The original list position goes out on the default EventBus so a subscriber can
                // update that row; this screen then closes without clearing the picture folder.
                PositionEvent event = new PositionEvent();
                event.setPosition(position);
                EventBus.getDefault().post(event);
                act.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 删除活动缓存文件
     */
    public static void deleteCacheFile() {
        File rootfile = new File(DOWNLOAD_PATH);
        RecursionDeleteFile(rootfile);
    }


    /**
     * Depth-first delete: files are removed directly, and directories after their contents. A
     * directory whose listing is null or empty is deleted at once. A path that is neither a file
     * nor a directory, such as one that does not exist, is left alone. Failed deletes are not
     * reported.
     */
    private static void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File childFile2 : childFile) {
                RecursionDeleteFile(childFile2);
            }
            file.delete();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommitEvent event) {
        deleteCacheFile();
        if (act.isFinishing() == false) {
            act.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key clears the downloaded pictures as well, after the default back handling.
        super.onBackPressed();
        deleteCacheFile();
    }


    /**
     * 将三级报销类别展开为 reimbursementList 中的条目
     */
    private void initSelectData(List<Catergory> typeList) {
        // Produces one entry per third-level category, storing the indices and titles of its
        // ancestors. For example, leaf 2 under child 1 of top category 0 gets positions 0, 1, 2
        // and the titles of top category 0 and child 1. First- and second-level categories without
        // children add nothing.
        for (int i = 0; i < typeList.size(); i++) {//遍历一级
            for (int j = 0; j < typeList.get(i).getChild().size(); j++) {//遍历二级
                for (int k = 0; k < typeList.get(i).getChild().get(j).getChild().size(); k++) {//遍历三级
                    Reimbursement reimbursement = new Reimbursement();
                    reimbursement.setFirstPosition(i);
                    reimbursement.setFirstString(typeList.get(i).getTitle());
                    reimbursement.setSecondPosition(j);
                    reimbursement.setSecondString(typeList.get(i).getChild().get(j).getTitle());
                    reimbursement.setLastPosition(k);
                    reimbursement.setTitle(typeList.get(i).getChild().get(j).getChild().get(k).getTitle());
                    reimbursement.setId(typeList.get(i).getChild().get(j).getChild().get(k).getId());
                    reimbursement.setParent_id(typeList.get(i).getChild().get(j).getChild().get(k).getParent_id());
                    reimbursement.setLevel(typeList.get(i).getChild().get(j).getChild().get(k).getLevel());
                    reimbursementList.add(reimbursement);
                }
            }
        }
    }
}
