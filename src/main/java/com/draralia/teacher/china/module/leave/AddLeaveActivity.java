/*
 * Screen where a teacher fills in a leave application and passes it on as a draft for the next
 * step. Picker choices for leave category, custom leave type and day type are stored in
 * -1-initialised int fields. The submit button is enabled only after both a category and a day
 * type are set. Picking an end date posts the date range to the server and shows a horizontal list
 * of other staff on leave in that range; tapping one opens a small info dialog. On submit, the
 * form becomes a Leave.DataBean.ResultsBean that is handed to LeaveContentActivity, and a refresh
 * flag from that screen is passed back to this screen's caller.
 */
package com.draralia.teacher.china.module.leave;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CustomeLeaveType;
import com.draralia.teacher.china.model.Leave;
import com.draralia.teacher.china.model.LeaveWithTeachers;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.calendar.CalendarEditActivity;
import com.draralia.teacher.china.module.leave.adapter.TeachersListAdapter;
import com.draralia.teacher.china.module.moment.ImagesActivity;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import butterknife.Bind;
import butterknife.OnClick;

public class AddLeaveActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBar title_bar;
    @Bind(R.id.relative_apply)
    RelativeLayout relative_apply;
    @Bind(R.id.relative_application_type)
    RelativeLayout relative_application_type;
    @Bind(R.id.linear_other_info)
    LinearLayout linear_other_info;
    @Bind(R.id.tv_type_choose)
    CustomerTextView tv_type_choose;
    @Bind(R.id.relative_date_type)
    RelativeLayout relative_date_type;
    @Bind(R.id.relative_start_time)
    RelativeLayout relative_start_time;
    @Bind(R.id.relative_end_time)
    RelativeLayout relative_end_time;
    @Bind(R.id.tv_start_time)
    CustomerTextView tv_start_time;
    @Bind(R.id.tv_end_time)
    CustomerTextView tv_end_time;

    @Bind(R.id.tv_date_choose)
    CustomerTextView tv_date_choose;
    @Bind(R.id.tv_apply_choose)
    CustomerTextView tv_apply_choose;
    @Bind(R.id.tv_other_info_desc)
    CustomerTextView tv_other_info_desc;
    @Bind(R.id.bt_del)
    CustomerButton bt_del;
    @Bind(R.id.btn_leave_add)
    CustomerButton btn_leave_add;
    @Bind(R.id.iv_add_leave_photo)
    ImageView iv_add_leave_photo;
    @Bind(R.id.rv_leave_teachers)
    RecyclerView rv_leave_teachers;
    @Bind(R.id.layout_teachers)
    LinearLayout layout_teachers;
    /**
     * Warning shown when the start and end dates fail the order check; it is built lazily by
     * dateWrangDialog and reused, and onDestroy cancels it.
     */
    private DiilightDialog remindDialog;

    /**
     * Labels for the leave-category picker; initData replaces both this list and
     * applicationDateTypeList with fixed-size Arrays.asList lists whose index 0 is the "Select"
     * placeholder.
     */
    private List<String> applicationTypeList = new ArrayList<>();
    private List<String> applicationDateTypeList = new ArrayList<>();
    /**
     * Display names for the custom-type picker, kept in step with applyLeaveTypeList: index 0 is
     * the txt_apply_choose placeholder and index i+1 is the name of applyLeaveTypeList entry i.
     */
    private List<String> applyLeaveType = new ArrayList<>();
    private List<CustomeLeaveType.DataBean> applyLeaveTypeList = new ArrayList<>();
    /**
     * Backing list for teacherListAdapter; initAdapter clears and refills it in place so the
     * adapter keeps using this same list object.
     */
    private List<LeaveWithTeachers.ResultBean> teacherList = new ArrayList<>();
    /**
     * Picker modes passed to showApplyPicker; each one picks the option list and the branch of the
     * selection callback that runs.
     */
    private static final int TYPE_APPLICATION_TYPE = 1;
    private static final int TYPE_APPLY_DATE_TYPE = 2;
    private static final int TYPE_APPLY = 0;
    /**
     * Rebuilt on every showApplyPicker call, so it always holds the picker for the row tapped
     * last; the custom layout's buttons reach it through this field.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Path of the attached image from ImagesActivity; null means no attachment, and only a
     * non-null value is put on the draft.
     */
    private String capturePath;
    private static final int REQUEST_CODE_TAKE_PHOTO_ALBUM = 4;
    private static final int REQUEST_CODE_GET_TITLE = 3;
    private static final int REQUEST_CODE_ADD = 5;

    /**
     * Today's date as yyyy-MM-dd, set once in initView and used as the application date.
     */
    private String mCurrentDate;
    /**
     * Both dates are kept as yyyy-MM-dd text; getOtherLeaveTeahcers depends on that fixed layout
     * when it slices them.
     */
    private String mCurrentStartDate;
    private String mCurrentEndDate;
    /**
     * Category code: -1 unset, 0 for picker position 1 and 1 for position 2; with mLeaveApplyDay
     * it decides whether submit is enabled.
     */
    private int mLeaveApply = -1;
    /**
     * Custom type id from the server, or -1 when none is chosen; only values above -1 are copied
     * to the draft, together with mLeaveTypeName.
     */
    private int mLeaveApplyType = -1;
    /**
     * Day type: -1 unset, 0 whole day, 1 half day; mLeaveApplyHalfDay is 0 for AM, 1 for PM and -1
     * otherwise.
     */
    private int mLeaveApplyDay = -1;
    private int mLeaveApplyHalfDay = -1;
    private String mLeaveTypeName;
    private static final String START_TIME = "start_time";
    private static final String END_TIME = "end_time";
    private TeachersListAdapter teacherListAdapter = new TeachersListAdapter(teacherList);
    /**
     * Used as the result code, not as a request code, when this screen returns to its caller.
     */
    private static final int REQUEST_CODE_REFRESH = 1;
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected int getLayoutId(){
        return R.layout.activity_add_application;
    }

    /**
     * Runs once the views are bound: views first, then the localised picker labels, then the async
     * fetch of custom types. That fetch fills applyLeaveType later, so until it returns the
     * custom-type picker has no entries.
     */
    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        initData();
        getCustomLeaveTypes();
    }

    private void initData() {
        // Chooses the Chinese or English labels. Each list's positions must stay in line with the
        // index switches in showApplyPicker.
        if (Utils.isZh(act)) {
            applicationTypeList = Arrays.asList("请选择", "病假", "事假");
            applicationDateTypeList = Arrays.asList("请选择", "全天", "上午", "下午");
        } else {
            applicationTypeList = Arrays.asList("Select", "MC", "Leave");
            applicationDateTypeList = Arrays.asList("Select", "Whole day", "Half Day(AM)", "Half Day(PM)");
        }
    }

    private void initView() {
        title_bar.setTitle(R.string.txt_apply_application);
        // Leaving through the back icon reports isneedrefresh=false, so the caller is told there
        // is nothing to reload.
        title_bar.setLeftIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isneedrefresh", false);
                setResult(REQUEST_CODE_REFRESH, intent);
                finish();
            }
        });
        // Submit starts disabled; showApplyPicker turns it on once a category and a day type are
        // both set.
        btn_leave_add.setClickable(false);
        // Formatting a full timestamp and keeping its first 10 characters leaves just the
        // yyyy-MM-dd part.
        mCurrentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())).substring(0, 10);
        mCurrentStartDate = mCurrentDate;
        tv_start_time.setText(mCurrentStartDate);
        // mCurrentEndDate is not set here; it gets a value only in the end-date picker, which is
        // also the only caller of getOtherLeaveTeahcers.
        tv_end_time.setText(mCurrentDate);
        rv_leave_teachers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_leave_teachers.setAdapter(teacherListAdapter);
        // Positions from the adapter index teacherList directly, which holds because the adapter
        // was built on that same list.
        teacherListAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                showTeacherLeaveInfo(teacherList.get(position));
            }
        });
    }


    @OnClick({R.id.linear_other_info, R.id.relative_apply, R.id.btn_leave_add, R.id.iv_add_leave_photo, R.id.bt_del,
            R.id.relative_application_type, R.id.relative_date_type, R.id.relative_start_time, R.id.relative_end_time})
    void onClick(View view) {
        switch (view.getId()) {
            // Removing the photo sets the placeholder image back and clears capturePath, so the
            // draft carries no attachment URL.
            case R.id.bt_del:
                bt_del.setVisibility(View.GONE);
                iv_add_leave_photo.setImageResource(R.drawable.add_btn_down);
                capturePath = null;
                break;
            case R.id.iv_add_leave_photo:
                // From Android M on, a missing storage permission is only requested with code 1088
                // on this tap; the album opens on a later tap once the permission is there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasPermission(perms, act)) {
                    PermissionUtils.requestEachRxPermission(perms, act, 1088);
                } else {
                    openActivity(ImagesActivity.class, null, true, REQUEST_CODE_TAKE_PHOTO_ALBUM, false);
                }
                break;
            case R.id.linear_other_info:
                // The current description goes to the editor as its starting text; the edited text
                // comes back under REQUEST_CODE_GET_TITLE.
                Intent intent = new Intent(act, CalendarEditActivity.class);
                intent.putExtra("calendar_activity_edit_type", "edit_type_leave_desc");
                intent.putExtra("calendar_activity_edit_content", tv_other_info_desc.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_GET_TITLE);
                break;
            case R.id.relative_apply:
                // showApplyPicker must run before show(), since it creates the pvCustomOptions
                // instance being shown.
                showApplyPicker(TYPE_APPLY);
                pvCustomOptions.show();
                break;
            case R.id.relative_application_type:
                showApplyPicker(TYPE_APPLICATION_TYPE);
                pvCustomOptions.show();
                break;
            case R.id.relative_date_type:
                showApplyPicker(TYPE_APPLY_DATE_TYPE);
                pvCustomOptions.show();
                break;
            case R.id.relative_start_time:
                showTimePicker(START_TIME);
                break;
            case R.id.relative_end_time:
                showTimePicker(END_TIME);
                break;
            case R.id.btn_leave_add:
                // If DateUtil.isDateOneBigger returns -1 for the start and end texts, the warning
                // dialog is shown and no draft is made.
                int dateCompare = DateUtil.isDateOneBigger(tv_start_time.getText().toString(), tv_end_time.getText().toString());
                if(dateCompare == -1) {
                    dateWrangDialog();
                }else {
                    // The draft is built from the on-screen date texts and the code fields. Leave,
                    // day and half-day codes are copied even when they are -1; the custom type is
                    // copied only when one is set.
                    Leave.DataBean.ResultsBean leaveItem = new Leave.DataBean.ResultsBean();
                    leaveItem.setFrom_date(tv_start_time.getText().toString());
                    leaveItem.setTo_date(tv_end_time.getText().toString());
                    leaveItem.setLeave_type(mLeaveApply);
                    if (mLeaveApplyType > -1) {
                        leaveItem.setCustom_leave_type(mLeaveApplyType);
                        leaveItem.setCustom_leave_type_name(mLeaveTypeName);
                    }
                    leaveItem.setDay_type(mLeaveApplyDay);
                    leaveItem.setHalfday_type(mLeaveApplyHalfDay);
                    leaveItem.setAdditional_information(tv_other_info_desc.getText().toString());
                    // Teacher name and avatar come from GlobalParams.currentUser, so a signed-in
                    // user must be present here.
                    leaveItem.setTeacher_name(GlobalParams.currentUser.getFullName());
                    leaveItem.setTeacher_avatar(GlobalParams.currentUser.getAvatar());
                    leaveItem.setDate_of_application(mCurrentDate);
                    if(capturePath != null) {
                        leaveItem.setAttached_material_url(capturePath);
                    }
                    // LeaveContentActivity gets the draft as a Parcelable plus leave_is_add=true;
                    // its reply is handled under REQUEST_CODE_ADD.
                    Intent addIntent = new Intent(act, LeaveContentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("leave_content", leaveItem);
                    addIntent.putExtra("leave_is_add", true);
                    addIntent.putExtras(bundle);
                    startActivityForResult(addIntent, REQUEST_CODE_ADD);
                }
                break;
        }
    }

    /**
     * Builds a year/month/day-only picker that opens on today and is limited to the range from
     * DateUtil.getRangDate. Only a confirmed pick triggers the callback, which writes the
     * yyyy-MM-dd part into the start or end field.
     */
    private void showTimePicker(final String type) {
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //点击TimePicker确定时触发
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = sdf.format(date);
                if (type.equals(START_TIME)) {
                    tv_start_time.setText(time.substring(0, 10));

                    mCurrentStartDate = time.substring(0, 10);
                } else {
                    tv_end_time.setText(time.substring(0, 10));
                    mCurrentEndDate = time.substring(0, 10);
                    // Only an end-date pick refreshes the overlapping-staff list; a later
                    // start-date change leaves that list as it is until the end date is picked
                    // again.
                    getOtherLeaveTeahcers();
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        Calendar mCalendar = Calendar.getInstance();
        pvTime.setDate(mCalendar);
        pvTime.show();
    }

    /**
     * Builds a new single-column picker on the custom layout for the given mode and loads the
     * matching list. Confirming calls returnData, which runs the callback below, and then
     * dismisses the picker.
     */
    private void showApplyPicker(final int type) {
        //条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (type == TYPE_APPLY) {
                    tv_type_choose.setText(applicationTypeList.get(options1));
                    // Position 1 hides the custom-type row and gives code 0; positions 0 and 2
                    // show the row, with 0 giving -1 (unset) and 2 giving 1.
                    switch (options1) {
                        case 0:
                            relative_application_type.setVisibility(View.VISIBLE);
                            mLeaveApply = -1;
                            break;
                        case 1:
                            //病假
                            relative_application_type.setVisibility(View.GONE);
                            mLeaveApply = 0;
                            break;
                        case 2:
                            //事假
                            relative_application_type.setVisibility(View.VISIBLE);
                            mLeaveApply = 1;
                            break;
                    }
                } else if (type == TYPE_APPLICATION_TYPE && !applyLeaveType.isEmpty()) {
                    tv_apply_choose.setText(applyLeaveType.get(options1));
                    // The placeholder row clears the type chosen before. Types are matched by name
                    // and the loop does not stop at the first match, so with duplicate names the
                    // last one wins.
                    if (!applyLeaveType.get(options1).equals(getResources().getString(R.string.txt_apply_choose))) {
                        for (CustomeLeaveType.DataBean leaveType : applyLeaveTypeList) {
                            if (leaveType.getName().equals(applyLeaveType.get(options1))) {
                                mLeaveApplyType = leaveType.getId();
                                mLeaveTypeName = leaveType.getName();
                            }
                        }
                    } else {
                        mLeaveApplyType = -1;
                        mLeaveTypeName = null;
                    }

                } else if (type == TYPE_APPLY_DATE_TYPE) {
                    tv_date_choose.setText(applicationDateTypeList.get(options1));
                    // Example: position 2 (AM half day) gives day 1 and half-day 0; position 3
                    // gives day 1 and half-day 1.
                    switch (options1) {
                        case 0:
                            mLeaveApplyDay = -1;
                            mLeaveApplyHalfDay = -1;
                            break;
                        case 1:
                            mLeaveApplyDay = 0;
                            mLeaveApplyHalfDay = -1;
                            break;
                        case 2:
                            mLeaveApplyDay = 1;
                            mLeaveApplyHalfDay = 0;
                            break;
                        case 3:
                            mLeaveApplyDay = 1;
                            mLeaveApplyHalfDay = 1;
                            break;
                    }
                }
                // Runs after every pick of any mode, so choosing a placeholder again disables
                // submit and greys it out again.
                if (mLeaveApply > -1 && mLeaveApplyDay > -1) {
                    btn_leave_add.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    btn_leave_add.setClickable(true);
                } else {
                    btn_leave_add.setBackgroundColor(getResources().getColor(R.color.light_grey));
                    btn_leave_add.setClickable(false);
                }
            }
        })
                .setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The layout's own buttons are wired by hand: submit calls returnData to
                        // hand back the selection, cancel only dismisses.
                        Button btn_submit = (Button) v.findViewById(R.id.btnSubmit);
                        btn_submit.setText(getResources().getString(R.string.txt_alert_sure));
                        Button btn_cancel = (Button) v.findViewById(R.id.btnCancel);
                        btn_submit.setTextColor(getResources().getColor(R.color.theme_color));
                        btn_cancel.setTextColor(getResources().getColor(R.color.theme_color));
                        btn_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .isDialog(false)
                .build();
        // A mode not listed here gets no option list.
        if (type == TYPE_APPLY) {
            pvCustomOptions.setPicker(applicationTypeList);
        } else if (type == TYPE_APPLICATION_TYPE) {
            pvCustomOptions.setPicker(applyLeaveType);
        } else if (type == TYPE_APPLY_DATE_TYPE) {
            pvCustomOptions.setPicker(applicationDateTypeList);
        }
    }

    /**
     * Every branch checks data for null first, since a result may come back with no Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_GET_TITLE:
                if (data != null) {
                    String title = data.getStringExtra("leave_activity_edit_content");
                    tv_other_info_desc.setText(title);
                }
                break;
            case REQUEST_CODE_TAKE_PHOTO_ALBUM:
                if (data != null) {
                    // The path comes back as a CharSequence extra and is cast to String. Glide
                    // shows it centre-cropped, falls back to icon_avatar on error, and the delete
                    // button appears.
                    capturePath = (String) data.getCharSequenceExtra("imagePath");
                    Glide.with(act).asBitmap().load(capturePath).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.icon_avatar)).into(iv_add_leave_photo);
                    bt_del.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_CODE_ADD:
                if (data != null) {
                    // Only a true isneedrefresh closes this screen too, passing the flag up with
                    // REQUEST_CODE_REFRESH; false leaves the form open.
                    Boolean update = data.getBooleanExtra("isneedrefresh", false);
                    if (update) {
                        Intent refresh = new Intent();
                        refresh.putExtra("isneedrefresh", update);
                        setResult(REQUEST_CODE_REFRESH, refresh);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the school's custom leave types. analyseResult reads the "data" array, or returns null
     * when that key is absent. onSuccess appends to both lists, so the txt_apply_choose
     * placeholder ends up at index 0 only because this runs a single time, from bindFinish.
     */
    private void getCustomLeaveTypes() {
        String url = ConstantValues.API_HOST + "/api/teacher_leave/custom_leave_type/";
        HttpManager.get(url, this, new HttpManager.OnResponse<List<CustomeLeaveType.DataBean>>() {
            @Override
            public List<CustomeLeaveType.DataBean> analyseResult(String result) {
                JsonElement jsonElement = new JsonParser().parse(result);
                JsonObject response = jsonElement.getAsJsonObject();
                if (response.has("data")) {
                    CustomeLeaveType.DataBean[] typeList = JsonUtils.fromJson(response.get("data").getAsJsonArray(),
                            CustomeLeaveType.DataBean[].class);
                    return Arrays.asList(typeList);
                }
                return null;
            }

            @Override
            public void onSuccess(List<CustomeLeaveType.DataBean> newList) {
                if (newList != null) {
                    applyLeaveTypeList.addAll(newList);
                    applyLeaveType.add(getResources().getString(R.string.txt_apply_choose));
                    for (CustomeLeaveType.DataBean leaveType : newList) {
                        applyLeaveType.add(leaveType.getName());
                    }
                }
            }
        });
    }

    /**
     * Posts the chosen range to other_staffs and shows or hides the staff strip based on the
     * "result" array. An empty list, or null when the key is missing, hides the strip and leaves
     * the old entries in the adapter.
     */
    private void getOtherLeaveTeahcers() {
        String url = ConstantValues.API_HOST + "/api/teacher_leave/other_staffs/";
        JsonObject appJson = new JsonObject();
        // Turns yyyy-MM-dd into dd-MM-yyyy: characters 8-10 give the day, 5-7 the month and 0-4
        // the year.
        StringBuffer startTime = new StringBuffer().append(mCurrentStartDate.substring(8, 10)).append("-").append(mCurrentStartDate.substring(5, 7)).append("-").append(mCurrentStartDate.substring(0, 4));
        StringBuffer endTime = new StringBuffer().append(mCurrentEndDate.substring(8, 10)).append("-").append(mCurrentEndDate.substring(5, 7)).append("-").append(mCurrentEndDate.substring(0, 4));
        appJson.addProperty("from_date", startTime.toString());
        appJson.addProperty("to_date", endTime.toString());
        HttpManager.post(url, appJson, this, new HttpManager.OnResponse<List<LeaveWithTeachers.ResultBean>>() {
            @Override
            public List<LeaveWithTeachers.ResultBean> analyseResult(String result) {
                JsonElement jsonElement = new JsonParser().parse(result);
                JsonObject response = jsonElement.getAsJsonObject();
                if (response.has("result")) {
                    LeaveWithTeachers.ResultBean[] classList = JsonUtils.fromJson(response.get("result").getAsJsonArray(),
                            LeaveWithTeachers.ResultBean[].class);
                    return Arrays.asList(classList);
                }
                return null;
            }

            @Override
            public void onSuccess(List<LeaveWithTeachers.ResultBean> newList) {
                if (newList != null && newList.size() > 0) {
                    layout_teachers.setVisibility(View.VISIBLE);
                    initAdapter(newList);
                } else {
                    layout_teachers.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Swaps the list contents in place and tells the adapter about each change. Example: 3 old
     * entries and 2 new ones give a removal of range (0,3) and then an insertion of range (0,2).
     */
    private void initAdapter(List<LeaveWithTeachers.ResultBean> newList) {
        if (newList != null) {
            int lastSize = teacherList.size();
            teacherList.clear();
            teacherListAdapter.notifyItemRangeRemoved(0, lastSize);
            teacherList.addAll(newList);
            teacherListAdapter.notifyItemRangeInserted(0, teacherList.size());
        }
    }

    private void dateWrangDialog() {
        // Built once and kept in remindDialog; the positive button closes the same instance.
        if(remindDialog == null) {
            remindDialog = new DiilightDialog.Builder(act)
                    .setMessage(R.string.if_date_wrong)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            remindDialog.dismiss();
                        }
                    })
                    .create();
        }
        // Keeps a second tap from showing the dialog again while it is already open.
        if (remindDialog.isShowing()) {
            return;
        } else {
            remindDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a dialog that is still showing from outliving the activity window.
        if (remindDialog != null) {
            remindDialog.cancel();
        }
    }

    /**
     * Builds a new dialog on each tap with the teacher's name, date range and avatar. These local
     * views shadow the activity fields of the same names and refer to the dialog's own layout.
     */
    private void showTeacherLeaveInfo(LeaveWithTeachers.ResultBean teacher) {
        Dialog dialog = new Dialog(act, R.style.dialog);
        View view = LayoutInflater.from(act).inflate(R.layout.dialog_teacher_leave_info, null);
        CustomerTextView tv_start_time = (CustomerTextView) view.findViewById(R.id.tv_start_time);
        CustomerTextView tv_end_time = (CustomerTextView) view.findViewById(R.id.tv_end_time);
        CustomerTextView tv_teacher_name = (CustomerTextView) view.findViewById(R.id.tv_teacher_name);
        ImageView iv_teacher_avator = (ImageView) view.findViewById(R.id.iv_teacher_avator);
        tv_start_time.setText(teacher.getFrom_date());
        tv_end_time.setText(teacher.getTo_date());
        tv_teacher_name.setText(teacher.getName());
        // The avatar is loaded only when a URL is present; otherwise the image set in the layout
        // stays.
        if(teacher.getAvatar() != null) {
            Glide.with(act).load(teacher.getAvatar()).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.icon_avatar)).into(iv_teacher_avator);
        }
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The dialog is four fifths of the screen width; for example, 1080 pixels wide gives 864.
        lp.width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        // Measuring with UNSPECIFIED specs gives the layout's natural height, which is then used
        // as the window height.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        dialog.show();
    }
}
