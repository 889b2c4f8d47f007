/*
 * Shows one vehicle application, fetched by the id passed in the intent extras, and lets the
 * reviewer approve it or refuse it with a typed reason. bindFinish sets up the attachment grid
 * first. getApplicationDetail then loads the record into resultsBean, and initView fills the
 * screen from it. Approve and refuse post to the same audit endpoint with status 3 or 2. When the
 * server answers status 1, the activity posts a PurchaseEvent, which CarApprovalActivity listens
 * for, and then closes.
 */
package com.draralia.teacher.china.module.office_car.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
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

public class CarApprovalDetailActivity extends BaseActivity {

    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.im_head)
    CircleImageView imHead;
    @BindView(R.id.tv_purchase_name)
    TextView tvPurchaseName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.all_status)
    TextView allStatus;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_enclosure)
    RelativeLayout llEnclosure;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.rl_action)
    LinearLayout rlAction;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_begin)
    TextView tvBegin;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_use_way)
    TextView tvUseWay;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_useWay)
    LinearLayout llUseWay;
    @BindView(R.id.tv_refuse_detail)
    TextView tvRefuseDetail;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    /**
     * Null until a detail request succeeds; the approve and refuse handlers read its id.
     */
    private CarHistoryModel.DataBean resultsBean;

    /**
     * -1 marks a missing id and makes getApplicationDetail stop with a toast. It stays -1 only
     * when the intent has no extras at all, because Bundle.getInt returns 0 for an absent key.
     */
    private int application_id = -1;
    private CarDetailPictureAdapter adapter;
    /**
     * A single list object shared by the grid adapter and the photo viewer intent, so initView
     * updates it in place instead of replacing it.
     */
    private ArrayList<String> pictureList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_approval_detail;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            application_id = bundle.getInt("application_id");
        }

        // The adapter must exist before the detail arrives, because initView notifies it when
        // images are present.
        initEnclosurePicture();
        getApplicationDetail();
    }

    private void initEnclosurePicture() {
        adapter = new CarDetailPictureAdapter(R.layout.item_enclosure_picture, pictureList, act);
        // Three columns. The decoration below spaces items 5dp apart, converted to pixels, with no
        // spacing on the outer edges.
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        rvPicture.setNestedScrollingEnabled(false);
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter helper, View view, int position) {
                // Opens the photo viewer at the tapped index over the whole picture list, with
                // deleting turned off.
                Intent intent = new Intent(act, RecordPhotoActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("isShowDelete", false);
                intent.putStringArrayListExtra("photos", pictureList);
                startActivity(intent);
            }
        });
    }

    private void getApplicationDetail() {
        // Without an id there is nothing to fetch, so no request is sent.
        if (application_id == -1) {
            showToast("错误");
            return;
        }
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/vehicle_application/vehicleapplication_detail/";
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("id", String.valueOf(application_id));

        HttpManager.get(url, param, act, new HttpManager.OnResponse<CarHistoryModel.DataBean>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is cancelled in onFailed, onCompleted and onSuccess, so
                // whichever of these callbacks runs closes it.
                showLoadDialog();
            }

            @Override
            public void onFailed(int httpStatus, String errorMessage, String data) {
                super.onFailed(httpStatus, errorMessage, data);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public CarHistoryModel.DataBean analyseResult(String response) {

                // Unwraps the record from the response's data object; a response without data
                // yields null.
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(response).getAsJsonObject();
                if (object.has("data")) {
                    return JsonUtils.fromJson(object.get("data").getAsJsonObject(), CarHistoryModel.DataBean.class);
                }
                return null;
            }


            @Override
            public void onSuccess(CarHistoryModel.DataBean result) {
                cancelLoadDialog();
                // A null result keeps the previous resultsBean. On the first load it is still
                // null, so initView shows the error toast and returns.
                if (result != null) {
                    resultsBean = result;
                }
                initView();
            }
        });
    }

    private void initView() {
        if (resultsBean == null) {
            showToast("错误");
            return;
        }

        String head_image = resultsBean.getAvatar();
        // With no avatar URL the default drawable is set directly; otherwise the same drawable
        // serves as placeholder and error image while loading.
        if (TextUtils.isEmpty(head_image)) {
            imHead.setImageResource(R.drawable.ic_application_parent);
        } else {
            BitmapUtils.loadAvatar(act, head_image, imHead, R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }
        tvPurchaseName.setText(String.format(getResources().getString(R.string.car_title_apply), resultsBean.getApplicant_name()));
        tvTime.setText(resultsBean.getCreate_time());
        tvEndTime.setText(resultsBean.getStart_time());
        tvUseWay.setText(resultsBean.getEnd_time());
        tvStartTime.setText(resultsBean.getName());
        tvBegin.setText(resultsBean.getStart());
        tvEnd.setText(resultsBean.getEnd());

        // Status 1 reveals the approve/refuse action bar, 2 shows the refusal reason, and 3 and 4
        // only set the status text and colour. Any other value leaves the layout defaults
        // untouched.
        switch (resultsBean.getStatus()) {
            case 1:
                rlAction.setVisibility(View.VISIBLE);
                allStatus.setText(getResources().getString(R.string.car_pending));
                allStatus.setVisibility(View.GONE);
                allStatus.setTextColor(getResources().getColor(R.color.purchase_status_wait));
                break;
            case 2:
                allStatus.setText(getResources().getString(R.string.car_rejected));
                allStatus.setTextColor(getResources().getColor(R.color.color_refuse));

                tvRefuse.setVisibility(View.VISIBLE);
                // An empty refusal reason is shown as "--" after the label.
                if (StringUtil.isEmpty(resultsBean.getDeny_reason())) {
                    tvRefuse.setText(getResources().getString(R.string.purchase_refuse_reason) + "--");
                } else {
                    tvRefuse.setText(getResources().getString(R.string.purchase_refuse_reason) + resultsBean.getDeny_reason());
                }
                break;
            case 3:
                allStatus.setText(getResources().getString(R.string.car_driver_hold));
                allStatus.setTextColor(this.getResources().getColor(R.color.purchase_status_wait));
                break;
            case 4:
                allStatus.setText(getResources().getString(R.string.car_driver_has_receive));
                allStatus.setTextColor(getResources().getColor(R.color.color_333333));
                break;
        }

        // A non-empty image list replaces the grid contents and shows the attachment section; a
        // null or empty list hides it.
        if (resultsBean.getImages() != null && resultsBean.getImages().size() > 0) {
            llEnclosure.setVisibility(View.VISIBLE);
            pictureList.clear();
            pictureList.addAll(resultsBean.getImages());
            adapter.notifyDataSetChanged();
        } else {
            llEnclosure.setVisibility(View.GONE);
        }
        tvOrderNum.setText(getResources().getString(R.string.car_apply_order) + resultsBean.getOdd_numbers());
        // An empty usage reason gets the same "--" placeholder.
        if (StringUtil.isEmpty(resultsBean.getReson())) {
            tvReason.setText(getResources().getString(R.string.car_use_reason) + "--");
        } else {
            tvReason.setText(getResources().getString(R.string.car_use_reason) + resultsBean.getReson());
        }
    }

    /**
     * Refusing first asks for a reason in a dialog, while approving sends its request at once.
     */
    @OnClick({R.id.tv_refuse_detail, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_refuse_detail:
                showRefuseReason(resultsBean);
                break;
            case R.id.tv_agree:
                startAgree(resultsBean);
                break;
        }
    }

    /**
     * Approves by posting status 3 with this application's id. On success the list screen reloads
     * through the PurchaseEvent, and this screen closes.
     */
    private void startAgree(CarHistoryModel.DataBean dataBean) {
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/vehicle_application/audit_vehicleapplication/";
        JsonObject param = new JsonObject();
        param.addProperty("id", dataBean.getId());
        param.addProperty("status", 3);
        HttpManager.post(url, param, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                // These overrides only delegate to the base callbacks; no loading dialog is shown
                // during the audit request.
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int httpStatus, String errorMessage, String data) {
                super.onFailed(httpStatus, errorMessage, data);
            }

            @Override
            public Integer analyseResult(String response) {
                // Maps the response to 1 when its status field equals 1, and to -1 otherwise; e.g.
                // {"status":0} or a body without status gives -1.
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(response).getAsJsonObject();
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return 1;
                } else {
                    return -1;
                }
            }

            @Override
            public void onSuccess(Integer result) {
                // Any result other than 1 leaves the screen open, and this callback shows nothing
                // for it.
                if (result == 1) {
                    PurchaseEvent purchaseEvent = new PurchaseEvent();
                    EventBus.getDefault().post(purchaseEvent);
                    finish();
                }
            }
        });
    }

    private void showRefuseReason(final CarHistoryModel.DataBean dataBean) {
        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        // Builds a two-button dialog with no message and no image; the typed reason is read only
        // when confirm is pressed.
        dialog.setMessage("").setImageResId(-1).setTitle(getResources().getString(R.string.purchase_refuse_dialog)).setNative(getResources().getString(R.string.cancel)).setPositive(getResources().getString(R.string.purchase_confirm)).setSingle(false).setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                // The reason returned by getEditReason is sent as is, with no emptiness check
                // here.
                startRefuse(dataBean, dialog.getEditReason());
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();

            }
        }).show();
    }

    /**
     * Refuses by posting status 2 together with deny_reason to the same endpoint; the response is
     * handled exactly as in startAgree.
     */
    private void startRefuse(CarHistoryModel.DataBean dataBean, String deny_reason) {
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/vehicle_application/audit_vehicleapplication/";
        JsonObject param = new JsonObject();
        param.addProperty("id", dataBean.getId());
        param.addProperty("status", 2);
        param.addProperty("deny_reason", deny_reason);
        HttpManager.post(url, param, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int httpStatus, String errorMessage, String data) {
                super.onFailed(httpStatus, errorMessage, data);
            }

            @Override
            public Integer analyseResult(String response) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(response).getAsJsonObject();
                // Same mapping as for approval: only a status field equal to 1 counts as success.
                if (object.has("status") && object.get("status").getAsInt() == 1) {
                    return 1;
                } else {
                    return -1;
                }
            }

            @Override
            public void onSuccess(Integer result) {
                if (result == 1) {
                    PurchaseEvent purchaseEvent = new PurchaseEvent();
                    EventBus.getDefault().post(purchaseEvent);
                    finish();
                }
            }
        });
    }
}
