/*
 * Lets the user choose which classes and which teachers get a calendar reminder, and how many days
 * and hours ahead, then returns those choices to the caller. The choices made earlier arrive in
 * the launching intent and are read by getData. initView then sets up the title bar and the two
 * grids. initData builds one row per class of the current user and one per teacher, taken from the
 * global cache or fetched from the server, and checks the rows whose ids were passed in. Each
 * row's checked flag is the real selection. The counters and the all-selected flags mirror those
 * flags to drive the select-all icons, so every handler updates them together.
 */
package com.draralia.teacher.china.module.calendar;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.CalendarRemind;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.calendar.adapter.RemindParentAdapter;
import com.draralia.teacher.china.module.calendar.adapter.RemindTeacherAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class CalendarRemindActivity extends BaseActivity {
    @BindView(R.id.relative_change_day)
    LinearLayout relative_change_day;
    @BindView(R.id.relative_change_hour)
    LinearLayout relative_change_hour;
    @BindView(R.id.iv_total_parent)
    ImageView iv_total_parent;
    @BindView(R.id.rv_remind_parent)
    RecyclerView rv_remind_parent;
    @BindView(R.id.tv_change_change_our)
    CustomerTextView tv_change_change_our;
    @BindView(R.id.tv_change_change_day)
    CustomerTextView tv_change_change_day;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_total_teacher)
    ImageView iv_total_teacher;
    @BindView(R.id.rv_remind_teacher)
    RecyclerView rv_remind_teacher;
    @BindView(R.id.linear_total_parent)
    LinearLayout linear_total_parent;
    @BindView(R.id.linear_total_teacher)
    LinearLayout linear_total_teacher;
    @BindView(R.id.relative_teacher)
    RelativeLayout relative_teacher;

    /**
     * Rows shared with mRemindParentAdapter by reference, so changing a row's flag and calling
     * notifyDataSetChanged redraws the grid.
     */
    private List<CalendarRemind.RemindClass> mClassList=new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager;
    private RemindParentAdapter mRemindParentAdapter=new RemindParentAdapter(this,mClassList);

    private List<CalendarRemind.RemindTeacher> mTeacherList=new ArrayList<>();
    private RecyclerView.LayoutManager mLayoutManager_teacher;
    private RemindTeacherAdapter mRemindTeacherAdapter=new RemindTeacherAdapter(this,mTeacherList);

    /**
     * getData replaces these lists with the caller's lists, and Done rebuilds them from the
     * checked rows.
     */
    private ArrayList<Integer> mClassIdList=new ArrayList<>();//已选班级的id
    private ArrayList<Integer> mTeacherIdList=new ArrayList<>();//已选老师的id
    /**
     * 已选择的家长数量
     */
    private int tag_choosed_class_num = 0;
    /**
     * 已选择的老师数量
     */
    private int tag_choosed_teacher_num = 0;
    /**
     * 全选标志
     */
    private boolean isClassAll;
    /**
     * Decides what the teacher select-all icon does next: when true, a tap clears every teacher
     * row.
     */
    private boolean isTeacherAll;

    private OptionsPickerView pvCustomOptions;

    /**
     * Tells initCustomOptionPicker which list to show and which field the chosen value updates.
     */
    private final static int TYPE_SELECT_DAY=0;
    private final static int TYPE_SELECT_HOUR=1;

    /**
     * Filled by initData, and a picker index maps straight to a value: dayList.get(i) is i (0 to
     * 364), and timeList.get(i) is i + 1 (1 to 24).
     */
    private ArrayList<Integer> timeList=new ArrayList<>();
    private ArrayList<Integer> dayList=new ArrayList<>();

    /**
     * remind_time is stored as "HH:00" after a pick, for example 9 becomes "09:00".
     */
    private int remind_before;//数值天数
    private String remind_time;//时分

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calenda_remind;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // getData must run first because initView reads remind_time and remind_before, and
        // initData matches rows against the incoming id lists.
        getData();
        initView();
        initData();
    }

    private void getData() {
        Intent intent=getIntent();
        if (intent!=null){
            mClassIdList=intent.getIntegerArrayListExtra("edit_class_list");
            mTeacherIdList=intent.getIntegerArrayListExtra("edit_teacher_list");

                //提醒时间
                remind_time=intent.getStringExtra("edit_remind_before_hour");
                remind_before=intent.getIntExtra("edit_remind_before_day",0);


        }
    }

    private void initView() {
        // Drops both the full-width and the ASCII colon from the title text.
        titleBar.setTitle(getResources().getString(R.string.calendar_remind).replace("：","").replace(":",""));
        titleBar.setRightText(R.string.done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id lists are rebuilt only from rows that are checked now, so ids that were
                // passed in but later unchecked are not returned.
                mClassIdList.clear();
                for (CalendarRemind.RemindClass rc:mClassList){
                    if (rc.isChecked()){
                        mClassIdList.add(rc.getClassId());
                    }
                }

                mTeacherIdList.clear();
                for (CalendarRemind.RemindTeacher teacher:mTeacherList){
                    if (teacher.isChecked()){
                        // The teacher id is cast to int so it fits the Integer list sent back in
                        // the extra.
                        mTeacherIdList.add((int)teacher.getTeacherId());
                    }
                }
                // Returned through setResult under the same extra keys getData reads, so the
                // caller can send it back in on the next launch.
                Intent intent=new Intent(act,CalendarAddActivity.class);
                intent.putIntegerArrayListExtra("edit_class_list",mClassIdList);
                intent.putIntegerArrayListExtra("edit_teacher_list",mTeacherIdList);
                intent.putExtra("edit_remind_before_day",remind_before);
                intent.putExtra("edit_remind_before_hour",remind_time);

                setResult(RESULT_OK,intent);
                finish();
            }
        });

        mLayoutManager=new GridLayoutManager(act,2);
        rv_remind_parent.setLayoutManager(mLayoutManager);
        rv_remind_parent.setAdapter(mRemindParentAdapter);
        mRemindParentAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap toggles one row. Unchecking always clears the all flag. Checking sets the
                // all flag only when the count reaches the list size: with 3 classes and 2
                // checked, checking the third makes the count 3, which equals the size.
                if (mClassList.get(position).isChecked()){
                    mClassList.get(position).setChecked(false);
                    iv_total_parent.setImageResource(R.drawable.ic_calendar_unselect);
                    isClassAll=false;
                    tag_choosed_class_num--;
                }else {
                    mClassList.get(position).setChecked(true);
                    tag_choosed_class_num++;
                    if (tag_choosed_class_num==mClassList.size()){
                        iv_total_parent.setImageResource(R.drawable.ic_calendar_select);
                        isClassAll=true;
                    }
                }
                mRemindParentAdapter.notifyDataSetChanged();
            }
        });

        mLayoutManager_teacher=new GridLayoutManager(act,2);
        rv_remind_teacher.setLayoutManager(mLayoutManager_teacher);
        rv_remind_teacher.setAdapter(mRemindTeacherAdapter);
        mRemindTeacherAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Teacher taps follow the same counting rule as class taps, using the teacher
                // counter and list.
                if (mTeacherList.get(position).isChecked()){
                    mTeacherList.get(position).setChecked(false);
                    iv_total_teacher.setImageResource(R.drawable.ic_calendar_unselect);
                    isTeacherAll=false;
                    tag_choosed_teacher_num--;
                }else {
                    mTeacherList.get(position).setChecked(true);
                    tag_choosed_teacher_num++;
                    if (tag_choosed_teacher_num==mTeacherList.size()){
                        iv_total_teacher.setImageResource(R.drawable.ic_calendar_select);
                        isTeacherAll=true;
                    }
                }
                mRemindTeacherAdapter.notifyDataSetChanged();
            }
        });

        // tv_change_change_day shows the hour taken from the first two characters of remind_time,
        // so "09:00" displays as "09".
        if (!TextUtils.isEmpty(remind_time)){
            String time=remind_time.substring(0,2);
            if (time.length()<2&&time.contains("0")){
                time=time.replace("0","");
            }
            tv_change_change_day.setText(time);
        }
        // A value of 0 days leaves the label with its layout text.
        if (remind_before>0){
            tv_change_change_our.setText(String.valueOf(remind_before));
        }

    }

    private void initData() {
        //班级数据
        for (ClassBean bean : GlobalParams.currentUser.getClasses()){
            CalendarRemind.RemindClass rc=new CalendarRemind.RemindClass();
            rc.setClassId(bean.getClassId());
            for (Integer id:mClassIdList){
                if (id==rc.getClassId()){
                   rc.setChecked(true);
                   tag_choosed_class_num++;
                }
            }
            rc.setClassName(bean.getName());
            mClassList.add(rc);
        }
        mRemindParentAdapter.notifyDataSetChanged();

        //老师数据
        if (GlobalParams.TEACHERS == null) {
            getTeachersInfoFromServer();
        } else {
            initTeachers();
        }

        // Starts from "all selected" and switches to unselected at the first unchecked row, so an
        // empty list stays "all selected".
        iv_total_parent.setImageResource(R.drawable.ic_calendar_select);
        isClassAll=true;
        for (CalendarRemind.RemindClass rc:mClassList){
            if (!rc.isChecked()){
                iv_total_parent.setImageResource(R.drawable.ic_calendar_unselect);
                isClassAll=false;
            }

        }
        iv_total_teacher.setImageResource(R.drawable.ic_calendar_select);
        isTeacherAll=true;
        for (CalendarRemind.RemindTeacher teacher:mTeacherList){
            if (!teacher.isChecked()){
                iv_total_teacher.setImageResource(R.drawable.ic_calendar_unselect);
                isTeacherAll=false;
            }

        }

        addTimeData();
        addDayTimeData();
    }


    private void initTeachers() {
        // The response or its teacher list may be absent; the adapter is notified either way.
        if (GlobalParams.TEACHERS != null && GlobalParams.TEACHERS.teachers != null) {
            for (NetworkBean.SharedTeacher sharedTeacher : GlobalParams.TEACHERS.teachers) {
                CalendarRemind.RemindTeacher teacher=new CalendarRemind.RemindTeacher();
                teacher.setTeacherId(sharedTeacher.id);
                for (Integer id:mTeacherIdList){
                    // Every matching occurrence increments the counter, so the counter equals the
                    // checked count only if mTeacherIdList holds no duplicate ids.
                    if (id==teacher.getTeacherId()){
                        teacher.setChecked(true);
                        tag_choosed_teacher_num++;
                    }
                }
                teacher.setTeacherName(sharedTeacher.name);
                mTeacherList.add(teacher);
            }
        }
        mRemindTeacherAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_total_parent,R.id.iv_total_teacher,R.id.relative_change_day,R.id.relative_change_hour,R.id.relative_class,R.id.relative_teacher})
    void click(View view){
        switch (view.getId()){
            case R.id.iv_total_parent:
                // The select-all icon flips on the flag. When all rows are selected it unchecks
                // them all and resets the count to 0; otherwise it checks them all and sets the
                // count to the list size.
                if (isClassAll){
                    for (CalendarRemind.RemindClass rc:mClassList){
                        rc.setChecked(false);
                    }
                    isClassAll=false;
                    iv_total_parent.setImageResource(R.drawable.ic_calendar_unselect);
                    tag_choosed_class_num=0;
                }else {
                    for (CalendarRemind.RemindClass rc:mClassList){
                        rc.setChecked(true);
                    }
                    isClassAll=true;
                    iv_total_parent.setImageResource(R.drawable.ic_calendar_select);
                    tag_choosed_class_num=mClassList.size();
                }
                mRemindParentAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_total_teacher:
                if (isTeacherAll){
                    for (CalendarRemind.RemindTeacher teacher: mTeacherList){
                        teacher.setChecked(false);
                    }
                    isTeacherAll=false;
                    iv_total_teacher.setImageResource(R.drawable.ic_calendar_unselect);
                    tag_choosed_teacher_num=0;
                }else {
                    for (CalendarRemind.RemindTeacher teacher: mTeacherList){
                        teacher.setChecked(true);
                    }
                    isTeacherAll=true;
                    iv_total_teacher.setImageResource(R.drawable.ic_calendar_select);
                    tag_choosed_teacher_num=mTeacherList.size();
                }
                mRemindTeacherAdapter.notifyDataSetChanged();
                break;
            case R.id.relative_change_day:
                // The picker is rebuilt on every open so that its select callback and its list
                // match the tapped row.
                initCustomOptionPicker(TYPE_SELECT_DAY);
                pvCustomOptions.show();
                break;
            case R.id.relative_change_hour:
                initCustomOptionPicker(TYPE_SELECT_HOUR);
                pvCustomOptions.show();
                break;
            // The header and the grid of a section are shown or hidden together. A section in any
            // other visibility state is left unchanged.
            case R.id.relative_class:
                if (linear_total_parent.getVisibility()==View.GONE){
                    linear_total_parent.setVisibility(View.VISIBLE);
                    rv_remind_parent.setVisibility(View.VISIBLE);
                }else if (linear_total_parent.getVisibility()==View.VISIBLE){
                    linear_total_parent.setVisibility(View.GONE);
                    rv_remind_parent.setVisibility(View.GONE);
                }
                break;
            case R.id.relative_teacher:
                if (linear_total_teacher.getVisibility()==View.GONE){
                    linear_total_teacher.setVisibility(View.VISIBLE);
                    rv_remind_teacher.setVisibility(View.VISIBLE);
                }else if (linear_total_teacher.getVisibility()==View.VISIBLE){
                    linear_total_teacher.setVisibility(View.GONE);
                    rv_remind_teacher.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * 获取老师列表
     */
    private void getTeachersInfoFromServer() {
        // check for network connection
        if (!Utils.isNetworkConnected()) {
            // With no network the teacher list stays empty; a toast is shown and nothing is
            // retried.
            showToast(R.string.open_network);
            return;
        }
        // display the load dialog
        showLoadDialog();
        // The current user's id fills the %1$d slot in the path.
        String apiUrl = String.format(ConstantValues.API_HOST + "/api/gallery/album/%1$d/share_staff_list/", GlobalParams.currentUser.getUserId());
        HttpManager.get(apiUrl, this, new HttpManager.OnResponse<NetworkBean.GetTeacherListRsp>() {
            @Override
            public void onCompleted() {
                // Closes the load dialog opened before the request.
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.GetTeacherListRsp analyseResult(String result) {
                return JsonUtils.fromJson(result, NetworkBean.GetTeacherListRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.GetTeacherListRsp results) {
                // Caching the response globally lets later visits call initTeachers directly and
                // skip this request.
                GlobalParams.TEACHERS = results;
                initTeachers();
                // The teacher icon is recomputed here because initData checked it against a list
                // that was still empty.
                isTeacherAll=true;
                for (CalendarRemind.RemindTeacher teacher:mTeacherList){
                    if (!teacher.isChecked()){
                        isTeacherAll=false;
                    }
                }
                iv_total_teacher.setImageResource(isTeacherAll?R.drawable.ic_calendar_select:R.drawable.ic_calendar_unselect);
            }
        });
    }


    private void addTimeData(){
        // Hours offered are 1 through 24.
        for (int i = 1; i < 25; i++) {
            timeList.add(i);
        }
    }
    private void addDayTimeData(){
        // Days offered are 0 through 364.
        for (int i = 0; i < 365; i++) {
            dayList.add(i);
        }
    }

    private void initCustomOptionPicker(final int type) {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the chosen item in the first column. It indexes the
                // same list that setPicker was given below.
                if (type==TYPE_SELECT_DAY){
                    String tx = String.valueOf(dayList.get(options1));
                    tv_change_change_our.setText(tx);
                    remind_before=dayList.get(options1);
                }else {
                    String tx = String.valueOf(timeList.get(options1));
                    tv_change_change_day.setText(tx);
                    StringBuffer sb=new StringBuffer();
                    // Single-digit hours are zero-padded: 7 becomes "07:00" and 24 becomes
                    // "24:00", which matches the two-character read in initView.
                    if (tx.length()<2){
                        sb.append("0");
                        sb.append(tx);
                        sb.append(":00");
                    }else {
                        sb.append(tx);
                        sb.append(":00");
                    }
                    remind_time=sb.toString();
                }
            }
        })
                .setLayoutRes(R.layout.layout_select_window_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        btnSubmit.setText(getResources().getString(R.string.txt_alert_sure));
                        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                        btnSubmit.setTextColor(getResources().getColor(R.color.theme_color));
                        btnCancel.setTextColor(getResources().getColor(R.color.theme_color));
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the picker's current selection to the select
                                // listener above, so it must run before dismiss. Cancel only
                                // dismisses and leaves the values unchanged.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .isDialog(false)
                .build();

        // The list shown must match the list the callback reads, or options1 would index the wrong
        // values.
        if (type==TYPE_SELECT_DAY){
            pvCustomOptions.setPicker(dayList);
        }else {
            pvCustomOptions.setPicker(timeList);
        }
    }

}
