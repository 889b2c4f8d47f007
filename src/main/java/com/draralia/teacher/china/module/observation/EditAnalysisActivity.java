/*
 * Shows a teacher a three-level observation framework, lets them mark items in it, and hands the
 * framework back to the caller. The data comes from an "analysis" Intent extra, or, when that is
 * absent, from the frame_list request for the current class. On either path the first framework
 * and its first evaluate group are preselected. Selected frameworks in the top horizontal list
 * (data01) decide which evaluate groups fill the second horizontal list (evaluate_info02), looked
 * up by frame_id in allEvaluate_info02. The chosen group's sub items (sub03) become the groups of
 * the expandable list. Tapping a child either toggles it or opens a bottom dialog listing its
 * steps, and the commit button posts an AnalysisEvent built from analysisBean.
 */
package com.draralia.teacher.china.module.observation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.ObserveEvaluate;
import com.draralia.teacher.china.model.StudentAbility;
import com.draralia.teacher.china.model.observation.AnalysisBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.observation.adapter.AreaAdapter;
import com.draralia.teacher.china.module.observation.adapter.LevelAdapter;
import com.draralia.teacher.china.module.observation.adapter.ObservationOptionsAdapter;
import com.draralia.teacher.china.module.observation.adapter.RecAdapter;
import com.draralia.teacher.china.module.photo.adapter.StudentChooseAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.Dialog.PicAndVideoDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.SuperExpandableListView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/*
 * 编辑观察记录
 * */
public class EditAnalysisActivity extends BaseActivity {
    @BindView(R.id.rv_level01)
    RecyclerView rv_level01;
    @BindView(R.id.rv_ability)
    RecyclerView rv_ability;
    @BindView(R.id.img_left_icon)
    ImageView img_left_icon;
    @BindView(R.id.ability_full_name)
    TextView ability_full_name;
    @BindView(R.id.linear_ability)
    LinearLayout linear_ability;

    @BindView(R.id.title_bar)
    TextView title_bar;
    /**
     * Its groups are the entries of sub03, and each group's children are that entry's getSub()
     * list; ObservationOptionsAdapter reads sub03 directly.
     */
    @BindView(R.id.exLv_ability)
    SuperExpandableListView exLvAbility;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;

    /**
     * Read from the "class" extra; its id is sent as klass_id in both requests, and addRemarkPop
     * fills its step list only while this is non-null.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;

    /**
     * Students whose per-ability records getObserveEvaluate builds; studentChooseAdapter shares
     * this list instance.
     */
    private ArrayList<Student> markStudentList = new ArrayList();
    private StudentChooseAdapter studentChooseAdapter = new StudentChooseAdapter(markStudentList);
    private int oldStudentPosition = 0;

    /**
     * Each numbered list matches one nesting level of AnalysisBean: frameworks, evaluate groups,
     * sub items, child items, steps and options. The adapters below are built over these exact
     * list instances, so the code always refills them in place with clear/addAll; assigning a new
     * list to a field would leave its adapter showing the old one.
     */
    private List<AnalysisBean.DataBean> data01 = new ArrayList<>();
    private List<AnalysisBean.DataBean.EvaluateInfoBean> evaluate_info02 = new ArrayList<>();
    private List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX> sub03 = new ArrayList<>();
    private List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean> show04 = new ArrayList<>();
    private List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX> steps05 = new ArrayList<>();
    private List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX> options06 = new ArrayList<>();
    /**
     * Evaluate groups keyed by frame_id. Frameworks whose evaluate_info is null are never put in,
     * so a lookup for them returns null and the framework click handler skips it.
     */
    private HashMap<Integer, List<AnalysisBean.DataBean.EvaluateInfoBean>> allEvaluate_info02 = new HashMap<>();
    /**
     * Filled in getObserveEvaluate from the same entries as GlobalParams.evaluateInfoList;
     * addAbilityModelList receives the same entries.
     */
    private List<ObserveEvaluate.DataBean.EvaluateInfoBean> abilityModelList = new ArrayList<>();

