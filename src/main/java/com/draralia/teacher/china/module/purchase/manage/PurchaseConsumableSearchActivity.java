/*
 * Lets the user search consumables by keyword and act on a result in one of two modes chosen by
 * the "isAddCapital" extra. bindFinish reads the extras, pre-fills and runs a search when a
 * "modelbean" is supplied, and then builds the list in initView. getSearchResult posts the
 * keyword, replaces the contents of the shared dataList and refreshes the adapter. In selection
 * mode, tapping a row posts a MaterialModel event and closes the select screen and this one. In
 * add mode, tapping a row's add button opens the add-existing screen, and an empty result offers
 * links to the consumable select screen or the new-consumable screen.
 */
package com.draralia.teacher.china.module.purchase.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ConsumableSearchBean;
import com.draralia.teacher.china.model.ConsumableSearchResponse;
import com.draralia.teacher.china.model.MaterialSelectModel;
import com.draralia.teacher.china.model.purchase.ApplyOrderModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.ConsumableSelectActivity;
import com.draralia.teacher.china.module.lease.adapter.ConsumableSearchResultAdapter;
import com.draralia.teacher.china.module.purchase.manage.consumable.PurchaseConsumableAddActivity;
import com.draralia.teacher.china.module.purchase.manage.consumable.PurchaseConsumableAddExsitActivity;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PurchaseConsumableSearchActivity extends BaseActivity {

    /**
     * Built in initView over dataList, so it is null until bindFinish has called initView.
     */
    private ConsumableSearchResultAdapter adapter;
    EditText editKeyword;
    RecyclerView rvResult;
    /**
     * The adapter is constructed over this list, so search results are written into it in place
     * rather than by replacing the reference.
     */
    private List<ConsumableSearchBean> dataList = new ArrayList<>();
    /**
     * Purchase-apply item received under "modelbean"; it is forwarded unchanged in each Intent
     * this screen starts, and its name seeds the first search.
     */
    private ApplyOrderModel.ResultsBean.PurchaseApplyBean bean;
    /**
     * Defaults to false when the extra is absent; it selects which click listener initView
     * installs and is also handed to the adapter.
     */
    private boolean isAddCapital;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_material_search;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The extras must be read before initView, because initView uses isAddCapital to choose
        // between the row-click and child-click modes.
        bean = getIntent().getParcelableExtra("modelbean");
        isAddCapital = getIntent().getBooleanExtra("isAddCapital", false);
        if (bean != null) {
            // The keyword box is filled from the bean and the trimmed text is searched at once;
            // for example, a name of " Glue " is sent as "Glue".
            editKeyword.setText(bean.getName());
            getSearchResult(editKeyword.getText().toString().trim());
        }
        initView();
    }


    private void initView() {
        adapter = new ConsumableSearchResultAdapter(R.layout.item_material_search_result, dataList, act, isAddCapital);
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setAdapter(adapter);
        // Selection mode reacts to taps on the whole row, while add mode reacts only to child
        // views registered by the adapter.
        if (!isAddCapital) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ConsumableSearchBean bean = ((ConsumableSearchBean) adapter.getItem(position));
                    // Only the name, id and available count are copied into the event; other
                    // fields of the result are not carried over.
                    MaterialSelectModel.MaterialModel materialModel = new MaterialSelectModel.MaterialModel();
                    materialModel.setName(bean.getName());
                    materialModel.setId(bean.getId());
                    materialModel.setAvailable_num(bean.getAvailable_num());
                    postEvent(materialModel);
                    // ConsumableSelectActivity is closed through the activity manager as well as
                    // this screen, so both screens leave the stack together after a pick.
                    ActivityUtils.getManager().finish(ConsumableSelectActivity.class);
                    finish();
                }
            });
        } else {
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ConsumableSearchBean consumableBean = ((ConsumableSearchBean) adapter.getItem(position));

                    // Child clicks on any view other than tv_add are ignored.
                    if (view.getId() == R.id.tv_add) {
                        Intent intent = new Intent();
                        intent.setClass(act, PurchaseConsumableAddExsitActivity.class);
                        intent.putExtra("image", consumableBean.getImage_url());
                        intent.putExtra("number", consumableBean.getBarcode());
                        // Stock count is sent as a string under "available_num"; for example, 12
                        // becomes "12".
                        intent.putExtra("available_num", consumableBean.getStock_num() + "");
                        intent.putExtra("id", consumableBean.getId());
                        intent.putExtra("title", consumableBean.getName());
                        intent.putExtra("unit", consumableBean.getUnit());
                        intent.putExtra("modelbean", bean);
                        // Passes on the caller's order id, falling back to 0 when none was
                        // supplied.
                        intent.putExtra("orderId", getIntent().getIntExtra("orderId", 0));
                        startActivity(intent);
                        // This screen closes after launching the add-existing screen, so going
                        // back from there skips the search.
                        finish();
                    }
                }
            });
        }
    }


    public void onViewClicked() {
        // The emptiness check runs on the untrimmed text, so an input of "   " passes and is
        // searched as an empty string after trimming.
        if (!TextUtils.isEmpty(editKeyword.getText().toString())) {
            getSearchResult(editKeyword.getText().toString().trim());
        } else {
            showToast(R.string.material_edit_keyword);
        }
    }

    private void getSearchResult(String keyword) {
        // The loading dialog is dismissed in onCompleted or in onFailed.
        showLoadDialog();
        JsonObject jsonObject = new JsonObject();
        // The request body is a JSON object with the single field "name".
        jsonObject.addProperty("name", keyword);
        HttpManager.post("/api/resourcemanagement/resource/management/consumables/category_search/", jsonObject, this, new HttpManager.OnResponse<ConsumableSearchResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String message, String detail) {
                super.onFailed(code, message, detail);
                cancelLoadDialog();
            }

            @Override
            public ConsumableSearchResponse analyseResult(String json) {
                return JsonUtils.fromJson(json, ConsumableSearchResponse.class);
            }

            @Override
            public void onSuccess(ConsumableSearchResponse response) {
                // A null response leaves the previous results on screen.
                if (response != null) {
                    dataList.clear();
                    dataList.addAll(response.getData());
                    // The empty view is attached only when a search returns zero items.
                    if (dataList.size() <= 0) {
                        adapter.setEmptyView(getEmptyView());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private View getEmptyView() {
        // Inflated without a parent, so the adapter decides where the view is placed.
        View view = LayoutInflater.from(act).inflate(R.layout.layout_purchase_repair_empty, null);
        ImageView ivEmpty = view.findViewById(R.id.search_empty);
        TextView tvStore = view.findViewById(R.id.m_store);
        TextView tvAdd = view.findViewById(R.id.m_add);
        // The placeholder picture follows the device language, using the Chinese image when
        // Utils.isZh is true.
        if (Utils.isZh(act)) {
            ivEmpty.setImageResource(R.drawable.search_empty_cn);
        } else {
            ivEmpty.setImageResource(R.drawable.search_empty_en);
        }
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on right after.
        tvStore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvStore.getPaint().setAntiAlias(true);
        tvAdd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAdd.getPaint().setAntiAlias(true);
        // Opens the consumable select screen in add mode for a purchase; this screen stays open
        // behind it.
        tvStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(act, ConsumableSelectActivity.class);
                intent.putExtra("isAddCapital", true);
                intent.putExtra("isFromPurchase", true);
                intent.putExtra("modelbean", bean);
                intent.putExtra("orderId", getIntent().getIntExtra("orderId", 0));
                startActivity(intent);
            }
        });
        // Opens the screen for adding a new consumable, carrying the same bean and order id.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(act, PurchaseConsumableAddActivity.class);
                intent.putExtra("modelbean", bean);
                intent.putExtra("orderId", getIntent().getIntExtra("orderId", 0));
                startActivity(intent);
            }
        });
        return view;
    }

    private void showSoft() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                editKeyword.requestFocus();
                InputMethodManager imm = (InputMethodManager) editKeyword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editKeyword, 0);
            }
        }, 300);
    }

}
