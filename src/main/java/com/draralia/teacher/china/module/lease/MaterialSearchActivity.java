/*
 * Lets the user search resource items by keyword and act on a result in one of two modes chosen by
 * the isAddCapital intent extra. In selection mode, the default, only borrowable items are
 * queried, and tapping a result posts its title and borrow_book as an event, then closes both this
 * screen and MaterialSelectActivity. In add mode, tapping a row opens CapitalModifyActivity, while
 * tapping its tv_add child opens CapitalAddExsitActivity and closes this screen. The search button
 * calls onViewClicked, which runs getSearchResult; results replace dataList, and an empty result
 * shows an empty-state view.
 */
package com.draralia.teacher.china.module.lease;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.MaterialSearchBean;
import com.draralia.teacher.china.model.MaterialSearchResponse;
import com.draralia.teacher.china.model.MaterialSelectModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.adapter.MaterialSearchResultAdapter;
import com.draralia.teacher.china.module.lease.capital.CapitalAddExsitActivity;
import com.draralia.teacher.china.module.lease.capital.CapitalModifyActivity;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MaterialSearchActivity extends BaseActivity {
    EditText editKeyword;
    RecyclerView rvResult;
    private MaterialSearchResultAdapter adapter;
    private List<MaterialSearchBean> dataList = new ArrayList<>();
    /**
     * Read once in bindFinish before initView, because both the adapter and the click wiring
     * depend on it.
     */
    private boolean isAddCapital;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_search;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Defaults to false, so callers that send no extra get selection mode.
        isAddCapital = getIntent().getBooleanExtra("isAddCapital", false);
        initView();
    }


    private void initView() {
        // The adapter also receives the mode flag, and it shares dataList by reference.
        adapter = new MaterialSearchResultAdapter(R.layout.item_material_search_result, dataList, act, isAddCapital);
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setAdapter(adapter);
        if (!isAddCapital) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MaterialSearchBean bean = (MaterialSearchBean) adapter.getItem(position);
                    MaterialSelectModel.MaterialModel model = new MaterialSelectModel.MaterialModel();
                    model.setTitle(bean.getTitle());
                    model.setBorrow_book(bean.getBorrow_book());
                    postEvent(model);
                    // Closes the selection screen through the app's activity manager and then this
                    // one, so both close once the choice is posted.
                    ActivityUtils.getManager().finish(MaterialSelectActivity.class);
                    finish();
                }
            });
        } else {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MaterialSearchBean bean = (MaterialSearchBean) adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.setClass(act, CapitalModifyActivity.class);
                    intent.putExtra("image", bean.getImage());
                    intent.putExtra("number", bean.getNumber());
                    // in_num is sent as a string under available_num, so 5 becomes "5".
                    intent.putExtra("available_num", bean.getIn_num() + "");
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("title", bean.getTitle());
                    // This screen stays open here, unlike the tv_add path below.
                    startActivity(intent);
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    MaterialSearchBean bean = (MaterialSearchBean) adapter.getItem(position);

                    // Only the tv_add child is handled; other child clicks do nothing.
                    if (view.getId() == R.id.tv_add) {
                        Intent intent = new Intent();
                        intent.setClass(act, CapitalAddExsitActivity.class);
                        intent.putExtra("image", bean.getImage());
                        intent.putExtra("number", bean.getNumber());
                        intent.putExtra("available_num", bean.getIn_num() + "");
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("title", bean.getTitle());
                        startActivity(intent);
                        finish();
                    }

                }
            });
        }

        showSoft();
    }


    public void onViewClicked() {

        // Whitespace-only input counts as empty and shows a hint toast instead of sending a
        // request; the trimmed text is what gets searched.
        if (!TextUtils.isEmpty(editKeyword.getText().toString().trim())) {
            getSearchResult(editKeyword.getText().toString().trim());
        } else {
            showToast(R.string.material_edit_keyword);
        }
    }

    private void getSearchResult(String key) {
        showLoadDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        // Selection mode restricts results with can_borrow=1; add mode searches all items.
        if (!isAddCapital) {
            params.put("can_borrow", "1");
        }
        params.put("search", key);
        HttpManager.get("/api/resource/app/type-book/", params, this, new HttpManager.OnResponse<MaterialSearchResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The loading dialog shown at the start is closed here and also in onFailed.
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int i, String s, String errorCode) {
                super.onFailed(i, s, errorCode);
                cancelLoadDialog();
            }

            @Override
            public MaterialSearchResponse analyseResult(String s) {
                return JsonUtils.fromJson(s, MaterialSearchResponse.class);
            }

            @Override
            public void onSuccess(MaterialSearchResponse bookResponse) {
                // A null response leaves the current results untouched.
                if (bookResponse != null) {
                    dataList.clear();
                    dataList.addAll(bookResponse.getData());
                    // The empty view is installed only when a search returns nothing; the adapter
                    // then shows it in place of rows.
                    if (dataList.size() <= 0) {
                        adapter.setEmptyView(getEmptyView());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Inflates a new empty-state layout on each call and picks the Chinese or English artwork
     * according to Utils.isZh.
     */
    private View getEmptyView() {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_repair_empty, null);
        ImageView iv = view.findViewById(R.id.search_empty);
        if (Utils.isZh(act)) {
            iv.setImageResource(R.drawable.search_empty_cn);
        } else {
            iv.setImageResource(R.drawable.search_empty_en);
        }
        return view;
    }

    private void showSoft() {
        // Focus and the keyboard request wait 300 ms, since a keyboard request made before the
        // window has focus may be ignored; the Handler is created on the main thread, so the
        // runnable runs there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editKeyword.requestFocus();
                InputMethodManager manager = (InputMethodManager) editKeyword.getContext().getSystemService(
                        INPUT_METHOD_SERVICE);
                manager.showSoftInput(editKeyword, 0);
            }
        }, 300);
    }
}