    private List<ObserveEvaluate.DataBean.EvaluateInfoBean> addAbilityModelList = new ArrayList<>();
    private AreaAdapter abilityChooseAdapter = new AreaAdapter(evaluate_info02);
    private RecAdapter recAdapter = new RecAdapter(data01);
    private ObservationOptionsAdapter abilityOptionsAdapter;
    /**
     * Receives the sub items of the first ability in getObserveEvaluate.
     */
    private List<ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX> abilityOptionDataList = new ArrayList<>();
    private int currentOptionPosition = 0;

    private ArrayList<AlbumModel> dataList = new ArrayList<>();
    /**
     * The framework handed back on commit; set from the Intent extra or from a successful
     * frame_list response.
     */
    private AnalysisBean analysisBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_analysis;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        mCurrentClass =  getIntent().getParcelableExtra("class");

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // When this extra is present the frame_list request is skipped entirely.
            analysisBean = (AnalysisBean) bundle.getSerializable("analysis");
        }
        title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title label doubles as the state. If it reads observation_all_close, every
                // group is collapsed and the label flips to observation_all_open; otherwise every
                // group is expanded and the label flips back. Nothing happens while sub03 is
                // empty.
                if (title_bar.getText().toString().trim().equals(getResources().getString(R.string.observation_all_close))) {
                    // 将所有分组折叠
                    if (abilityOptionsAdapter == null) {
                        return;
                    }
                    // sub03 supplies the expandable list's groups, so its size is the group count.
                    int groupCount = sub03.size();
                    if (groupCount == 0) {
                        return;
                    }
                    for (int i = 0; i < groupCount; i++) {
                        exLvAbility.collapseGroup(i);
                    }
                    title_bar.setText(getResources().getString(R.string.observation_all_open));
                } else {
                    // 展开所有分组
                    if (abilityOptionsAdapter == null) {
                        return;
                    }
                    int groupCount = sub03.size();
                    if (groupCount == 0) {
                        return;
                    }
                    for (int i = 0; i < groupCount; i++) {
                        exLvAbility.expandGroup(i);
                    }
                    title_bar.setText(getResources().getString(R.string.observation_all_close));
                }
            }
        });

        img_left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();

            }
        });
        //rv_ability
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rv_ability.setLayoutManager(mLayoutManager);
        rv_ability.setAdapter(abilityChooseAdapter);
        abilityChooseAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Single selection: every flag is cleared and only the tapped group is set, so
                // exactly one group is highlighted and its title is shown.
                for (AnalysisBean.DataBean.EvaluateInfoBean evaluateInfoBean : evaluate_info02) {
                    evaluateInfoBean.setSelected(false);
                }
                evaluate_info02.get(position).setSelected(true);
                abilityChooseAdapter.notifyDataSetChanged();
                ability_full_name.setText(evaluate_info02.get(position).getTitle());

                if (evaluate_info02 == null || evaluate_info02.isEmpty()) {
                    return;
                }
                // The expandable list is refilled in place with the tapped group's sub items.
                sub03.clear();
                List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX> show03 = evaluate_info02.get(position).getSub();
                sub03.addAll(show03);
                abilityOptionsAdapter.notifyDataSetChanged();

            }
        });


        //rv_level01
        LinearLayoutManager mLayoutManager02 = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rv_level01.setLayoutManager(mLayoutManager02);
        rv_level01.setAdapter(recAdapter);
        // Frameworks are multi-select, but at least one must stay selected.
        recAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (data01.get(position).isSelected()) {
                    data01.get(position).setSelected(false);
                } else {
                    data01.get(position).setSelected(true);
                }
                //判断检查是否有选中的，不能全部不选中
                int numSeleted = 0;
                for (AnalysisBean.DataBean frameBean : data01) {
                    if (frameBean.isSelected()) {
                        numSeleted++;
                    }
                }
                if (numSeleted == 0) {
                    data01.get(position).setSelected(true);
                    showToast(R.string.observation_least_one);
                    return;
                }
                recAdapter.notifyDataSetChanged();
                // Rebuilds the group list as the concatenation of each selected framework's
                // groups, in data01 order. For example, selected frameworks with frame_id 3 and 7
                // holding 2 and 1 groups give 3 entries.
                evaluate_info02.clear();
                //判断那些模板是选中的
                for (AnalysisBean.DataBean dataBean : data01) {
                    if (dataBean.isSelected()) {
                        List<AnalysisBean.DataBean.EvaluateInfoBean> frameInfo = allEvaluate_info02.get(dataBean.getFrame_id());
                        if (frameInfo != null) {
                            evaluate_info02.addAll(frameInfo);
                        }
                    }
                }
                // No selected framework has groups, so the group list, the ability title and the
                // expandable list are all emptied.
                if (evaluate_info02 == null || evaluate_info02.isEmpty()) {
                    abilityChooseAdapter.notifyDataSetChanged();
                    ability_full_name.setText("");
                    sub03.clear();
                    abilityOptionsAdapter.notifyDataSetChanged();
                    return;
                }
                // After any framework change the selection jumps back to the first group of the
                // rebuilt list.
                for (AnalysisBean.DataBean.EvaluateInfoBean evaluateInfoBean : evaluate_info02) {
                    evaluateInfoBean.setSelected(false);
                }
                evaluate_info02.get(0).setSelected(true);
                ability_full_name.setText(evaluate_info02.get(0).getTitle());
                abilityChooseAdapter.notifyDataSetChanged();

                sub03.clear();
                List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX> show03 = evaluate_info02.get(0).getSub();
                sub03.addAll(show03);
                abilityOptionsAdapter.notifyDataSetChanged();
            }
        });


        // 设置适配器
        abilityOptionsAdapter = new ObservationOptionsAdapter(sub03);
        initListView();

        // Without a passed bean the data is fetched; with one, the same setup as in getAnalysis's
        // success handler runs synchronously.
        if(analysisBean ==null ){
            getAnalysis();
        }else{
            if(analysisBean!=null){
                if (analysisBean.getData() == null || analysisBean.getData().isEmpty()) {
                    rl_empty.setVisibility(View.VISIBLE);
                    // This early return also skips the record-photo cleanup at the end of the
                    // method.
                    return;
                }

                data01.clear();
                // Only the first framework is forced selected; the others keep whatever flags the
                // passed bean carries.
                analysisBean.getData().get(0).setSelected(true);
                data01.addAll(analysisBean.getData());
                recAdapter.notifyDataSetChanged();

                if (analysisBean.getData() != null) {
                    allEvaluate_info02.clear();
                    for (AnalysisBean.DataBean dataBean : analysisBean.getData()) {
                        if(dataBean.getEvaluate_info()!=null){
                            allEvaluate_info02.put(dataBean.getFrame_id(), dataBean.getEvaluate_info());
                        }
                    }
                }
                // The first framework's first group is selected, its sub items become the
                // expandable list's groups, and all groups are then expanded.
                if (analysisBean.getData() != null && !analysisBean.getData().isEmpty()) {
                    List<AnalysisBean.DataBean.EvaluateInfoBean> show02 = analysisBean.getData().get(0).getEvaluate_info();
                    if (show02 != null && !show02.isEmpty()) {
                        show02.get(0).setSelected(true);
                        evaluate_info02.clear();
                        evaluate_info02.addAll(show02);
                        ability_full_name.setText(evaluate_info02.get(0).getTitle());
                        abilityChooseAdapter.notifyDataSetChanged();

                        List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX> show03 = show02.get(0).getSub();
                        sub03.addAll(show03);
                        abilityOptionsAdapter.notifyDataSetChanged();
                        // Must come after the adapter is notified so that the list already holds
                        // the new groups to expand.
                        initGroupCount();
                    }
                }
            }
        }
        // On the network path this runs right away, before the response arrives.
        daoManager.deleteAllRecordUploadPhotos();//清空之前保存的详细的观察记录
    }

    /**
     * One listener serves both group and child images. The adapter tags each view with its type,
     * group position and, for children, child position. Type 0 expands the group. Type 1 either
     * toggles the child or opens the steps dialog, and all three adapters are then refreshed.
     */
    private void initListView() {
        exLvAbility.setAdapter(abilityOptionsAdapter);
        abilityOptionsAdapter.setChildOrGroupImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tagType = v.getTag(R.id.tag_tag_type);
                // Views without a type tag are ignored.
                if (tagType == null) {
                    return;
                }
                int type = (Integer) tagType;
                Object tagGroup = v.getTag(R.id.tag_group_position);
                // -1 marks a missing tag, and a missing group position ends the handler.
                int groupPosition = -1;
                if (tagGroup != null) {
                    groupPosition = (int) tagGroup;
                }
                if (groupPosition < 0) {
                    return;
                }
                AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX subBeanX = sub03.get(groupPosition);
                if (type == 0) {
                    // 分组
                    exLvAbility.expandGroup(groupPosition);
                }
                if (type == 1) {
                    Object tagChild = v.getTag(R.id.tag_child_position);
                    int childPosition = -1;
                    if (tagChild != null) {
                        childPosition = (int) tagChild;
                    }
                    if (childPosition < 0) {
                        return;
                    }
                    AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean = sub03.get(groupPosition).getSub().get(childPosition);
                    // The flipped state is computed first but applied only on the toggle branch.
                    boolean isSelected = !subBean.isSelected();
                    // A child whose steps list exists and is empty is toggled in place. If steps
                    // is null or non-empty, for example [s1, s2], the dialog opens instead and the
                    // selection flag is not changed here.
                    if (subBean.getSteps() != null && subBean.getSteps().isEmpty()) {
                        subBean.setSelected(isSelected);
                    } else {
                        // 冒泡窗口
                        addRemarkPop(subBean);
                    }
                }
                // Refreshes all three lists because selection flags on the shared beans may have
                // changed.
                abilityOptionsAdapter.notifyDataSetChanged();
                abilityChooseAdapter.notifyDataSetChanged();
                recAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Expands every group of the expandable list; callers run it right after sub03 is refilled and
     * the adapter notified.
     */
    private void initGroupCount() {
        if (abilityOptionsAdapter == null) {
            return;
        }
        int groupCount = exLvAbility.getCount();
        if (groupCount == 0) {
            return;
        }
        for (int i = 0; i < groupCount; i++) {
            exLvAbility.expandGroup(i);
        }
    }

    /**
     * Asks before leaving. Confirming finishes the screen without posting an AnalysisEvent, so the
     * marks are not handed back.
     */
    private void showConfirmDialog() {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(act);
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setMessage(getResources().getString(R.string.observation_exit_new));
        builder.setPositiveButton(getResources().getString(R.string.dialog_sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({
            R.id.tv_commit_comment
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit_comment:
                //关闭当前activity
                if(analysisBean !=null){
                    postEvent(new AnalysisEvent(analysisBean));
                    finish();
                }
                break;
        }
    }

    /**
     * Requests the evaluate list for the class with frame_id "-1". It then rebuilds
     * GlobalParams.evaluateInfoList, resets its answers and selections, and gives each marked
     * student a fresh, unselected record per ability.
     */
    private void getObserveEvaluate() {
        ArrayMap params = new ArrayMap();
        params.put("frame_id", "-1");
        params.put("klass_id", mCurrentClass.getId()+"");

        HttpManager.get("/api/observe_evaluate/evaluate/list/", params, this, new HttpManager.OnResponse<List<ObserveEvaluate.DataBean.EvaluateInfoBean>>() {
            @Override
            public List<ObserveEvaluate.DataBean.EvaluateInfoBean> analyseResult(String json) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(json).getAsJsonObject();
                // A response without status, or with a status other than 1, yields null, which
                // onSuccess ignores.
                if (!object.has("status")) {
                    return null;
                }
                if (object.get("status").getAsInt() == 1) {
                    ObserveEvaluate.DataBean.EvaluateInfoBean[] data = JsonUtils.fromJson(object.get("data").getAsJsonObject().get("evaluate_info").getAsJsonArray(), ObserveEvaluate.DataBean.EvaluateInfoBean[].class);
                    // Stores the frame_id from the response globally as a side effect of parsing.
                    GlobalParams.frame_id = object.get("data").getAsJsonObject().get("frame_id").getAsInt();
                    return Arrays.asList(data);
                }
                return null;
            }

            @Override
            public void onSuccess(List<ObserveEvaluate.DataBean.EvaluateInfoBean> data) {
                // An empty or missing list leaves GlobalParams.evaluateInfoList untouched.
                if (data == null || data.size() <= 0) {
                    return;
                }
                GlobalParams.evaluateInfoList.clear();
                GlobalParams.evaluateInfoList.addAll(data);

                if (GlobalParams.evaluateInfoList == null || GlobalParams.evaluateInfoList.size() <= 0) {
                    linear_ability.setVisibility(View.GONE);
                    return;
                }
                linear_ability.setVisibility(View.VISIBLE);
                for (ObserveEvaluate.DataBean.EvaluateInfoBean evaluateInfoBean : GlobalParams.evaluateInfoList) {
                    abilityModelList.add(evaluateInfoBean);
                }
                for (ObserveEvaluate.DataBean.EvaluateInfoBean evaluateInfoBean : GlobalParams.evaluateInfoList) {
                    addAbilityModelList.add(evaluateInfoBean);
                }
                // 清空数据
                for (ObserveEvaluate.DataBean.EvaluateInfoBean evaluateInfoBean : GlobalParams.evaluateInfoList) {
                    List<ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX> subBeanXList = evaluateInfoBean.getSub();
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX subBeanX : subBeanXList) {
                        subBeanX.setAnswer("");
                        for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean : subBeanX.getSub()) {
                            subBean.setSelected(false);
                        }
                    }
                }

                // 初始化记录
                for (Student item : markStudentList) {
                    //单个学生的所有观察的模板
                    for (int i = 0; i < abilityModelList.size(); i++) {
                        StudentAbility.AbilityModel abilityModel = new StudentAbility.AbilityModel();
                        abilityModel.setAbilityName(abilityModelList.get(i).getTitle());
                        abilityModel.setId(abilityModelList.get(i).getId());
                        List<StudentAbility.AbilityOption> abilityOptionList = new ArrayList<>();
                        for (int j = 0; j < abilityModelList.get(i).getSub().size(); j++) {
                            StudentAbility.AbilityOption option = new StudentAbility.AbilityOption();
                            option.setOptionName(abilityModelList.get(i).getSub().get(j).getTitle());
                            List<StudentAbility.AnswerOption> answerOptionList = new ArrayList<>();
                            for (int k = 0; k < abilityModelList.get(i).getSub().get(j).getSub().size(); k++) {
                                StudentAbility.AnswerOption answerOption = new StudentAbility.AnswerOption();
                                answerOption.setAnswer(abilityModelList.get(i).getSub().get(j).getSub().get(k).getTitle());
                                answerOption.setId(abilityModelList.get(i).getSub().get(j).getSub().get(k).getId());
                                answerOption.setSelected(false);
                                answerOptionList.add(answerOption);
                            }
                            option.setAnswer("");
                            option.setAnswerOptions(answerOptionList);
                            abilityOptionList.add(option);
                        }
                        abilityModel.setAbilityOptionList(abilityOptionList);
                        item.getAbilityModelList().add(abilityModel);
                    }
                }

                // 如果有配置内容，显示配置出来的内容
                if (abilityModelList.size() > 0) {
                    // Reached only with a non-empty list, because the earlier checks already
                    // returned on an empty one.
                    abilityOptionDataList.addAll(abilityModelList.get(0).getSub());
                    abilityOptionsAdapter.notifyDataSetChanged();
                    studentChooseAdapter.notifyDataSetChanged();
                }

                LogUtils.d("xyz abilityListShowModelList.size:" + abilityModelList.size());
                // 显示第一个
                abilityModelList.get(0).setSelected(true);
                abilityChooseAdapter.notifyDataSetChanged();
                recAdapter.notifyDataSetChanged();
                studentChooseAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取框架列表接口
     */
    private void getAnalysis() {
        // Fetches the framework list for the current class and shows a loading dialog from start
        // to completion. On success it applies the same preselection as the Intent path, and a
        // null result shows the empty view.
        ArrayMap params = new ArrayMap();
        params.put("klass_id", mCurrentClass.getId() + "");

        HttpManager.get("/api/learning_journey/frame_list/", params, this, new HttpManager.OnResponse<AnalysisBean>() {
            @Override
            public AnalysisBean analyseResult(String json) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(json).getAsJsonObject();
                if (!object.has("status")) {
                    return null;
                }
                if (object.get("status").getAsInt() == 1) {
                    // The whole response is parsed into AnalysisBean, not only its data node.
                    return JsonUtils.fromJson(json, AnalysisBean.class);
                }
                return null;
            }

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
            public void onSuccess(AnalysisBean data) {
                if (data != null) {
                    // Stored before the emptiness check, so a response with no frameworks can
                    // still be posted on commit.
                    analysisBean = data;
                    if (data.getData() == null || data.getData().isEmpty()) {
                        rl_empty.setVisibility(View.VISIBLE);
                        return;
                    }

                    data01.clear();
                    data.getData().get(0).setSelected(true);
                    data01.addAll(data.getData());
                    recAdapter.notifyDataSetChanged();

                    if (data.getData() != null) {
                        allEvaluate_info02.clear();
                        for (AnalysisBean.DataBean dataBean : data.getData()) {
                            if(dataBean.getEvaluate_info()!=null){
                                allEvaluate_info02.put(dataBean.getFrame_id(), dataBean.getEvaluate_info());
                            }
                        }
                    }
                    if (data.getData() == null || data.getData().isEmpty()) {
                        return;
                    }
                    // Preselects the first group of the first framework and shows its sub items; a
                    // framework without groups stops here with the group list left empty.
                    List<AnalysisBean.DataBean.EvaluateInfoBean> show02 = data.getData().get(0).getEvaluate_info();
                    if (show02 == null || show02.isEmpty()) {
                        return;
                    }
                    show02.get(0).setSelected(true);
                    evaluate_info02.clear();
                    evaluate_info02.addAll(show02);
                    ability_full_name.setText(evaluate_info02.get(0).getTitle());
                    abilityChooseAdapter.notifyDataSetChanged();

                    List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX> show03 = show02.get(0).getSub();
                    sub03.addAll(show03);
                    abilityOptionsAdapter.notifyDataSetChanged();
                    initGroupCount();
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Opens a full-width dialog at the bottom of the screen showing the child's title and analysis
     * text above a list of its steps. steps05 is a shared field, cleared and refilled on each
     * call, and LevelAdapter displays that list.
     */
    private void addRemarkPop(AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean subBean) {
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout view = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_observation_level, null);
        // A stored 0 is treated as unset, and a quarter of the screen width is saved then. For
        // example, a 1080-pixel screen stores 270, and later calls find it non-zero and keep it.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {
            int quarterWidth = ViewUtils.getScreenWidth(act) / 4;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }
        ImageView img_cancel01 = view.findViewById(R.id.photo_filter);
        TextView are_title = view.findViewById(R.id.are_title);
        ExpandableTextView tv_text = view.findViewById(R.id.etv);
        if (subBean != null) {
            are_title.setText(subBean.getTitle());
            tv_text.setText(subBean.getAnalysis());
        }
        RecyclerView rvr_type_select2 = view.findViewById(R.id.rvr_type_select2);
        List<List<LevelAdapter>> adapters = new ArrayList<>();
        // The step list is filled and its adapter attached only while mCurrentClass is non-null;
        // otherwise the dialog shows no steps.
        if (mCurrentClass != null) {
            steps05.clear();
            if (subBean != null) {
                if (subBean.getSteps() != null) {
                    steps05.addAll(subBean.getSteps());
                }
            }
            rvr_type_select2.setAdapter(new LevelAdapter(R.layout.observation_level_item, steps05, act));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act);
            linearLayoutManager.setAutoMeasureEnabled(true);//根据布局自动测量
            rvr_type_select2.setLayoutManager(linearLayoutManager);
            rvr_type_select2.setNestedScrollingEnabled(false);
        }

        TextView tv_commit_comment = view.findViewById(R.id.tv_commit_comment);

        img_cancel01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventDialog.dismiss();
            }
        });
        // Commit reads nothing from the dialog; it only refreshes the expandable list so any flags
        // changed on the beans are redrawn, then dismisses.
        tv_commit_comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //提交后刷新数据
                abilityOptionsAdapter.notifyDataSetChanged();
                mEventDialog.dismiss();
            }
        });
        mEventDialog.setContentView(view);
        // The dialog is anchored to the bottom with zero offsets and stretched to the full display
        // width in pixels.
        Window dialogWindow = mEventDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // 宽度
        lp.width = (getResources().getDisplayMetrics().widthPixels);
        view.measure(0, 0);
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mEventDialog.show();
    }

}
