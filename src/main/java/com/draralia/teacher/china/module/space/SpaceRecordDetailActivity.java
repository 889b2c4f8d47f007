/*
 * Shows one venue booking application in detail. It reads the application id from the launch
 * extras, sets up a three-column grid for attached pictures, then fetches the record with a GET
 * and renders it. The response stores the parsed record in resultsBean and calls initView, which
 * fills the header, times, place, status and reason text and copies the image URLs into
 * pictureList. That list is shared by the grid adapter and by the photo viewer opened on tap, so
 * it is refilled in place rather than replaced.
 */
package com.draralia.teacher.china.module.space;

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
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.place.PlaceHistoryModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.space.adapter.SpaceDetailPictureAdapter;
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
 * Description:空间预订记录详情
 */
public class SpaceRecordDetailActivity extends BaseActivity {

    TitleBar titleBar;
    CircleImageView imHead;//头像
    TextView tvPurchaseName;//标题
    TextView tvOrderNum;//订单号
    TextView tvTime;
    TextView allStatus;//状态
    LinearLayout llInfo;
    TextView tvEndTime;
    TextView tvUseWay;
    LinearLayout llUseWay;
    TextView tvStartTime;
    TextView tvBegin;
    TextView tvEnd;
    LinearLayout llContent;
    TextView tvReason;//原因文本
    TextView tvRefuse;//拒绝原因（驳回时显示）
    RecyclerView rvPicture;//图片
    RelativeLayout llEnclosure;

    private SpaceDetailPictureAdapter adapter;

    /**
     * -1 marks "no id". Bundle.getInt returns 0 for a missing key, so -1 survives only when the
     * intent carries no extras at all.
     */
    private int application_id = -1;
    private PlaceHistoryModel.DataBean resultsBean;
    /**
     * Image URLs held by this activity; the grid adapter and the photo viewer intent both read
     * this same instance.
     */
    private ArrayList<String> pictureList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_space_recode_detail;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            application_id = bundle.getInt("application_id");
        }

        // The adapter must exist before the request, because initView calls notifyDataSetChanged
        // on it when images arrive.
        initEnclosurePicture();

        getApplicationDetail();
    }

    private void initEnclosurePicture() {
        adapter = new SpaceDetailPictureAdapter(R.layout.item_enclosure_picture, pictureList, act);
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        rvPicture.setNestedScrollingEnabled(false);
        // Three columns with 5dp gaps; the decoration's column count matches the layout manager's
        // span count so the spacing lines up.
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        rvPicture.setAdapter(adapter);

        //图片点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(act, RecordPhotoActivity.class);
                // The viewer opens at the tapped picture, with deleting turned off, and receives
                // the whole list.
                intent.putExtra("index", position);
                intent.putExtra("isShowDelete", false);
                intent.putStringArrayListExtra("photos", pictureList);
                startActivity(intent);
            }
        });
    }

    //获取详情
    private void getApplicationDetail() {
        // Stops before any request when no extras were supplied.
        if (application_id == -1) {
            showToast("错误");
            return;
        }
        String url = ConstantValues.API_HOST + "/api/vehiclevenue/venue_application/venueapplication_detail/";
        ArrayMap<String, String> params = new ArrayMap<>();
        // The id travels as a query parameter on a GET, unlike the venue list, which posts a JSON
        // body.
        params.put("id", String.valueOf(application_id));
        HttpManager.get(url, params, act, new HttpManager.OnResponse<PlaceHistoryModel.DataBean>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String msg, String errorMsg) {
                super.onFailed(errorCode, msg, errorMsg);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public PlaceHistoryModel.DataBean analyseResult(String result) {
                final JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                if (json.has("data")) {
                    // Only the data object is mapped to DataBean; a reply without data gives null.
                    return JsonUtils.fromJson(json.get("data").getAsJsonObject(), PlaceHistoryModel.DataBean.class);
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(PlaceHistoryModel.DataBean result) {
                // Closes the dialog before the views are filled, whatever the order in which
                // onCompleted runs.
                cancelLoadDialog();
                if (result != null) {
                    resultsBean = result;
                }

                // Runs even when the result is null. On a first load this reaches the error toast
                // in initView; later, a null result keeps the earlier resultsBean.
                initView();

            }
        });
    }

    private void initView() {
        if (resultsBean == null) {
            showToast("错误");
            return;
        }

        // The header avatar comes from the signed-in user, not from the application; an empty
        // value shows the default drawable without loading anything.
        String avatar = GlobalParams.currentUser.getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            imHead.setImageResource(R.drawable.ic_application_parent);
        } else {
            BitmapUtils.loadAvatar(act, avatar, imHead, R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }

        tvPurchaseName.setText(String.format(getResources().getString(R.string.place_purpose_apply), resultsBean.getApplicant_name()));

        tvTime.setText(resultsBean.getCreate_time());
        tvEndTime.setText(resultsBean.getStart_time());
        tvUseWay.setText(resultsBean.getEnd_time());

        tvStartTime.setText(resultsBean.getName());
        tvBegin.setText(resultsBean.getStart());
        tvEnd.setText(resultsBean.getEnd());

        // 1 shows the car_pending text, 2 the car_rejected text and 3 the car_approved text; any
        // other value leaves allStatus as laid out. Only status 2 reveals tvRefuse, which shows
        // the label followed by "--" when the deny reason is empty.
        switch (resultsBean.getStatus()) {
            case 1:
                allStatus.setText(getResources().getString(R.string.car_pending));
                allStatus.setTextColor(getResources().getColor(R.color.purchase_status_wait));
                break;
            case 2:
                allStatus.setText(getResources().getString(R.string.car_rejected));
                allStatus.setTextColor(getResources().getColor(R.color.color_refuse));
                tvRefuse.setVisibility(View.VISIBLE);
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

        // With images, the shared list is emptied and refilled so the adapter sees the new
        // content; with a null or empty list, the attachment section is hidden.
        if (resultsBean.getImages() != null && resultsBean.getImages().size() > 0) {
            llEnclosure.setVisibility(View.VISIBLE);
            pictureList.clear();
            pictureList.addAll(resultsBean.getImages());
            adapter.notifyDataSetChanged();
        } else {
            llEnclosure.setVisibility(View.GONE);
        }

        tvOrderNum.setText(getResources().getString(R.string.car_apply_order) + resultsBean.getOdd_numbers());

        // An empty reason falls back to "--" after the label, the same way the refusal text does.
        if (StringUtil.isEmpty(resultsBean.getReson())) {
            tvReason.setText(getResources().getString(R.string.place_purpose_m) + "--");
        } else {
            tvReason.setText(getResources().getString(R.string.place_purpose_m) + resultsBean.getReson());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定
        ButterKnife.bind(this);
    }

}
