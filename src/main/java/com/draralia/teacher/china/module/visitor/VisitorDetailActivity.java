/*
 * Shows the details of one visitor reservation. bindFinish reads application_id from the intent
 * extras, and getApplicationDetail fetches the record with an HTTP GET and stores it in
 * resultsBean. initView then fills the views from that record. The status code picks the label
 * text and colour and one extra action: status 0 adds a recall button to the title bar, which goes
 * through a confirm dialog to detailBack's delete POST; status 1 shows the QR panel; status 2
 * shows the deny reason. The btn_input click shares the record's H5 URL through ShareSDK, so it
 * needs resultsBean to be loaded first.
 */
package com.draralia.teacher.china.module.visitor;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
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
import com.draralia.teacher.china.util.QRCodeUtils;
import com.draralia.teacher.china.util.StringUtil;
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

/**
 * 访客预约详情界面
 */

public class VisitorDetailActivity extends BaseActivity implements PlatformActionListener {

    /**
     * These view fields are filled by ButterKnife.bind(this) in onCreate, and the binding sets
     * them back to null when it is unbound.
     */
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

    /**
     * Reservation id used as "id" both in the detail GET and in the recall POST; -1 marks that no
     * extras bundle was received.
     */
    private int application_id;

    /**
     * Adapter and click handler share one pictureList, so the grid and the photo viewer opened
     * from it see the same list object.
     */
    private SpaceDetailPictureAdapter adapter;
    private ArrayList<String> pictureList = new ArrayList<>();

