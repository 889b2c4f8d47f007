/*
 * Shows one repair application, fetched by the integer id passed in the launching intent.
 * bindFinish sets the title, wires the attachment grid and the progress list, then requests
 * /api/repair/application/{id}/ with a cookie header. The success callback fills the text views,
 * the status label and its colour, the optional reason sections, the picture grid and the progress
 * list. Both list fields are the same objects held by their adapters, so the callback changes them
 * in place and calls notifyDataSetChanged instead of building new adapters.
 */
package com.draralia.teacher.china.module.report_repair;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.report_repair.RepairApplyDetailResponse;
import com.draralia.teacher.china.model.report_repair.RepairApplyHistoryResult;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.report_repair.adapter.EnclosurePictureAdapter;
import com.draralia.teacher.china.module.report_repair.adapter.RepairListAdapter;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;

public class RepairApplyDetailActivity extends BaseActivity {

    /**
     * Each annotated view field is assigned by the RepairApplyDetailActivity_ViewBinding
     * constructor from the matching layout id, and set back to null by its unbind.
     */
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
    @BindView(R.id.tv_repair_person)
    TextView tvRepairPerson;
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
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    /**
     * Record id from the intent extra "id"; 0 means the extra was absent, and then no request is
     * made.
     */
    private int id;
    /**
     * Attachment URLs. This same list object backs EnclosurePictureAdapter and is handed to the
     * photo viewer, so it is only cleared and refilled, never replaced.
     */
    private ArrayList<String> pictureList = new ArrayList<>();
    private EnclosurePictureAdapter adapter;
    private RepairListAdapter repairListAdapter;
    /**
     * Progress rows shared by reference with repairListAdapter, refilled in place on each
     * successful load.
     */
    private ArrayList<RepairApplyHistoryResult.RepairProgressBean> progressBeans = new ArrayList<>();
    /**
     * Kept in a field so the divider can be detached later when the progress list comes back
     * empty.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_apply_detail;
    }

    /**
     * Both adapters are created before the request starts, so the success callback always finds
     * adapter and repairListAdapter set.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        initEnclosurePicture();
        initData();
    }

    private void initView() {
        titleBar.setTitle(R.string.repair_detail);
    }

    private void initData() {
        // A missing extra yields 0, which skips the request and leaves every view as the layout
        // defines it.
        id = getIntent().getIntExtra("id", 0);
        if (id != 0) {
            getDetailData();
        }
    }

    private void initEnclosurePicture() {
        adapter = new EnclosurePictureAdapter(R.layout.item_enclosure_picture, pictureList, act);
        // Three-column vertical grid; the 5dp gap is converted to pixels for this screen's
        // density.
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3,
                ScreenUtils.dip2px(this, 5), false));
        rvPicture.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(act, RecordPhotoActivity.class);
                // The viewer gets the whole list plus the tapped position; for example, tapping
                // the second thumbnail sends index 1.
                intent.putExtra("index", position);
                intent.putExtra("isShowDelete", false);
                intent.putStringArrayListExtra("photos", pictureList);
                startActivity(intent);
            }
        });

        repairListAdapter = new RepairListAdapter(R.layout.item_repair_progress_list, progressBeans, act);
        rv_list.setLayoutManager(new LinearLayoutManager(act));
        // With nested scrolling off, the list does not run its own nested scroll and moves with
        // its scrolling parent.
        rv_list.setNestedScrollingEnabled(false);
        itemDecoration = new DividerItemDecoration(act, LinearLayoutManager.VERTICAL, 2);
        rv_list.addItemDecoration(itemDecoration);
        rv_list.setAdapter(repairListAdapter);
    }

    /*
     * 获取记录详情
     */
    private void getDetailData() {
        // The loading dialog opened here is closed in onCompleted or in onFailed.
        showLoadDialog();
        // %1$d inserts the id into the path; for example, id 42 gives /api/repair/application/42/.
        String url = String.format("/api/repair/application/%1$d/", id);
        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> header = new ArrayMap<>();
        try {
            // The cookie is looked up for the full URL (host plus path). If that lookup throws,
            // the trace is printed and the request still goes out with no Cookie entry.
            header.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // params stays empty, because the id travels only in the path.
        HttpManager.get(url, header, params, this, new HttpManager.OnResponse<RepairApplyDetailResponse>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String message, String rawMessage) {
                super.onFailed(code, message, rawMessage);
                cancelLoadDialog();
            }

            @Override
            public RepairApplyDetailResponse analyseResult(String responseJsonString) {
                // Turns the raw body into a RepairApplyDetailResponse, which onSuccess then
                // receives.
                return JsonUtils.fromJson(responseJsonString, RepairApplyDetailResponse.class);
            }

            @Override
            public void onSuccess(RepairApplyDetailResponse response) {
                // A null response or null data leaves every view unchanged and the loading state
                // already cleared.
                if (response == null || response.getData() == null) {
                    return;
                }
                RepairApplyHistoryResult result = response.getData();
                tvApplyName.setText(String.format(act.getResources().getString(R.string.apply_name),
                        result.getUser_name()));
                // The placeholder and error images are the same default, so both a missing avatar
                // and a failed avatar show it.
                Glide.with(act).asBitmap().load(result.getAvatar()).apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.choice_students_default)
                        .error(R.drawable.choice_students_default))
                        .into(imHead);

                // The add time is reformatted to minute precision, such as 2020-01-02 13:45 in the
                // given pattern.
                String dateStr = DateUtil.formatNewStr(result.getAdd_time(), "yyyy-MM-dd HH:mm");
                tvTime.setText(dateStr);

                tvRepairName.setText(String.format(act.getResources().getString(R.string.repair_name_detail),
                        result.getName()));
                tvRepairLocation.setText(String.format(act.getResources().getString(R.string.repair_location_item),
                        result.getLocation()));

                // A missing repairer or a repairer_id of 0 counts as unassigned, and the
                // person_repair_wait text is placed into the same format string.
                if (result.getRepairer() != null && result.getRepairer().getRepairer_id() != 0) {
                    tvRepairPerson.setText(String.format(act.getResources().getString(R.string.repair_person_format),
                            result.getRepairer().getRepairer_name()));
                } else {
                    tvRepairPerson.setText(String.format(act.getResources().getString(R.string.repair_person_format),
                            getResources().getString(R.string.person_repair_wait)));

                }
                tvRepairDesc.setText(String.format(act.getResources().getString(R.string.repair_desc_item),
                        result.getDesc()));
                int state = result.getState();
                // 0: pending, 1: failed, 2: repaired, 3: finished
                switch (state) {
                    // A state outside 0 to 3 matches no case, so tvStatus keeps its previous text
                    // and colour.
                    case 0:
                        tvStatus.setText(getResources().getString(R.string.be_repaired));
                        tvStatus.setTextColor(act.getResources().getColor(R.color.color_79D933));
                        break;
                    case 1:
                        tvStatus.setText(getResources().getString(R.string.repaired_fail));
                        tvStatus.setTextColor(act.getResources().getColor(R.color.color_666666));
                        break;
                    case 2:
                        tvStatus.setText(getResources().getString(R.string.repaired_success));
                        tvStatus.setTextColor(act.getResources().getColor(R.color.color_333333));
                        break;
                    case 3:
                        tvStatus.setText(getResources().getString(R.string.repaired_finish));
                        tvStatus.setTextColor(act.getResources().getColor(R.color.color_333333));
                        break;
                }
                // The failure reason is shown only when it is non-empty and the state is not
                // pending. For example, state 1 with a reason shows it, while state 0 hides it
                // even when a reason is present.
                if (!TextUtils.isEmpty(result.getFailed_reason()) && result.getState() != 0) {
                    llReason.setVisibility(View.VISIBLE);
                    tvReason.setText(String.format(getResources().getString(R.string.repair_reason), result.getFailed_reason()));
                } else {
                    llReason.setVisibility(View.GONE);
                }

                // The list is refilled in place because EnclosurePictureAdapter and the click
                // handler hold this same object.
                if (result.getAttachments() != null && result.getAttachments().size() > 0) {
                    llEnclosure.setVisibility(View.VISIBLE);
                    pictureList.clear();
                    pictureList.addAll(result.getAttachments());
                    adapter.notifyDataSetChanged();
                } else {
                    llEnclosure.setVisibility(View.GONE);
                }

                // This follows the same rule as the failure reason: it is shown only when
                // non-empty and the state is not 0.
                if (!TextUtils.isEmpty(result.getDamage_reason()) && result.getState() != 0) {
                    llRepairReason.setVisibility(View.VISIBLE);
                    tvRepairReason.setText(String.format(getResources().getString(R.string.damage_reason_view), result.getDamage_reason()));
                } else {
                    llRepairReason.setVisibility(View.GONE);
                }
                // The list is cleared before refilling so that a repeated load does not add
                // duplicate rows.
                progressBeans.clear();
                if (result.getRepair_progress() != null && result.getRepair_progress().size() > 0) {
                    progressBeans.addAll(result.getRepair_progress());
                }
                // With no progress rows, the adapter shows the empty view and the divider
                // decoration is detached from the list.
                if (progressBeans.size() == 0) {
                    repairListAdapter.setEmptyView(getEmptyView());
                    rv_list.removeItemDecoration(itemDecoration);
                }
                repairListAdapter.notifyDataSetChanged();
            }
        });
    }

    /*EmptyView 申请*/
    private View getEmptyView() {
        // Inflated with no parent. The image is hidden, so only the person_repair_none text
        // appears.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        ivEmpty.setVisibility(View.GONE);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        tvEmpty.setText(R.string.person_repair_none);
        return view;
    }
}
