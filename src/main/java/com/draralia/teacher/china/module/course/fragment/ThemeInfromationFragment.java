/*
 * Shows a course's unit plan as an expandable tree in a ListView. onBindFinish creates the
 * TreeAdapter over pointList and pointMap, requests the plan and forwards row taps to the adapter.
 * On success the nested categories, up to three levels deep, are flattened into TreePoint records
 * with generated IDs and parent IDs. updateData then indexes them by ID in pointMap and sorts
 * pointList so parents come before their children, and notifyDataSetChanged redraws the adapter
 * from the shared collections.
 */
package com.draralia.teacher.china.module.course.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.course.ThemePlanBean;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.course.CourseDetailActivity;
import com.draralia.teacher.china.module.course.treelist.TreeAdapter;
import com.draralia.teacher.china.module.course.treelist.TreePoint;
import com.draralia.teacher.china.module.course.treelist.TreeUtils;
import com.draralia.teacher.china.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ThemeInfromationFragment extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;
    Unbinder unbinder;
    /**
     * Both collections are the ones passed to TreeAdapter, so they must be changed in place, never
     * reassigned.
     */
    private List<TreePoint> pointList = new ArrayList<TreePoint>();
    private HashMap<String, TreePoint> pointMap = new HashMap<String, TreePoint>();
    private TreeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tree_list;
    }

    @Override
    protected void onBindFinish() {
        init();
        getData();
        addListener();
    }

    public void init() {

        // Built before getData so the success callback has an adapter to notify.
        adapter = new TreeAdapter(getActivity(), pointList, pointMap);
        listView.setAdapter(adapter);
    }

    private void initData(ThemePlanBean data) {
        // A missing data object or category list returns before pointList is cleared, so the old
        // tree stays.
        if (data.getData() == null) {
            return;
        }
        if (data.getData().getCategory() == null) {
            return;
        }
        pointList.clear();
        // One counter is incremented before each node, so IDs run 1001, 1002, ... in depth-first
        // order, and top-level nodes use parent ID 0. Every children list must be non-null,
        // because size() is called on it.
        int categoryid = 1000;//一级
        int childId = 0;//二级
        int grands = 0;//三级

        for (int i = 0; i < data.getData().getCategory().size(); i++) {
            categoryid++;
            if (data.getData().getCategory().get(i).getChildren().size() > 0) {
                // A node with children gets flag "0" and a node without children gets "1"; the
                // sibling index i, j or k is passed after the flag.
                pointList.add(new TreePoint(categoryid + "", data.getData().getCategory().get(i).getShow_name(), "" + 0, "0", i, data.getData().getCategory().get(i).getContent_status(), data.getData().getCategory().get(i).getId()));
                for (int j = 0; j < data.getData().getCategory().get(i).getChildren().size(); j++) {
                    // At the first child, categoryid still holds this top-level node's ID, so
                    // childId becomes the parent ID for all of its children.
                    if (j == 0) {
                        childId = categoryid;
                    }
                    categoryid++;
                    if (data.getData().getCategory().get(i).getChildren().get(j).getChildren().size() > 0) {
                        pointList.add(new TreePoint(categoryid + "", data.getData().getCategory().get(i).getChildren().get(j).getShow_name(), childId + "", "0", j, data.getData().getCategory().get(i).getChildren().get(j).getContent_status(), data.getData().getCategory().get(i).getChildren().get(j).getId()));
                        for (int k = 0; k < data.getData().getCategory().get(i).getChildren().get(j).getChildren().size(); k++) {
                            // In the same way, grands takes the ID of the current second-level
                            // node. Example: A has children B (with child C) and D, then E has
                            // none, giving A=1001 parent 0, B=1002 parent 1001, C=1003 parent
                            // 1002, D=1004 parent 1001, E=1005 parent 0.
                            if (k == 0) {
                                grands = categoryid;
                            }
                            categoryid++;
                            // Third-level nodes always get flag "1"; children below this level are
                            // not read.
                            pointList.add(new TreePoint(categoryid + "", data.getData().getCategory().get(i).getChildren().get(j).getChildren().get(k).getShow_name(), grands + "", "1", k, data.getData().getCategory().get(i).getChildren().get(j).getChildren().get(k).getContent_status(), data.getData().getCategory().get(i).getChildren().get(j).getChildren().get(k).getId()));
                        }
                    } else {
                        pointList.add(new TreePoint(categoryid + "", data.getData().getCategory().get(i).getChildren().get(j).getShow_name(), childId + "", "1", j, data.getData().getCategory().get(i).getChildren().get(j).getContent_status(), data.getData().getCategory().get(i).getChildren().get(j).getId()));

                    }
                }
            } else {
                pointList.add(new TreePoint(categoryid + "", data.getData().getCategory().get(i).getShow_name(), "" + 0, "1", i, data.getData().getCategory().get(i).getContent_status(), data.getData().getCategory().get(i).getId()));
            }
        }

        // Any order left by the shuffle is replaced by the comparator sort in updateData.
        Collections.shuffle(pointList);
        updateData();
    }

    public void addListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int i, long l) {
                // The list position is passed on unchanged, and the adapter decides what the tap
                // does.
                adapter.onItemClick(i);
            }
        });
    }

    private void searchAdapter(Editable s) {
        // Hands the text to the adapter as its keyword.
        adapter.setKeyword(s.toString());
    }

    private void updateData() {
        // The map must be filled before sorting because the comparator looks up parents and levels
        // through it. Entries are keyed by ID and overwritten, never removed.
        for (TreePoint point : pointList) {
            pointMap.put(point.getID(), point);
        }
        Collections.sort(pointList, new Comparator<TreePoint>() {
            @Override
            public int compare(TreePoint treePoint1, TreePoint treePoint2) {
                // At equal level, points with the same parent go by display order, and points with
                // different parents are ordered by comparing their parents. Otherwise the point
                // with the higher level climbs to its parent until it meets the other point or an
                // equal level, and a direct child sorts after its parent. Example: for C against
                // D, C's parent B is not D, so B is compared with D; they share parent 1001, so
                // their display orders decide and C takes B's place relative to D.
                int deep1 = TreeUtils.getLevel(treePoint1, pointMap);
                int deep2 = TreeUtils.getLevel(treePoint2, pointMap);
                if (deep1 == deep2) {
                    if (treePoint1.getPARENTID().equals(treePoint2.getPARENTID())) {

                        if (treePoint1.getDISPLAY_ORDER() <= treePoint2.getDISPLAY_ORDER()) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                    return compare(
                            TreeUtils.getTreePoint(treePoint1.getPARENTID(), pointMap),
                            TreeUtils.getTreePoint(treePoint2.getPARENTID(), pointMap));
                }
                if (deep1 > deep2) {
                    if (treePoint1.getPARENTID().equals(treePoint2.getID())) {
                        return 1;
                    }
                    return compare(
                            TreeUtils.getTreePoint(treePoint1.getPARENTID(), pointMap),
                            treePoint2);
                }
                if (treePoint2.getPARENTID().equals(treePoint1.getID())) {
                    return -1;
                }
                return compare(treePoint1,
                        TreeUtils.getTreePoint(treePoint2.getPARENTID(), pointMap));

            }
        });
        // Redraws the adapter from the now-sorted shared list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {//进入
        super.onResume();
    }

    private View getEmptyView() {
        // Inflated with no parent, so layout params from the root of layout_empty_school are not
        // applied.
        return LayoutInflater.from(act).inflate(R.layout.layout_empty_school, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void getData() {
        // Uses the same host-activity cast and cookie handling as the teaching plan request, but
        // for the unit_plan path; a null parse result leaves the tree untouched.
        int value = ((CourseDetailActivity) getActivity()).getApplicationId();
        String url = String.format("/api/course/app/course/%1$d/unit_plan/",
                value);

        ArrayMap<String, String> params = new ArrayMap<>();//参数
        ArrayMap<String, String> heads = new ArrayMap<>();
        try {
            heads.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, heads, params, act, new HttpManager.OnResponse<ThemePlanBean>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public ThemePlanBean analyseResult(String result) {
                return JsonUtils.fromJson(result, ThemePlanBean.class);
            }

            @Override
            public void onSuccess(final ThemePlanBean data) {
                if (data != null) {
                    initData(data);
                }
            }

            @Override
            public void onFailed(int errCode, String err, String detailErr) {
                super.onFailed(errCode, err, detailErr);
                // The load dialog is closed both on failure and on completion.
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

}