    //撤回确认框
    private DiilightDialog logoutDialog;
    //访客记录
    private VisitorHistoryModel.DataBean resultsBean;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Initialises ShareSDK here so that the platform lookup in startShareUrl can run later.
        ShareSDK.initSDK(act);
        // The -1 default holds only when there is no extras bundle. Bundle.getInt returns 0 when
        // the key is missing, so a bundle without the key gives an id of 0, which the -1 guard in
        // getApplicationDetail does not catch.
        application_id = -1;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            application_id = bundle.getInt("application_id");
        }

        // Called after the id is read, because the request sends application_id as its parameter.
        getApplicationDetail();
    }

    private void initEnclosurePicture() {
        adapter = new SpaceDetailPictureAdapter(R.layout.item_enclosure_picture, pictureList, act);
        // Three-column grid with 5dp spacing; nested scrolling is off so the list moves with the
        // enclosing scroll view instead of scrolling on its own.
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, FullyGridLayoutManager.VERTICAL, false));
        rvPicture.setNestedScrollingEnabled(false);
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Opens the photo viewer at the tapped position with the whole list and with
                // deletion hidden; for example, tapping the third cell sends index 2.
                Intent intent = new Intent(VisitorDetailActivity.this.act, RecordPhotoActivity.class);
                intent.putExtra("index", i);
                intent.putExtra("isShowDelete", false);
                intent.putStringArrayListExtra("photos", pictureList);
                startActivity(intent);
            }
        });
    }

    /**
     * http get 请求获取访客申请详情
     */
    private void getApplicationDetail() {

        // Stops before any request is made when no bundle arrived; only a toast is shown.
        if (application_id == -1) {
            showToast("错误");
            return;
        }

        final String url = ConstantValues.API_HOST + "/api/visitors_reservation/reservation_detail/";

        ArrayMap<String, String> params = new ArrayMap<>();
        // The id goes as a string query value, so 42 becomes "42".
        params.put("id", "" + application_id);

        // onStart shows the loading dialog, and onFailed, onCompleted and onSuccess each cancel
        // it, so it closes on every outcome.
        HttpManager.get(url, params, act, new HttpManager.OnResponse<VisitorHistoryModel.DataBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String msg, String msgcn) {
                super.onFailed(code, msg, msgcn);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public VisitorHistoryModel.DataBean analyseResult(String jsonStr) {
                // Parses the whole body and maps only its "data" object to a DataBean. A body
                // without "data" yields null, and onSuccess then leaves resultsBean unchanged.
                JsonObject jsonObject = new JsonParser().parse(jsonStr).getAsJsonObject();
                if (jsonObject.has("data")) {
                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                    return JsonUtils.fromJson(data, VisitorHistoryModel.DataBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(VisitorHistoryModel.DataBean result) {
                cancelLoadDialog();
                // A null result keeps any earlier record; if there was none, initView shows the
                // error toast and fills nothing.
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
        String path = resultsBean.getAvatar();
        // An empty avatar path uses the default drawable directly, and the same drawable is the
        // loader's placeholder and error image.
        if (TextUtils.isEmpty(path)) {
            imHead.setImageResource(R.drawable.ic_application_parent);
        } else {
            BitmapUtils.loadAvatar(act, path, imHead, R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }
        // The creator name is inserted into the formatted visitor_purpose_apply string.
        tvPurchaseName.setText(String.format(getResources().getString(R.string.visitor_purpose_apply), resultsBean.getCreator()));
        tvTime.setText(resultsBean.getCreate_time());
        tvEndTime.setText(resultsBean.getName());
        // The visitor count is an int, so String.valueOf turns it into text before setText.
        tvUseWay.setText(String.valueOf(resultsBean.getNumber_of_visitors()));
        tvStartTime.setText(resultsBean.getTime());
        // Only codes 0 to 4 are handled; any other status leaves the label text and colour as they
        // are in the layout.
        switch (resultsBean.getStatus()) {
            case 0:
                allStatus.setText(getResources().getString(R.string.car_pending));
                allStatus.setTextColor(Color.parseColor("#73D13D"));
                // Only status 0 gets the title-bar recall action, which opens the confirm dialog
                // rather than sending the request directly.
                titleBar.setRightText(R.string.visitor_recall, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLogoutDialog();
                    }
                });
                break;
            case 1:
                allStatus.setText(getResources().getString(R.string.visitor_hold_visit));
                allStatus.setTextColor(Color.parseColor("#0091FF"));
                // The QR panel becomes visible for status 1 even when the H5 URL is empty; in that
                // case the code text and image are simply not set.
                llQr.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(resultsBean.getH5_url())) {
                    visitCode.setText(String.format(getResources().getString(R.string.visitor_code), resultsBean.getCode()));
                    // Encodes the H5 URL into a 109 by 109 bitmap. When the encoder returns null,
                    // the image view keeps its previous content.
                    Bitmap qrCode = QRCodeUtils.encodeBitmap(resultsBean.getH5_url(), 109, 109, Integer.valueOf(Color.RED), Integer.valueOf(Color.RED), Integer.valueOf(Color.argb(255, 0, 143, 234)), true, null);
                    if (null != qrCode) {
                        imgLargeQRCode.setImageBitmap(qrCode);
                    }
                }
                break;
            case 2:
                allStatus.setText(getResources().getString(R.string.car_rejected));
                allStatus.setTextColor(Color.parseColor("#FD7751"));
                tvRefuse.setVisibility(View.VISIBLE);
                // An empty deny reason is shown as "--" after the label. The interviewee, kind and
                // reason fields below use the same fallback.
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

        // These three lines are filled for every status, after the status-specific part.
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
    protected int getLayoutId() {
        return R.layout.activity_visitor_recode_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields after super.onCreate.
        ButterKnife.bind(this);
    }

    /**
     * Sends the recall request for the current application_id. The screen closes only when the
     * response status is 1; any other status leaves it open with an error message, a null result
     * with none.
     */
    private void detailBack() {
        // Request body is a JSON object holding only the id, for example {"id":42}.
        JsonObject obj = new JsonObject();
        obj.addProperty("id", application_id);
        HttpManager.post("/api/visitors_reservation/delete_reservation/", obj, this, new HttpManager.OnResponse<CreateConsumableResponse>() {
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
            public void onFailed(int code, String msg, String msgcn) {
                super.onFailed(code, msg, msgcn);
                cancelLoadDialog();
            }

            @Override
            public CreateConsumableResponse analyseResult(String jsonStr) {
                return JsonUtils.fromJson(jsonStr, CreateConsumableResponse.class);
            }

            @Override
            public void onSuccess(CreateConsumableResponse result) {
                if (result == null) {
                    return;
                }
                if (result.getStatus() == 1) {
                    // Posts a PurchaseEvent before closing the screen, so any listeners on the
                    // event bus are told the recall succeeded.
                    PurchaseEvent menuEvent = new PurchaseEvent();
                    postEvent(menuEvent);
                    finish();
                } else {
                    showToast(getResources().getString(R.string.request_error));
                }
            }
        });
    }

    @OnClick(R.id.btn_input)
    public void onViewClicked(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_input:
                // Sharing needs a loaded record with a non-empty H5 URL; otherwise the click does
                // nothing.
                if (resultsBean != null && !TextUtils.isEmpty(resultsBean.getH5_url())) {
                    startShareUrl(Wechat.NAME);
                }
                break;
            default:
                break;
        }
    }

    private void startShareUrl(String platName) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(4);

        shareParams.setTitle(getResources().getString(R.string.visitor_code_title));
        shareParams.setText(getResources().getString(R.string.visitor_code_content));
        // The launcher icon is turned into a bitmap and passed as the share image data.
        Drawable d = act.getResources().getDrawable(R.mipmap.ic_launcher);
        BitmapDrawable bd = (BitmapDrawable) d;
        shareParams.setImageData(bd.getBitmap());//把图片转化为bitmap

        shareParams.setUrl(resultsBean.getH5_url());
        // The platform is looked up by the name passed in, with this activity as its listener. The
        // onCancel, onComplete and onError callbacks below are empty, so a share result changes
        // nothing on screen.
        Platform qq = ShareSDK.getPlatform(platName);
        qq.setPlatformActionListener(this);
        qq.share(shareParams);
    }

    private void showShareMenu() {
    }

    private void showLogoutDialog() {
        if (logoutDialog == null) {
            // The positive button closes the dialog first and then sends the recall request; the
            // negative button has no handler besides closing.
            logoutDialog = new DiilightDialog.Builder(act)
                    .setMessage(R.string.visitor_back_or_not)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logoutDialog.cancel();
                            detailBack();
                        }
                    })
                    .create();
        }
        // Returns without calling show again while the dialog is already visible.
        if (logoutDialog.isShowing()) {
            return;
        }
        logoutDialog.show();
    }

    @Override
    public void onCancel(Platform platform, int action) {

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
    }

    @Override
    public void onDestroy() {
        // Cancels the recall dialog before super.onDestroy so it is not left showing over a
        // destroyed activity.
        if (logoutDialog != null) {
            logoutDialog.cancel();
        }
        super.onDestroy();
    }
}
