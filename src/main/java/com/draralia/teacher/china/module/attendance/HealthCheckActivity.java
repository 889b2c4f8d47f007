/*
 * Shows and edits one student's daily health remark for the date passed in the intent. On start it
 * reads the date and attendance detail, builds three groups (diseases, infectious, others) for the
 * expandable list, and fills two spinners with four status choices. It then chains up to three
 * requests: disease names, then infectious names, then, if the day's overview already has a remark
 * id, that remark, whose values are shown as selected. The loading dialog opened before the first
 * request is closed at the end of that chain or when one of its requests fails. Saving builds one
 * JSON body from the selections and either posts a new remark, puts to the existing one, or posts
 * to an endpoint that creates the overview and remark together; on success it posts an
 * AddCheckEvent and closes.
 */
package com.draralia.teacher.china.module.attendance;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.AttendanceDetail;
import com.draralia.teacher.china.bean.DailyOverview;
import com.draralia.teacher.china.bean.DiseaseDetail;
import com.draralia.teacher.china.bean.DiseaseInfo;
import com.draralia.teacher.china.bean.DiseaseType;
import com.draralia.teacher.china.bean.HealthCheck;
import com.draralia.teacher.china.event.AddCheckEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.attendance.adapter.DiseaseAdapter;
import com.draralia.teacher.china.module.attendance.adapter.DiseaseInfoAdapter;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class HealthCheckActivity extends BaseActivity {
    AppCompatSpinner spChickenPox;
    AppCompatSpinner spHandFootMouth;
    ExpandableListView elvDisease;
    EditText etRemarks;
    ImageView ivBack;
    TextView tvSave;
    TextView tvDate;
    TextView tvName;

    /**
     * Three groups in fixed order: 0 diseases and 1 infectious, both filled from the server, and 2
     * others, with two local entries. getResult and handleHealthCheck find each group by this
     * position.
     */
    private ArrayList<DiseaseType> diseaseList;
    /**
     * Four status choices whose int value equals their position, 0 to 3, so a spinner position and
     * a stored status value can be used interchangeably.
     */
    private ArrayList<DiseaseInfo> infos;
    private DiseaseAdapter diseaseAdapter = null;
    private DiseaseInfoAdapter infoAdapter;
    /**
     * Spinner positions last reported by the item-selected listener; submitCheck maps them through
     * infos to the value sent.
     */
    private int chickenIndex = 0, handFootMouthIndex = 0;
    private String dateStr = "";
    private AttendanceDetail detail;
    /**
     * Group titles, filled from string resources by HealthCheckActivity_ViewBinding and read by
     * genTypeAndOthers.
     */
    String disease,infectious,others;

    /**
     * Receives clicks from the three listeners installed by the binding class; tapping the remarks
     * label moves focus to the edit field.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvTitleSave:
                submitCheck();
                break;
            case R.id.tvRemarks:
                etRemarks.requestFocus();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_check;
    }

    @Override
    protected void bindFinish() {
        MobclickAgentHelper.pageHealthCheck();
        analyseIntent();
        initWidgetProperty();
        initWidgetEvent();
    }

    /**
     * Without extras, dateStr stays "" and detail stays null.
     */
    protected void analyseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dateStr = bundle.getString("date");
            detail = (AttendanceDetail) bundle
                    .getSerializable("detail");
            // A student without an overview for the day gets an empty one, so the remark is
            // created together with the overview.
            if (detail != null && detail.getDaily_overview() == null) {
                detail.setDaily_overview(new DailyOverview());
            }
        }
    }

    protected void initWidgetProperty() {
        tvDate.setText(Utils.convertYMD2DMY(dateStr));
        tvName.setText(detail.getStudentName());
        diseaseList = new ArrayList<>();
        genTypeAndOthers();
        diseaseAdapter = new DiseaseAdapter(diseaseList);
        elvDisease.setAdapter(diseaseAdapter);
        // The second argument is the value sent as d_chicken_pox or d_hand_foot_mouth;
        // handleHealthCheck sets spinner positions straight from stored values, which works only
        // while these four stay in this order.
        infos = new ArrayList<>();
        infos.add(new DiseaseInfo(getString(R.string.disease_none), 0));
        infos.add(new DiseaseInfo(getString(R.string.disease_suspected), 1));
        infos.add(new DiseaseInfo(getString(R.string.disease_confirmed), 2));
        infos.add(new DiseaseInfo(getString(R.string.disease_cleared), 3));
        // One listener serves both spinners and tells them apart by the parent's view id.
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (parent.getId()) {
                    case R.id.spChickenPox:
                        chickenIndex = position;
                        break;
                    case R.id.spHandFootMouth:
                        handFootMouthIndex = position;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        spChickenPox.setOnItemSelectedListener(listener);
        spHandFootMouth.setOnItemSelectedListener(listener);
        // Both spinners share the same adapter and the same list of four choices.
        infoAdapter = new DiseaseInfoAdapter(infos, this);
        spChickenPox.setAdapter(infoAdapter);
        spHandFootMouth.setAdapter(infoAdapter);
    }

    /**
     * Only the others group gets entries here: "With Family" at position 0 and "Holiday" at 1,
     * positions that handleHealthCheck relies on. The code adds to the list a fresh DiseaseType
     * returns, so that list must already exist.
     */
    private void genTypeAndOthers(){
        DiseaseType diseaseType = new DiseaseType();
        diseaseType.setName(disease);
        DiseaseType infectiousType = new DiseaseType();
        infectiousType.setName(infectious);
        DiseaseType othersType = new DiseaseType();
        othersType.setName(others);
        diseaseList.add(diseaseType);
        diseaseList.add(infectiousType);
        diseaseList.add(othersType);
        ArrayList<DiseaseDetail> moreList = diseaseList.get(2).getDetails();
        DiseaseDetail d = new DiseaseDetail();
        d.setName("With Family");
        moreList.add(d);
        d = new DiseaseDetail();
        d.setName("Holiday");
        moreList.add(d);
    }

    protected void initWidgetEvent() {
        // A tap on a child toggles its selection and redraws the list; returning true marks the
        // click as handled.
        elvDisease.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                DiseaseDetail detail = diseaseList.get(groupPosition)
                        .getDetails().get(childPosition);
                detail.setSelect(!detail.isSelect());
                diseaseAdapter.notifyDataSetChanged();
                return true;
            }
        });

        // Let the remarks field scroll itself instead of the parent while it is touched
        etRemarks.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.etRemarks) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (motionEvent.getAction()
                            & MotionEvent.ACTION_MASK) {
                        // On finger up the parent may intercept touches again, so the page scrolls
                        // normally once the finger leaves the field. Returning false still lets
                        // the EditText handle the event itself.
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
        // Starts the request chain: getData, then getInfectious, then checkExistInfo.
        getData();
    }

    /**
     * First request, which also opens the loading dialog. The response is a JSON array of strings,
     * and each string becomes an unselected DiseaseDetail. Without a network connection it only
     * shows a toast and no dialog is opened.
     */
    private void getData() {
        if (Utils.isNetworkConnected()) {
            showLoadDialog();
            HttpManager.get(ConstantValues.API_HOST + "/api/student_remark/diseases/", this,
                    new HttpManager.OnResponse<ArrayList<DiseaseDetail>>() {
                @Override
                public ArrayList<DiseaseDetail> analyseResult(String result) {
                    LogUtils.d("healcheck>"+result);
                    ArrayList<String> details = JsonUtils.fromJson(result, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    ArrayList<DiseaseDetail> infos = new ArrayList<>();
                    for (String str : details) {
                        DiseaseDetail info = new DiseaseDetail();
                        info.setName(str);
                        info.setSelect(false);
                        infos.add(info);
                    }
                    LogUtils.d("healcheck:" + infos.size());
                    // Group 0 is replaced during parsing, before onSuccess runs.
                    diseaseList.get(0).setDetails(infos);
                    return infos;
                }

                @Override
                public void onFailed(int code,String tag,String message) {
                    cancelLoadDialog();
                    super.onFailed(code,tag,message);
                }

                @Override
                public void onSuccess(ArrayList<DiseaseDetail> diseaseDetails) {
                    // The dialog stays open and the next request continues the chain.
                    getInfectious();

                }
            });
        } else {
            showToast(R.string.open_network);
        }
    }

    /**
     * Second request; it fills group 1 the same way as getData fills group 0. The loading dialog
     * opened by getData is still showing.
     */
    private void getInfectious() {
        if (Utils.isNetworkConnected()) {
            HttpManager.get(ConstantValues.API_HOST + "/api/student_remark/infectious/", this,
                    new HttpManager.OnResponse<ArrayList<DiseaseDetail>>() {
                        @Override
                        public void onFailed(int code,String tag,String message) {
                            cancelLoadDialog();
                            super.onFailed(code,tag,message);
                        }

                        @Override
                        public ArrayList<DiseaseDetail> analyseResult(String result) {
                            ArrayList<String> details = JsonUtils.fromJson(result, new TypeToken<ArrayList<String>>() {
                            }.getType());
                            ArrayList<DiseaseDetail> infos = new ArrayList<>();
                            for (String str : details) {
                                DiseaseDetail info = new DiseaseDetail();
                                info.setName(str);
                                info.setSelect(false);
                                infos.add(info);
                            }
                            diseaseList.get(1).setDetails(infos);
                            // The third step is started from the parse step, so it begins before
                            // onSuccess refreshes the adapter.
                            checkExistInfo();
                            return infos;
                        }

                        @Override
                        public void onSuccess(ArrayList<DiseaseDetail> diseaseDetails) {
                            diseaseAdapter.notifyDataSetChanged();
                        }
                    });
        } else {
            showToast(R.string.open_network);
        }
    }

    /**
     * A daily_remarks value of 0 means no remark has been saved for this overview, so the chain
     * ends by closing the dialog. Otherwise the remark is fetched by that id, and onCompleted
     * closes the dialog.
     */
    private void checkExistInfo() {
        if (detail.getDaily_overview().getDaily_remarks() == 0) {
            cancelLoadDialog();
            return;
        }
        if (Utils.isNetworkConnected()) {
            HttpManager.get(ConstantValues.API_HOST + "/api/student_remark/" +
                            detail.getDaily_overview().getDaily_remarks() + "/", this,
                    new HttpManager.OnResponse<HealthCheck>() {
                @Override
                public void onCompleted() {
                    cancelLoadDialog();
                }

                @Override
                public HealthCheck analyseResult(String result) {
                    return JsonUtils.fromJson(result, HealthCheck.class);
                }

                @Override
                public void onSuccess(HealthCheck healthCheck) {
                    handleHealthCheck(healthCheck);
                }
            });
        } else {
            cancelLoadDialog();
            showToast(R.string.open_network);
        }
    }

    /**
     * Restores a saved remark into the screen. The stored status values are used directly as
     * spinner positions. Names are stored comma-separated: "Fever, Cough" splits into "Fever" and
     * " Cough", and after trim each one selects the entry whose name matches exactly. Names with
     * no matching entry are ignored.
     */
    private void handleHealthCheck(HealthCheck healthCheck) {
        String remarks = healthCheck.getRemarks();
        int chiken = healthCheck.getD_chicken_pox();
        int hand = healthCheck.getD_hand_foot_mouth();
        String others = healthCheck.getOthers();
        String dint = healthCheck.getDiseases();
        String dinf = healthCheck.getInfectious_desease();
        if (!TextUtils.isEmpty(remarks)) {
            etRemarks.setText(remarks);
        }
        // Changing the selection makes the item-selected listener record the new position in
        // chickenIndex and handFootMouthIndex.
        spChickenPox.setSelection(chiken);
        spHandFootMouth.setSelection(hand);
        String[] diseasesName = null;
        String[] infectious = null;
        if (!TextUtils.isEmpty(dint)) {
            diseasesName = dint.split(",");
        }
        if (!TextUtils.isEmpty(dinf)) {
            infectious = dinf.split(",");
        }
        if(diseasesName != null && 0 < diseasesName.length){
            ArrayList<DiseaseDetail> detailArr = diseaseList.get(0).getDetails();
            for(int i = 0; i < detailArr.size(); i++){
                DiseaseDetail detail = detailArr.get(i);
                for(String name : diseasesName){
                    if(name.trim().equals(detail.getName())){
                        detail.setSelect(true);
                    }
                }
            }
        }
        if(infectious != null && 0 < infectious.length){
            ArrayList<DiseaseDetail> detailArr = diseaseList.get(1).getDetails();
            for(int i = 0; i < detailArr.size(); i++){
                DiseaseDetail detail = detailArr.get(i);
                for(String name : infectious){
                    if(name.trim().equals(detail.getName())){
                        detail.setSelect(true);
                    }
                }
            }
        }
        // The others text is matched case-insensitively by substring, so "With Family,Holiday"
        // selects both local entries.
        if(!TextUtils.isEmpty(others)){
            if(others.toLowerCase().contains("holiday")) {
                // Position 1 is "Holiday" and position 0 is "With Family", the order
                // genTypeAndOthers adds them in.
                DiseaseDetail detail = diseaseList.get(2).getDetails().get(1);
                detail.setSelect(true);
            }

            if(others.toLowerCase().contains("with family")) {
                DiseaseDetail detail = diseaseList.get(2).getDetails().get(0);
                detail.setSelect(true);
            }
        }
        diseaseAdapter.notifyDataSetChanged();
    }

    /**
     * Remarks longer than 512 characters are rejected before any request is sent. The body always
     * carries the three comma-joined name lists and both status values, and the branch below picks
     * the endpoint from the overview id and the remark id.
     */
    private void submitCheck() {
        String remarks = etRemarks.getText().toString();
        if(remarks.length() > 512){
            showToast(R.string.remarks_too_long);
            return ;
        }
        JsonObject params = new JsonObject();
        params.addProperty("daily_overview",detail.getDaily_overview().getId());
        params.addProperty("remarks",remarks);
        params.addProperty("diseases",getResult(0));
        params.addProperty("others",getResult(2));
        params.addProperty("infectious_desease",getResult(1));
        // Spinner positions are mapped through infos to the status value stored on the server.
        params.addProperty("d_chicken_pox",infos.get(chickenIndex).getIndex());
        params.addProperty("d_hand_foot_mouth",infos.get(handFootMouthIndex).getIndex());

        // An overview id of 0 leads to the else branch, which creates the overview and the remark
        // in one request.
        if(detail.getDaily_overview().getId() != 0) {
            // No remark yet means a POST of a new one; otherwise the existing remark is replaced
            // with a PUT to its id.
            if (detail.getDaily_overview().getDaily_remarks() == 0) {
                HttpManager.post(ConstantValues.API_HOST + "/api/student_remark/", params,this,
                        new HttpManager.OnResponse<HealthCheck>() {
                            @Override
                            public void onFailed(int currentCode, String reason, String body) {
                                // The server's duplicate-remark message gets its own toast; any
                                // other failure goes to the default handling.
                                if (reason.contains("Student remarks with this Daily overview already exists")) {
                                    showToast(R.string.remark_exist);
                                } else {
                                    super.onFailed(currentCode, reason, body);
                                }
                            }

                            @Override
                            public HealthCheck analyseResult(String result) {
                                return JsonUtils.fromJson(result, HealthCheck.class);
                            }

                            @Override
                            public void onSuccess(HealthCheck healthCheck) {
                                // The last argument, false, marks that the overview already
                                // existed; only the create-together branch passes true.
                                postEvent(new AddCheckEvent(detail.getDaily_overview().getId(),
                                        healthCheck.getId(), healthCheck.getDaily_overview(), false));
                                showToast(R.string.save_success);
                                finish();
                            }
                        });
            } else {
                HttpManager.put(ConstantValues.API_HOST + "/api/student_remark/" +
                                detail.getDaily_overview().getDaily_remarks() + "/",
                        params, this, new HttpManager.OnResponse<HealthCheck>() {
                            @Override
                            public void onFailed(int currentCode, String reason, String body) {
                                if (reason.contains("Student remarks with this Daily overview already exists")) {
                                    showToast(R.string.remark_exist);
                                } else {
                                    super.onFailed(currentCode, reason, body);
                                }
                            }

                            @Override
                            public HealthCheck analyseResult(String result) {
                                return JsonUtils.fromJson(result, HealthCheck.class);
                            }

                            @Override
                            public void onSuccess(HealthCheck healthCheck) {
                                postEvent(new AddCheckEvent(detail.getDaily_overview().getId(),
                                        healthCheck.getId(), healthCheck.getDaily_overview(), false));
                                showToast(R.string.save_success);
                                finish();
                            }
                        });
            }
        } else{
            // Without an overview, the student and date are added so the server can create the
            // overview along with the remark.
            params.addProperty("student_id",detail.getStudentId());
            params.addProperty("overview_date",dateStr);
            HttpManager.post(ConstantValues.API_HOST + "/api/student_remark/create_with_dailyremark/",params,
                    this,new HttpManager.OnResponse<HealthCheck>() {
                        @Override
                        public void onCompleted() {
                            cancelLoadDialog();
                        }

                        @Override
                        public void onFailed(int currentCode, String reason, String body) {
                            if (reason.contains("Student remarks with this Daily overview already exists")) {
                                showToast(R.string.remark_exist);
                            } else {
                                super.onFailed(currentCode, reason, body);
                            }
                        }

                        @Override
                        public HealthCheck analyseResult(String result) {
                            return JsonUtils.fromJson(result, HealthCheck.class);
                        }

                        @Override
                        public void onSuccess(HealthCheck healthCheck) {
                            postEvent(new AddCheckEvent(detail.getDaily_overview().getId(),
                                    healthCheck.getId(), healthCheck.getDaily_overview(), true));
                            showToast(R.string.save_success);
                            finish();
                        }
                    });
        }
    }

    /**
     * Joins the names of the selected entries in one group with commas and drops the trailing
     * comma, so selecting "Fever" and "Cough" gives "Fever,Cough" and selecting nothing gives "".
     * handleHealthCheck splits the same format.
     */
    private String getResult(int type){
        StringBuilder answer = new StringBuilder();
        DiseaseType disease = diseaseList.get(type);
        for(DiseaseDetail detail : disease.getDetails()){
            if(detail.isSelect()){
                answer.append(detail.getName()).append(",");
            }
        }
        return answer.length() > 0 ? answer.substring(0,answer.length()-1) : "";
    }
}
