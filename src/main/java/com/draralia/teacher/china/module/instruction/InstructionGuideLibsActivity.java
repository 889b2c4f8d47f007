/*
 * Shows the classification entries for one id from the intent as an expandable list, and offers a
 * dialog to create a new entry. Each resume rebuilds the adapter over the same shared list and
 * refetches that list from the server. A successful create, an event-bus refresh and an adapter
 * edit all change that one list, either by refetching or by editing it in place. The adapter is
 * handed a Handler whose messages show or hide the loader or the name-exists alert.
 */
package com.draralia.teacher.china.module.instruction;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.InstructionRefresh;
import com.draralia.teacher.china.event.RefreshEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.InstructionLibsRsp;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.instruction.adapter.InstructionLibAreaAdapter;
import com.draralia.teacher.china.module.newmoment.adapter.ThemeAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.Dialog.CreateRecordDialog;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.expandablelist.ExpandableListViewDividerAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InstructionGuideLibsActivity extends BaseActivity {
    @BindView(R.id.expand_list)
    ExpandableListView expand_list;
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;

    /**
     * Rebuilt on every resume, but always over instructionLibsList, so changing that list's
     * contents in place is what updates the display.
     */
    private InstructionLibAreaAdapter mAdapter;
    /**
     * Groups as last fetched, each with one extra trailing child added locally. The adapter's edit
     * callback changes it in place.
     */
    private List<InstructionLibsRsp.DateBean> instructionLibsList = new ArrayList<>();
    /**
     * Entry id from the intent, 0 when the extra is absent. It is sent with both the fetch and the
     * create request.
     */
    private int id;
    private String title;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_instruction_details;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        id = getIntent().getIntExtra("id", 0);
        // The title goes to both the title bar and the adapter in initView, and it is null if the
        // extra is missing.
        title = getIntent().getStringExtra("title");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // initView runs before getDataList so that onSuccess finds a non-null mAdapter to notify.
        // Both calls repeat every time the screen comes back.
        initView();
        getDataList();
    }

    @OnClick({
            R.id.relative_parent_bg,
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_parent_bg:
                showCreateDialog();
                break;
            default:
                break;
        }
    }

    private void showCreateDialog(){
        final CreateRecordDialog.Builder builder = new CreateRecordDialog.Builder(act);
        builder.setTitle(getResources().getString(R.string.txt_add_instruction_add_name));
        builder.setLayoutRes(R.layout.dialog_add_libst);
        builder.setContent(getResources().getString(R.string.txt_hint_one_line));
        builder.setSingleLine(true);
        // createNewLibs runs before dismiss, so the input dialog closes even when the name is
        // rejected as too long and the exceed dialog opens.
        builder.setPositiveButton(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, String content) {
                createNewLibs(content);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    private void showExceedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setMessage(R.string.txt_name_toolong);
        builder.setPositiveButton(R.string.txt_delete_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void createNewLibs(String name) {
        //name的限制
        if(name.length()>100){
            // A 101-character name stops here and no request is sent. length counts UTF-16 units,
            // so some characters count as two.
            showExceedDialog();
            return;
        }


        JsonObject param = new JsonObject();
        param.addProperty("name", name);
        param.addProperty("id", id);
        // Sends the entered name together with this screen's id, and the loader stays shown from
        // start to completion.
        HttpManager.post("/api/instructionguide/classification/", param, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String content) {
                JsonObject result = new JsonParser().parse(content).getAsJsonObject();
                // Maps status 1 to 1 and status 2 to 2. Any other status, or a missing one, falls
                // through to 0.
                if (result.has("status") && result.get("status").getAsInt() == 1) {
                    //创建成功
                    return 1;
                } else if (result.has("status") && result.get("status").getAsInt() == 2) {
                    //名字重复
                    return 2;
                }
                return 0;
            }

            @Override
            public void onSuccess(Integer arg) {
                // On success the whole list is refetched rather than the entry being inserted
                // locally. A duplicate shows the name-exists alert, and 0 changes nothing.
                if (arg == 1) {
                    getDataList();
                } else if (arg == 2) {
                    showAlertDialog();
                }
            }
        });
    }


    private void initView() {
        // Removes the list's own divider. The view gets the wrapping adapter rather than mAdapter
        // directly.
        expand_list.setDivider(null);
        mAdapter = new InstructionLibAreaAdapter(instructionLibsList,act,new LoadingHandler());
        ExpandableListViewDividerAdapter adapter = new ExpandableListViewDividerAdapter(mAdapter);
        expand_list.setAdapter(adapter);
        title_bar.setTitle(title);
        // Pull-to-refresh is off, so reloads come only from resume, a create or a bus event.
        swipe_refresh.setEnabled(false);
        mAdapter.setTitle(title);
        // Edits made through the adapter are applied to the local list without a refetch. Type 0
        // renames the group at position. Otherwise, when a child position is present, that child
        // is removed from the group, and without one the whole group is removed. For example,
        // position 2 with child position 1 removes the second child of the third group.
        mAdapter.setOnEditItemClick(new ThemeAdapter.SubClickListener() {
            @Override
            public void OnClickListener(RefreshEvent event) {
                if (event.getType()==0){
                    instructionLibsList.get(event.getPosition()).setName(event.getName());
                    mAdapter.notifyDataSetInvalidated();
                }else if (event.isHasChildPosition()){
                    instructionLibsList.get(event.getPosition()).getIgat_date().remove(event.getChildPosition());
                    mAdapter.notifyDataSetInvalidated();
                }else {
                    instructionLibsList.remove(event.getPosition());
                    mAdapter.notifyDataSetInvalidated();
                }
            }
        });
    }

    private void getDataList() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(this.id));
        HttpManager.get("/api/instructionguide/classification/", params, this, new HttpManager.OnResponse<List<InstructionLibsRsp.DateBean>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public List<InstructionLibsRsp.DateBean> analyseResult(String content) {

                JsonObject result = new JsonParser().parse(content).getAsJsonObject();
                // Only status 1 yields data, parsed from the array under the date key.
                if (result.has("status") && result.get("status").getAsInt() == 1) {
                    return Arrays.asList(JsonUtils.fromJson(result.get("date").getAsJsonArray(), InstructionLibsRsp.DateBean[].class));
                }

                return null;
            }

            @Override
            public void onSuccess(List<InstructionLibsRsp.DateBean> arg) {
                // A null result is treated as a failure: the previous entries stay visible.
                if (arg != null) {
                    // Each group gets one more child, built with true, appended after the server's
                    // children. A group that arrives with 3 children holds 4.
                    for (InstructionLibsRsp.DateBean dateBean:arg){
                        dateBean.getIgat_date().add(new InstructionLibsRsp.DateBean.IgatDateBean(true));
                    }
                    // Contents are replaced in place rather than the field being reassigned,
                    // because the adapter holds this same list. addAll copies the elements, so
                    // later removals act on this ArrayList and not on the fixed-size Arrays.asList
                    // result.
                    if (instructionLibsList.size()>0){
                        instructionLibsList.clear();
                    }
                    instructionLibsList.addAll(arg);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Lets the adapter drive the loader and the name-exists dialog; other messages do nothing here.
     */
    class LoadingHandler extends Handler {
        /**
         * The base dispatch runs first, then the message's what code picks the dialog action. The
         * Handler is created in initView on the main thread, so these dialogs are shown there.
         */
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case InstructionLibAreaAdapter.MSG_SHOW_LOADING:
                    showLoadDialog();
                    break;
                case InstructionLibAreaAdapter.MSG_CANCEL_LOADING:
                    cancelLoadDialog();
                    break;
                case InstructionLibAreaAdapter.MSG_SHOW_ALERTDIALOG:
                    showAlertDialog();
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread, so getDataList and finish can touch the UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(InstructionRefresh events) {
        // Events that do not ask for a refresh are ignored, whatever their type.
        if (events.isNeedRefresh()) {
            // Type 3 closes the screen without refetching.
            if (events.getType() == 3) {
                //finish
                finish();
                return;
            }
            getDataList();
        }
    }

    /**
     * Shared by the duplicate-name result of createNewLibs and by the adapter's alert message.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(R.string.txt_failed);
        builder.setMessage(R.string.txt_name_exist);
        builder.setPositiveButton(R.string.txt_delete_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
