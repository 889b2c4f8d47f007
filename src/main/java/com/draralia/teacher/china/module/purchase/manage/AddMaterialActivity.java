/*
 * Shows two image tiles that lead to search screens, one for consumables (ll_07) and one for
 * materials (ll_11). bindFinish reads the parcelable "modelbean" extra and loads the two tile
 * images with Glide. onViewClicked then starts the chosen search activity, passing on the bean,
 * the caller's orderId and an isAddCapital flag set to true. The view fields are filled by
 * AddMaterialActivity_ViewBinding, which also routes the tile clicks here.
 */
package com.draralia.teacher.china.module.purchase.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.purchase.ApplyOrderModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.view.TitleBar;

public class AddMaterialActivity extends BaseActivity {


    TitleBar titleBar;
    TextView item04;
    ImageView iv07;
    RelativeLayout ll07;
    ImageView iv11;
    RelativeLayout ll11;
    LinearLayout rlSettingRooter;
    /**
     * Read from the launching intent in bindFinish and passed on unchanged; it is null when the
     * extra is absent.
     */
    private ApplyOrderModel.ResultsBean.PurchaseApplyBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_material;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        bean = getIntent().getParcelableExtra("modelbean");
        // Both images are loaded into fields that the binding class sets, so the views must
        // already be bound when this runs.
        Glide.with(act).load(R.drawable.new_material).into(iv11);
        Glide.with(act).load(R.drawable.new_consumable).into(iv07);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks views up in the window's decor view, so the layout must already be
        // inflated or a required-view lookup throws.
        ButterKnife.bind(this);
    }

    /**
     * Reached only through the debounced listeners on ll_07 and ll_11; any other id matches no
     * case and starts nothing.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_07:
                intent.setClass(act, PurchaseConsumableSearchActivity.class);
                intent.putExtra("isAddCapital", true);
                intent.putExtra("modelbean", bean);
                // A missing orderId in the launching intent becomes 0, and that 0 is what the
                // search screen receives.
                intent.putExtra("orderId", getIntent().getIntExtra("orderId", 0));
                startActivity(intent);
                break;
            case R.id.ll_11:
                intent.setClass(act, PurchaseMaterialSearchActivity.class);
                intent.putExtra("isAddCapital", true);
                intent.putExtra("modelbean", bean);
                intent.putExtra("orderId", getIntent().getIntExtra("orderId", 0));
                startActivity(intent);
                break;
        }
    }
}
