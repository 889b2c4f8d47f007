/*
 * Shows a detail report with three tabs (bone age, bone density and microelement) above one shared
 * image view. initData copies nine report strings from intent extras into fields and then shows
 * the bone age tab. onCreate must inflate the layout and run ButterKnife binding first, because
 * initData and the methods it calls use the bound views. Tapping a tab goes through onClick to
 * initViewStatus, which highlights that tab and swaps the picture.
 */
package com.draralia.teacher.china.module.healthtest;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.TitleBar;

public class HealthTestReportActivity extends Activity implements View.OnClickListener {

    private static final String TAG = HealthTestReportActivity.class.getSimpleName();
    /**
     * Tab selectors for initViewStatus. Any other value leaves colors and image unchanged.
     */
    private static final int ISBONEAGE = 0x0;
    private static final int ISBONEDENSITY = 0x1;
    private static final int ISMICROELEMENT = 0x2;
    TextView tvHtReportBoneage;
    TextView tvHtReportBonedensity;
    TextView tvHtReportMicroelement;
    ImageView iv_ht_item_report;
    /**
     * Filled from intent extras whose keys match the field names. A missing extra leaves the field
     * null.
     */
    private String mBoneagePic;
    private String mBoneageName;
    private String mBoneageContent;
    private String mBonedensityPic;
    private String mBonedensityName;
    private String mBonedensityContent;
    private String mMicroelementPic;
    private String mMicroelementName;
    private String mMicroelementContent;
    TitleBar title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_test_report);
        // Fills the view fields from the inflated layout. initData dereferences title_bar and the
        // tab views, so this call must come first.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        title_bar.setTitle(getResources().getString(R.string.txt_detail_report));
        // Each extra key matches its field name, so the starting screen must put the same keys.
        mBoneagePic = getIntent().getStringExtra("mBoneagePic");
        mBoneageName = getIntent().getStringExtra("mBoneageName");
        mBoneageContent = getIntent().getStringExtra("mBoneageContent");
        mBonedensityPic = getIntent().getStringExtra("mBonedensityPic");
        mBonedensityName = getIntent().getStringExtra("mBonedensityName");
        mBonedensityContent = getIntent().getStringExtra("mBonedensityContent");
        mMicroelementPic = getIntent().getStringExtra("mMicroelementPic");
        mMicroelementName = getIntent().getStringExtra("mMicroelementName");
        mMicroelementContent = getIntent().getStringExtra("mMicroelementContent");
        // Runs after the extras are read, because the first tab immediately loads mBoneagePic.
        initReportData();
        initListener();
    }

    private void initReportData() {
        initView();
    }

    private void initView() {
        initViewStatus(ISBONEAGE);
    }

    /**
     * Colors the chosen tab with color_photo_list_point and the other two with color_333333. It
     * then loads that tab's picture into the single shared ImageView, with img_place_holder as
     * both fallback images. Example: ISBONEDENSITY colors only the bone density tab and shows
     * mBonedensityPic in place of the previous picture.
     */
    private void initViewStatus(int status) {
        if (status == ISBONEAGE) {
            tvHtReportBoneage.setTextColor(getResources().getColor(R.color.color_photo_list_point));
            tvHtReportBonedensity.setTextColor(getResources().getColor(R.color.color_333333));
            tvHtReportMicroelement.setTextColor(getResources().getColor(R.color.color_333333));
            BitmapUtils.loadAvatar(this, mBoneagePic, iv_ht_item_report, R.drawable.img_place_holder, R.drawable.img_place_holder);

        } else if (status == ISBONEDENSITY) {
            tvHtReportBoneage.setTextColor(getResources().getColor(R.color.color_333333));
            tvHtReportBonedensity.setTextColor(getResources().getColor(R.color.color_photo_list_point));
            tvHtReportMicroelement.setTextColor(getResources().getColor(R.color.color_333333));
            BitmapUtils.loadAvatar(this, mBonedensityPic, iv_ht_item_report, R.drawable.img_place_holder, R.drawable.img_place_holder);

        } else if (status == ISMICROELEMENT) {
            tvHtReportBoneage.setTextColor(getResources().getColor(R.color.color_333333));
            tvHtReportBonedensity.setTextColor(getResources().getColor(R.color.color_333333));
            tvHtReportMicroelement.setTextColor(getResources().getColor(R.color.color_photo_list_point));
            BitmapUtils.loadAvatar(this, mMicroelementPic, iv_ht_item_report, R.drawable.img_place_holder, R.drawable.img_place_holder);

        }
    }

    /**
     * The activity is the listener for all three tabs, and onClick tells them apart by view id.
     */
    private void initListener() {
        tvHtReportBoneage.setOnClickListener(this);
        tvHtReportBonedensity.setOnClickListener(this);
        tvHtReportMicroelement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ht_report_boneage:
                initViewStatus(ISBONEAGE);
                break;
            case R.id.tv_ht_report_bonedensity:
                initViewStatus(ISBONEDENSITY);
                break;
            case R.id.tv_ht_report_microelement:
                initViewStatus(ISMICROELEMENT);
                break;
            // Back icon id. It finishes the activity only when a click from a view with this id
            // reaches this listener.
            case R.id.img_left_icon:
                finish();
                break;

        }
    }
}
