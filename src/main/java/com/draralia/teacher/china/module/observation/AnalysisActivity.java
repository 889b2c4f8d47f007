/*
 * Lets a teacher browse a class's learning frames, the abilities under the frames they pick, and
 * each ability's option groups. It can also open a bottom dialog with one option's analysis and
 * steps. getAnalysis loads the frames once, selects the first frame and its first ability, and
 * caches every frame's ability list by frame id. Three shared lists feed three adapters in place:
 * data01 feeds the frame row, evaluate_info02 the ability row and sub03 the expandable list, so
 * each change clears and refills a list and then notifies its adapter. The commit button posts the
 * loaded bean as an AnalysisEvent and closes the screen.
 */
package com.draralia.teacher.china.module.observation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class AnalysisActivity extends BaseActivity {

    /**
     * 标记过的学生
     */
    private ArrayList<Student> markStudentList = new ArrayList<>();
    private StudentChooseAdapter studentChooseAdapter = new StudentChooseAdapter(markStudentList);
    private int oldStudentPosition = 0;


    TextView title_bar;
    ImageView img_left_icon;
    SuperExpandableListView exLvAbility;
    RelativeLayout rl_empty;
    TextView ability_full_name;
    LinearLayout linear_ability;
    RecyclerView rv_level01, rv_ability;

    private AnalysisBean analysisBean;

    /**
     * Each list holds one nesting level of AnalysisBean: frames, then the abilities of the
     * selected frames, then the option groups of the selected ability, and for steps05 the steps
     * shown by the latest remark dialog. Adapters keep references to these exact lists, so they
     * are cleared and refilled, never reassigned.
     */
    private List<AnalysisBean.DataBean> data01 = new ArrayList<>();
    private List<AnalysisBean.DataBean.EvaluateInfoBean> evaluate_info02 = new ArrayList<>();
    private List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX> sub03 = new ArrayList<>();
    private List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean> show04 = new ArrayList<>();
    private List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX> steps05 = new ArrayList<>();
    private List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean.StepsBeanXX.OptionsBeanXX> options06 = new ArrayList<>();
    /**
     * Maps a frame id to that frame's ability list and is filled in getAnalysis. Frames whose
     * evaluate_info is null get no entry, while empty lists are still stored.
     */
    private HashMap<Integer, List<AnalysisBean.DataBean.EvaluateInfoBean>> allEvaluate_info02 = new HashMap<>();




    /**
     * Read from the "class" intent extra; its id is sent as klass_id by both requests, so the
     * extra must be present before getAnalysis runs.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * 能力模型
     */
    private List<ObserveEvaluate.DataBean.EvaluateInfoBean> abilityModelList = new ArrayList<>();
    /**
     * Holds the same beans as abilityModelList; getObserveEvaluate appends to both without
     * clearing them, so each successful call adds the models again.
     */
    private List<ObserveEvaluate.DataBean.EvaluateInfoBean> addAbilityModelList = new ArrayList<>();
    private AreaAdapter abilityChooseAdapter = new AreaAdapter(evaluate_info02);
    private RecAdapter recAdapter = new RecAdapter(data01);
    /**
     * Stays null until bindFinish builds it over sub03, which is why the title click handler
     * checks it for null.
     */
    private ObservationOptionsAdapter abilityOptionsAdapter;

    private List<ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX> abilityOptionDataList = new ArrayList<>();
    private int currentOptionPosition = 0;
    private ArrayList<AlbumModel> dataList=new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_analysis;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        mCurrentClass=(com.draralia.teacher.china.model.Class) getIntent().getParcelableExtra("class");



        // The title works as a toggle: its current text decides whether the groups are collapsed
        // or expanded, and the text is then switched to the other label.
        title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hideStr = title_bar.getText().toString().trim();
                int groupCount = 0;
                if (hideStr.equals(getResources().getString(R.string.observation_all_close))) {
                    if (abilityOptionsAdapter == null) {
                        return;
                    }
                    // Collapsing loops over the list's item count, while the expand branch below
                    // loops over the number of groups in sub03.
                    groupCount = exLvAbility.getCount();
                    if (groupCount == 0) {
                        return;
                    }
                    for (int i = 0; i < groupCount; i++) {
                        exLvAbility.collapseGroup(i);
                    }

                    title_bar.setText(getResources().getString(R.string.observation_all_open));
                } else {
                    if (abilityOptionsAdapter == null) {
                        return;
                    }
                    groupCount = sub03.size();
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
            public void onClick(View view) {

                showConfirmDialog();
            }
        });
        // Horizontal row of abilities. Tapping one marks only that ability as selected, shows its
        // title and loads its option groups into sub03.
        LinearLayoutManager mLayoutManager4 = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rv_ability.setLayoutManager(mLayoutManager4);
        rv_ability.setAdapter(abilityChooseAdapter);
        abilityChooseAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Selection is exclusive: every ability in the row is cleared before the tapped
                // one is marked.
                for (AnalysisBean.DataBean.EvaluateInfoBean evaluateInfoBean : evaluate_info02) {
                    evaluateInfoBean.setSelected(false);
                }

                evaluate_info02.get(position).setSelected(true);
                abilityChooseAdapter.notifyDataSetChanged();
                ability_full_name.setText(evaluate_info02.get(position).getTitle());
                if (evaluate_info02 == null || evaluate_info02.isEmpty()) {
                    return;
                }
                // sub03 is refilled rather than replaced because abilityOptionsAdapter holds this
                // list.
                sub03.clear();
                List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX> sub = evaluate_info02.get(position).getSub();
                sub03.addAll(sub);
                abilityOptionsAdapter.notifyDataSetChanged();

            }
        });

        // Horizontal row of frames in which several can be selected at once; the ability row then
        // shows the abilities of all selected frames.
        LinearLayoutManager h_layoutManager = new LinearLayoutManager(act, LinearLayoutManager.HORIZONTAL, false);
        rv_level01.setLayoutManager(h_layoutManager);
        rv_level01.setAdapter(recAdapter);
        recAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Toggles the tapped frame, then counts the selected frames so that at least one
                // stays selected.
                if (data01.get(position).isSelected()) {
                    data01.get(position).setSelected(false);
                } else {
                    data01.get(position).setSelected(true);
                }
                int count = 0;
                for (AnalysisBean.DataBean dataBean : data01) {
                    if (dataBean.isSelected()) {
                        count++;
                    }

                }
                // Deselecting the last selected frame is undone here. With only frame A selected,
                // tapping A sets it false and count becomes 0, so A is set true again and the
                // toast shows without rebuilding anything.
                if (count == 0) {
                    data01.get(position).setSelected(true);
                    showToast(R.string.observation_least_one);
                    return;
                }
                recAdapter.notifyDataSetChanged();
                evaluate_info02.clear();
                // Selection flags live on the cached beans themselves, so all of them are cleared
                // before the ability row is rebuilt; otherwise an ability chosen earlier would
                // still show as selected.
                for (List<AnalysisBean.DataBean.EvaluateInfoBean> cachedInfo : allEvaluate_info02.values()) {
                    for (AnalysisBean.DataBean.EvaluateInfoBean evaluateInfoBean : cachedInfo) {
                        evaluateInfoBean.setSelected(false);
                    }
                }
                // Abilities are joined in frame order. For example, with frame A (2 abilities) and
                // frame B (3) both selected, the row holds 5 and A's first one is marked selected.
                for (AnalysisBean.DataBean dataBean : data01) {
                    if (dataBean.isSelected()) {
                        // 没有能力信息的框架不会放入缓存
                        List<AnalysisBean.DataBean.EvaluateInfoBean> frameInfo = allEvaluate_info02.get(dataBean.getFrame_id());
                        if (frameInfo != null) {
                            evaluate_info02.addAll(frameInfo);
                        }
                    }
                }
                // When none of the selected frames has cached abilities, the ability title and the
                // option groups are emptied as well.
                if (evaluate_info02 == null || evaluate_info02.isEmpty()) {
                    abilityChooseAdapter.notifyDataSetChanged();
                    ability_full_name.setText("");
                    sub03.clear();
                    abilityOptionsAdapter.notifyDataSetChanged();
                    return;
                }
                evaluate_info02.get(0).setSelected(true);
                ability_full_name.setText(evaluate_info02.get(0).getTitle());
                abilityChooseAdapter.notifyDataSetChanged();
                sub03.clear();
                List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX> sub = evaluate_info02.get(0).getSub();
                sub03.addAll(sub);
                abilityOptionsAdapter.notifyDataSetChanged();
            }
        });


        // Must exist before exLvAbility() attaches it and before the getAnalysis callback notifies
        // it.
        abilityOptionsAdapter = new ObservationOptionsAdapter(sub03);

        exLvAbility();
        getAnalysis();
        // Deletes all record upload photos stored through daoManager each time this screen is set
        // up.
        daoManager.deleteAllRecordUploadPhotos();
    }

    private void exLvAbility() {
        exLvAbility.setAdapter(abilityOptionsAdapter);

        // The adapter tags each clickable image with a type (0 for a group header, 1 for an
        // option) and with its group and child positions. A view missing the type or the group
        // position is ignored.
        abilityOptionsAdapter.setChildOrGroupImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int groupPosition = -1;
                Object optionTagType = v.getTag(R.id.tag_tag_type);
                if (optionTagType == null) {
                    return;
                }
                int optionType = (int) optionTagType;
                Object gTagPosition = v.getTag(R.id.tag_group_position);
                if (gTagPosition != null) {
                    groupPosition = (int) gTagPosition;
                }

                int childPosition = -1;
                if (groupPosition < 0) {
                    return;
                }
                AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX groupBean = sub03.get(groupPosition);
                //点击操作头布局
                if (optionType == 0) {
                    // A header click only ever expands its group and never collapses it.
                    exLvAbility.expandGroup(groupPosition);
                }
                //点击操作备注
                if (optionType == 1) {
                    Object tagTagPosition = v.getTag(R.id.tag_child_position);
                    if (tagTagPosition != null) {
                        childPosition = (int) tagTagPosition;
                    }
                    if (childPosition < 0) {
                        return;
                    }
                    AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX groupBean1 = sub03.get(groupPosition);
                    AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean bean1 = groupBean1.getSub().get(childPosition);
                    boolean sele = !bean1.isSelected();

                    // An option whose steps list is non-null and empty toggles its selected flag
                    // directly. An option with steps, or with null steps, opens the remark dialog
                    // instead.
                    if (bean1.getSteps() != null && bean1.getSteps().isEmpty()) {
                        bean1.setSelected(sele);
                    } else {
                        addRemarkPop(bean1);
                    }

                }

                // All three adapters are refreshed after every handled click, even when only one
                // level changed.
                abilityOptionsAdapter.notifyDataSetChanged();
                abilityChooseAdapter.notifyDataSetChanged();
                recAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * 展开全部分组
     */
    private void initGroupCount() {
        if (abilityOptionsAdapter == null) {
            return;
        }
        // Expands indices 0 to getCount()-1; right after a load all groups are collapsed, so this
        // count equals the number of groups.
        int groupCount = exLvAbility.getCount();
        if (groupCount == 0) {
            return;
        }
        for (int i = 0; i < groupCount; i++) {
            exLvAbility.expandGroup(i);
        }
    }

    /**
     * 退出观察选择的弹窗
     */
    private void showConfirmDialog() {
        PicAndVideoDialog.Builder builder = new PicAndVideoDialog.Builder(act);
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setMessage(getResources().getString(R.string.observation_exit_new));
        // Confirming closes the activity without posting any event, so nothing from this screen is
        // handed back.
        builder.setPositiveButton(getResources().getString(R.string.dialog_sure),
                new DialogInterface.OnClickListener() {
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

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit_comment:
                // Posts only after a response has been stored. analysisBean is set even when the
                // server returned no frames, so an empty result can still be committed.
                if (analysisBean != null) {
                    postEvent(new AnalysisEvent(analysisBean));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取能力模型
     */
    private void getObserveEvaluate() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // frame_id is sent as "-1" together with the class id.
        params.put("frame_id", "-1");
        params.put("klass_id", "" + mCurrentClass.getId());
        HttpManager.get("/api/observe_evaluate/evaluate/list/", params, AnalysisActivity.this, new HttpManager.OnResponse<List<ObserveEvaluate.DataBean.EvaluateInfoBean>>() {
            @Override
            public List<ObserveEvaluate.DataBean.EvaluateInfoBean> analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // A status of 1 is the only accepted result. The frame_id in the response is
                // written to GlobalParams.frame_id during parsing, before onSuccess runs, and any
                // other status yields null, which onSuccess ignores.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    ObserveEvaluate.DataBean.EvaluateInfoBean[] evaluateInfoBeans = JsonUtils.fromJson(jsonObject.get("data").getAsJsonObject().get("evaluate_info").getAsJsonArray(), ObserveEvaluate.DataBean.EvaluateInfoBean[].class);

                    GlobalParams.frame_id = jsonObject.get("data").getAsJsonObject().get("frame_id").getAsInt();
                    return Arrays.asList(evaluateInfoBeans);
                }
                return null;
            }

            @Override
            public void onSuccess(List<ObserveEvaluate.DataBean.EvaluateInfoBean> response) {
                if (response == null || response.size() <= 0) {
                    return;
                }
                // The global list is replaced with this response, and its beans are then copied
                // into both local model lists.
                GlobalParams.evaluateInfoList.clear();
                GlobalParams.evaluateInfoList.addAll(response);
                if (GlobalParams.evaluateInfoList != null && GlobalParams.evaluateInfoList.size() > 0) {
                    linear_ability.setVisibility(View.VISIBLE);
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean abilityModel : GlobalParams.evaluateInfoList) {
                        abilityModelList.add(abilityModel);
                    }
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean addModel : GlobalParams.evaluateInfoList) {
                        addAbilityModelList.add(addModel);
                    }
                    /**
                     * 清除缓存
                     */
                    for (ObserveEvaluate.DataBean.EvaluateInfoBean evaluateInfoBean : GlobalParams.evaluateInfoList) {
                        // Resets answers and option flags on the shared beans so that choices left
                        // from an earlier observation do not carry into this one.
                        List<ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX> horizontalAbilityList = evaluateInfoBean.getSub();
                        for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX ability : horizontalAbilityList) {
                            ability.setAnswer("");
                            for (ObserveEvaluate.DataBean.EvaluateInfoBean.SubBeanX.SubBean abilityVertical : ability.getSub()) {
                                abilityVertical.setSelected(false);
                            }
                        }
                    }

                    // Builds one AbilityModel per ability for every marked student, each with its
                    // options and unselected answers; two students and three abilities add six
                    // models in total.
                    for (Student student : markStudentList) {
                        for (int j = 0; j < abilityModelList.size(); j++) {
                            StudentAbility.AbilityModel abilityModel = new StudentAbility.AbilityModel();
                            abilityModel.setAbilityName(abilityModelList.get(j).getTitle());
                            abilityModel.setId(abilityModelList.get(j).getId());
                            List<StudentAbility.AbilityOption> abilityOptionList = new ArrayList<>();
                            for (int k = 0; k < abilityModelList.get(j).getSub().size(); k++) {
                                StudentAbility.AbilityOption abilityOption = new StudentAbility.AbilityOption();
                                abilityOption.setOptionName(abilityModelList.get(j).getSub().get(k).getTitle());
                                List<StudentAbility.AnswerOption> answerOptionList = new ArrayList<>();
                                for (int l = 0; l < abilityModelList.get(j).getSub().get(k).getSub().size(); l++) {
                                    StudentAbility.AnswerOption answerOption = new StudentAbility.AnswerOption();
                                    answerOption.setAnswer(abilityModelList.get(j).getSub().get(k).getSub().get(l).getTitle());
                                    answerOption.setId(abilityModelList.get(j).getSub().get(k).getSub().get(l).getId());
                                    answerOption.setSelected(false);
                                    answerOptionList.add(answerOption);
                                }
                                abilityOption.setAnswer("");
                                abilityOption.setAnswerOptions(answerOptionList);
                                abilityOptionList.add(abilityOption);
                            }
                            abilityModel.setAbilityOptionList(abilityOptionList);
                            student.getAbilityModelList().add(abilityModel);

                        }
                    }

                    if (abilityModelList.size() > 0) {
                        ObserveEvaluate.DataBean.EvaluateInfoBean model = abilityModelList.get(0);
                        // The first ability's groups go into abilityOptionDataList, which is a
                        // separate list from the sub03 list that the expandable list displays.
                        abilityOptionDataList.addAll(model.getSub());
                        abilityOptionsAdapter.notifyDataSetChanged();
                        studentChooseAdapter.notifyDataSetChanged();
                    }
                    LogUtils.d("zkf abilityListShowModelList.size:" + abilityModelList.size());
                    // abilityModelList is non-empty at this point because the response held at
                    // least one item and was appended to it.
                    abilityModelList.get(0).setSelected(true);
                    abilityChooseAdapter.notifyDataSetChanged();
                    recAdapter.notifyDataSetChanged();
                    studentChooseAdapter.notifyDataSetChanged();
                } else {
                    linear_ability.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getAnalysis() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("klass_id", "" + mCurrentClass.getId());
        // The load dialog is shown when the request starts and cancelled when it completes.
        HttpManager.get("/api/learning_journey/frame_list/", params, AnalysisActivity.this, new HttpManager.OnResponse<AnalysisBean>() {
            @Override
            public AnalysisBean analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                // Any status other than 1 gives null, and onSuccess turns that into the empty
                // view.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return JsonUtils.fromJson(result, AnalysisBean.class);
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
            public void onSuccess(AnalysisBean response) {
                if (response != null) {
                    analysisBean=response;
                    if (response.getData() == null || response.getData().isEmpty()) {
                        rl_empty.setVisibility(View.VISIBLE);
                        return;
                    }


                    data01.clear();
                    // Only the first frame starts selected, which matches the ability row filled
                    // below from that frame alone.
                    response.getData().get(0).setSelected(true);
                    data01.addAll(response.getData());
                    recAdapter.notifyDataSetChanged();

                    if (response.getData()!=null){
                        // Rebuilds the frame-id cache from this response, so the frame click
                        // handler works only on abilities from the latest load.
                        allEvaluate_info02.clear();
                        for(AnalysisBean.DataBean dataBean:response.getData()){
                            if (dataBean.getEvaluate_info()!=null){
                                allEvaluate_info02.put(dataBean.getFrame_id(),dataBean.getEvaluate_info());
                            }
                        }
                    }




                    if (response.getData() == null || response.getData().isEmpty()) {
                        return;
                    }
                    // Only the first frame's abilities are shown at first; if it has none, the
                    // rows stay empty even though other frames are cached.
                    List<AnalysisBean.DataBean.EvaluateInfoBean> evaluate_info = response.getData().get(0).getEvaluate_info();

                    if (evaluate_info == null || evaluate_info.isEmpty()) {
                        return;
                    }
                    // The flag is set on the cached bean itself, the same object the frame click
                    // handler later clears.
                    evaluate_info.get(0).setSelected(true);
                    evaluate_info02.clear();
                    evaluate_info02.addAll(evaluate_info);
                    ability_full_name.setText(evaluate_info02.get(0).getTitle());
                    abilityChooseAdapter.notifyDataSetChanged();
                    List<AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX> sub = evaluate_info.get(0).getSub();
                    // sub03 is appended to without clearing, which relies on it still being empty
                    // at the first load.
                    sub03.addAll(sub);
                    abilityOptionsAdapter.notifyDataSetChanged();
                    // Runs after the adapter is notified so that the list's count already reflects
                    // the new groups.
                    initGroupCount();
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void addRemarkPop(AnalysisBean.DataBean.EvaluateInfoBean.SubBeanX.SubBean bean) {
        // Builds a dialog for one option that shows its title, its analysis text and its list of
        // steps.
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(act).inflate(
                R.layout.layout_observation_level, null);
        // Stores a quarter of the screen width under "phoneWidth" only while the stored value is
        // 0, that is, on first use.
        if (SharePrefUtils.getInt("phoneWidth") == 0) {

            int left = ViewUtils.getScreenWidth(act) / 4;

            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }
        ImageView photo_filter = (ImageView) layout.findViewById(R.id.photo_filter);
        TextView are_title = (TextView) layout.findViewById(R.id.are_title);

        ExpandableTextView etv = (ExpandableTextView) layout.findViewById(R.id.etv);

        if (bean!=null){
            are_title.setText(bean.getTitle());
            etv.setText(bean.getAnalysis());
        }

        RecyclerView rvr_type_select2 = (RecyclerView) layout.findViewById(R.id.rvr_type_select2);
        List<String> remarkList02 = new ArrayList<>();
        if (mCurrentClass != null) {
            // steps05 is shared by every dialog and refilled for each one, and stays empty for a
            // null bean or null steps. The steps list gets an adapter only when mCurrentClass is
            // set.
            steps05.clear();
            if (bean!=null&&bean.getSteps()!=null){
                steps05.addAll(bean.getSteps());
            }



            LevelAdapter levelAdapter = new LevelAdapter(R.layout.observation_level_item, steps05, act);
            rvr_type_select2.setAdapter(levelAdapter);
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(act);
            // Auto-measure with nested scrolling turned off lets the list take its full content
            // height inside the dialog instead of scrolling by itself.
            layoutManager2.setAutoMeasureEnabled(true);
            rvr_type_select2.setLayoutManager(layoutManager2);
            rvr_type_select2.setNestedScrollingEnabled(false);
        }
        TextView tv_ok = (TextView) layout.findViewById(R.id.tv_commit_comment);


        photo_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventDialog.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only refreshes the option list and closes the dialog; nothing in the
                // dialog is read back here.
                abilityOptionsAdapter.notifyDataSetChanged();
                mEventDialog.dismiss();

            }
        });


        mEventDialog.setContentView(layout);
        Window dialogWindow = mEventDialog.getWindow();
        // The dialog is anchored to the bottom edge with zero offsets and spans the full screen
        // width.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        layout.measure(0, 0);
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        mEventDialog.show();
    }
}
