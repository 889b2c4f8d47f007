/*
 * Shows the detail of one purchase application, taking its id from the intent extras. bindFinish
 * sets up the attachment grid and the item list before the request is made, because initView
 * refills both adapters once the response arrives. The JSON is parsed into resultsBean only when
 * it carries the item list. initView then copies items and attachment paths into the lists those
 * adapters already hold, and fills the header, status, order number, time and reason views.
 */
package com.draralia.teacher.china.module.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.purchase.PurchaseHistoryDetailModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.purchase.adapter.PurchaseDetailPictureAdapter;
import com.draralia.teacher.china.module.purchase.adapter.PurchaseHistoryDetailAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;

public class PurchaseRecordDetailActivity extends BaseActivity {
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
    @BindView(R.id.rv_purchase)
    RecyclerView rvPurchase;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.ll_enclosure)
    RelativeLayout llEnclosure;

    /**
     * Adapter for the purchase item rows; it is built over dataList, so it changes whenever that
     * list is refilled in initView.
     */
    private PurchaseHistoryDetailAdapter leaseHistoryTitleAdapter;
    /**
     * Last parsed detail response; it stays null until a response with purchase items arrives, and
     * initView bails out with a toast while it is null.
     */
    private PurchaseHistoryDetailModel resultsBean;
    private ArrayList<PurchaseHistoryDetailModel.PurchaseApplyItemsBean> dataList = new ArrayList<>();
    /**
     * Sentinel -1 means no id was supplied. Bundle.getInt returns 0 for a missing key, so the
     * sentinel survives only when the intent has no extras at all.
     */
    private int application_id = -1;
    private PurchaseDetailPictureAdapter adapter;
    /**
     * Attachment image paths shared with the grid adapter and passed unchanged to the photo viewer
     * on click.
     */
    private ArrayList<String> pictureList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_recode_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields on this activity before bindFinish uses them.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            application_id = bundle.getInt("application_id");
        }
        // The two adapters must exist before getApplicationDetail, since its success callback ends
        // in initView, which calls notifyDataSetChanged on both.
        initEnclosurePicture();
        initRecycle();
        getApplicationDetail();
    }

    private void initRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvPurchase.setLayoutManager(linearLayoutManager);
        rvPurchase.setNestedScrollingEnabled(false);
        // dataList is replaced before the adapter is built, so the adapter and the field refer to
        // the same list object; reassigning it later would leave the adapter showing a stale list.
        dataList = new ArrayList<>();
        leaseHistoryTitleAdapter = new PurchaseHistoryDetailAdapter(R.layout.item_purchase_recode_detail, dataList,act);
        rvPurchase.setAdapter(leaseHistoryTitleAdapter);

    }


    private void initEnclosurePicture() {
        adapter = new PurchaseDetailPictureAdapter(R.layout.item_enclosure_picture,pictureList,act);
        // Three-column grid with nested scrolling off, so the grid sizes to its content inside the
        // outer scrolling layout.
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        rvPicture.setNestedScrollingEnabled(false);
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the photo viewer at the tapped position over the full attachment list,
                // with deletion hidden.
                Intent intent = new Intent(act,RecordPhotoActivity.class);
                intent.putExtra("index",position);
                intent.putExtra("isShowDelete",false);
                intent.putStringArrayListExtra("photos",pictureList);
                startActivity(intent);
            }
        });
    }
    private void getApplicationDetail() {
        // Without an id no URL can be built, so a toast is shown and no request is sent.
        if (application_id == -1) {
            showToast("错误");
            return;
        }
        // The id is formatted into the path, e.g. id 42 gives API_HOST +
        // "/api/purchase/apply_orders/42/".
        String url = ConstantValues.API_HOST + String.format("/api/purchase/apply_orders/%1$d/", application_id);
        ArrayMap<String, String> headParams = new ArrayMap<>();
        try {
            // If building the cookie header throws, the request still goes out without a Cookie
            // header.
            headParams.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headParams, null, act, new HttpManager.OnResponse<PurchaseHistoryDetailModel>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String result) {
                super.onFailed(errorCode, errorMsg, result);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public PurchaseHistoryDetailModel analyseResult(String result) {
                // Returns null when the body lacks "purchase_apply_items"; onSuccess then keeps
                // the previous resultsBean, and initView shows the error toast if there was none.
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("purchase_apply_items")) {
                    return JsonUtils.fromJson(result, PurchaseHistoryDetailModel.class);
                }
                return null;
            }

            @Override
            public void onSuccess(PurchaseHistoryDetailModel result) {
                cancelLoadDialog();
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
        dataList.clear();
        // The list is cleared before this check, so a response without items leaves the list empty
        // and still notifies nothing until the next refill.
        if (resultsBean.getPurchase_apply_items() != null) {
            dataList.addAll(resultsBean.getPurchase_apply_items());
            leaseHistoryTitleAdapter.notifyDataSetChanged();
        }
        //头像
        String realName = GlobalParams.currentUser.getAvatar();
        if (TextUtils.isEmpty(realName)) {
            imHead.setImageResource(R.drawable.ic_application_parent);
        } else {
            BitmapUtils.loadAvatar(act, realName, imHead, R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }
        //标题
        tvPurchaseName.setText(resultsBean.getTitle());
        //状态
        allStatus.setText(resultsBean.getStatus_display());
        // Status 1 gets the waiting colour and 2 to 5 get the dark grey; any other value keeps
        // whatever colour the view already had.
        switch (resultsBean.getStatus()) {
            case 1:
                allStatus.setTextColor(getResources().getColor(R.color.purchase_status_wait));
                break;
            case 2:
                allStatus.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 3:
                allStatus.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 4:
                allStatus.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            case 5:
                allStatus.setTextColor(getResources().getColor(R.color.color_333333));
                break;
        }
        //附件
        if (resultsBean.getFiles() != null && resultsBean.getFiles().size() > 0) {
            llEnclosure.setVisibility(View.VISIBLE);
            pictureList.clear();
            pictureList.addAll(resultsBean.getFiles());
            adapter.notifyDataSetChanged();
        } else {
            llEnclosure.setVisibility(View.GONE);
        }
        //申请单号
        tvOrderNum.setText(getResources().getString(R.string.purchase_pno) + resultsBean.getOrder_no());
        //提交时间
        tvTime.setText(resultsBean.getApply_time());
        //事由
        if (StringUtil.isEmpty(resultsBean.getReason())) {
            tvReason.setText(getResources().getString(R.string.purchase_reason_m) + "--");
        } else {
            tvReason.setText(getResources().getString(R.string.purchase_reason_m) + resultsBean.getReason());
        }

    }
}
