/*
 * Shows one visitor reservation loaded by id, and lets the user approve it, reject it with a
 * reason, or share a web page through ShareSDK. bindFinish reads "application_id" from the intent
 * extras and calls getApplicationDetail. A successful load stores the record in resultsBean and
 * calls initView, which fills the labels from it. onViewClicked sends btn_input to startShareUrl,
 * tv_refuse_detail to a reason dialog that calls startRefuse, and tv_agree to startAgree. Both
 * audit calls post to the same endpoint with status 1 or 2 and read the id from resultsBean, so
 * they depend on the detail load having succeeded first.
 */
package com.draralia.teacher.china.module.visitor.manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CreateConsumableResponse;
import com.draralia.teacher.china.model.visitor.VisitorHistoryModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.purchase.event.PurchaseEvent;
import com.draralia.teacher.china.module.space.adapter.SpaceDetailPictureAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements PlatformActionListener so that startShareUrl can pass this activity to
 * setPlatformActionListener. The three callbacks below are empty, so finished, failed and
 * cancelled shares all leave the screen as it is.
 */
public class VisitorApprovalDetailActivity extends BaseActivity implements PlatformActionListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.im_head)
    CircleImageView imHead;
    @BindView(R.id.tv_purchase_name)
    TextView tvPurchaseName;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.all_status)
    TextView allStatus;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_use_way)
    TextView tvUseWay;
    @BindView(R.id.ll_use_way)
    LinearLayout llUseWay;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_who)
    TextView tvWho;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_bz)
    TextView tvBz;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.attendance_tv)
    TextView attendanceTv;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.ll_enclosure)
    RelativeLayout llEnclosure;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.img_large_QR_code)
    ImageView imgLargeQRCode;
    @BindView(R.id.visit_code)
    TextView visitCode;
    @BindView(R.id.btn_input)
    Button btnInput;
    @BindView(R.id.ll_qr)
    LinearLayout llQr;
    @BindView(R.id.tv_refuse_detail)
    TextView tvRefuseDetail;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    /**
     * Only initView makes this row visible, and only when the record's status is 0; no other code
     * here changes its visibility.
     */
    @BindView(R.id.rl_action)
    LinearLayout rlAction;
    /**
     * Created in initEnclosurePicture over pictureList, so it shows the same list instance that is
     * later handed to RecordPhotoActivity.
     */
    private SpaceDetailPictureAdapter adapter;
    /**
     * Stays null until the detail request returns a non-null body. startAgree and startRefuse call
     * getId on it.
     */
    private VisitorHistoryModel.DataBean resultsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_approval_detail;
    }

    /**
     * -1 marks "no id". Bundle.getInt returns 0 when the extras exist but lack the key, so -1
     * survives only when there are no extras at all. In that case getApplicationDetail shows a
     * toast and sends nothing.
     */
    private int application_id = -1;
    /**
     * The grid adapter and the photo viewer intent share this list instance, so both see the same
     * items in the same order.
     */
    private ArrayList<String> pictureList = new ArrayList<>();

    /**
     * Order matters here: ShareSDK is initialised before any share can start, and application_id
     * must be read before getApplicationDetail checks it for -1.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        ShareSDK.initSDK(act);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            application_id = extras.getInt("application_id");
        }
        getApplicationDetail();
    }

    /**
     * 初始化附件图片
     */
    private void initEnclosurePicture() {
        adapter = new SpaceDetailPictureAdapter(R.layout.item_enclosure_picture, pictureList, act);
        // Three columns. Nested scrolling is turned off so the grid moves with the enclosing
        // scroll view rather than scrolling on its own.
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        rvPicture.setNestedScrollingEnabled(false);
        // Spacing of 5dp is converted to pixels for the current screen; false leaves out the outer
        // edge spacing.
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the photo viewer at the tapped position with the full list and deletion
                // hidden. For example, tapping the third picture sends index 2.
                Intent intent = new Intent(act, RecordPhotoActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("isShowDelete", false);
                intent.putStringArrayListExtra("photos", pictureList);
                startActivity(intent);

            }
        });

    }

    /**
     * Loads the reservation with a GET request. Parsing happens in analyseResult, and onSuccess
     * then stores the bean and draws the screen.
     */
    private void getApplicationDetail() {
        if (application_id == -1) {
            showToast("错误");
            return;
        }
        String url = ConstantValues.API_HOST + "/api/visitors_reservation/reservation_detail/";
        ArrayMap<String, String> params = new ArrayMap<>();
        // The id is sent as a string query parameter, for example 42 becomes "42".
        params.put("id", String.valueOf(application_id));
        HttpManager.get(url, params, act, new HttpManager.OnResponse<VisitorHistoryModel.DataBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String desc, String content) {
                super.onFailed(code, desc, content);
                // The loading dialog is cancelled in onFailed, onCompleted and onSuccess, so it
                // closes whichever of these callbacks runs.
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

                cancelLoadDialog();
            }

            @Override
            public VisitorHistoryModel.DataBean analyseResult(String jsonString) {


                // Maps only the "data" member of the reply. For example, {"data":{...}} becomes a
                // DataBean, while a reply with no "data" key returns null. getAsJsonObject throws
                // if "data" holds something other than an object.
                JsonObject response = new JsonParser().parse(jsonString).getAsJsonObject();
                if (response.has("data")) {
                    return JsonUtils.fromJson(response.get("data").getAsJsonObject(),
                            VisitorHistoryModel.DataBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(VisitorHistoryModel.DataBean resultsBean) {
                cancelLoadDialog();
                // A null result keeps the earlier resultsBean. initView still runs, and with no
                // bean at all it shows the error toast instead of filling labels.
                if (resultsBean != null) {
                    VisitorApprovalDetailActivity.this.resultsBean = resultsBean;
                }

                initView();
            }
        });

    }


    /**
     * Fills the header, the status label and the three prefixed detail lines from resultsBean. It
     * returns early with a toast when there is no bean.
     */
    private void initView() {
        if (resultsBean == null) {
            showToast("错误");
            return;
        }
        String avatar = resultsBean.getAvatar();
        // An empty or null avatar URL shows the default image. Otherwise the same drawable serves
        // as both placeholder and error image for the load.
        if (TextUtils.isEmpty(avatar)) {
            imHead.setImageResource(R.drawable.ic_application_parent);
        } else {
            BitmapUtils.loadAvatar(act, avatar, imHead,
                    R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }
        // The creator name is substituted into the visitor_purpose_apply format string.
        tvPurchaseName.setText(String.format(getResources().getString(
                R.string.visitor_purpose_apply), resultsBean.getCreator()));
        tvTime.setText(resultsBean.getCreate_time());
        tvEndTime.setText(resultsBean.getName());
        // String.valueOf is needed because setText(int) would treat the visitor count as a string
        // resource id and fail to find it.
        tvUseWay.setText(String.valueOf(resultsBean.getNumber_of_visitors()));
        tvStartTime.setText(resultsBean.getTime());


        // Handles status values 0 to 4. Any other value leaves the label text and colour as the
        // layout set them. Only 0 shows the action row, and only 2 shows the refusal line.
        int status = resultsBean.getStatus();
        switch (status) {
            case 0:
                allStatus.setText(getResources().getString(R.string.car_pending));
                allStatus.setTextColor(Color.parseColor("#73D13D"));
                rlAction.setVisibility(View.VISIBLE);
                break;
            case 1:
                allStatus.setText(getResources().getString(R.string.visitor_hold_visit));
                allStatus.setTextColor(Color.parseColor("#0091FF"));
                break;
            case 2:
                allStatus.setText(getResources().getString(R.string.car_rejected));
                allStatus.setTextColor(Color.parseColor("#FD7751"));
                tvRefuse.setVisibility(View.VISIBLE);
                // A missing reason is shown as "--" after the prefix, so the line never ends with
                // a bare label.
                if (StringUtil.isEmpty(resultsBean.getDeny_reason())) {
                    tvRefuse.setText(getResources().getString(R.string.purchase_refuse_reason) + "--");
                } else {
                    tvRefuse.setText(getResources().getString(R.string.purchase_refuse_reason) + resultsBean.getDeny_reason());
                }
                break;
            case 3:
                allStatus.setText(getResources().getString(R.string.history_status_out));
                allStatus.setTextColor(Color.parseColor("#F7B500"));

                break;
            case 4:
                allStatus.setText(getResources().getString(R.string.has_completed));
                allStatus.setTextColor(Color.parseColor("#333333"));
                break;
        }
        // The next three blocks follow the same rule: the resource prefix plus the value, or plus
        // "--" when the value is empty.
        if (StringUtil.isEmpty(resultsBean.getInterviewee())) {
            tvWho.setText(getResources().getString(R.string.visitor_who_mao) + "--");

        } else {
            tvWho.setText(getResources().getString(R.string.visitor_who_mao) + resultsBean.getInterviewee());

        }


        if (StringUtil.isEmpty(resultsBean.getKind())) {
            tvReason.setText(getResources().getString(R.string.visitor_purpose_mao) + "--");

        } else {
            tvReason.setText(getResources().getString(R.string.visitor_purpose_mao) + resultsBean.getKind());

        }

        if (StringUtil.isEmpty(resultsBean.getReason())) {
            tvBz.setText(getResources().getString(R.string.string_beizhu_more) + "--");

        } else {
            tvBz.setText(getResources().getString(R.string.string_beizhu_more) + resultsBean.getReason());

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(this) looks the views up under the window's decor view, so the layout
        // has to be set before this call.
        ButterKnife.bind(this);
    }

    /**
     * Posts the reservation id to the delete path. Only a reply with status 1 notifies subscribers
     * and closes the screen; a null reply or any other status leaves the screen open.
     */
    private void detailBack() {
        JsonObject params = new JsonObject();


        params.addProperty("id", application_id);
        HttpManager.post("/api/visitors_reservation/delete_reservation/", params, this,
                new HttpManager.OnResponse<CreateConsumableResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadDialog();
                    }


                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        cancelLoadDialog();
                    }

                    @Override
                    public void onFailed(int code, String desc, String content) {
                        super.onFailed(code, desc, content);

                        cancelLoadDialog();
                    }

                    @Override
                    public CreateConsumableResponse analyseResult(String jsonString) {
                        // Maps the whole reply body rather than a "data" member, because onSuccess
                        // reads the status field from the top level.
                        return JsonUtils.fromJson(jsonString, CreateConsumableResponse.class);
                    }

                    @Override
                    public void onSuccess(CreateConsumableResponse response) {
                        if (response != null && response.getStatus() == 1) {
                            postEvent(new PurchaseEvent());
                            finish();
                        }
                    }
                });
    }

    /**
     * One handler for all three clickable views, wired through the binding class, which dispatches
     * on the view id.
     */
    @OnClick({R.id.btn_input, R.id.tv_refuse_detail, R.id.tv_agree})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_input:
                startShareUrl(Wechat.NAME);
                break;
            case R.id.tv_refuse_detail:
                // Passes the current resultsBean, which may still be null if the detail request
                // has not succeeded.
                showRefuseReason(resultsBean);
                break;
            case R.id.tv_agree:
                startAgree(resultsBean);
                break;
        }
    }

    /**
     * Builds a web page share with a title and text from resources and the launcher icon as the
     * image, then hands it to the named ShareSDK platform. The result comes back through this
     * activity's listener methods.
     */
    private void startShareUrl(String platform) {
        final Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(getResources().getString(R.string.visitor_code_title));
        sp.setText(getResources().getString(R.string.visitor_code_content));
        Bitmap bitmap = ((BitmapDrawable) act.getResources().getDrawable(
                R.mipmap.ic_launcher)).getBitmap();
        sp.setImageData(bitmap);
        sp.setUrl("https://www.baidu.com");


        Platform wechatFavorite = ShareSDK.getPlatform(platform);
        wechatFavorite.setPlatformActionListener(this);
        wechatFavorite.share(sp);
    }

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
     * Kept in a field so one dialog instance is built once and then reused, and so onDestroy can
     * reach it.
     */
    private DiilightDialog logoutDialog;

    /**
     * Builds the confirmation dialog on first use and returns without doing anything if it is
     * already showing. Confirming cancels the dialog and then runs detailBack; the negative button
     * only closes it.
     */
    private void showLogoutDialog() {
        // 防止重复弹窗
        if (logoutDialog == null) {
            logoutDialog = new DiilightDialog.Builder(act)
                    .setMessage(R.string.visitor_back_or_not)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    logoutDialog.cancel();
                                    detailBack();
                                }
                            }).create();
        }

        if (logoutDialog.isShowing()) {
            return;
        }
        logoutDialog.show();
    }

    @Override
    public void onDestroy() {

        // Cancelling before super.onDestroy stops a dialog that is still showing from outliving
        // the activity's window.
        if (logoutDialog != null) {
            logoutDialog.cancel();
        }

        super.onDestroy();

    }


    /**
     * Sends an approval, status 1, for the record's own id, not for application_id. On success it
     * notifies EventBus subscribers and closes the screen.
     */
    private void startAgree(VisitorHistoryModel.DataBean resultsBean) {
        String url = ConstantValues.API_HOST + "/api/visitors_reservation/audit_reservation/";

        JsonObject params = new JsonObject();
        params.addProperty("id", resultsBean.getId());
        params.addProperty("status", 1);

        HttpManager.post(url, params, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String desc, String content) {
                super.onFailed(code, desc, content);
            }

            // Reduces the reply to 1 or -1. A "status" of 1 gives 1. A missing key or any other
            // value gives -1, for example {"status":0} gives -1.
            @Override
            public Integer analyseResult(String jsonString) {

                JsonObject response = new JsonParser().parse(jsonString).getAsJsonObject();
                if (!response.has("status")) {
                    return -1;
                }
                if (response.get("status").getAsInt() == 1) {
                    return 1;
                } else {
                    return -1;
                }
            }

            @Override
            public void onSuccess(Integer integer) {
                // Only a confirmed status of 1 leaves the screen. Any other result keeps it open
                // and shows nothing further here.
                if (integer == 1) {
                    PurchaseEvent event = new PurchaseEvent();
                    EventBus.getDefault().post(event);
                    finish();
                }

            }
        });
    }


    /**
     * Opens a two-button dialog with an empty message and no image (-1). Confirming reads the
     * typed reason, starts the refusal and then dismisses; cancelling only dismisses.
     */
    private void showRefuseReason(VisitorHistoryModel.DataBean resultsBean) {

        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        dialog.setMessage("").setImageResId(-1)
                .setTitle(act.getResources().getString(R.string.purchase_refuse_dialog))
                .setNative(act.getResources().getString(R.string.cancel))
                .setPositive(act.getResources().getString(R.string.purchase_confirm))
                .setSingle(false).setOnClickBottomListener(
                new PurchaseApplyDialog.OnClickBottomListener() {

                    @Override
                    public void onPositiveClick() {
                        startRefuse(resultsBean, dialog.getEditReason());
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {

                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Sends a rejection, status 2, with the reason to the same endpoint as startAgree. Parsing and
     * success handling are the same as there.
     */
    private void startRefuse(VisitorHistoryModel.DataBean resultsBean, String reason) {

        String url = ConstantValues.API_HOST + "/api/visitors_reservation/audit_reservation/";

        JsonObject params = new JsonObject();
        params.addProperty("id", resultsBean.getId());
        params.addProperty("status", 2);
        // The reason is sent exactly as the dialog returned it, with no empty check in this
        // method.
        params.addProperty("deny_reason", reason);
        HttpManager.post(url, params, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String desc, String content) {
                super.onFailed(code, desc, content);
            }

            @Override
            public Integer analyseResult(String jsonString) {

                JsonObject response = new JsonParser().parse(jsonString).getAsJsonObject();
                if (!response.has("status")) {
                    return -1;
                }
                if (response.get("status").getAsInt() == 1) {
                    return 1;
                } else {
                    return -1;
                }
            }

            @Override
            public void onSuccess(Integer integer) {
                if (integer == 1) {
                    PurchaseEvent event = new PurchaseEvent();
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });
    }

}
