/*
 * Loads one venue application by id, fills the detail screen with it, and lets the reviewer
 * approve or reject it. bindFinish reads the id from the intent, sets up the attachment grid, then
 * requests the detail. The response is stored in resultsBean, and initView renders it. Approve and
 * reject post to the same audit endpoint with different statuses. On a reported success they post
 * a PurchaseEvent and close the screen. The click actions read resultsBean, so they depend on the
 * detail having loaded first.
 */
package com.draralia.teacher.china.module.space.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.place.PlaceHistoryModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.module.space.adapter.SpaceDetailPictureAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 场地申请详情
 */
public class SpaceApprovalDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.im_head)
    CircleImageView imHead;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_use_way)
    LinearLayout llUseWay;
    @BindView(R.id.tv_use_way)
    TextView tvUseWay;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.ll_enclosure)
    RelativeLayout llEnclosure;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_begin)
    TextView tvBegin;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.all_status)
    TextView allStatus;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_refuse_detail)
    TextView tvRefuseDetail;
    @BindView(R.id.tv_purchase_name)
    TextView tvPurchaseName;
    @BindView(R.id.ll_action)
    LinearLayout rlAction;
    @BindView(R.id.tv_agree)
    TextView tvAgree;


    /**
     * Set only from a non-null detail response and null until then.
     */
    private PlaceHistoryModel.DataBean resultsBean; // 详情
    /**
     * -1 marks an id that was never read from the intent.
     */
    private int application_id = -1; //申请id
    private SpaceDetailPictureAdapter adapter;
    /**
     * Shared by the grid adapter and the photo preview intent, so it is refilled in place rather
     * than replaced.
     */
    private ArrayList<String> pictureList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_approval_detail;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the extras lack the key, so the -1 guard in
            // getApplicationDetail only covers a missing bundle.
            application_id = bundle.getInt("application_id");
        }
        initEnclosurePicture();
        getApplicationDetail();
    }

    private void initEnclosurePicture() {
        adapter = new SpaceDetailPictureAdapter(R.layout.item_enclosure_picture, pictureList, act);
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, FullyGridLayoutManager.VERTICAL, false));
        rvPicture.setNestedScrollingEnabled(false);
        // The span count of 3 here must match the grid's 3 columns above for the spacing to line
        // up.
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击预览照片
                Intent intent = new Intent(act, RecordPhotoActivity.class);
                // The preview opens at the tapped photo with deleting turned off, over the whole
                // current list.
                intent.putExtra("index", position);
                intent.putExtra("isShowDelete", false);
                intent.putStringArrayListExtra("photos", pictureList);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取场地申请 的详情
     */
    private void getApplicationDetail() {
        // Without an id there is nothing to request, so it shows a toast and returns without a
        // network call.
        if (application_id == -1) {
            showToast("错误");
            return;
        }
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/venue_application/venueapplication_detail/";
        ArrayMap<String, String> requestBody = new ArrayMap<>();
        requestBody.put("id", String.valueOf(application_id));
        HttpManager.get(url, requestBody, act, new HttpManager.OnResponse<PlaceHistoryModel.DataBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The load dialog is closed again from onFailed, onSuccess and onCompleted, so
                // whichever of them runs closes it.
                showLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String msg, String body) {
                super.onFailed(errorCode, msg, body);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public PlaceHistoryModel.DataBean analyseResult(String json) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                // Only the "data" object is parsed into the bean; a response without it yields
                // null, which initView then reports with a toast.
                if (jsonObject.has("data")) {
                    JsonObject dataObject = jsonObject.get("data").getAsJsonObject();
                    return JsonUtils.fromJson(dataObject, PlaceHistoryModel.DataBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(PlaceHistoryModel.DataBean dataBean) {
                cancelLoadDialog();
                if (dataBean != null) {
                    resultsBean = dataBean;
                }
                // Called even for a null result, so the missing-detail case is reported to the
                // user.
                initView();
            }
        });
    }

    private void initView() {
        if (resultsBean == null) {
            showToast("错误");
            return;
        }
        String avatar = resultsBean.getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            imHead.setImageResource(R.drawable.ic_application_parent);
        } else {
            BitmapUtils.loadAvatar(act, avatar, imHead, R.drawable.ic_application_parent,
                    R.drawable.ic_application_parent);
        }

        // place_purpose_apply is a format string whose single argument is the applicant name.
        tvPurchaseName.setText(String.format(getResources().getString(R.string.place_purpose_apply), resultsBean.getApplicant_name()));//申请人
        tvTime.setText(resultsBean.getCreate_time());//创建时间
        tvEndTime.setText(resultsBean.getStart_time());//开始日期
        tvUseWay.setText(resultsBean.getEnd_time());//结束日期
        tvStartTime.setText(resultsBean.getName());//场地名称


        // A status other than these three matches no case and leaves the status views as they were
        // laid out.
        int type = resultsBean.getStatus();//1待审核2被拒绝3已通过
        switch (type) {
            case 1:
                // Only a pending application gets the action row with approve and reject.
                rlAction.setVisibility(View.VISIBLE);
                allStatus.setText("");
                allStatus.setVisibility(View.GONE);
                allStatus.setTextColor(getResources().getColor(R.color.purchase_status_wait));
                break;
            case 2:
                allStatus.setText(getResources().getString(R.string.car_rejected));
                allStatus.setTextColor(getResources().getColor(R.color.color_refuse));
                tvRefuse.setVisibility(View.VISIBLE);
                // An empty denial reason is shown as "--" after the label, so the line never ends
                // in a bare label.
                if (StringUtil.isEmpty(resultsBean.getDeny_reason())) {
                    tvRefuse.setText(getResources().getString(R.string.purchase_refuse_reason) + "--");
                } else {
                    tvRefuse.setText(getResources().getString(R.string.purchase_refuse_reason) + resultsBean.getDeny_reason());
                }
                break;
            case 3:
                allStatus.setText(getResources().getString(R.string.car_approved));
                allStatus.setTextColor(getResources().getColor(R.color.color_333333));
                break;
        }


        // Both a null and an empty image list hide the attachment block.
        if (resultsBean.getImages() != null && resultsBean.getImages().size() > 0) {
            llEnclosure.setVisibility(View.VISIBLE);
            // Cleared before adding, so a reload does not duplicate pictures.
            pictureList.clear();
            pictureList.addAll(resultsBean.getImages());
            adapter.notifyDataSetChanged();
        } else {
            llEnclosure.setVisibility(View.GONE);
        }

        tvOrderNum.setText(getResources().getString(R.string.car_apply_order) + resultsBean.getOdd_numbers());//申请单号

        // An empty purpose falls back to the same "--" placeholder as the denial reason.
        if (StringUtil.isEmpty(resultsBean.getReson())) {
            tvReason.setText(getResources().getString(R.string.place_purpose_m) + "--");//申请理由
        } else {
            tvReason.setText(getResources().getString(R.string.place_purpose_m) + resultsBean.getReson());//申请理由
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the two click handlers to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_agree, R.id.tv_refuse_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                // Passes the loaded detail, so this needs initView to have received a non-null
                // resultsBean.
                startAgree(resultsBean);
                break;
            case R.id.tv_refuse_detail:
                //拒绝
                showRefuseReason(resultsBean);
                break;
        }
    }

    private void startAgree(PlaceHistoryModel.DataBean dataBean) {
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/venue_application/audit_venueapplication/";
        JsonObject parameters = new JsonObject();
        parameters.addProperty("id", dataBean.getId());
        // Status 3 is the approved value in the scheme initView reads back.
        parameters.addProperty("status", 3);

        HttpManager.post(url, parameters, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int errorCode, String msg, String body) {
                super.onFailed(errorCode, msg, body);
            }

            @Override
            public Integer analyseResult(String json) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                // Maps the response to 1 only when its "status" field is 1; anything else,
                // including a missing field, becomes -1, and onSuccess ignores it.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return 1;
                }
                return -1;

            }

            @Override
            public void onSuccess(Integer status) {
                if (status == 1) {
                    PurchaseEvent event = new PurchaseEvent();
                    // The list screen handles this event by refreshing, so it reloads with its
                    // current filter.
                    EventBus.getDefault().post(event);
                    // Finishing only after a confirmed status keeps the screen open when the
                    // server reports failure.
                    finish();
                }
            }
        });
    }

    /**
     * 拒绝理由弹框
     */
    private void showRefuseReason(final PlaceHistoryModel.DataBean dataBean) {
        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(getResources().getString(R.string.purchase_refuse_dialog))
                .setNative(getResources().getString(R.string.cancel))
                .setPositive(getResources().getString(R.string.purchase_confirm))
                .setSingle(false)
                .setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // The reason typed in the dialog is sent as entered, and the dialog closes
                        // right after the request starts, without waiting for its result.
                        startRefuse(dataBean, dialog.getEditReason());
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void startRefuse(PlaceHistoryModel.DataBean dataBean, String reason) {
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/venue_application/audit_venueapplication/";
        JsonObject parameters = new JsonObject();
        parameters.addProperty("id", dataBean.getId());
        // Status 2 is the refused value in initView's scheme; deny_reason carries the text that
        // initView later shows after the refuse label.
        parameters.addProperty("status", 2);
        parameters.addProperty("deny_reason", reason);

        HttpManager.post(url, parameters, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int errorCode, String msg, String body) {
                super.onFailed(errorCode, msg, body);
            }

            @Override
            public Integer analyseResult(String json) {
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(json).getAsJsonObject();
                // Uses the same success check as startAgree: only a response "status" of 1 counts.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return 1;
                }
                return -1;

            }

            @Override
            public void onSuccess(Integer status) {
                // As with approval, a success notifies the list screen and closes this one.
                if (status == 1) {
                    PurchaseEvent event = new PurchaseEvent();
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });
    }

}
