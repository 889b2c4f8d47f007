/*
 * Screen for picking one page template and adding it to a portfolio. On bind it reads the class,
 * rule, session, portfolio, page number and optional student from the intent. It then sets up a
 * two-column grid and loads the templates for the rule into the list that backs the adapter.
 * Tapping an item makes it the only selection. The confirm button posts the selected template
 * together with the intent values. On a successful reply it passes the parsed refresh event to
 * postEvent and closes.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.portfoliov6.Portfoliov6Detail.PagesBean;
import com.draralia.teacher.china.model.portfoliov6.StudentsBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfoliov6.adapter.PageSelectListAdapter;
import com.draralia.teacher.china.module.portfoliov6.event.Portfoliov6RefreshEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddPageSelectActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_pages)
    RecyclerView rvPages;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Copied from the intent; the ints and page_num default to -1 when an extra is absent.
     */
    private int session_id;
    private com.draralia.teacher.china.model.Class mCurrentClass;
    private int portfoliov6_rule_id;
    private int portfoliov6_id;
    private double page_num;
    /**
     * Optional; when present, its id is sent as student_id.
     */
    private StudentsBean studentsBean;

    private PageSelectListAdapter styleListAdapter;
    /**
     * Shared with the adapter, so it is changed in place and followed by a notify call rather than
     * replaced.
     */
    private List<PagesBean> list = new ArrayList<>();
    /**
     * Template picked by the last tap; while it is null, the confirm button does nothing.
     */
    private PagesBean selectPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_page_select;
    }


    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Order matters: initView creates the adapter that initData's success callback notifies.
        getIntentData();
        initView();
        initData();

    }

    private void getIntentData() {
        Intent intent = getIntent();
        mCurrentClass = intent.getParcelableExtra("klass");
        portfoliov6_rule_id = intent.getIntExtra("portfoliov6_rule_id", -1);
        session_id = intent.getIntExtra("session_id", -1);
        portfoliov6_id = intent.getIntExtra("portfoliov6_id", -1);
        // page_num is read as a double and sent unchanged in the add request.
        page_num = intent.getDoubleExtra("page_num", -1);
        studentsBean = intent.getParcelableExtra("studentsBean");
    }

    private void initView() {
        titleBar.setTitle(R.string.txt_portfoliov6_add_page);
        styleListAdapter = new PageSelectListAdapter(R.layout.item_style_list_page, list, act);
        GridLayoutManager manager = new GridLayoutManager(act, 2);
        rvPages.setLayoutManager(manager);
        rvPages.setAdapter(styleListAdapter);
        // A tap on the item and a tap on any of its registered child views both select the same
        // position.
        styleListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setPositionSelect(position);
            }
        });
        styleListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                setPositionSelect(position);
            }
        });
    }

    private void setPositionSelect(int position) {
        // Every flag is cleared before one is set, so at most one page is selected. For example,
        // with page 0 selected, tapping position 2 leaves only page 2 flagged and stores it in
        // selectPage.
        if (list != null && list.size() > 0) {
            for (PagesBean pagesBean : list) {
                pagesBean.setSelect(false);
            }
        }
        selectPage = list.get(position);
        list.get(position).setSelect(true);
        // A full refresh, so the previously selected item redraws as unselected.
        styleListAdapter.notifyDataSetChanged();
    }

    private void initData() {
        String url = ConstantValues.API_HOST + "/api/portfoliov6/add/pages/";
        ArrayMap<String, String> map = new ArrayMap<>();
        // The rule id is read straight from the extras, where an absent value gives 0 rather than
        // the -1 stored in the field.
        map.put("portfoliov6_rule_id", String.valueOf(getIntent().getExtras().getInt("portfoliov6_rule_id")));
        HttpManager.get(url, map, act, new HttpManager.OnResponse<List<PagesBean>>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opened here is dismissed in onCompleted.
                showLoadDialog();
            }

            @Override
            public List<PagesBean> analyseResult(String json) {
                // This local list shadows the field; the field is changed only in onSuccess.
                List<PagesBean> list = new ArrayList<>();
                JsonElement jsonElement = new JsonParser().parse(json);
                JsonObject rootObject = jsonElement.getAsJsonObject();
                // Expects {"data": {"pages": [...]}}. A missing data or pages key yields an empty
                // list, which still empties the grid in onSuccess.
                if (rootObject.has("data")) {
                    JsonObject dataObj = rootObject.get("data").getAsJsonObject();
                    if (dataObj.has("pages")) {
                        JsonArray pagesJsonArray = dataObj.get("pages").getAsJsonArray();
                        PagesBean[] pagesBeans = JsonUtils.fromJson(pagesJsonArray, PagesBean[].class);
                        list.addAll(Arrays.asList(pagesBeans));
                    }
                }

                return list;
            }

            @Override
            public void onSuccess(List<PagesBean> listInternal) {
                if (listInternal != null) {
                    // Contents are replaced in place so the adapter stays bound to the same list;
                    // previously loaded pages are dropped.
                    list.clear();
                    list.addAll(listInternal);
                    styleListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    @OnClick({R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                addPage();
                break;
        }
    }

    //添加页
    private void addPage() {
        // Nothing is sent until a page has been selected.
        if (selectPage == null) {
            return;
        }
        String url = "/api/portfoliov6/student_rules/add_portfoliov6_page/";
        // The JSON body combines the chosen template's name, type and html_url with the ids and
        // page number from the intent; mCurrentClass must be non-null here.
        JsonObject params = new JsonObject();
        params.addProperty("name", selectPage.getName());
        params.addProperty("klass_id", mCurrentClass.getId());
        params.addProperty("session_id", session_id);
        params.addProperty("portfoliov6_rule_id", portfoliov6_rule_id);
        params.addProperty("portfoliov6_id", portfoliov6_id);
        params.addProperty("type", selectPage.getType());
        params.addProperty("html_url", selectPage.getHtml_url());
        params.addProperty("page_num", page_num);
        // student_id is left out entirely when no student was passed.
        if (studentsBean != null) {
            params.addProperty("student_id", studentsBean.getId());
        }
        HttpManager.post(url, params, act, new HttpManager.OnResponse<Portfoliov6RefreshEvent>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public Portfoliov6RefreshEvent analyseResult(String json) {
                Portfoliov6RefreshEvent portfoliov6RefreshEvent = null;
                JsonElement jsonElement = new JsonParser().parse(json);
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // Only a reply whose success field equals 1 is parsed into a refresh event; any
                // other reply returns null.
                if (jsonObject.has("success") && jsonObject.get("success").getAsInt() == 1) {
                    portfoliov6RefreshEvent = JsonUtils.fromJson(jsonObject, Portfoliov6RefreshEvent.class);
                }
                return portfoliov6RefreshEvent;
            }

            @Override
            public void onSuccess(Portfoliov6RefreshEvent data) {
                // On a null result the screen stays open with the selection intact, so the user
                // can confirm again.
                if (data != null) {
                    postEvent(data);
                    // onCompleted calls cancelLoadDialog a second time after this.
                    cancelLoadDialog();
                    finish();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }
}
