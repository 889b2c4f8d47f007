/*
 * Shows one activity template fetched from the server by the id passed in the intent, lets the
 * user open it in the template editor in one of two modes, and lets them delete it. Each onResume
 * clears the shared GlobalParams.MOUDLEDETAILBEAN, rebuilds the title bar and requests the
 * template again. The parsed bean is stored back into that global and written into the text views.
 * The two buttons do nothing until that global is set again, so the editor is opened only with a
 * freshly loaded template. A successful delete, or any InstructionRefresh asking for a refresh,
 * closes the screen.
 */
package com.draralia.teacher.china.module.instruction;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.InstructionRefresh;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.MoudleDetail;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.tutorials.AddTempletActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.Dialog.DeleteRecordDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MouldDetailActivity extends BaseActivity{


    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.iv_preview)
    ImageView iv_preview;
    @BindView(R.id.tv_language)
    CustomerTextView tv_language;
    @BindView(R.id.tv_title)
    CustomerTextView tv_title;
    @BindView(R.id.tv_title_value)
    CustomerTextView tv_title_value;
    @BindView(R.id.tv_direct)
    CustomerTextView tv_direct;
    @BindView(R.id.tv_indirect)
    CustomerTextView tv_indirect;
    @BindView(R.id.tv_realia_value)
    CustomerTextView tv_realia_value;
    @BindView(R.id.tv_demonstration_value)
    CustomerTextView tv_demonstration_value;
    @BindView(R.id.tv_training_value)
    CustomerTextView tv_training_value;
    @BindView(R.id.tv_game_value)
    CustomerTextView tv_game_value;
    @BindView(R.id.tv_consciousness_value)
    CustomerTextView tv_consciousness_value;
    @BindView(R.id.tv_mistake_ctl_value)
    CustomerTextView tv_mistake_ctl_value;
    @BindView(R.id.tv_prepare_value)
    CustomerTextView tv_prepare_value;

    /**
     * Template id from the "id" extra, 0 when the extra is missing; it is sent as-is in both the
     * detail request and the delete request.
     */
    private int id;
    /**
     * Title from the "title" extra, passed on unchanged to the editor; it may be null.
     */
    private String title;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_instruction_mould;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        id = getIntent().getIntExtra("id",0);
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the request so onClick ignores taps while the new data loads or if the
        // request fails. This keeps a bean left over from an earlier load from being handed to the
        // editor.
        GlobalParams.MOUDLEDETAILBEAN = null;
        initView();
        // Fetched again on every resume, so the screen shows current data when the user comes back
        // from the editor opened by onClick.
        getDataFromServer();
    }
    @OnClick({R.id.tv_modify,R.id.tv_confirm})
    void onClick(View v){
        // This guard depends on onResume having cleared the global and onSuccess having filled it
        // again.
        if(GlobalParams.MOUDLEDETAILBEAN == null){
            return;
        }
        Intent intent = new Intent(MouldDetailActivity.this,AddTempletActivity.class);
        intent.putExtra("group_id",id);
        intent.putExtra("title",title);
        LogUtils.d("zkf tisdsdsdsdsdsele s ds:" + title);
        switch (v.getId()){
            case R.id.tv_modify:
                intent.putExtra("templet_type",1);
                break;
            case R.id.tv_confirm:
                intent.putExtra("templet_type",2);
                break;
        }
        startActivity(intent);

    }

    /**
     * Sets the title text and puts a delete icon on the right of the title bar that opens the
     * confirmation dialog. It runs on each resume, so the listener is set again each time.
     */
    private void initView() {
        title_bar.setTitle(R.string.txt_moudle_detail);
        title_bar.setRightIcon(R.drawable.infant_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteConfirm();
            }
        });
    }

    /**
     * Requests the template by id. analyseResult turns the body into a bean only when "status" is
     * 1, reading the object under "date". Otherwise it returns null, and onSuccess then leaves the
     * views as they are.
     */
    private void getDataFromServer(){

        ArrayMap<String,String> params = new ArrayMap<>();

        params.put("id",String.valueOf(id));

        HttpManager.get("/api/instructionguide/activity_template/", params, this, new HttpManager.OnResponse<MoudleDetail.DateBean>() {
            @Override
            public MoudleDetail.DateBean analyseResult(String result) {
                JsonObject answerJson = new JsonParser().parse(result).getAsJsonObject();
                if (answerJson.has("status") && answerJson.get("status").getAsInt() == 1) {
                    JsonObject datajson = answerJson.get("date").getAsJsonObject();
                    return JsonUtils.fromJson(datajson, MoudleDetail.DateBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(MoudleDetail.DateBean mb) {
                // A null bean means status was not 1: nothing is stored and the previous texts
                // stay.
                if(mb != null){
                    GlobalParams.MOUDLEDETAILBEAN = mb;
                    if(!TextUtils.isEmpty(mb.getCover())){
                        BitmapUtils.loadBitmap(act,mb.getCover(),iv_preview);
                    }

                    // Language codes 0, 1 and 2 map to the Chinese, English and "others" strings;
                    // any other code leaves the label unchanged.
                    switch (mb.getLanguage()){
                        case 0:
                            tv_language.setText(getResources().getString(R.string.txt_language_cn));
                            break;

                        case 1:
                            tv_language.setText(getResources().getString(R.string.txt_language_en));
                            break;

                        case 2:
                            tv_language.setText(getResources().getString(R.string.disease_others));
                            break;
                    }

                    // For every single-value field below, an empty or null string is skipped, so
                    // the view keeps whatever text it already had.
                    if(!TextUtils.isEmpty(mb.getName())){
                        tv_title.setText(mb.getName());
                    }

                    if(!TextUtils.isEmpty(mb.getVice_name())){
                        tv_title_value.setText(mb.getVice_name());
                    }

                    if(!TextUtils.isEmpty(mb.getDirect_purpose())){
                        tv_direct.setText(mb.getDirect_purpose());
                    }

                    if(!TextUtils.isEmpty(mb.getIndirect_purpose())){
                        tv_indirect.setText(mb.getIndirect_purpose());
                    }

                    // List fields are shown as numbered lines. Empty entries are skipped without
                    // using up a number, so ["Cup", "", "Tray"] becomes "1.Cup\n2.Tray". A null or
                    // empty list leaves the view as it was, while a list holding only empty
                    // strings sets it to "".
                    if(mb.getTeaching_aids() != null){
                        if(mb.getTeaching_aids().size() > 0){
                            StringBuffer s = new StringBuffer();
                            int display = 1;
                            for(String str:mb.getTeaching_aids()){
                                if(TextUtils.isEmpty(str)){
                                    continue;
                                }
                                if(display != 1){
                                    s = s.append("\n");
                                }
                                s = s.append(String.valueOf(display));
                                s = s.append(".");
                                s = s.append(str);
                                display++;
                            }

                            tv_realia_value.setText(s.toString());
                        }
                    }

                    // Same numbering rule as the teaching aids, applied to demonstrations.
                    if(mb.getDemonstrations() != null){
                        if(mb.getDemonstrations().size() > 0){
                            StringBuffer s = new StringBuffer();
                            int display =1;
                            for(String str:mb.getDemonstrations()){
                                if(TextUtils.isEmpty(str)){
                                    continue;
                                }
                                if(display != 1){
                                    s = s.append("\n");
                                }
                                s = s.append(String.valueOf(display));
                                s = s.append(".");
                                s = s.append(str);
                                display++;
                            }
                            tv_demonstration_value.setText(s.toString());
                        }
                    }

                    // Same numbering rule, applied to practices.
                    if(mb.getPractices() != null){
                        if(mb.getPractices().size() > 0){
                            StringBuffer s = new StringBuffer();
                            int display =1;
                            for(String str:mb.getPractices()){
                                if(TextUtils.isEmpty(str)){
                                    continue;
                                }

                                if(display != 1){
                                    s = s.append("\n");
                                }
                                s = s.append(String.valueOf(display));
                                s = s.append(".");
                                s = s.append(str);
                                display++;
                            }

                            tv_training_value.setText(s.toString());
                        }
                    }

                    // Same numbering rule, applied to games.
                    if(mb.getGames() != null){
                        if(mb.getGames().size() > 0){
                            StringBuffer s = new StringBuffer();
                            int display =1;
                            for(String str:mb.getGames()){
                                if(TextUtils.isEmpty(str)){
                                    continue;
                                }

                                if(display != 1){
                                    s = s.append("\n");
                                }
                                s = s.append(String.valueOf(display));
                                s = s.append(".");
                                s = s.append(str);
                                display++;
                            }

                            tv_game_value.setText(s.toString());
                        }
                    }

                    if(!TextUtils.isEmpty(mb.getPoint_of_consciousness())){
                        tv_consciousness_value.setText(mb.getPoint_of_consciousness());
                    }

                    if(!TextUtils.isEmpty(mb.getError_control())){
                        tv_mistake_ctl_value.setText(mb.getError_control());
                    }

                    // Same numbering rule, applied to preparation work.
                    if(mb.getPre_works() != null){
                        if(mb.getPre_works().size() > 0){
                            StringBuffer s = new StringBuffer();
                            int display = 1;
                            for(String str:mb.getPre_works()){
                                if(TextUtils.isEmpty(str)){
                                    continue;
                                }
                                if(display != 1){
                                    s = s.append("\n");
                                }
                                s =s.append(String.valueOf(display));
                                s = s.append(".");
                                s = s.append(str);
                                display++;
                            }

                            tv_prepare_value.setText(s.toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the confirmation dialog with its own layout. Confirming dismisses the dialog first
     * and then sends the delete request; cancelling only dismisses it.
     */
    private void showDeleteConfirm() {
        DeleteRecordDialog.Builder builder = new DeleteRecordDialog.Builder(act);
        builder.setLayoutRes(R.layout.dialog_instruction_mould_delete);
        builder.setDeleteIcon(true);
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteClassType();
            }
        });

        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    /**
     * Posts the template id as JSON to the delete endpoint and shows the loading dialog from
     * onStart until onCompleted. analyseResult maps "status" 1 to 1 and anything else to 0.
     */
    private void deleteClassType(){
        JsonObject jobj = new JsonObject();

        jobj.addProperty("id",id);

        HttpManager.post("/api/instructionguide/activity_template/delete_igat/", jobj, this, new HttpManager.OnResponse<Integer>() {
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
            public Integer analyseResult(String result) {
                JsonObject answerJson = new JsonParser().parse(result).getAsJsonObject();
                if (answerJson.has("status") && answerJson.get("status").getAsInt() == 1) {
                    return 1;
                }
                return 0;
            }

            @Override
            public void onSuccess(Integer integer) {
                // Only a confirmed delete notifies other screens with InstructionRefresh(true, 0)
                // and closes this one. On 0 the screen stays open and shows no message.
                if (integer == 1) {
                    postEvent(new InstructionRefresh(true,0));
                    finish();
                }
            }
        });
    }

    /**
     * Closes this screen whenever an InstructionRefresh with needRefresh set is delivered,
     * including events posted by other screens, so an outdated detail view is not left open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(InstructionRefresh message) {
        if (message.isNeedRefresh()) {
            finish();
        }
    }
}
