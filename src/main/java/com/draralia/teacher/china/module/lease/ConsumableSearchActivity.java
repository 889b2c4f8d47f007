/*
 * Lets the user search consumables by name and act on a result in one of two modes, chosen by the
 * isAddCapital intent extra. bindFinish reads that flag before initView builds the adapter, so the
 * flag decides which click listeners are attached. Tapping search trims the keyword and posts it
 * to the category search endpoint. The results refill dataList, the same list the adapter was
 * given, and the adapter is then notified. In the default mode a tap sends the chosen item back as
 * a MaterialModel event and closes both this screen and ConsumableSelectActivity; in the other
 * mode taps open the modify or warehousing screen for the item.
 */
package com.draralia.teacher.china.module.lease;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ConsumableSearchBean;
import com.draralia.teacher.china.model.ConsumableSearchResponse;
import com.draralia.teacher.china.model.MaterialSelectModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.ConsumableSearchResultAdapter;
import com.draralia.teacher.china.module.lease.consumable_register.ConsumableModifyActivity;
import com.draralia.teacher.china.module.lease.consumable_register.ConsumableWarehousingActivity;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ConsumableSearchActivity extends BaseActivity {
    /**
     * Shared with the adapter by reference: getSearchResult changes this list in place rather than
     * replacing it, so notifyDataSetChanged is enough to refresh the rows.
     */
    private List<ConsumableSearchBean> dataList = new ArrayList<>();
    private ConsumableSearchResultAdapter adapter;
    @BindView(R.id.edit_keyword)
    EditText editKeyword;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    /**
     * Read once from the intent in bindFinish; it is false when the extra is absent, which selects
     * the pick-and-return mode.
     */
    private boolean isAddCapital;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Must run before initView, because the adapter constructor and the choice of listeners
        // both read this flag.
        isAddCapital = getIntent().getBooleanExtra("isAddCapital", false);
        initView();
    }

    private void initView() {
        adapter = new ConsumableSearchResultAdapter(R.layout.item_material_search_result, dataList, act,isAddCapital);
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setAdapter(adapter);
        // Pick mode: the selected consumable is handed back to the caller instead of being opened.
        if (!isAddCapital) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ConsumableSearchBean bean = (ConsumableSearchBean) adapter.getItem(position);
                    // Copies only the name, id and available count; ConsumablesLeaseActivity.Event
                    // subscribes to this type and writes these values into the row being edited.
                    MaterialSelectModel.MaterialModel model = new MaterialSelectModel.MaterialModel();
                    model.setName(bean.getName());
                    model.setId(bean.getId());
                    model.setAvailable_num(bean.getAvailable_num());
                    postEvent(model);
                    // Closing the select screen as well as this one returns the user straight to
                    // the screen that started the selection.
                    ActivityUtils.getManager().finish(ConsumableSelectActivity.class);
                    ConsumableSearchActivity.this.finish();
                }
            });
        } else {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ConsumableSearchBean bean = (ConsumableSearchBean) adapter.getItem(position);
                    // A row tap opens the modify screen but keeps this activity, so the user comes
                    // back to the same results.
                    Intent intent = new Intent();
                    intent.setClass(act, ConsumableModifyActivity.class);
                    intent.putExtra("image", bean.getImage_url());
                    intent.putExtra("number", bean.getBarcode());
                    // The stock count is sent as a String extra under available_num, so the
                    // receiving screen has to read it as a string, not a number.
                    intent.putExtra("available_num", bean.getStock_num() + "");
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("title", bean.getName());
                    startActivity(intent);
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ConsumableSearchBean bean = (ConsumableSearchBean) adapter.getItem(position);
                    // Only the tv_add child starts warehousing; clicks on any other child do
                    // nothing. Unlike the row tap, this path also finishes the search screen.
                    if (view.getId() == R.id.tv_add) {
                        Intent intent = new Intent();
                        intent.setClass(act, ConsumableWarehousingActivity.class);
                        intent.putExtra("image", bean.getImage_url());
                        intent.putExtra("number", bean.getBarcode());
                        intent.putExtra("available_num", bean.getStock_num() + "");
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("title", bean.getName());
                        startActivity(intent);
                        finish();
                    }
                }
            });

        }
        showSoft();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_search;
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // The keyword is trimmed before the emptiness test, so a keyword of only spaces shows the
        // hint toast instead of sending a request.
        if (!TextUtils.isEmpty(editKeyword.getText().toString().trim())) {
            getSearchResult(editKeyword.getText().toString().trim());
        } else {
            showToast(R.string.material_edit_keyword);
        }
    }

    private void getSearchResult(String keyword) {
        // The dialog is dismissed in both onCompleted and onFailed, so it closes whichever way the
        // request ends.
        showLoadDialog();
        JsonObject object = new JsonObject();
        object.addProperty("name", keyword);
        HttpManager.post("/api/resourcemanagement/resource/management/consumables/category_search/", object, this, new HttpManager.OnResponse<ConsumableSearchResponse>() {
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
            public void onFailed(int failedType, String failedInfo, String originalJson) {
                super.onFailed(failedType, failedInfo, originalJson);
                cancelLoadDialog();
            }

            @Override
            public ConsumableSearchResponse analyseResult(String json) {
                return JsonUtils.fromJson(json, ConsumableSearchResponse.class);
            }

            @Override
            public void onSuccess(ConsumableSearchResponse response) {
                // A null parse result leaves the previous results on screen unchanged.
                if (response != null) {
                    dataList.clear();
                    dataList.addAll(response.getData());
                    // The empty view is attached only when the result set is empty, and the
                    // adapter shows it while it has no items.
                    if (dataList.size() <= 0) {
                        adapter.setEmptyView(getEmptyView());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 获取无搜索结果提示页面
     */
    private View getEmptyView() {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_repair_empty, null);
        ImageView searchEmpty = (ImageView) view.findViewById(R.id.search_empty);
        // Picks the Chinese or English artwork from Utils.isZh, so the empty-state picture matches
        // the interface language.
        if (Utils.isZh(act)) {
            searchEmpty.setImageResource(R.drawable.search_empty_cn);
        } else {
            searchEmpty.setImageResource(R.drawable.search_empty_en);
        }
        return view;
    }

    private void showSoft() {
        // Waits 300 ms before focusing the field and raising the keyboard, because a showSoftInput
        // request made while the window is still starting can be ignored.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                editKeyword.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) editKeyword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editKeyword, 0);
            }
        }, 300);
    }
}
