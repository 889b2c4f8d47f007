/*
 * Shows a form for adding or editing one follow-up record of an enrollment. It fills the form with
 * the current user, today's date and a grid of focus options, and prefills it from parcelable
 * extras when the "edit" extra is true. Intention and follow-status choices are loaded from two
 * GET endpoints. The form is sent as JSON by POST for a new record or by PUT for an edit. The
 * pickers write into shared fields (dateString, dateStringSecond, currentIntention, currentFollow
 * and the select flags in focusData), and both submit methods read these fields. On a successful
 * submit it posts an EnrollmentEvent and closes the screen.
 */
package com.draralia.teacher.china.module.enrollment_follow;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.enrollment.EnrollmentModel;
import com.draralia.teacher.china.model.enrollment.IntentionModel;
import com.draralia.teacher.china.model.enrollment.PreferenceType;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.enrollment_follow.adapter.EnrollmentFocusAdapter;
import com.draralia.teacher.china.module.enrollment_follow.event.EnrollmentEvent;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Overrides getLayoutId and bindFinish from BaseActivity, and all setup starts in bindFinish.
 * Clicks on the pickers and on the commit button are routed through onViewClicked.
 */
public class EnrollmentFollowAddActivity extends BaseActivity {

    @BindView(R.id.ll_follow_person)
    LinearLayout llFollowPerson;
    @BindView(R.id.ll_follow_status)
    LinearLayout llFollowStatus;
    @BindView(R.id.tv_follow_arrow)
    TextView tvFollowArrow;
    @BindView(R.id.ll_follow_arrow)
    LinearLayout llFollowArrow;
    @BindView(R.id.ll_follow_wait)
    LinearLayout llFollowWait;
    @BindView(R.id.ll_follow_wait1)
    LinearLayout llFollowWait1;
    @BindView(R.id.ll_follow_time)
    LinearLayout llFollowTime;
    @BindView(R.id.ll_follow_time_second)
    LinearLayout llFollowTimeSecond;
    @BindView(R.id.tv_follow_person)
    TextView tvFollowPerson;
    @BindView(R.id.tv_follow_status)
    TextView tvFollowStatus;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_start_time_second)
    TextView tvStartTimeSecond;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * 意向选择
     */
    private static final int TYPE_SELECT_INTENTION = 1;
    /**
     * 状态选择
     */
    private static final int TYPE_SELECT_FOLLOW = 2;
    /**
     * intentionModels and intentionNames are kept parallel: entry i of intentionNames is the name
     * of model i. This lets the index picked from the name wheel select the matching model.
     */
    private ArrayList<IntentionModel> intentionModels = new ArrayList<>();
    private ArrayList<String> intentionNames = new ArrayList<>();
    /**
     * Parallel to followNames in the same way as the intention lists, except that the names come
     * from getDesc rather than getName.
     */
    private ArrayList<IntentionModel> followModels = new ArrayList<>();
    private ArrayList<String> followNames = new ArrayList<>();
    /**
     * focusList holds the raw strings from the resource array. focusData holds one PreferenceType
     * per string, and its id equals the string's index. Those ids are what goes into
     * preference_type.
     */
    private ArrayList<String> focusList = new ArrayList<>();
    private ArrayList<PreferenceType> focusData = new ArrayList<>();
    /**
     * Stays null until the user picks a value or edit mode prefills it. While null, the
     * status_choice key is left out of the payload.
     */
    private IntentionModel currentFollow;
    /**
     * Stays null until chosen or prefilled. While null, no intention key is sent.
     */
    private IntentionModel currentIntention;
    private EnrollmentFocusAdapter adapter;
    @BindView(R.id.rv_focus)
    RecyclerView rvFocus;
    LinearLayout llFollowFocus;
    @BindView(R.id.et_wait_input)
    EditTextWithScrollView etWaitInput;
    @BindView(R.id.et_wait_hint)
    EditTextWithScrollView etWaitHint;
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    @BindView(R.id.id_editor_detail_font_count1)
    TextView idEditorDetailFontCount1;
    @BindView(R.id.sv_data)
    ScrollView svData;
    @BindView(R.id.rl_follow_commit)
    RelativeLayout rlFollowCommit;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.ll_follow_hint1)
    LinearLayout llFollowHint1;
    @BindView(R.id.ll_follow_hint)
    LinearLayout llFollowHint;
    /**
     * Rebuilt on every showSelectPicker call. The picker's own button listeners read this field,
     * so it must point at the picker currently shown.
     */
    private OptionsPickerView pvCustomOptions;
    private EnrollmentModel.FollowupsBean followupsBean;
    private EnrollmentModel enrollmentModel;
    /**
     * Read from the "edit" extra and false when the extra is absent. On commit it selects PUT to
     * an existing record or POST of a new one.
     */
    private boolean isEdit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enrollment_follow_add;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The first ten characters of the "yyyy-MM-dd HH:mm:ss" pattern are the date part. This
        // matches the format the time picker stores, and it is the default first date for a new
        // record.
        dateString = simpleDateFormat.format(date).substring(0, 10);
        tvStartTime.setText(dateString);
        // getExtras() is dereferenced directly, so this screen expects to be started with an
        // extras bundle.
        isEdit = getIntent().getExtras().getBoolean("edit", false);
        if (isEdit) {
            // Both parcelables are read only in edit mode. initView prefills the form only when
            // both turn out non-null.
            followupsBean = getIntent().getExtras().getParcelable("enrollmentFollow");
            enrollmentModel = getIntent().getExtras().getParcelable("enrollment");
        }
        // initRecycle must run before initView, because initView calls
        // adapter.notifyDataSetChanged. The adapter is handed the focusData list that initView
        // fills afterwards.
        initRecycle();
        initView();
        // Both requests run asynchronously. Until they succeed the name lists are empty, and a
        // picker opened earlier shows no options.
        getIntention();
        getFollow();
    }

    private void initRecycle() {
        // The focus options are laid out as a grid four columns wide.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rvFocus.setLayoutManager(manager);
        adapter = new EnrollmentFocusAdapter(R.layout.item_type_enrollment, focusData, act);
        rvFocus.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap flips only the tapped option's flag. Any number of options can be
                // selected at once, and the whole grid is then redrawn.
                if (focusData.get(position).isSelect()) {
                    focusData.get(position).setSelect(false);
                } else {
                    focusData.get(position).setSelect(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        etWaitInput.addTextChangedListener(mInputTextWatcher);
        tvFollowPerson.setText(GlobalParams.currentUser.getFullName());
        String[] stringArray2 = getResources().getStringArray(R.array.string_enrollment_focus);
        Collections.addAll(focusList, stringArray2);
        // focusData is cleared before it is rebuilt so it holds exactly one entry per focus
        // string. Each id equals the string's index, e.g. the third string gets id 2.
        focusData.clear();
        for (int i = 0; i < focusList.size(); i++) {
            String s = focusList.get(i);
            PreferenceType preferenceType = new PreferenceType();
            preferenceType.setId(i);
            preferenceType.setName(s);
            preferenceType.setSelect(false);
            focusData.add(preferenceType);
        }
        // Values from the existing record overwrite the defaults, including the first date set in
        // bindFinish.
        if (followupsBean != null && enrollmentModel != null) {
            tvStartTime.setText(followupsBean.getDate());
            dateString = followupsBean.getDate();
            if (followupsBean.getStatus_choice() != null) {
                // The status is copied into a fresh IntentionModel so that submit sends its id as
                // status_choice, just as it would for a picked value.
                currentFollow = new IntentionModel();
                currentFollow.setId(followupsBean.getStatus_choice().getId());
                currentFollow.setDesc(followupsBean.getStatus_choice().getDesc());
                currentFollow.setCenter(followupsBean.getStatus_choice().getCenter());
                tvFollowStatus.setText(currentFollow.getDesc());
            }
            if (enrollmentModel.getIntention() != null) {
                // Level is copied here as well, although the picker path takes the whole model
                // from intentionModels.
                currentIntention = new IntentionModel();
                currentIntention.setId(enrollmentModel.getIntention().getId());
                currentIntention.setName(enrollmentModel.getIntention().getName());
                currentIntention.setCenter(enrollmentModel.getIntention().getCenter());
                currentIntention.setLevel(enrollmentModel.getIntention().getLevel());
                tvFollowArrow.setText(currentIntention.getName());
            }
            // preference_type holds indexes into focusData, which match the ids assigned above.
            // For example, [0, 2] selects the first and third options.
            if (enrollmentModel.getPreference_type() != null && enrollmentModel.getPreference_type().size() > 0) {
                ArrayList<Integer> list = new ArrayList();
                list.addAll(enrollmentModel.getPreference_type());
                for (int x : list) {
                    focusData.get(x).setSelect(true);
                }
            }
            tvStartTimeSecond.setText(followupsBean.getNext_followup_date());
            // The next follow-up date is prefilled into both the label and the field, so it is
            // validated again when the form is submitted.
            dateStringSecond = followupsBean.getNext_followup_date();
            // setText triggers mInputTextWatcher, which refreshes the counter and may shorten a
            // stored text that is over the limit.
            etWaitInput.setText(followupsBean.getTodo());
            etWaitHint.setText(followupsBean.getRemarks());
        }
        // Redraws the grid so that both the freshly built options and any prefilled selections
        // appear.
        adapter.notifyDataSetChanged();
    }

    private void getIntention() {
        HttpManager.get("/api/enquiry/intention/", act, new HttpManager.OnResponse<List<IntentionModel>>() {
            @Override
            public List<IntentionModel> analyseResult(String result) {
                // A list is returned only when "status" is 1. Any other response yields null,
                // which onSuccess handles as an empty list.
                JsonObject returnJson = new JsonParser().parse(result).getAsJsonObject();
                if (returnJson.has("status") && returnJson.get("status").getAsInt() == 1) {
                    JsonArray array1 = returnJson.get("data").getAsJsonArray();
                    return Arrays.asList(JsonUtils.fromJson(array1, IntentionModel[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<IntentionModel> intentionModelList) {
                // Both lists are cleared and rebuilt together so that the indexes of names and
                // models stay aligned.
                intentionModels.clear();
                intentionNames.clear();
                if (intentionModelList != null) {
                    intentionModels.addAll(intentionModelList);
                }
                if (intentionModels.size() > 0) {
                    for (IntentionModel model : intentionModels) {
                        intentionNames.add(model.getName());
                    }
                }
            }
        });
    }

    private void getFollow() {
        HttpManager.get("/api/enquiry/followup-status/", act, new HttpManager.OnResponse<List<IntentionModel>>() {
            @Override
            public List<IntentionModel> analyseResult(String result) {
                // Parses the response the same way as getIntention: a list only when status is 1,
                // otherwise null.
                JsonObject returnJson = new JsonParser().parse(result).getAsJsonObject();
                if (returnJson.has("status") && returnJson.get("status").getAsInt() == 1) {
                    JsonArray array1 = returnJson.get("data").getAsJsonArray();
                    return Arrays.asList(JsonUtils.fromJson(array1, IntentionModel[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<IntentionModel> followModelList) {
                // Both lists are cleared and refilled together, and the names come from desc.
                followModels.clear();
                followNames.clear();
                if (followModelList != null) {
                    followModels.addAll(followModelList);
                }
                if (followModels.size() > 0) {
                    for (IntentionModel model : followModels) {
                        followNames.add(model.getDesc());
                    }
                }
            }
        });
    }

    @OnClick({R.id.ll_follow_arrow, R.id.ll_follow_time, R.id.ll_follow_time_second, R.id.ll_follow_status, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_follow_arrow:
                showSelectPicker(TYPE_SELECT_INTENTION);
                break;
            case R.id.ll_follow_time://第一次
                // Type 1 writes the first (follow-up) date. Any other value writes the next
                // follow-up date.
                showTimePicker(1);
                break;
            case R.id.ll_follow_time_second://第二次
                showTimePicker(2);
                break;
            case R.id.ll_follow_status:
                showSelectPicker(TYPE_SELECT_FOLLOW);
                break;
            case R.id.tv_commit:
                //相应按钮的执行方法
                if (isEdit) {
                    editFollowData();
                } else {
                    commitFollowData();
                }
                break;
        }
    }

    private void editFollowData() {
        String formatString = "/api/enquiry/followup/%1$d/";
        // %1$d puts the record id into the path, e.g. id 42 gives "/api/enquiry/followup/42/".
        String url = String.format(formatString, followupsBean.getId());
        // With no first date, the method returns without any message and nothing is sent.
        if (StringUtil.isEmpty(dateString)) {
            return;
        }
        // The next follow-up date is optional and is compared with the first date only when it is
        // set.
        if (!StringUtil.isEmpty(dateStringSecond)) {
            long compareTo = DateUtil.compareDate2(dateString, dateStringSecond);//小于等于0都是错的
            if (compareTo <= 0) {
                showToast(R.string.text_follow_time_hint);
                return;
            }
        }
        // The loading dialog is shown only after validation passes. onCompleted closes it whether
        // the request succeeds or fails.
        showLoadDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("date", dateString);
        jsonObject.addProperty("user", GlobalParams.currentUser.getUserId());
        if (currentFollow != null) {
            jsonObject.addProperty("status_choice", currentFollow.getId());
        }
        if (currentIntention != null) {
            jsonObject.addProperty("intention", currentIntention.getId());
        }
        // Sends the ids of the selected options. For example, selecting the second and fourth
        // options sends [1, 3].
        JsonArray jsonArray = new JsonArray();
        for (PreferenceType item : focusData) {
            if (item.isSelect()) {
                jsonArray.add(item.getId());
            }
        }
        jsonObject.add("preference_type", jsonArray);
        jsonObject.addProperty("todo", etWaitInput.getText().toString().trim());
        jsonObject.addProperty("remarks", etWaitHint.getText().toString().trim());
        // Sent even when no next date was picked, in which case the value is an empty string.
        jsonObject.addProperty("next_followup_date", dateStringSecond);
        // Bundle.getInt returns 0 when the key is absent.
        jsonObject.addProperty("enrollment_form_id", getIntent().getExtras().getInt("enrollment_form_id"));
        HttpManager.put(url, jsonObject, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String result) {
                // The response body is ignored, so onSuccess always receives null.
                return null;
            }

            @Override
            public void onSuccess(Object jsonObject) {
                // The EnrollmentEvent is posted before finish() closes this screen.
                postEvent(new EnrollmentEvent());
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

        });
    }

    /**
     * Builds the same payload as editFollowData, but POSTs it to the collection path without an
     * id.
     */
    private void commitFollowData() {
        if (StringUtil.isEmpty(dateString)) {
            return;
        }
        if (!StringUtil.isEmpty(dateStringSecond)) {
            long compareTo = DateUtil.compareDate2(dateString, dateStringSecond);//小于等于0都是错的
            if (compareTo <= 0) {
                showToast(R.string.text_follow_time_hint);
                return;
            }
        }
        showLoadDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("date", dateString);
        jsonObject.addProperty("user", GlobalParams.currentUser.getUserId());
        if (currentFollow != null) {
            jsonObject.addProperty("status_choice", currentFollow.getId());
        }
        if (currentIntention != null) {
            jsonObject.addProperty("intention", currentIntention.getId());
        }
        JsonArray jsonArray = new JsonArray();
        for (PreferenceType item : focusData) {
            if (item.isSelect()) {
                jsonArray.add(item.getId());
            }
        }
        jsonObject.add("preference_type", jsonArray);
        jsonObject.addProperty("todo", etWaitInput.getText().toString().trim());
        jsonObject.addProperty("remarks", etWaitHint.getText().toString().trim());
        jsonObject.addProperty("next_followup_date", dateStringSecond);
        jsonObject.addProperty("enrollment_form_id", getIntent().getExtras().getInt("enrollment_form_id"));
        HttpManager.post("/api/enquiry/followup/", jsonObject, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String result) {
                return null;
            }

            @Override
            public void onSuccess(Object jsonObject) {
                postEvent(new EnrollmentEvent());
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

        });
    }

    /**
     * Both hold "yyyy-MM-dd" strings, and an empty string means unset. dateString is given today's
     * date in bindFinish, while dateStringSecond stays empty until picked or prefilled.
     */
    private String dateString = "";
    private String dateStringSecond = "";

    /**
     * A new picker is built on each call and stored in pvTime, which its custom buttons refer to.
     */
    private void showTimePicker(final int type) {
        //时间选择器
        pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // This local variable shadows the field of the same name, so the field is written
                // through the qualified this. Only the first ten characters (the date) are kept.
                String dateString = simpleDateFormat.format(date);
                if (type == 1) {
                    EnrollmentFollowAddActivity.this.dateString = dateString.substring(0, 10);
                    tvStartTime.setText(EnrollmentFollowAddActivity.this.dateString);
                } else {
                    EnrollmentFollowAddActivity.this.dateStringSecond = dateString.substring(0, 10);
                    tvStartTimeSecond.setText(EnrollmentFollowAddActivity.this.dateStringSecond);
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_time_new, new CustomListener() {
                    @Override
                    public void customLayout(final View v) {
                        Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        btnSubmit.setText(getResources().getString(R.string.txt_alert_sure));
                        Button ivCancel = (Button) v.findViewById(R.id.btnCancel);
                        TextView tvClear = (TextView) v.findViewById(R.id.btnClear);
                        btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                        ivCancel.setTextColor(getResources().getColor(R.color.theme_color));
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel's current date to onTimeSelect,
                                // and dismiss then closes the picker. Cancel only dismisses, so
                                // the stored date stays unchanged.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                        tvClear.setVisibility(View.GONE);
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        // The picker opens on today even when a date is already set. The wheels do not start at
        // the stored value.
        pvTime.setDate(Calendar.getInstance());//弹出选择器时重新设置为当前时间
        pvTime.show();
    }

    private void showSelectPicker(final int type) {
        // options1 is the index in the name list. The size check keeps a stale index from reading
        // past the model list.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (type == TYPE_SELECT_INTENTION && options1 < intentionModels.size()) {
                    currentIntention = intentionModels.get(options1);
                    tvFollowArrow.setText(currentIntention.getName());
                } else if (type == TYPE_SELECT_FOLLOW && options1 < followModels.size()) {
                    currentFollow = followModels.get(options1);
                    tvFollowStatus.setText(currentFollow.getDesc());
                }
            }
        }).setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                btnSubmit.setText(getResources().getString(R.string.txt_alert_sure));
                Button ivCancel = (Button) v.findViewById(R.id.btnCancel);
                btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                ivCancel.setTextColor(getResources().getColor(R.color.theme_color));
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        })
                .isDialog(false)
                .build();
        // The wheel is filled after build with the name list that matches the type. Those names
        // are parallel to the models read in onOptionsSelect.
        if (type == TYPE_SELECT_INTENTION) {
            pvCustomOptions.setPicker(intentionNames);
        } else if (type == TYPE_SELECT_FOLLOW) {
            pvCustomOptions.setPicker(followNames);
        }
        pvCustomOptions.show();
    }

    private TimePickerView pvTime;
    /**
     * The limit for the to-do text, counted in weighted units: two per three-byte character and
     * one per any other character.
     */
    private static final int SUB_NUM = 500;
    /**
     * Attached only to etWaitInput, so the remarks field is neither limited nor counted.
     */
    private TextWatcher mInputTextWatcher = new TextWatcher() {

        private String temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // The trimmed text is captured here and checked in afterTextChanged.
            temp = s.toString().trim();

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When the text is over the limit, setText with the shortened text runs this watcher
            // again. On that pass the result equals temp, so the loop stops.
            if (!TextUtils.isEmpty(temp)) {
                String result = getLimitSubstring(temp);
                if (!TextUtils.isEmpty(result) && !result.equals(temp)) {
                    // The replacement is the trimmed and truncated text, so leading and trailing
                    // spaces are also dropped. The cursor is moved to the end.
                    etWaitInput.setText(result);
                    etWaitInput.setSelection(result.length());
                }
            } else {
                // An empty text resets the counter here. For non-empty text the counter is updated
                // inside getLimitSubstring.
                idEditorDetailFontCount.setText("0/" + SUB_NUM);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

    };

    /**
     * Walks the text one char at a time and adds up a weighted length. It returns the text cut
     * just before the char that pushes the total past SUB_NUM, or the whole text when it fits. The
     * counter label is updated on every step.
     */
    private String getLimitSubstring(String strText) {

        int count = 0;
        for (int i = 0; i < strText.length(); i++) {
            String name = strText.substring(i, i + 1);
            try {
                // For example, "ab" followed by one three-byte character counts 1 + 1 + 2 = 4.
                if (name.getBytes("utf-8").length == 3) {
                    count = count + 2;// 汉字就返回3
                } else {
                    count = count + 1;
                }

                idEditorDetailFontCount.setText(count + "/" + SUB_NUM);

            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            // For example, with 499 units used, a three-byte character at index i brings the total
            // to 501. substring(0, i) then drops that character and everything after it.
            if (count > SUB_NUM) {
                // The label shows the full limit even when the cut text weighs less, e.g. 499.
                idEditorDetailFontCount.setText(SUB_NUM + "/" + SUB_NUM);

                return strText.substring(0, i);
            }
        }
        return strText;
    }
}
