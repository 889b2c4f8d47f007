/*
 * Shows one vehicle application to a driver and lets the driver approve or refuse it. bindFinish
 * reads application_id from the intent, sets up the attachment grid, then fetches the detail by
 * id. The fetched bean is kept in resultsBean, which initView renders and which the agree and
 * refuse actions later send back by its id. Approve posts status 3, and refuse posts status 2 with
 * a reason typed into a dialog. When the server answers with status 1, either action posts a
 * PurchaseEvent on the default EventBus and closes the screen. pictureList is shared by the grid
 * adapter and the photo viewer it opens.
 */
package com.draralia.teacher.china.module.office_car.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.office_car.CarHistoryModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.office_car.adapter.CarDetailPictureAdapter;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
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

/** 司机审批详情 */
public class DriverApprovalDetailActivity extends BaseActivity {
    /**
     * The view fields below are filled in by DriverApprovalDetailActivity_ViewBinding and set back
     * to null when it unbinds.
     */
    TitleBar titleBar;
    CircleImageView imHead;
    TextView tvPurchaseName;
    TextView tvOrderNum;
    TextView tvTime;
    TextView allStatus;
    LinearLayout llInfo;
    TextView tvEndTime;
    TextView tvUseWay;
    LinearLayout llUseWay;
    TextView tvStartTime;
    TextView tvBegin;
    TextView tvEnd;
    LinearLayout llContent;
    TextView tvReason;
    TextView tvRefuse;
    TextView tvRefuseDetail;
    TextView tvAgree;
    LinearLayout rlAction;
    RecyclerView rvPicture;

    RelativeLayout llEnclosure;

    /**
     * The -1 sentinel survives only when the intent has no extras at all, because Bundle.getInt on
     * a missing key returns 0.
     */
    private int application_id = -1;

    /**
     * Null until a detail fetch succeeds; initView and onViewClicked both check it before use.
     */
    private CarHistoryModel.DataBean resultsBean;

    /** 图片列表 */
    private ArrayList<String> pictureList = new ArrayList<>();

