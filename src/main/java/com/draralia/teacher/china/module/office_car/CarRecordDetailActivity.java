/*
 * Shows one vehicle application in detail. bindFinish reads application_id from the intent extras,
 * sets up the attachment grid, then fetches the detail by that id. The parsed bean is kept in
 * resultsBean, and initView copies its fields into the views, including a status label coloured by
 * status code. Tapping an attachment thumbnail opens RecordPhotoActivity at that index over the
 * whole picture list, with delete hidden.
 */
package com.draralia.teacher.china.module.office_car;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.office_car.CarHistoryModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.office_car.adapter.CarDetailPictureAdapter;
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

/**
 * 我的用车详情
 */
public class CarRecordDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.im_head)
    CircleImageView imHead;
    @BindView(R.id.tv_purchase_name)
    TextView tvPurchaseName;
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
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_begin)
    TextView tvBegin;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.all_status)
    TextView allStatus;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.ll_enclosure)
    RelativeLayout llEnclosure;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Stays -1 only when the intent has no extras. If extras exist without the key, getInt yields
     * 0 and the request goes out with id 0.
     */
    private int application_id = -1;
    /**
     * Set only by a non-null response; initView refuses to draw while it is null.
     */
    private CarHistoryModel.DataBean resultsBean;
    private CarDetailPictureAdapter adapter;
    /**
     * The picture adapter shares this list, and the photo viewer receives it whole, so refilling
     * it in place keeps both in step.
     */
    private ArrayList<String> pictureList = new ArrayList<>();

    @Override
    protected void bindFinish() {
        super.bindFinish();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            application_id = bundle.getInt("application_id");
        }

        // The adapter must exist before the request, because initView calls notifyDataSetChanged
        // on it.
        initEnclosurePicture();
        getApplicationDetail();
    }

    /**
     * 附件图片适配器
     */
    private void initEnclosurePicture() {
        adapter = new CarDetailPictureAdapter(R.layout.item_enclosure_picture, pictureList, act);
        // Attachments show in a three-column grid, matching the three-span spacing decoration
        // below.
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        rvPicture.setNestedScrollingEnabled(false); //设置为false，则RecyclerView不能自己滑动
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        rvPicture.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(act, RecordPhotoActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("isShowDelete", false);
                // The viewer gets the full list and the tapped index, so it opens at the tapped
                // image and can move to the others.
                intent.putStringArrayListExtra("photos", pictureList);
                startActivity(intent);
            }
        });
    }

    private void getApplicationDetail() {
        // Without an id no request is made, so the user sees the error toast and the page stays
        // empty.
        if (application_id == -1) {
            showToast("错误");
            return;
        }

        String url = ConstantValues.API_HOST + "/api/vehiclevenue/vehicle_application/vehicleapplication_detail/";
        ArrayMap<String, String> map = new ArrayMap<>();
        // The id is sent as the string parameter "id".
        map.put("id", String.valueOf(application_id));
        HttpManager.get(url, map, act, new HttpManager.OnResponse<CarHistoryModel.DataBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int errCode, String errMsg, String method) {
                super.onFailed(errCode, errMsg, method);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public CarHistoryModel.DataBean analyseResult(String result) {

                JsonParser jsonParser = new JsonParser();
                final JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
                // Only the "data" object is mapped to the bean; a response without it gives null.
                if (jsonObject.has("data")) {
                    return JsonUtils.fromJson(jsonObject.get("data").getAsJsonObject(), CarHistoryModel.DataBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(CarHistoryModel.DataBean applicationBean) {
                cancelLoadDialog();
                if (applicationBean != null) {
                    resultsBean = applicationBean;
                }

                // initView runs even for a null result. resultsBean then keeps its earlier value,
                // which is null after this single request, so initView shows the error toast.
                initView();
            }
        });
    }

    private void initView() {
        if (resultsBean == null) {
            showToast("错误");
            return;
        }

        // The avatar is the signed-in user's from GlobalParams.currentUser, not the applicant's.
        // An empty value falls back to the default icon.
        String head = GlobalParams.currentUser.getAvatar();
        if (TextUtils.isEmpty(head)) {
            imHead.setImageResource(R.drawable.ic_application_parent);
        } else {
            BitmapUtils.loadAvatar(act, head, imHead, R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }

        // The car_title_apply format string receives the applicant name.
        tvPurchaseName.setText(String.format(getResources().getString(R.string.car_title_apply), resultsBean.getApplicant_name()));
        tvTime.setText(resultsBean.getCreate_time());    //时间

        // The bean fields go to these views: tvEndTime gets the start time, tvUseWay the end time,
        // and tvStartTime the vehicle type name.
        tvEndTime.setText(resultsBean.getStart_time());  //开始时间

        tvUseWay.setText(resultsBean.getEnd_time());        //结束时间

        tvStartTime.setText(resultsBean.getName());       //用车类型

        tvBegin.setText(resultsBean.getStart());       //起点

        tvEnd.setText(resultsBean.getEnd());         //目的地

        // Status 1 (pending) and 3 (driver hold) share the waiting colour. Status 2 shows rejected
        // plus the refusal line, and 4 shows received. Any other code leaves the label as the
        // layout has it.
        int mState = resultsBean.getStatus();
        switch (mState) {
            case 1:
                allStatus.setText(getResources().getString(R.string.car_pending));
                allStatus.setTextColor(getResources().getColor(R.color.purchase_status_wait));
                break;
            case 2:
                allStatus.setText(getResources().getString(R.string.car_rejected));
                allStatus.setTextColor(getResources().getColor(R.color.color_refuse));
                tvRefuse.setVisibility(View.VISIBLE);
                // For status 2 with an empty deny reason, the refusal line reads the label
                // followed by "--".
                if (StringUtil.isEmpty(resultsBean.getDeny_reason())) {
                    tvRefuse.setText(getResources().getString(R.string.purchase_refuse_reason) + "--");
                } else {
                    tvRefuse.setText(getResources().getString(R.string.purchase_refuse_reason) + resultsBean.getDeny_reason());
                }
                break;
            case 3:
                allStatus.setText(getResources().getString(R.string.car_driver_hold));
                allStatus.setTextColor(getResources().getColor(R.color.purchase_status_wait));
                break;
            case 4:
                allStatus.setText(getResources().getString(R.string.car_driver_has_receive));
                allStatus.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            default:
                break;
        }

        //检测到是否有附件
        if (resultsBean.getImages() != null && resultsBean.getImages().size() > 0) {
            llEnclosure.setVisibility(View.VISIBLE);
            pictureList.clear();
            pictureList.addAll(resultsBean.getImages());
            adapter.notifyDataSetChanged();
        } else {    //没附件
            llEnclosure.setVisibility(View.GONE);
        }

        // The order number is appended to its label with no separator.
        tvOrderNum.setText(getResources().getString(R.string.car_apply_order) + resultsBean.getOdd_numbers());

        // An empty reason shows "--" after the label, the same way as the deny reason.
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
        return R.layout.activity_car_recode_detail;
    }

}
