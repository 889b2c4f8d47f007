/*
 * Shows, grouped by class in an expandable list, which students have read one announcement or
 * happening. bindFinish attaches the adapter to the shared classList and then calls queryChildren.
 * queryChildren picks one of two endpoints from the "is_happening" extra and sends "announce_id"
 * as the id. Its callback parses the response's "data" array into AnnounceClass objects, replaces
 * the list contents, notifies the adapter and expands the groups. A loading dialog stays up from
 * the request's start until it completes.
 */
package com.draralia.teacher.china.module.message;

import android.support.v4.util.ArrayMap;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AnnounceClass;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.ChildByClassAnnounceAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AnnounceReadListActivity extends BaseActivity {
    @BindView(R.id.ex_lv_child)
    ExpandableListView exLvChild;
    private ChildByClassAnnounceAdapter classAdapter;
    private List<AnnounceClass> classList = new ArrayList<>();
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_announce_read_list;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // The adapter holds this same classList, so the later clear and addAll calls change what
        // it shows; assigning a new list object to the field would leave the adapter on the old
        // one.
        classAdapter = new ChildByClassAnnounceAdapter(classList);
        exLvChild.setAdapter(classAdapter);
        queryChildren();
    }

    private void queryChildren() {
        // The intent must carry extras, since getExtras() is used without a null check; a true
        // "is_happening" selects the happening endpoint, and false or missing selects the
        // announcement one.
        String url = getIntent().getExtras().getBoolean("is_happening") ?
                "/api/happenings/happening_student_read_list/" : "/api/announcement/newannouncement/student_read_list/";
        Map<String, String> param = new ArrayMap<>();
        // The long id becomes a string by concatenation, e.g. 42 gives "42".
        param.put("id", getIntent().getExtras().getLong("announce_id") + "");
        HttpManager.get(url, param, act, new HttpManager.OnResponse<List<AnnounceClass>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public List<AnnounceClass> analyseResult(String response) {
                JsonObject object = new JsonParser().parse(response).getAsJsonObject();
                // A response without "data" yields null, and onSuccess then leaves the current
                // list and groups untouched.
                if (object.has("data")) {
                    return Arrays.asList(JsonUtils.fromJson(object.get("data").getAsJsonArray(), AnnounceClass[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<AnnounceClass> result) {
                if (result != null) {
                    classList.clear();
                    classList.addAll(result);
                    classAdapter.notifyDataSetChanged();
                    // Groups are expanded only after the adapter is notified, so the list's row
                    // count already reflects the new classes.
                    initGroupCount();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    private void initGroupCount() {
        if (null == classAdapter)
            return;
        // getCount counts the list's visible rows; while every group is collapsed this equals the
        // number of groups, so each index from 0 to count-1 names one group.
        int count = exLvChild.getCount();
        if (0 == count)
            return;
        for (int i = 0; i < count; i++)
            exLvChild.expandGroup(i);
    }
}
