/*
 * Shows a selectable list of grades and their classes, followed by one group of other locations,
 * built from two GET requests made one after the other. bindFinish starts the class request. Its
 * success turns each grade into a header item in detailList and then starts the location request.
 * The location request's success adds the final group, builds the adapter and attaches it to the
 * RecyclerView, so nothing is displayed until both requests succeed. Receiving a ChoiceClassEvent
 * on the main thread closes the screen.
 */
package com.draralia.teacher.china.module.visiting_team;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassDetailBean;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassHeadBean;
import com.draralia.teacher.china.model.visiting_recode.VisitingKclassModel;
import com.draralia.teacher.china.model.visiting_recode.VisitingLocationModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.visiting_team.adapter.ChoiceKclassAdapter;
import com.draralia.teacher.china.module.visiting_team.event.ChoiceClassEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceKclassActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rvr_type_select2)
    RecyclerView rvrTypeSelect2;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.pop_click)
    View popClick;

    /**
     * Created only in showLocationData, so it stays null until both requests have succeeded.
     */
    private ChoiceKclassAdapter myKclassAdapter;
    /**
     * Starts as an empty bean and is replaced by the first class of the first grade when the class
     * response contains one; otherwise it keeps the empty bean.
     */
    private VisitingKclassModel.DataBean.KlassesBean klassesBean = new VisitingKclassModel.DataBean.KlassesBean();
    /**
     * Flat item list for the expandable adapter: one header per grade, each with at most one child
     * that holds all of that grade's classes, then a final header for the locations.
     */
    private List<MultiItemEntity> detailList = new ArrayList<>();

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Starts the request chain: the class request, whose result handling in turn starts the
        // location request.
        getKclassList();
    }

    /**
     * The placeholder's text is set and then hidden, so the empty view appears without any
     * message.
     */
    private View getEmptyView() {
        View emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_application, null);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText(getResources().getString(R.string.no_result_homework));
        tvEmpty.setVisibility(View.GONE);
        return emptyView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kclass_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through ChoiceKclassActivity_ViewBinding, which searches the
        // decor view, so the layout has to be in place by this point.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * @des 年纪班级列表
     **/
    private void getKclassList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The "date" extra is sent as a query parameter; if the extra is missing, the value is
        // null.
        params.put("date", getIntent().getStringExtra("date"));

        ArrayMap<String, String> headerMaps = new ArrayMap<>();
        try {
            // The cookie is built for the full request URL; if building it throws, the request
            // still goes out with no Cookie header and only a stack trace is printed.
            String cookieheader = HttpManager.cookieHeader(act,ConstantValues.API_HOST+"/api/patrol/klasses/");
            headerMaps.put("Cookie",cookieheader);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get("/api/patrol/klasses/", headerMaps, params, act, new HttpManager.OnResponse<VisitingKclassModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public VisitingKclassModel analyseResult(String json) {
                return JsonUtils.fromJson(json, VisitingKclassModel.class);
            }

            @Override
            public void onSuccess(VisitingKclassModel xBean) {
                // A null parsed result does nothing at all, so the location request is never
                // started and the list stays blank.
                if (xBean != null) {
                    if (xBean.getData() != null && !xBean.getData().isEmpty()) {
                        if(xBean.getData().get(0).getKlasses()!= null && !xBean.getData().get(0).getKlasses().isEmpty()){
                            // Both the grade list and its first class list must be non-empty
                            // before the first class is picked; otherwise klassesBean keeps its
                            // earlier value.
                            klassesBean = xBean.getData().get(0).getKlasses().get(0);
                        }
                    }
                    // Called even when the data list is null or empty; in that case only the
                    // location group will be shown.
                    showKclassData(xBean);
                }
            }

            @Override
            public void onFailed(int code, String msg, String err) {
                super.onFailed(code, msg, err);
                // The dialog is also closed on failure, and the chain stops here because the
                // location request is started only from the success path.
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    private void showKclassData(VisitingKclassModel xBean) {
        // Cleared first so a repeated load does not append grades to the earlier ones.
        detailList.clear();
        List<VisitingKclassModel.DataBean> data = xBean.getData();
        if (data != null) {
            for (VisitingKclassModel.DataBean gradeBean : data) {
                VisitingKclassHeadBean headBean = new VisitingKclassHeadBean();
                headBean.setTitle(gradeBean.getLevel_name());
                // The raw cast requires the parsed list to actually be an ArrayList; any other
                // List type would throw a ClassCastException here.
                ArrayList<VisitingKclassModel.DataBean.KlassesBean> klassBeans = (ArrayList) gradeBean.getKlasses();
                // A grade with a null class list still gets a header, just with no child. For
                // example, grades with 3 classes and with none give two headers, and only the
                // first has a child holding the 3 classes.
                if (klassBeans != null) {
                    VisitingKclassDetailBean kclassDetailBean = new VisitingKclassDetailBean();
                    kclassDetailBean.setKclass(klassBeans);
                    headBean.addSubItem(kclassDetailBean);
                }
                detailList.add(headBean);
            }
        }

        // The location request starts only after the grade headers exist, which keeps the location
        // group at the end of detailList.
        getLocationList();
    }

    /**
     * @des 拿地点
     **/
    private void getLocationList() {
        ArrayMap<String, String> params = new ArrayMap<>();

        ArrayMap<String, String> headerMaps = new ArrayMap<>();
        try {
            String cookieheader = HttpManager.cookieHeader(act,ConstantValues.API_HOST+"/api/patrol/select/location_list/");
            headerMaps.put("Cookie",cookieheader);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get("/api/patrol/select/location_list/", headerMaps, params, act, new HttpManager.OnResponse<VisitingLocationModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public VisitingLocationModel analyseResult(String json) {
                return JsonUtils.fromJson(json, VisitingLocationModel.class);
            }

            @Override
            public void onSuccess(VisitingLocationModel xBean) {
                // A null parsed result means showLocationData is never called, so the adapter is
                // never attached.
                if (xBean != null) {
                    showLocationData(xBean);
                }
            }

            @Override
            public void onFailed(int code, String msg, String err) {
                super.onFailed(code, msg, err);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    private void showLocationData(VisitingLocationModel xBean) {
        // The loop below needs a non-null result; an empty result still adds the location header
        // with an empty child.
        List<VisitingLocationModel.ResultBean> result = xBean.getResult();

        VisitingKclassHeadBean headBean = new VisitingKclassHeadBean();
        headBean.setTitle(act.getResources().getString(R.string.visiting_other_area));
        ArrayList<VisitingKclassModel.DataBean.KlassesBean> listKclass = new ArrayList<>();
        // Each location is copied into a class bean (id to klass_id, name to klass_name, plus the
        // is_klass flag), so the adapter treats classes and locations the same way.
        for (VisitingLocationModel.ResultBean locationBean : result) {
            VisitingKclassModel.DataBean.KlassesBean kclassesBean = new VisitingKclassModel.DataBean.KlassesBean();
            kclassesBean.setKlass_id(locationBean.getId());
            kclassesBean.setKlass_name(locationBean.getName());
            kclassesBean.setIs_klass(locationBean.isIs_klass());
            listKclass.add(kclassesBean);
        }

        VisitingKclassDetailBean klassDetailBean = new VisitingKclassDetailBean();
        klassDetailBean.setKclass(listKclass);
        headBean.addSubItem(klassDetailBean);
        detailList.add(headBean);

        myKclassAdapter = new ChoiceKclassAdapter(detailList);
        // The override explicitly allows vertical scrolling for the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rvrTypeSelect2.setLayoutManager(layoutManager);
        // Nested scrolling is turned off and focus is refused, so the RecyclerView neither scrolls
        // with a parent nor takes focus.
        rvrTypeSelect2.setNestedScrollingEnabled(false);
        rvrTypeSelect2.setFocusable(false);
        rvrTypeSelect2.setAdapter(myKclassAdapter);
        // Expands every header so each child appears without a tap.
        myKclassAdapter.expandAll();
        // detailList is never null at this point, so only the empty check matters; the empty view
        // is set only when no items were added.
        if (detailList != null && detailList.isEmpty()) {
            myKclassAdapter.setEmptyView(getEmptyView());
            myKclassAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(ChoiceClassEvent event) {
        finish();
    }
}