    /**
     * The adapter keeps a reference to pictureList, so initView refills that same list in place
     * and then notifies the adapter rather than swapping in a new list.
     */
    private CarDetailPictureAdapter adapter;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // getExtras() returns null when the intent carries no extras, so application_id then keeps
        // -1.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            application_id = bundle.getInt("application_id");
        }
        /* 附件 */
        initEnclosurePicture();
        // The adapter must already exist here, because the response handler calls initView, which
        // calls adapter.notifyDataSetChanged().
        getApplicationDetail();
    }

    /* 附件 */
    private void initEnclosurePicture() {
        adapter = new CarDetailPictureAdapter(R.layout.item_enclosure_picture, pictureList, act);
        // Attachments are laid out in three vertical columns with 5dp spacing, converted to pixels
        // for the screen density.
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        rvPicture.setNestedScrollingEnabled(false);
        int spacingInPixels = ScreenUtils.dip2px(this, 5);
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the photo viewer at the tapped index with delete hidden, passing the whole
                // current attachment list.
                Intent intent = new Intent(act, RecordPhotoActivity.class);
                // 设置之前的index和显示的image
                intent.putExtra("index", position);
                intent.putExtra("isShowDelete", false);
                intent.putStringArrayListExtra("photos", pictureList);
                startActivity(intent);
            }
        });
    }

    private void getApplicationDetail() {
        // Without a usable id, a toast is shown and no request is sent.
        if (application_id == -1) {
            showToast("错误");
            return;
        }
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/vehicle_application/vehicleapplication_detail/";
        ArrayMap<String, String> params = new ArrayMap<>();
        // The id is sent as a string parameter named "id".
        params.put("id", String.valueOf(application_id));
        HttpManager.get(url, params, act, new HttpManager.OnResponse<CarHistoryModel.DataBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is closed again in onFailed, onCompleted and
                // onSuccess.
                showLoadDialog();
            }

            @Override
            public void onFailed(int status, String info, String data) {
                super.onFailed(status, info, data);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public CarHistoryModel.DataBean analyseResult(String result) {
                // analyseResult maps the "data" object onto a DataBean and returns null when the
                // response has no "data" key.
                JsonObject resultJson = new JsonParser().parse(result).getAsJsonObject();
                if (resultJson.has("data")) {
                    return JsonUtils.fromJson(resultJson.get("data").getAsJsonObject(), CarHistoryModel.DataBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(CarHistoryModel.DataBean result) {
                cancelLoadDialog();
                // A null result leaves resultsBean as it was; initView still runs and shows the
                // error toast if nothing has been loaded yet.
                if (result != null) {
                    resultsBean = result;
                }
                initView();
            }
        });
    }

    private void initView() {
        // Every field below reads from resultsBean, so this check must come first.
        if (resultsBean == null) {
            showToast("错误");
            return;
        }
        String headImage = resultsBean.getAvatar();
        // An empty avatar URL uses the local placeholder directly; otherwise the same drawable
        // serves as both placeholder and error image.
        if (TextUtils.isEmpty(headImage)) {
            imHead.setImageResource(R.drawable.ic_application_parent);
        } else {
            BitmapUtils.loadAvatar(act, headImage, imHead, R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }
        // The applicant name is placed into the car_title_apply format string.
        tvPurchaseName.setText(String.format(getResources().getString(R.string.car_title_apply), resultsBean.getApplicant_name()));
        tvTime.setText(resultsBean.getCreate_time());

        tvEndTime.setText(resultsBean.getStart_time());
        tvUseWay.setText(resultsBean.getEnd_time());
        tvStartTime.setText(resultsBean.getName());
        tvBegin.setText(resultsBean.getStart());
        tvEnd.setText(resultsBean.getEnd());
        int mStatus = resultsBean.getStatus();
        // Only status 4 and status 3 change the label; any other value leaves allStatus with
        // whatever text and colour it already had.
        switch (mStatus) {
            /* 司机已接收 */
            case 4:
                allStatus.setText(getResources().getString(R.string.car_driver_has_receive));
                allStatus.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            /* 待办 */
            case 3:
                allStatus.setText(getResources().getString(R.string.car_driver_hold));
                allStatus.setTextColor(getResources().getColor(R.color.purchase_status_wait));
                break;
        }
        /* 附件 */
        if (resultsBean.getImages() != null && resultsBean.getImages().size() > 0) {
            llEnclosure.setVisibility(View.VISIBLE);
            pictureList.clear();
            pictureList.addAll(resultsBean.getImages());
            adapter.notifyDataSetChanged();
        } else {
            llEnclosure.setVisibility(View.GONE);
        }

        /* 申请单号 */
        tvOrderNum.setText(getResources().getString(R.string.car_apply_order) + resultsBean.getOdd_numbers());
        // An empty reason is shown as the label followed by "--".
        if (StringUtil.isEmpty(resultsBean.getReson())) {
            tvReason.setText(getResources().getString(R.string.car_use_reason) + "--");
        } else {
            tvReason.setText(getResources().getString(R.string.car_use_reason) + resultsBean.getReson());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_approval_detail;
    }

    /**
     * Receives clicks from the refuse-detail and agree views. Both are ignored with a toast until
     * the detail has loaded.
     */
    public void onViewClicked(View view) {
        if (resultsBean == null) {
            showToast("错误");
            return;
        }
        switch (view.getId()) {
            /* 拒绝详情 */
            case R.id.tv_refuse_detail:
                showRefuseReason(resultsBean);
                break;
            /* 通过*/
            case R.id.tv_agree:
                startAgree(resultsBean);
                break;
        }
    }

    /** 进行审批 */
    private void startAgree(CarHistoryModel.DataBean resultsBean) {
        // Same audit endpoint as startRefuse; only the status value differs, 3 here and 2 there,
        // and refusal also sends deny_reason.
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/vehicle_application/audit_vehicleapplication/";
        JsonObject jo = new JsonObject();
        jo.addProperty("id", resultsBean.getId());
        jo.addProperty("status", 3);
        HttpManager.post(url, jo, act, new HttpManager.OnResponse<Integer>() {

            // These callbacks only delegate to the base class, so no loading dialog is shown while
            // the audit request runs.
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int status, String info, String data) {
                super.onFailed(status, info, data);
            }

            @Override
            public Integer analyseResult(String result) {
                // A top-level "status" of 1 maps to 1; any other value, or no "status" key, maps
                // to -1.
                JsonObject totalJson = new JsonParser().parse(result).getAsJsonObject();
                if (totalJson.has("status")) {
                    if (totalJson.get("status").getAsInt() == 1) {
                        return 1;
                    }
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer result) {
                // Any result other than 1 leaves the screen open with no further action.
                if (result == 1) {
                    PurchaseEvent event = new PurchaseEvent();
                    // The event is posted before finish() so that any subscriber on the default
                    // bus is told the application changed.
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });
    }

    /** 显示拒绝的理由 */
    private void showRefuseReason(CarHistoryModel.DataBean resultsBean) {
        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        // The dialog gets an empty message, a title, and cancel and confirm buttons; its text
        // input supplies the refusal reason.
        dialog.setMessage("")
                .setImageResId(-1)
                .setTitle(getResources().getString(R.string.purchase_refuse_dialog))
                .setNative(getResources().getString(R.string.cancel))
                .setPositive(getResources().getString(R.string.purchase_confirm))
                .setSingle(false)
                .setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
                    // Confirm passes the dialog's current input text to startRefuse as the reason,
                    // then dismisses the dialog.
                    @Override
                    public void onPositiveClick() {
                        /* 拒绝申请确认 */
                        startRefuse(resultsBean, dialog.getEditReason());
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /** 拒绝申请 */
    private void startRefuse(CarHistoryModel.DataBean resultsBean, String remake) {
        // Posts status 2 and the typed reason as deny_reason to the same audit endpoint that
        // approval uses.
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/vehicle_application/audit_vehicleapplication/";
        JsonObject jo = new JsonObject();
        jo.addProperty("id", resultsBean.getId());
        jo.addProperty("status", 2);
        jo.addProperty("deny_reason", remake);
        HttpManager.post(url, jo, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int status, String info, String data) {
                super.onFailed(status, info, data);
            }

            @Override
            public Integer analyseResult(String result) {
                // Parsing matches startAgree: only a top-level "status" of 1 counts as success.
                JsonObject totalJson = new JsonParser().parse(result).getAsJsonObject();
                if (totalJson.has("status")) {
                    if (totalJson.get("status").getAsInt() == 1) {
                        return 1;
                    }
                }
                return -1;
            }

            @Override
            public void onSuccess(Integer result) {
                // On success it follows the same path as approval: post the event, then close the
                // screen.
                if (result == 1) {
                    PurchaseEvent event = new PurchaseEvent();
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });
    }
}
