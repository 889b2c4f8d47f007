/*
 * Shows one repair application's details and lets the user record an outcome for it. bindFinish
 * sets the title first. It then builds the attachment grid and progress list adapters, and only
 * after that reads the intent extras and requests the detail, so both adapters exist before the
 * response fills their backing lists. The response fills the header texts, a status line whose
 * meaning depends on the pending flag, and the optional reason, attachment and progress sections.
 * An action button opens a confirmation dialog. Its reasons are sent with a state code in a PUT,
 * and on success an event is posted and the screen closes.
 */
package com.draralia.teacher.china.module.report_repair;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.report_repair.RepairApplyDetailResponse;
import com.draralia.teacher.china.model.report_repair.RepairApplyHistoryResult;
import com.draralia.teacher.china.model.report_repair.RepairManageEvent;
import com.draralia.teacher.china.model.report_repair.RepairManageResponse;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.report_repair.adapter.EnclosurePictureAdapter;
import com.draralia.teacher.china.module.report_repair.adapter.RepairListAdapter;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.Dialog.RepairManageFailDialog;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonObject;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 维修详情
 */

public class RepairManageDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.im_head)
    CircleImageView imHead;
    @BindView(R.id.tv_apply_name)
    TextView tvApplyName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_repair_name)
    TextView tvRepairName;
    @BindView(R.id.tv_repair_location)
    TextView tvRepairLocation;
    @BindView(R.id.tv_repair_desc)
    TextView tvRepairDesc;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;
    @BindView(R.id.ll_enclosure)
    LinearLayout llEnclosure;
    @BindView(R.id.tv_repair_reason)
    TextView tvRepairReason;
    @BindView(R.id.ll_repair_reason)
    LinearLayout llRepairReason;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_repair_person)
    TextView tvRepairPerson;
    /**
     * Application id taken from the intent extras; 0 means none was passed, and initData then
     * skips the detail request.
     */
    private int id = 0;
    private EnclosurePictureAdapter adapter;
    /**
     * Intent flag held as a string. "1" hides the bottom action bar, and any other value shows it.
     * "0" makes the status line show priority, and any other value makes it show the repair state.
     */
    private String pending = "0";
    /**
     * Attachment URLs shared by the grid adapter and the photo viewer intent; it is cleared and
     * refilled in place so the adapter keeps seeing the same list object.
     */
    private ArrayList<String> pictureList = new ArrayList<>();
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.btn_finish)
    Button btn_finish;

    private RepairListAdapter repairListAdapter;
    /**
     * Backing list of the progress adapter, refilled in place on each detail response.
     */
    private ArrayList<RepairApplyHistoryResult.RepairProgressBean> progressBeans = new ArrayList<>();
    /**
     * Kept in a field so the divider can be removed again when the progress list turns out empty.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Read from the intent; shows the finish button, but only when the bottom bar is visible.
     */
    private boolean isManager = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_manage_detail;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The adapters must exist before initData, because initData starts the request whose
        // callback writes into their lists.
        initView();
        initEnclosurePicture();
        initData();
    }

    private void initView() {
        titleBar.setTitle(R.string.repair_detail);
    }

    private void initData() {
        id = getIntent().getIntExtra("id", 0);
        pending = getIntent().getStringExtra("pending");
        isManager = getIntent().getBooleanExtra("isManager", false);
        // With no id there is nothing to load, so the header and lists stay as laid out.
        if (id != 0) {
            getDetailData();
        }

        if (pending.equals("1")) {
            //已维修
            llBottom.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
            // The finish button is toggled only in this branch; when pending is "1" the whole bar
            // is hidden, so its state does not matter.
            if (isManager) {
                btn_finish.setVisibility(View.VISIBLE);
            } else {
                btn_finish.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化附件图片
     */
    private void initEnclosurePicture() {
        // The adapter holds the pictureList reference itself, so later clear and addAll calls
        // followed by notifyDataSetChanged update the grid.
        adapter = new EnclosurePictureAdapter(R.layout.item_enclosure_picture, pictureList, act);
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, LinearLayoutManager.VERTICAL, false));
        int spanCount = 3; // 3 columns
        // The 5 dp gap is converted to pixels for this screen. With includeEdge false, spacing
        // goes only between the three columns and not on the outer edges.
        int spacing = ScreenUtils.dip2px(this, 5);
        boolean includeEdge = false;
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        rvPicture.setAdapter(adapter);

        // Opens the photo viewer at the tapped index with the whole list, and with deletion turned
        // off.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(act, RecordPhotoActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("isShowDelete", false);
                intent.putStringArrayListExtra("photos", pictureList);
                startActivity(intent);
            }
        });

        repairListAdapter = new RepairListAdapter(R.layout.item_repair_progress_list, progressBeans, act);
        rv_list.setLayoutManager(new LinearLayoutManager(act));
        // Lets the list scroll with the page around it instead of scrolling on its own.
        rv_list.setNestedScrollingEnabled(false);
        itemDecoration = new DividerItemDecoration(act, 1, 2);
        rv_list.addItemDecoration(itemDecoration);
        rv_list.setAdapter(repairListAdapter);
    }

    /**
     * Loads the application detail and fills every section of the screen from it. For id 42 the
     * path is "/api/repair/application/42/". The loading dialog shown here is dismissed in
     * onCompleted or onFailed.
     */
    private void getDetailData() {
        showLoadDialog();
        String url = String.format("/api/repair/application/%1$d/", id);
        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> head = new ArrayMap<>();
        // If building the cookie throws, the error is only printed and the request still goes out
        // without a Cookie header.
        try {
            head.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, head, params, this, new HttpManager.OnResponse<RepairApplyDetailResponse>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String message, String error) {
                super.onFailed(code, message, error);
                cancelLoadDialog();
            }

            @Override
            public RepairApplyDetailResponse analyseResult(String result) {
                return JsonUtils.fromJson(result, RepairApplyDetailResponse.class);
            }

            @Override
            public void onSuccess(RepairApplyDetailResponse response) {
                // A null or data-less response leaves the screen unchanged without any message.
                if (response == null) {
                    return;
                }
                if (response.getData() != null) {
                    RepairApplyHistoryResult resultList = response.getData();
                    tvApplyName.setText(String.format(act.getResources().getString(R.string.apply_name), resultList.getUser_name()));
                    Glide.with(act).asBitmap().load(resultList.getAvatar()).apply(new RequestOptions().centerCrop()
                            .placeholder(R.drawable.choice_students_default).error(R.drawable.choice_students_default)).into(imHead);
                    String time = DateUtil.formatNewStr(resultList.getAdd_time(), "yyyy-MM-dd HH:mm");
                    tvTime.setText(time);
                    tvRepairName.setText(String.format(act.getResources().getString(R.string.repair_name_detail), resultList.getName()));
                    tvRepairLocation.setText(String.format(act.getResources().getString(R.string.repair_location_item), resultList.getLocation()));
                    // A repairer counts as assigned only when present with a non-zero id;
                    // otherwise the line shows the waiting text.
                    if (resultList.getRepairer() != null && resultList.getRepairer().getRepairer_id() != 0) {
                        tvRepairPerson.setText(String.format(act.getResources().getString(R.string.repair_person_format), resultList.getRepairer().getRepairer_name()));
                    } else {
                        tvRepairPerson.setText(String.format(act.getResources().getString(R.string.repair_person_format), getResources().getString(R.string.person_repair_wait)));
                    }
                    tvRepairDesc.setText(String.format(act.getResources().getString(R.string.repair_desc_item), resultList.getDesc()));
                    // When pending is "0", level 0, 1 and 2 map to low, medium and high priority,
                    // each with its own color. Otherwise state 0, 1 and 2 map to waiting, failed
                    // and repaired. Any other value leaves the status text as it was.
                    if (pending.equals("0")) {
                        switch (resultList.getLevel()) {
                            case 0:
                                // 低
                                tvStatus.setText(getResources().getString(R.string.low_priority));
                                tvStatus.setTextColor(act.getResources().getColor(R.color.theme_color));
                                break;
                            case 1:
                                // 中
                                tvStatus.setText(getResources().getString(R.string.medium_priority));
                                tvStatus.setTextColor(act.getResources().getColor(R.color.color_5EB71D));
                                break;
                            case 2:
                                // 高
                                tvStatus.setText(getResources().getString(R.string.high_priority));
                                tvStatus.setTextColor(act.getResources().getColor(R.color.color_E02020));
                                break;
                        }
                    } else {
                        switch (resultList.getState()) {
                            case 0:
                                // 待维修
                                tvStatus.setText(getResources().getString(R.string.be_repaired));
                                tvStatus.setTextColor(act.getResources().getColor(R.color.color_79D933));
                                break;
                            case 1:
                                // 维修失败
                                tvStatus.setText(getResources().getString(R.string.repaired_fail));
                                tvStatus.setTextColor(act.getResources().getColor(R.color.color_666666));
                                break;
                            case 2:
                                // 已维修
                                tvStatus.setText(getResources().getString(R.string.repaired_success));
                                tvStatus.setTextColor(act.getResources().getColor(R.color.color_333333));
                                break;
                        }
                    }
                    // The failure reason appears only when it is non-empty and the state is not 0
                    // (waiting).
                    if (!TextUtils.isEmpty(resultList.getFailed_reason()) && resultList.getState() != 0) {
                        llReason.setVisibility(View.VISIBLE);
                        tvReason.setText(String.format(getResources().getString(R.string.repair_reason), resultList.getFailed_reason()));
                    } else {
                        llReason.setVisibility(View.GONE);
                    }


                    // A null or empty attachment list hides the whole attachment section instead
                    // of showing an empty grid.
                    if (resultList.getAttachments() != null && resultList.getAttachments().size() > 0) {
                        llEnclosure.setVisibility(View.VISIBLE);
                        pictureList.clear();
                        pictureList.addAll(resultList.getAttachments());
                        adapter.notifyDataSetChanged();
                    } else {
                        llEnclosure.setVisibility(View.GONE);
                    }

                    // The damage reason follows the same rule: it needs non-empty text and a state
                    // other than 0.
                    if (!TextUtils.isEmpty(resultList.getDamage_reason()) && resultList.getState() != 0) {
                        llRepairReason.setVisibility(View.VISIBLE);
                        tvRepairReason.setText(String.format(getResources().getString(R.string.damage_reason_view), resultList.getDamage_reason()));
                    } else {
                        llRepairReason.setVisibility(View.GONE);
                    }

                    // The list is cleared first, so a repeated load replaces the progress entries
                    // instead of appending to them.
                    progressBeans.clear();
                    if (resultList.getRepair_progress() != null && resultList.getRepair_progress().size() > 0) {
                        progressBeans.addAll(resultList.getRepair_progress());
                    }
                    // With no progress entries the adapter shows a text-only empty view. The
                    // divider is dropped so no separator lines are drawn around it.
                    if (progressBeans.size() == 0) {
                        repairListAdapter.setEmptyView(getEmptyView());
                        rv_list.removeItemDecoration(itemDecoration);
                    }
                    repairListAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Inflates the empty layout without a parent, hides its image and sets the no-progress
     * message, leaving only text.
     */
    private View getEmptyView() {
        View inflate = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        ImageView iv_empty = (ImageView) inflate.findViewById(R.id.iv_empty);
        iv_empty.setVisibility(View.GONE);
        TextView tvEmpty = (TextView) inflate.findViewById(R.id.tv_empty);
        tvEmpty.setText(R.string.person_repair_none);
        return inflate;
    }

    /**
     * Maps each button to the state code that inputManage sends: success to 2, fail to 1 and
     * finish to 3.
     */
    @OnClick({R.id.btn_success, R.id.btn_fail, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_success:
                //维修完成
                showFailDialog(2);
                break;
            case R.id.btn_fail:
                // 维修失败
                showFailDialog(1);
                break;
            case R.id.btn_finish:
                //  确认完成
                showFailDialog(3);
                break;
        }
    }

    /**
     * Opens the same dialog for all three actions; only the state captured here differs, and it is
     * sent on confirm.
     */
    private void showFailDialog(final int state) {
        final RepairManageFailDialog dialog = new RepairManageFailDialog(act);
        dialog.setMessage(getResources().getString(R.string.repair_popup_msg))
                .setImageResId(-1)
                .setTitle(getResources().getString(R.string.repair_popup_title))
                .setNative(getResources().getString(R.string.repair_popup_cancel))
                .setPositive(getResources().getString(R.string.repair_popup_confirm))
                .setSingle(false).setOnClickBottomListener(new RepairManageFailDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // Confirm does nothing while the damage reason is empty, and the dialog stays
                // open. The failure reason may be empty.
                if (StringUtil.isEmpty(dialog.getDamageReason())) {
                    return;
                }

                // Both reasons are read from the dialog before it is dismissed, and they go into
                // the request.
                inputManage(state, dialog.getEditReason(), dialog.getDamageReason());
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 维修处理
     *
     * @param state        维修状态(1失败,2完成,3确认完成)
     * @param failedReason 失败原因
     * @param damageReason 损坏原因
     */
    private void inputManage(int state, String failedReason, String damageReason) {
        // Sends a PUT to the application's complete path, for id 42
        // "/api/repair/application/42/complete/". Its body is, for example,
        // {"state":2,"damage_reason":"...","failed_reason":"..."}. No Cookie header is built here,
        // unlike getDetailData.
        showLoadDialog();
        String url = "/api/repair/application/%1$d/complete/";
        url = String.format(url, id);
        JsonObject jo = new JsonObject();
        jo.addProperty("state", state);
        jo.addProperty("damage_reason", damageReason);
        jo.addProperty("failed_reason", failedReason);
        HttpManager.put(url, jo, this, new HttpManager.OnResponse<RepairManageResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String message, String error) {
                super.onFailed(code, message, error);
                cancelLoadDialog();
            }

            @Override
            public RepairManageResponse analyseResult(String result) {
                return JsonUtils.fromJson(result, RepairManageResponse.class);
            }

            @Override
            public void onSuccess(RepairManageResponse response) {
                // On success a RepairManageEvent is posted for any listeners, and the screen
                // closes without reloading.
                cancelLoadDialog();
                postEvent(new RepairManageEvent());
                finish();
            }
        });
    }
}
