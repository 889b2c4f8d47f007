/*
 * Shows the material management menu, a set of entry rows whose icons are loaded with Glide and
 * whose visibility depends on boolean flags read through SharePrefUtils; tapping a row opens the
 * matching screen. ButterKnife.bind in onCreate fills the view fields and sends clicks on the
 * eleven ll_ rows to onViewClicked through the generated binding class. bindFinish reads those
 * bound fields, so it depends on binding having happened; any field left unbound would be null
 * there.
 */
package com.draralia.teacher.china.module.lease;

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
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.consumableshandle.ConsumablesHandleActivity;
import com.draralia.teacher.china.module.lease.materialhandle.MaterailHandleActivity;
import com.draralia.teacher.china.module.purchase.PurchaseActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApplyActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApprovalActivity;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.TitleBar;

/**
 * 物资管理
 */
public class MaterialManagerActivity extends BaseActivity {

    TitleBar titleBar;
    TextView item01;
    ImageView iv01;
    RelativeLayout ll01;
    ImageView iv02;
    RelativeLayout ll02;
    TextView item02;
    ImageView iv03;
    RelativeLayout ll03;
    ImageView iv04;
    RelativeLayout ll04;
    TextView item03;
    ImageView iv05;
    RelativeLayout ll05;
    ImageView iv06;
    RelativeLayout ll06;
    TextView item04;
    ImageView iv07;
    RelativeLayout ll07;
    ImageView iv08;
    RelativeLayout ll08;
    LinearLayout rlSettingRooter;
    RelativeLayout rlShow;
    RelativeLayout ll09;
    RelativeLayout rlShow01;
    ImageView iv09;
    ImageView iv10;
    ImageView iv11;
    RelativeLayout ll10;
    RelativeLayout ll11;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the generated MaterialManagerActivity_ViewBinding against this activity's window,
        // which assigns the view fields and attaches the click listeners that call onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Fills the eleven icons, iv01 to iv11, each from a fixed drawable resource.
        Glide.with(act).load(R.drawable.new_material).into(iv01);
        Glide.with(act).load(R.drawable.new_consumable).into(iv02);
        Glide.with(act).load(R.drawable.purchase_apply).into(iv03);
        Glide.with(act).load(R.drawable.purchase_purchase).into(iv04);
        Glide.with(act).load(R.drawable.borrow_apply).into(iv05);
        Glide.with(act).load(R.drawable.borrow_purchase).into(iv06);
        Glide.with(act).load(R.drawable.get_apply).into(iv07);
        Glide.with(act).load(R.drawable.get_purchase).into(iv08);
        Glide.with(act).load(R.drawable.purchase_purchase_in).into(iv09);
        Glide.with(act).load(R.drawable.borrow_purchase_handle).into(iv10);
        Glide.with(act).load(R.drawable.purchase_purchase_11).into(iv11);
        // The container rlShow01 is shown when at least one of its two flags is set, and each row
        // inside it is then shown only for its own flag. For example, with only
        // merchandisemanagement true, rlShow01 and ll02 appear, while ll01 keeps the visibility
        // the layout gave it.
        if (SharePrefUtils.getBoolean("bookmanagement") || SharePrefUtils.getBoolean("merchandisemanagement")) {
            rlShow01.setVisibility(View.VISIBLE);
            if (SharePrefUtils.getBoolean("bookmanagement")) {
                ll01.setVisibility(View.VISIBLE);
            }
            if (SharePrefUtils.getBoolean("merchandisemanagement")) {
                ll02.setVisibility(View.VISIBLE);
            }
        }
        // The purchase section follows the same pattern: rlShow becomes visible if any of
        // purchaseview, purchaseaudit or purchasepurchase is true, and those flags enable ll03,
        // ll04 and ll09 in that order.
        if (SharePrefUtils.getBoolean("purchaseview") || SharePrefUtils.getBoolean("purchaseaudit") || SharePrefUtils.getBoolean("purchasepurchase")) {
            rlShow.setVisibility(View.VISIBLE);
            if (SharePrefUtils.getBoolean("purchaseview")) {
                ll03.setVisibility(View.VISIBLE);
            }
            if (SharePrefUtils.getBoolean("purchaseaudit")) {
                ll04.setVisibility(View.VISIBLE);
            }
            if (SharePrefUtils.getBoolean("purchasepurchase")) {
                ll09.setVisibility(View.VISIBLE);
            }
        }

        // ll06 and ll08 are shown with no flag check; ll05 and ll07 are not touched here, so their
        // visibility is whatever the layout declares.
        ll06.setVisibility(View.VISIBLE);
        ll08.setVisibility(View.VISIBLE);

        // ll10 and ll11 reuse the bookmanagement and merchandisemanagement flags but are set
        // outside the rlShow01 check, independently of that container.
        if (SharePrefUtils.getBoolean("bookmanagement")) {
            ll10.setVisibility(View.VISIBLE);
        }

        if (SharePrefUtils.getBoolean("merchandisemanagement")) {
            ll11.setVisibility(View.VISIBLE);
        }


    }

    /**
     * The binding class wires this click handler to all eleven rows, and it dispatches on the
     * clicked view's id. ll_06 and ll_08 both lead to LeaseApproveActivity.
     */
    public void onViewClicked(View view) {
        // Only the ll_01 and ll_02 branches use this Intent, because they need the isAddCapital
        // extra; the other branches pass just a target class to the base class's openActivity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_01:
                intent.setClass(act, MaterialSelectActivity.class);
                intent.putExtra("isAddCapital", true);
                startActivity(intent);
                break;
            case R.id.ll_02:
                intent.setClass(act, ConsumableSelectActivity.class);
                intent.putExtra("isAddCapital", true);
                startActivity(intent);
                break;
            case R.id.ll_03:
                openActivity(PurchaseActivity.class);
                break;
            case R.id.ll_04:
                openActivity(PurchaseApplyActivity.class);
                break;
            case R.id.ll_05:
                openActivity(MaterialLeaseActivity.class);
                break;
            case R.id.ll_06:
                openActivity(LeaseApproveActivity.class);
                break;
            case R.id.ll_07:
                openActivity(ConsumablesLeaseActivity.class);
                break;
            case R.id.ll_08:
                openActivity(LeaseApproveActivity.class);
                break;
            case R.id.ll_09:
                openActivity(PurchaseApprovalActivity.class);
                break;
            case R.id.ll_10:
                openActivity(MaterailHandleActivity.class);
                break;
            case R.id.ll_11:
                openActivity(ConsumablesHandleActivity.class);
                break;
        }
    }
}
