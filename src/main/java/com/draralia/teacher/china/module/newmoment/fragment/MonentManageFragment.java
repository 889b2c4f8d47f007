/*
 * Shows one class's review feed: photo-batch moments, infant activity records and medication
 * records merged into one date-sorted list with sticky day headers, where the user filters by
 * review status, approves or denies chosen batches, praises, comments and opens detail or edit
 * screens. Refresh, paging, the filter dialog and EventBus events choose requests by
 * currentSelectedActivityType. Replies wait in cameraList, activityItemList and
 * newMedicineItemList until numTag shows all expected replies arrived. Then mHandler message 107
 * or 108, or handleData or handleCameraData in single-source modes, builds MonentItem rows in
 * tempItemList. sortActivityListByTime sorts that list and copies it into monentItemList, which
 * the adapter renders.
 */
package com.draralia.teacher.china.module.newmoment.fragment;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Comment;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.MonmentRefreshEvent;
import com.draralia.teacher.china.event.RecordListRefresh;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.ActivityItem;
import com.draralia.teacher.china.model.AlbumModel;
import com.draralia.teacher.china.model.CameryPhoto;
import com.draralia.teacher.china.model.CommentSucessData;
import com.draralia.teacher.china.model.MedicalListRsp;
import com.draralia.teacher.china.model.MonentItem;
import com.draralia.teacher.china.model.MonentItem.MonentPhoto;
import com.draralia.teacher.china.model.MonentItem.StudentInfo;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.module.base.BaseFragment;
import com.draralia.teacher.china.module.infant.FoodActivity;
import com.draralia.teacher.china.module.infant.MedicineActivity;
import com.draralia.teacher.china.module.infant.SleepActivity;
import com.draralia.teacher.china.module.infant.ToiletActivity;
import com.draralia.teacher.china.module.moment.MomentCommentsActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.newmoment.ActivitiesFragment;
import com.draralia.teacher.china.module.newmoment.PhotoDetailListActivity;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.module.newmoment.adapter.FilterStudentTypeAdapter;
import com.draralia.teacher.china.module.newmoment.adapter.RecordTagAdapter;
import com.draralia.teacher.china.module.newmoment.adapter.TimeManagerAdapter;
import com.draralia.teacher.china.module.photo.AlbumPhotoPreview2Activity;
import com.draralia.teacher.china.module.photo.CommentsDetailActivity;
import com.draralia.teacher.china.module.record.MomentDetailActivity;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.util.PermissionUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.Dialog.DailyReportDialog;
import com.draralia.teacher.china.view.Dialog.PurchaseApplyDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.WrapContentLinearLayoutManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields below are dereferenced directly by onBindFinish and initView, so they must be
 * bound before onBindFinish runs. Most other state here is shared between network callbacks and
 * mHandler messages, and all of it is expected to be touched on the main thread.
 */
public class MonentManageFragment extends BaseFragment {


    /**
     * Holds the one instance handed out by newInstance; onDestroy sets it back to null so the next
     * newInstance call builds a new fragment instead of reusing a destroyed one.
     */
    public static MonentManageFragment fragment;
    AppCompatSpinner sp_record_tag;
    SwipeRefreshLayout refreshLayout;
    RecyclerView rvActivityList;

    ImageView photo_filter;

    private StickyRecyclerHeadersDecoration headersDecor;
    private StickyRecyclerHeadersTouchListener touchListener;
    /**
     * Select-all state of the student grid inside the filter dialog. Because it is a field, it
     * survives closing and reopening the dialog, so the icon and the next toggle start from the
     * last choice.
     */
    private boolean isAllSelect;
    /**
     * record类型
     */
    private int currentSelectedActivityType = -1;
    /**
     * Creator chip state in the filter dialog: 0 means neither chip is highlighted, 1 the teacher
     * chip, 2 the parent chip. addRemarkPop reads it to restore the highlight when the dialog is
     * reopened.
     */
    private int guardian_or_teacher_created = 0;
    /**
     * Select-all state of the batch checkboxes on the main list. The spinner handler resets it to
     * false whenever the status tag changes, together with every item's choice flag.
     */
    private boolean isSlectAll;
    ImageView ivSelectAll;
    /**
     * Adapter of the student grid in the most recently opened filter dialog; stays null until the
     * dialog is opened while mCurrentClass is set, which is why the select-all handler checks it
     * before notifying.
     */
    private FilterStudentTypeAdapter currentAdapter;
    /**
     * Backing list of the filter dialog's student grid; cleared and refilled from mCurrentClass
     * each time the dialog opens, so the grid mirrors the current class.
     */
    private List<Student> studentList = new ArrayList<>();
    /**
     * Wraps showLoadDialog in a catch-all. The START_REFRESH handler calls run() directly rather
     * than start(), so the body executes synchronously on the handler's thread, not on a new
     * thread.
     */
    private class UIShowThread extends Thread {
        @Override
        public void run() {
            try {

                showLoadDialog();
            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }
    }

    /**
     * Keys passed to showTimePicker; START_TIME makes the picked day go into mCurrentStartDate,
     * and any other value makes it go into mCurrentEndDate.
     */
    private static final String END_TIME = "end_time";
    private static final String START_TIME = "start_time";

    /**
     * Setup order matters: initView installs adapters and listeners and reads the class,
     * getTagData then fills the status spinner and sets mCurrentRecordTag, which the camera
     * request and the row builders dereference, and only then is the loading dialog shown.
     */
    @Override
    protected void onBindFinish() {
        MobclickAgentHelper.pageMoments();
        initView();
        getTagData();
        // START_REFRESH only shows the loading dialog; cancelLoadDialog in the request callbacks
        // or the END_REFRESH message hides it again.
        mHandler.sendEmptyMessage(START_REFRESH);
        photo_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bottom filter dialog with its creator chips, student grid and date
                // range.
                addRemarkPop(0, 0, "");
            }
        });

        ivSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the choice flag of every loaded item at once. startApprove later sends
                // exactly the items whose flag is set, so this decides which batches a bulk
                // approve or refuse covers.
                if (isSlectAll) {
                    ivSelectAll.setImageResource(R.drawable.ic_purchase_unselect);
                    for (MonentItem one : monentItemList) {
                        one.setChoice(false);
                    }
                    isSlectAll = false;

                } else {
                    ivSelectAll.setImageResource(R.drawable.ic_purchase_select);
                    for (MonentItem one : monentItemList) {
                        one.setChoice(true);
                    }
                    isSlectAll = true;

                }
                // A full refresh is used because every row's checkbox may have changed.
                activityListAdapter.notifyDataSetChanged();
            }
        });


        // Refusing goes through a confirmation dialog that collects a reason and sends status 2;
        // agreeing below sends status 1 at once with an empty reason.
        tvRefuseDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefuseDialog(2);
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startApprove(1, "");
            }
        });
    }

    /**
     * The dialog's positive button sends the review with the typed reason and the status passed
     * in, then dismisses; the negative button only dismisses. The dialog variable is final so the
     * listener can read the reason from it.
     */
    private void showRefuseDialog(final int status) {
        final PurchaseApplyDialog dialog = new PurchaseApplyDialog(act);
        dialog.setMessage("").
                setImageResId(-1).
                setTitle(act.getResources().getString(R.string.purchase_refuse_dialog)).
                setNative(act.getResources().getString(R.string.cancel))
                .setPositive(act.getResources().getString(R.string.purchase_confirm)).
                setSingle(false).
                setOnClickBottomListener(new PurchaseApplyDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        startApprove(status, dialog.getEditReason());
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Builds a body such as {"status":2,"deny_reason":"blurry","batch_ids":[11,14]} from every
     * item whose choice flag is set. With nothing chosen, batch_ids is an empty array and the
     * request is still sent.
     */
    private void startApprove(int status, String reason) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("status", status);
        jsonObject.addProperty("deny_reason", reason);
        JsonArray jsonArray = new JsonArray();
        for (MonentItem one : monentItemList) {
            if (one.isChoice()) {
                jsonArray.add(one.getBanchid());
            }
        }
        jsonObject.add("batch_ids", jsonArray);
        String url = "/api/gallerycn/moments/review";
        // Only a reply status of 1 triggers a reload. Other replies and failures just fall through
        // to the base callbacks, leaving the list and the selections as they were.
        HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Integer>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String msg, String desc) {
                super.onFailed(code, msg, desc);
            }

            @Override
            public Integer analyseResult(String body) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return 1;
                } else {
                    return -1;
                }
            }

            @Override
            public void onSuccess(Integer result) {
                // The posted MonmentRefreshEvent is handled by onMonmentRefresh in this class,
                // which resets paging and reloads, so approved or refused batches leave the
                // current status view.
                if (result == 1) {
                    postEvent(new MonmentRefreshEvent(true));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_fragment;
    }

    /**
     * Lazily creates the shared instance under a class lock with a second null check, so
     * concurrent first calls still produce a single fragment. Later calls return the same object
     * until onDestroy clears the field.
     */
    public static MonentManageFragment newInstance() {
        if (fragment == null) {
            synchronized (MonentManageFragment.class) {
                if (fragment == null) {
                    fragment = new MonentManageFragment();
                }
            }
        }
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Builds and shows the filter dialog each time it is called; chip state, dates and select-all
     * state come from fields, so the dialog reopens with the previous choices.
     */
    private void addRemarkPop(int eventId, int position, String content) {
        final Dialog mEventDialog = new Dialog(act, R.style.AlertPopDialog);
        LinearLayout myContentView = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.layout_filter_photo, null);
        TextView tv_teacher;
        TextView tv_parent;
        RelativeLayout student_allchoice;
        LinearLayout ll_all_choice;
        ImageView iv_is_select;
        // Caches a quarter of the screen width under "phoneWidth" the first time, for example 270
        // on a 1080-pixel-wide screen. The local keeps the value read before saving, so it is 0
        // during that first call.
        final int quarterScreenWidth = SharePrefUtils.getInt("phoneWidth");
        if (quarterScreenWidth == 0) {
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 4);
        }
        iv_is_select = (ImageView) myContentView.findViewById(R.id.iv_is_select);
        student_allchoice = (RelativeLayout) myContentView.findViewById(R.id.student_allchoice);
        ll_all_choice = (LinearLayout) myContentView.findViewById(R.id.ll_all_choice);
        tv_teacher = (TextView) myContentView.findViewById(R.id.tv_teacher);
        final RecyclerView rvr_type_select2 = myContentView.findViewById(R.id.rvr_type_select2);
        // The student grid is built only when a class is known. It is a four-column grid, and
        // tapping a cell flips that Student's select flag and redraws the whole grid.
        if (mCurrentClass != null) {
            studentList.clear();
            studentList.addAll(mCurrentClass.getStudentList());
            currentAdapter = new FilterStudentTypeAdapter(R.layout.filter_type_select, studentList, act);
            rvr_type_select2.setAdapter(currentAdapter);
            GridLayoutManager layoutManager = new GridLayoutManager(act, 4);
            layoutManager.setAutoMeasureEnabled(true);
            rvr_type_select2.setLayoutManager(layoutManager);
            rvr_type_select2.setNestedScrollingEnabled(false);
            currentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (studentList.get(position).isSelect()) {
                        studentList.get(position).setSelect(false);
                    } else {
                        studentList.get(position).setSelect(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }

        tv_parent = (TextView) myContentView.findViewById(R.id.tv_parent);
        final TextView tv_start_date = (TextView) myContentView.findViewById(R.id.tv_start_date);
        final TextView tv_end_date = (TextView) myContentView.findViewById(R.id.tv_end_date);
        // This local shadows the fragment's photo_filter field; in the dialog it acts as the close
        // button.
        final ImageView photo_filter = (ImageView) myContentView.findViewById(R.id.photo_filter);
        TextView tv_commit_comment = (TextView) myContentView.findViewById(R.id.tv_commit_comment);
        photo_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventDialog.dismiss();
            }
        });


        // Restores the chip highlight from the last choice. A value of 0 leaves both chips in
        // their layout default look.
        if (guardian_or_teacher_created == 1) {
            tv_teacher.setBackgroundResource(R.drawable.bg_type_photo_filter_select);
            tv_teacher.setTextColor(Color.parseColor("#ec8059"));
            guardian_or_teacher_created = 1;
            tv_parent.setBackgroundResource(R.drawable.bg_type_child);
            tv_parent.setTextColor(Color.parseColor("#595959"));
        } else if (guardian_or_teacher_created == 2) {
            tv_teacher.setBackgroundResource(R.drawable.bg_type_child);
            tv_teacher.setTextColor(Color.parseColor("#595959"));
            tv_parent.setBackgroundResource(R.drawable.bg_type_photo_filter_select);
            tv_parent.setTextColor(Color.parseColor("#ec8059"));
            guardian_or_teacher_created = 2;
        }
        // Shows the previously picked dates, if any; they are kept as yyyy-MM-dd strings in the
        // fields.
        if (!TextUtils.isEmpty(mCurrentStartDate)) {
            tv_start_date.setText(mCurrentStartDate);
        }
        if (!TextUtils.isEmpty(mCurrentEndDate)) {
            tv_end_date.setText(mCurrentEndDate);
        }
        // The teacher chip toggles between states 1 and 0. Either way the student picker is made
        // visible again, since only the parent choice hides it.
        tv_teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (guardian_or_teacher_created == 1) {
                    tv_teacher.setBackgroundResource(R.drawable.bg_type_child);
                    tv_teacher.setTextColor(Color.parseColor("#595959"));
                    guardian_or_teacher_created = 0;
                    tv_parent.setBackgroundResource(R.drawable.bg_type_child);
                    tv_parent.setTextColor(Color.parseColor("#595959"));
                } else {
                    tv_teacher.setBackgroundResource(R.drawable.bg_type_photo_filter_select);
                    tv_teacher.setTextColor(Color.parseColor("#ec8059"));
                    guardian_or_teacher_created = 1;
                    tv_parent.setBackgroundResource(R.drawable.bg_type_child);
                    tv_parent.setTextColor(Color.parseColor("#595959"));
                }
                student_allchoice.setVisibility(View.VISIBLE);
                rvr_type_select2.setVisibility(View.VISIBLE);
            }
        });

        // The parent chip toggles between states 2 and 0. Choosing the parent hides the student
        // picker; clearing it shows the picker again.
        tv_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guardian_or_teacher_created == 2) {
                    tv_teacher.setBackgroundResource(R.drawable.bg_type_child);
                    tv_teacher.setTextColor(Color.parseColor("#595959"));
                    tv_parent.setBackgroundResource(R.drawable.bg_type_child);
                    tv_parent.setTextColor(Color.parseColor("#595959"));
                    guardian_or_teacher_created = 0;
                    student_allchoice.setVisibility(View.VISIBLE);
                    rvr_type_select2.setVisibility(View.VISIBLE);
                } else {
                    tv_teacher.setBackgroundResource(R.drawable.bg_type_child);
                    tv_teacher.setTextColor(Color.parseColor("#595959"));
                    tv_parent.setBackgroundResource(R.drawable.bg_type_photo_filter_select);
                    tv_parent.setTextColor(Color.parseColor("#ec8059"));
                    guardian_or_teacher_created = 2;
                    student_allchoice.setVisibility(View.GONE);
                    rvr_type_select2.setVisibility(View.GONE);
                }

            }
        });

        // Each date field opens the same picker; the key decides which field stores the picked
        // day.
        tv_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(tv_start_date, START_TIME);
            }
        });

        tv_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(tv_end_date, END_TIME);
            }
        });

        // Sets or clears every student's select flag in one pass and swaps the icon, then redraws
        // the grid if one exists.
        ll_all_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllSelect) {
                    for (Student one : studentList) {
                        one.setSelect(false);
                    }
                    iv_is_select.setImageResource(R.drawable.ic_survey_single_choice_unchecked);
                    isAllSelect = false;
                } else {
                    for (Student one : studentList) {
                        one.setSelect(true);
                    }
                    iv_is_select.setImageResource(R.drawable.portfoliov6_choice_all_select);
                    isAllSelect = true;
                }
                if (currentAdapter != null) {
                    currentAdapter.notifyDataSetChanged();
                }
            }
        });
        // Applying the filter runs the same reload as pull-to-refresh, plus the loading dialog.
        // isDoingRefresh makes the first reply clear tempItemList, and the reset puts paging back
        // on page 1.
        tv_commit_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDoingRefresh = true;
                showLoadDialog();
                resetLocalActivityRecordStatus();
                LogUtils.d("下拉刷新");
                // Request dispatch by type: -2 asks all three sources and merges after three
                // replies; -1 asks only the camera batches; any other type asks activities, plus
                // medication when the type is 3, which merges after two replies.
                if (currentSelectedActivityType == -2) {
                    getCamertemList();
                    fetchActivityItemList(currentSelectedActivityType);
                    getMedicineData();
                } else if (currentSelectedActivityType == -1) {
                    getCamertemList();
                } else {
                    fetchActivityItemList(currentSelectedActivityType);
                    if (currentSelectedActivityType == 3) {
                        getMedicineData();
                    }
                }
                mEventDialog.dismiss();
            }
        });
        // The dialog sits at the bottom of the screen with full display width; measure(0, 0)
        // measures the content with unspecified constraints before the window attributes are
        // applied.
        mEventDialog.setContentView(myContentView);
        Window window = mEventDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        myContentView.measure(0, 0);
        layoutParams.alpha = 9.0f;
        window.setAttributes(layoutParams);

        mEventDialog.show();
    }


    /**
     * The picker shows year, month and day only, limited to DateUtil's range and opening on today.
     * The picked date is formatted with time and cut to its first ten characters, the yyyy-MM-dd
     * part, for both the label and the field.
     */
    private void showTimePicker(final TextView tv_teacher, String type) {
        TimePickerView pvCustomTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {/*选中事件回调*/
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String dateString = simpleDateFormat.format(date);
                if (type.equals(START_TIME)) {
                    tv_teacher.setText(dateString.substring(0, 10));
                    mCurrentStartDate = dateString.substring(0, 10);
                } else {
                    tv_teacher.setText(dateString.substring(0, 10));
                    mCurrentEndDate = dateString.substring(0, 10);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .isDialog(true)
                .build();
        pvCustomTime.setDate(Calendar.getInstance());
        pvCustomTime.show();
    }

    /**
     * Class whose records are shown. initView copies it from ActivitiesFragment and getClassData
     * replaces it on a class event; when null, requests omit the klass filter and the filter
     * dialog has no student grid.
     */
    private com.draralia.teacher.china.model.Class mCurrentClass;


    /**
     * Picked filter days in yyyy-MM-dd form; null until the user picks one.
     */
    private String mCurrentStartDate;
    private String mCurrentEndDate;

    /**
     * 每页显示数量
     */
    private final int pageSize = 10;


    /**
     * 打底的记录的列表
     */
    private long lastActivityItemId = -1;
    /**
     * 每个类型的item总数
     */
    private int totalActivityItemCount = -1;
    /**
     * 页数
     */
    private int pageCount = 1;
    /**
     * 三种类型的数据获取完毕，用此tag标识
     */
    private int numTag = 0;
    /**
     * 包含所有类型record原始数据的容器
     */
    private ArrayList<MonentItem> monentItemList = new ArrayList<>();
    /**
     * Every row loaded since the last refresh, in arrival order. The row builders append here and
     * sortActivityListByTime sorts it and copies it into monentItemList, so removals must hit both
     * lists or a later sort brings the row back.
     */
    private ArrayList<MonentItem> tempItemList = new ArrayList<>();
    /**
     * Status tags for the spinner; getTagData fills it in spinner order, and the spinner position
     * indexes into it.
     */
    private List<RecordTag> mTagList = new ArrayList<>();
    /**
     * Staging list for the latest page of activity records; emptied after each merge and by
     * resetLocalActivityRecordStatus.
     */
    private ArrayList<ActivityItem> activityItemList = new ArrayList<>();
    /**
     * The adapter keeps a reference to monentItemList, so that list is changed in place and
     * announced with notify calls; assigning a new list to the field would disconnect it from the
     * adapter.
     */
    private TimeManagerAdapter activityListAdapter = new TimeManagerAdapter(monentItemList, act);
    /**
     * Staging list for the latest page of camera batches; getCamertemList clears it before adding
     * each reply, so it holds one page at a time.
     */
    private ArrayList<CameryPhoto.PhotosBean> cameraList = new ArrayList<>();
    /**
     * Staging list for medication records; emptied after a 107 or 108 merge.
     */
    private ArrayList<MedicalListRsp.DataBean> newMedicineItemList = new ArrayList<>();


    /**
     * Result code for detail screens; a returned edit_position of 0 or more removes that row.
     */
    public static final int REQUEST_EDIT_PHOTO = 12;
    /**
     * Result code for the comments screen; the returned comment list replaces the one on the
     * matching batch.
     */
    public static final int REQUEST_COMMENTS = 666;
    /**
     * 相册最后一项的id
     */
    private int lastCameraId = -1;

    /**
     * 是否正在请求数据
     */
    private boolean isDoingRefresh = false;
    /**
     * Set while the user drags down with the last row visible, and consumed when scrolling becomes
     * idle, so a page load starts only once per fling to the bottom.
     */
    private boolean scrollDown = false;
    /**
     * Whether another page may exist. The parsers set it from "next" or from a non-empty photo
     * list, and messages 107 and 108 overwrite it from whether any camera or activity data
     * arrived.
     */
    private boolean hasNext = false;

    /**
     * In-flight flags; the scroll listener will not request the next page while the matching
     * request is still running, which keeps pageCount from skipping pages.
     */
    private boolean isGetingCanmeraData = false;
    private boolean isGetingActivityData = false;

    /**
     * Spinner adapter over mTagList; getTagData notifies it after refilling the list.
     */
    private RecordTagAdapter tagTypeAdapter = new RecordTagAdapter(mTagList);
    /**
     * Both storage and camera permission must be granted before any row opens a detail screen.
     */
    private String[] perms_media = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /**
     * Reassigned by each comment popup; commentPic reads inputComment, so it always sees the text
     * of the most recently opened popup.
     */
    private PopupWindow popupWindow;
    private EditText inputComment;
    private TextView btn_submit;
    private PopupWindow deletePopupWindow;


    /**
     * Approval bar and selection row, shown only while the spinner is at position 1, the
     * waiting-for-review tag.
     */
    TextView tvAgree, tvRefuseDetail;
    RelativeLayout llBottom;
    LinearLayout rlAction;

    /**
     * Wires the spinner, pull-to-refresh, the list with its sticky headers and scroll paging, and
     * every adapter click callback. It reads mCurrentClass first so that the adapter and the click
     * handlers see the class.
     */
    protected void initView() {
        mCurrentClass = ActivitiesFragment.mCurrentClass;

        // setSelection(0) runs while mTagList is still empty, so the size guard in the listener
        // keeps this early callback from indexing an empty list.
        sp_record_tag.setAdapter(tagTypeAdapter);
        sp_record_tag.setSelection(0);
        sp_record_tag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mTagList.size() > 0) {
                    // The chosen tag's id becomes the status filter of the camera request and
                    // decides whether rows show checkboxes.
                    mCurrentRecordTag = mTagList.get(position);
                    isDoingRefresh = true;
                    resetLocalActivityRecordStatus();
                    if (currentSelectedActivityType == -2) {
                        getCamertemList();
                        fetchActivityItemList(currentSelectedActivityType);
                        getMedicineData();
                    } else if (currentSelectedActivityType == -1) {
                        getCamertemList();
                    } else {
                        fetchActivityItemList(currentSelectedActivityType);
                        if (currentSelectedActivityType == 3) {
                            getMedicineData();
                        }
                    }
                    // Position 1 is the tag with id 0 in getTagData's order -1, 0, 1, 2, the only
                    // status whose batches can be approved or refused.
                    if (position == 1) {
                        rlAction.setVisibility(View.VISIBLE);
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        rlAction.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                    }
                    // Choices are cleared so a bulk review never carries selections from another
                    // status view.
                    ivSelectAll.setImageResource(R.drawable.ic_purchase_unselect);
                    for (MonentItem one : monentItemList) {
                        one.setChoice(false);
                    }
                    isSlectAll = false;
                }
            }

            // Falls back to the first tag so mCurrentRecordTag is not left pointing at a stale
            // choice.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (mTagList.size() > 0) {
                    mCurrentRecordTag = mTagList.get(0);
                }
            }
        });

        // Pull-to-refresh resets paging and issues the same per-type requests as the filter
        // dialog; the spinner stops when a merge or onCompleted sets refreshing to false.
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isDoingRefresh = true;
                resetLocalActivityRecordStatus();
                LogUtils.d("下拉刷新");
                if (currentSelectedActivityType == -2) {
                    getCamertemList();
                    fetchActivityItemList(currentSelectedActivityType);
                    getMedicineData();
                } else if (currentSelectedActivityType == -1) {
                    getCamertemList();
                } else {
                    fetchActivityItemList(currentSelectedActivityType);
                    if (currentSelectedActivityType == 3) {
                        getMedicineData();
                    }
                }
            }
        });


        // The wrap-content manager is cast back to LinearLayoutManager in the header and scroll
        // listeners to read visible positions.
        rvActivityList.setLayoutManager(new WrapContentLinearLayoutManager(act, LinearLayoutManager.VERTICAL, false));
        rvActivityList.setAdapter(activityListAdapter);
        headersDecor = new StickyRecyclerHeadersDecoration(activityListAdapter);
        rvActivityList.addItemDecoration(headersDecor);
        // The sticky-header decoration caches header views, so a full change or an insert
        // invalidates that cache and headers are recomputed for the new rows.
        activityListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                headersDecor.invalidateHeaders();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                headersDecor.invalidateHeaders();
            }
        });

        // Header taps are handled by this listener, which is attached to the list only when
        // mHandler receives 1009 and detached on 1010.
        touchListener = new StickyRecyclerHeadersTouchListener(rvActivityList, headersDecor);
        touchListener.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View header, int position, long headerId) {

                        // A header tap reports position 0 in some cases; then the first visible
                        // row is used instead, and its first ten date characters name the day to
                        // summarize.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rvActivityList.getLayoutManager();
                        int pos = layoutManager.findFirstVisibleItemPosition();

                        int currentPosition = position == 0 ? pos : position;
                        DailyReportDialog.Builder builder = new DailyReportDialog.Builder(act);
                        builder.setTitle(getResources().getString(R.string.txt_infant_report));
                        String currentDate = monentItemList.get(currentPosition).getDate().substring(0, 10);


                        // The report walks every loaded row of that day: food rows add one line
                        // each, sleep rows add to a total and give the first wake-up time, potty
                        // rows are counted by kind and the first one becomes the last-toilet line.
                        StringBuffer napBuffer = new StringBuffer();
                        StringBuffer pottyBuffer = new StringBuffer();
                        StringBuffer foodBuffer = new StringBuffer();
                        //睡觉
                        long sleeptTime = 0;
                        boolean isSleep = false;
                        String lastWakeUpTime = null;
                        boolean isWakeup = true;
                        //只统计第一条便便记录
                        boolean isFirstToilet = true;
                        StringBuffer lastPottyRecord = new StringBuffer();
                        //食物
                        boolean isFood = false;
                        //便便
                        boolean isToilet = false;
                        //尿布
                        int diaperNum = 0;
                        //便器
                        int trainingPotNum = 0;
                        //意外
                        int gotAccidentsNum = 0;
                        //尿布大便
                        int diapersPoopNum = 0;
                        //尿布尿
                        int diapersPeeNum = 0;
                        //便器尿
                        int pottyPeeNum = 0;
                        //便器训练尿
                        int trainingPotPeeNum = 0;
                        //便器大便
                        int trainingPotPoopNum = 0;
                        //意外尿
                        int gotAccidentsPeeNum = 0;
                        //意外大便
                        int gotAccidentsPoopNum = 0;


                        // Only rows already loaded are counted, so a day that spans more than the
                        // loaded pages yields a partial report.
                        for (MonentItem item : monentItemList) {
                            //统计时间
                            if (item.getDate().contains(currentDate)) {
                                //统计食物
                                switch (item.getType()) {
                                    // Food rows: amountType 0 is a meal with foodAmount 0 to 3
                                    // mapped to all, most, some and none; any other amountType is
                                    // a bottle.
                                    case 0:
                                        isFood = true;
                                        if (item.getAmountType() == 0) {
                                            //食物
                                            foodBuffer.append(item.getDate().substring(11, 16));
                                            foodBuffer.append(getString(R.string.txt_infant_food_single_choice_food) + ":");
                                            switch (item.getFoodAmount()) {
                                                case 0:
                                                    foodBuffer.append((getString(R.string.txt_infant_food_choice_all)));
                                                    foodBuffer.append("\n");
                                                    break;
                                                case 1:
                                                    foodBuffer.append(getString(R.string.txt_infant_food_choice_most));
                                                    foodBuffer.append("\n");
                                                    break;
                                                case 2:
                                                    foodBuffer.append(getString(R.string.txt_infant_food_choice_some));
                                                    foodBuffer.append("\n");
                                                    break;
                                                case 3:
                                                    foodBuffer.append(getString(R.string.txt_infant_food_choice_none));
                                                    foodBuffer.append("\n");
                                                    break;
                                            }
                                            break;
                                        } else {
                                            //奶瓶
                                            foodBuffer.append(item.getDate().substring(11, 16));
                                            foodBuffer.append(getString(R.string.txt_infant_food_single_choice_bottle) + ":");
                                            // The bottle amount is cut before its first dot, so
                                            // "120.00" becomes "120ml".
                                            foodBuffer.append(item.getBottleAmount().substring(0, item.getBottleAmount().indexOf(".")) + "ml");
                                            foodBuffer.append("\n");
                                            break;
                                        }
                                    // Sleep rows: the wake-up time is taken from the first sleep
                                    // row with an end time of at least 16 characters, as HH:mm
                                    // from characters 11 to 16.
                                    case 1:
                                        isSleep = true;
                                        String startTime = item.getDate();
                                        String endTime = item.getEndTime();
                                        if (isWakeup && endTime != null && endTime.length() >= 16) {
                                            lastWakeUpTime = endTime.substring(11, 16);
                                            isWakeup = false;
                                        }
                                        // Both times are cut to minute precision with T replaced
                                        // by a space; the returned difference is treated as
                                        // milliseconds below.
                                        if (startTime != null && endTime != null && endTime.length() >= 16) {
                                            sleeptTime += DateUtil.compareDate(startTime.replace("T", " ").substring(0, 16), endTime.replace("T", " ").substring(0, 16));
                                        }
                                        break;

                                    case 2:
                                        // Potty rows also replace the dialog title with the
                                        // list-header string.
                                        pottyBuffer = new StringBuffer();
                                        builder.setTitle(getResources().getString(R.string.txt_infant_list_header_item));
                                        //最后便便
                                        if (isFirstToilet) {
                                            StringBuffer lastToilet = new StringBuffer();
                                            // Only the first potty row met in list order builds
                                            // the last-toilet text. Stub codes map as 0 wet, 1
                                            // bowel movement, 2 dry, 3 pee, 4 accident, joined by
                                            // commas.
                                            switch (item.getPottyType()) {
                                                case 0:
                                                    List<Integer> diaperStubList = item.getPottyStubList();
                                                    for (Integer diaperStub : diaperStubList) {
                                                        if (diaperStub == 0) {
                                                            lastToilet.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                            lastToilet.append(",");
                                                        } else if (diaperStub == 1) {
                                                            lastToilet.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                            lastToilet.append(",");
                                                        } else if (diaperStub == 2) {
                                                            lastToilet.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                            lastToilet.append(",");
                                                        } else if (diaperStub == 3) {
                                                            lastToilet.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                            lastToilet.append(",");
                                                        } else if (diaperStub == 4) {
                                                            lastToilet.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                            lastToilet.append(",");
                                                        }
                                                    }
                                                    if (lastToilet.toString() != null && !lastToilet.toString().equals("")) {
                                                        lastPottyRecord.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastPottyRecord.append("'");
                                                        // The trailing comma is cut off, so stubs [0, 1]
                                                        // give "wet,bm" inside quotes, followed by the row's
                                                        // HH:mm. A row with no known stub falls back to the
                                                        // diaper label.
                                                        lastPottyRecord.append(lastToilet.toString().substring(0, lastToilet.lastIndexOf(",")));
                                                        lastPottyRecord.append("'");
                                                        lastPottyRecord.append(item.getDate().substring(11, 16));
                                                    } else {
                                                        lastPottyRecord.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastPottyRecord.append("'");
                                                        lastPottyRecord.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                                        lastPottyRecord.append("'");
                                                        lastPottyRecord.append(item.getDate().substring(11, 16));
                                                    }
                                                    break;
                                                // Training-pot and accident rows build the
                                                // last-toilet text exactly as diaper rows do.
                                                case 1:

                                                    List<Integer> trainingPotStupList = item.getPottyStubList();
                                                    for (Integer trainingPotStup : trainingPotStupList) {
                                                        if (trainingPotStup == 0) {
                                                            lastToilet.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                            lastToilet.append(",");
                                                        } else if (trainingPotStup == 1) {
                                                            lastToilet.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                            lastToilet.append(",");
                                                        } else if (trainingPotStup == 2) {
                                                            lastToilet.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                            lastToilet.append(",");
                                                        } else if (trainingPotStup == 3) {
                                                            lastToilet.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                            lastToilet.append(",");
                                                        } else if (trainingPotStup == 4) {
                                                            lastToilet.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                            lastToilet.append(",");
                                                        }
                                                    }
                                                    if (lastToilet.toString() != null && !lastToilet.toString().equals("")) {
                                                        lastPottyRecord.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastPottyRecord.append("'");
                                                        lastPottyRecord.append(lastToilet.toString().substring(0, lastToilet.lastIndexOf(",")));
                                                        lastPottyRecord.append("'");
                                                        lastPottyRecord.append(item.getDate().substring(11, 16));
                                                    } else {
                                                        lastPottyRecord.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastPottyRecord.append("'");
                                                        lastPottyRecord.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                                        lastPottyRecord.append("'");
                                                        lastPottyRecord.append(item.getDate().substring(11, 16));
                                                    }
                                                    break;
                                                case 2:
                                                    List<Integer> gotAccidentsStupList = item.getPottyStubList();
                                                    for (Integer gotAccidentsStup : gotAccidentsStupList) {
                                                        if (gotAccidentsStup == 0) {
                                                            lastToilet.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                                            lastToilet.append(",");
                                                        } else if (gotAccidentsStup == 1) {
                                                            lastToilet.append(getResources().getString(R.string.txt_infant_toilet_deaper_bm));
                                                            lastToilet.append(",");
                                                        } else if (gotAccidentsStup == 2) {
                                                            lastToilet.append(getResources().getString(R.string.txt_infant_toilet_deaper_dry));
                                                            lastToilet.append(",");
                                                        } else if (gotAccidentsStup == 3) {
                                                            lastToilet.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                                            lastToilet.append(",");
                                                        } else if (gotAccidentsStup == 4) {
                                                            lastToilet.append(getResources().getString(R.string.txt_infant_toilet_potty_accident));
                                                            lastToilet.append(",");
                                                        }
                                                    }
                                                    if (lastToilet.toString() != null && !lastToilet.toString().equals("")) {
                                                        lastPottyRecord.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastPottyRecord.append("'");
                                                        lastPottyRecord.append(lastToilet.toString().substring(0, lastToilet.lastIndexOf(",")));
                                                        lastPottyRecord.append("'");
                                                        lastPottyRecord.append(item.getDate().substring(11, 16));
                                                    } else {
                                                        lastPottyRecord.append(getResources().getString(R.string.txt_infant_report_last));
                                                        lastPottyRecord.append("'");
                                                        lastPottyRecord.append(getResources().getString(R.string.txt_infant_toilet_diaper));
                                                        lastPottyRecord.append("'");
                                                        lastPottyRecord.append(item.getDate().substring(11, 16));
                                                    }
                                                    break;
                                            }
                                            isFirstToilet = false;
                                        }
                                        // Counting by kind: diapers count stub 0 as wet, 1 as
                                        // bowel movement and 3 as potty pee; training pots and
                                        // accidents count stub 3 as pee and 1 as bowel movement.
                                        switch (item.getPottyType()) {
                                            case 0:
                                                diaperNum++;
                                                List<Integer> diaperStuplist = item.getPottyStubList();
                                                for (Integer diaperstup : diaperStuplist) {
                                                    if (diaperstup == 0) {
                                                        diapersPeeNum++;

                                                    }
                                                    if (1 == diaperstup) {
                                                        diapersPoopNum++;
                                                    }
                                                    if (3 == diaperstup) {
                                                        pottyPeeNum++;
                                                    }

                                                }
                                                break;
                                            case 1:
                                                trainingPotNum++;
                                                List<Integer> trainingPotstuplist = item.getPottyStubList();
                                                for (Integer potstup : trainingPotstuplist) {
                                                    if (3 == potstup) {
                                                        trainingPotPeeNum++;
                                                    }
                                                    if (1 == potstup) {
                                                        trainingPotPoopNum++;
                                                    }
                                                }
                                                break;
                                            case 2:
                                                gotAccidentsNum++;
                                                List<Integer> gotAccidentsStupList = item.getPottyStubList();
                                                for (Integer gotAccidentsStup : gotAccidentsStupList) {
                                                    if (3 == gotAccidentsStup) {
                                                        gotAccidentsPeeNum++;
                                                    }
                                                    if (1 == gotAccidentsStup) {
                                                        gotAccidentsPoopNum++;
                                                    }
                                                }
                                                break;
                                        }
                                        isToilet = true;
                                        break;
                                }

                            }
                        }
                        // Milliseconds to hours and leftover minutes: 5,400,000 gives first = 1
                        // and second = 90 - 60 = 30, shown as 1 hour 30 minutes.
                        long first = sleeptTime / 3600000;
                        long second = sleeptTime / 60000 - first * 60;
                        // With no food, sleep or potty row for that day, no dialog is shown.
                        if (!isFood && !isSleep && !isToilet) {
                            //没有记录
                            return;
                        } else {
                            if (isFood) {
                                builder.setFoodMessage(foodBuffer.toString());
                            }
                            if (isSleep) {
                                // The nap section appears only when some sleep row had a usable
                                // end time.
                                if (lastWakeUpTime != null) {
                                    builder.setNapMessage(napBuffer
                                            .append(getString(R.string.txt_infant_total))
                                            .append(String.valueOf(first))
                                            .append(getResources().getString(R.string.txt_infant_report_hour))
                                            .append(String.valueOf(second))
                                            .append(getResources().getString(R.string.txt_infant_report_min))
                                            .append("\n")
                                            .append(getResources().getString(R.string.txt_infant_report_lastwakeup))
                                            .append(String.valueOf(lastWakeUpTime)).toString());

                                }
                            }
                            if (isToilet) {
                                // Each kind adds one line only when it has pee or bowel-movement
                                // counts, with a comma between the two counts and a newline at the
                                // end; the last-toilet text is appended after all lines.
                                if (diaperNum > 0 && (diapersPeeNum > 0 || diapersPoopNum > 0)) {
                                    pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper) + ":");
                                    if (diapersPeeNum > 0) {
                                        pottyBuffer.append(String.valueOf(diapersPeeNum));
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                                        pottyBuffer.append(" ");
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                        if (diapersPoopNum > 0) {
                                            pottyBuffer.append(",");
                                        }
                                    }
                                    if (diapersPoopNum > 0) {
                                        pottyBuffer.append(String.valueOf(diapersPoopNum));
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                                        pottyBuffer.append(" ");
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                                        pottyBuffer.append("\n");
                                    } else {
                                        pottyBuffer.append("\n");
                                    }

                                } else if (diaperNum > 0 && diapersPoopNum <= 0 && diapersPeeNum <= 0) {
                                    // Diaper rows with neither wet nor bowel-movement stubs report
                                    // the potty-pee count (stub 3 on a diaper) instead.
                                    pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_diaper) + ":");
                                    if (pottyPeeNum > 0) {
                                        pottyBuffer.append(String.valueOf(pottyPeeNum));
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                                        pottyBuffer.append(" ");
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                        if (diapersPeeNum > 0) {
                                            pottyBuffer.append(",");
                                        }
                                    }
                                    if (diapersPeeNum > 0) {
                                        pottyBuffer.append(String.valueOf(diapersPeeNum));
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                                        pottyBuffer.append("   ");
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_deaper_wet));
                                        pottyBuffer.append("\n");
                                    } else {
                                        pottyBuffer.append("\n");
                                    }
                                }
                                if (trainingPotNum > 0 && (trainingPotPeeNum > 0 || trainingPotPoopNum > 0)) {
                                    pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty) + ":");
                                    if (trainingPotPeeNum > 0) {
                                        pottyBuffer.append(String.valueOf(trainingPotPeeNum));
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                                        pottyBuffer.append(" ");
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                        if (trainingPotPoopNum > 0) {
                                            pottyBuffer.append(",");
                                        }
                                    }
                                    if (trainingPotPoopNum > 0) {
                                        pottyBuffer.append(String.valueOf(trainingPotPoopNum));
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                                        pottyBuffer.append(" ");
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                                        pottyBuffer.append("\n");
                                    } else {
                                        pottyBuffer.append("\n");
                                    }
                                }
                                if (gotAccidentsNum > 0 && (gotAccidentsPeeNum > 0 || gotAccidentsPoopNum > 0)) {
                                    pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_accident) + ":");
                                    if (gotAccidentsPeeNum > 0) {
                                        pottyBuffer.append(String.valueOf(gotAccidentsPeeNum));
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                                        pottyBuffer.append(" ");
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_pee));
                                        if (gotAccidentsPoopNum > 0) {
                                            pottyBuffer.append(",");
                                        }
                                    }
                                    if (gotAccidentsPoopNum > 0) {
                                        pottyBuffer.append(String.valueOf(gotAccidentsPoopNum));
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_total));
                                        pottyBuffer.append(" ");
                                        pottyBuffer.append(getResources().getString(R.string.txt_infant_toilet_potty_bm));
                                        pottyBuffer.append("\n");
                                    } else {
                                        pottyBuffer.append("\n");
                                    }
                                }
                                builder.setPottyMessage(pottyBuffer.append(lastPottyRecord).toString());
                            }

                            builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            // The dialog is built fresh on every tap from the counts gathered
                            // above.
                            builder.create().show();
                        }
                        switch (header.getId()) {
                            case R.id.child_report:

                                break;
                        }
                    }
                }
        );

        // Paging: on idle after reaching the bottom, if more data may exist and no refresh is
        // running, the page number goes up and the same per-type requests are sent. isDoingRefresh
        // stays false, so replies append to tempItemList.
        final LinearLayoutManager manager = (LinearLayoutManager) rvActivityList.getLayoutManager();
        rvActivityList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollDown) {
                    if (hasNext && !isDoingRefresh) {
                        if (currentSelectedActivityType == -2) {
                            // Each mode waits for its own sources to finish; mode -2 needs both
                            // the camera and activity requests idle before asking for the next
                            // page.
                            if (!isGetingActivityData && !isGetingCanmeraData) {
                                pageCount += 1;
                                getCamertemList();
                                fetchActivityItemList(currentSelectedActivityType);
                                getMedicineData();
                            }
                        } else if (currentSelectedActivityType == -1) {
                            if (!isGetingCanmeraData) {
                                pageCount += 1;
                                getCamertemList();
                            }
                        } else {
                            if (!isGetingActivityData) {
                                pageCount += 1;
                                fetchActivityItemList(currentSelectedActivityType);
                                if (currentSelectedActivityType == 3) {
                                    getMedicineData();
                                }
                            }
                        }
                    }
                    // Cleared whether or not a page was requested, so the next load needs a new
                    // downward scroll to the end.
                    scrollDown = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                super.onScrolled(recyclerView, dx, dy);
                // Marks a load only when the last row is visible and the scroll moved downward, so
                // upward scrolls at the end do not trigger paging.
                if (manager.findLastVisibleItemPosition() == manager.getItemCount() - 1) {
                    if (dy > 0) {
                        scrollDown = true;
                    }
                }
            }
        });


        activityListAdapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // On Android 6 and later, a missing permission starts a request with code 1088 and
                // the tap opens nothing; the user has to tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasPermission(perms_media, act)) {
                    PermissionUtils.requestEachRxPermission(perms_media, act, 1088);
                } else {
                    // Opens a screen by row type: -1 opens moment detail, 0 to 3 open the food,
                    // sleep, toilet and medicine edit screens with request code 1, and 6 opens
                    // comment detail. Other types, such as 7 for medication rows, open nothing.
                    MonentItem item = monentItemList.get(position);
                    switch (item.getType()) {
                        case -1:
                            Intent intent = new Intent(act, MomentDetailActivity.class);
                            Bundle bundle = new Bundle();
                            CameryPhoto.PhotosBean cameraData = new CameryPhoto.PhotosBean();
                            cameraData.setComments(item.getCommentList());
                            cameraData.setPublish_at(item.getDate());
                            cameraData.setBatch_number(item.getBatch_num());
                            cameraData.setOwner_name(item.getOwner_name());
                            cameraData.setAvatar(item.getAvator());
                            cameraData.setBatch_id(item.getBanchid());
                            cameraData.setUploaded_photos(item.getUploaded_photos());
                            cameraData.setPublish_at_humanize_zh(item.getPublish_at_humanize_zh());
                            cameraData.setPublish_at_humanize_en(item.getPublish_at_humanize_en());
                            cameraData.setBatch_id(item.getBanchid());
                            cameraData.setShared(item.isShared());
                            cameraData.setStudents(item.getStudents());
                            cameraData.setCenter_tag(item.getCenter_tag());
                            cameraData.setAssessment_subject(item.getAssessment_subject());
                            cameraData.setOwner_id(item.getOwner_id());
                            bundle.putSerializable("INFANT_PHOTO", cameraData);
                            bundle.putBoolean("isfromall", true);
                            bundle.putString("batchId", String.valueOf(item.getBanchid()));
                            if ("zh".equals(Utils.getCurrentLanguage())) {
                                bundle.putString("commenttime", String.valueOf(item.getPublish_at_humanize_zh()));
                            } else {
                                bundle.putString("commenttime", String.valueOf(item.getPublish_at_humanize_en()));
                            }
                            intent.putExtra("class", mCurrentClass);
                            intent.putExtra("desc", item.getComments());
                            intent.putExtra("edit_position", position);
                            intent.putExtras(bundle);
                            // The moment detail opens only when the current user's
                            // face-recognition flag is not 1.
                            if (GlobalParams.currentUser.getFace_recognition_enabled() != 1) {
                                startActivityForResult(intent, REQUEST_EDIT_PHOTO);
                            }
                            break;
                        // The edit screens get the row itself under UPDATE_MOUNT; returning
                        // is_need_to_refresh true reloads the list through message 1007.
                        case 2:
                            Intent toiletIntent = new Intent(act, ToiletActivity.class);
                            toiletIntent.putExtra("infant_update", true);
                            toiletIntent.putExtra("UPDATE_FROM_ALL", true);
                            Bundle toiletBundle = new Bundle();
                            toiletBundle.putSerializable("UPDATE_MOUNT", item);
                            toiletIntent.putExtras(toiletBundle);
                            startActivityForResult(toiletIntent, 1);
                            break;
                        case 1:
                            Intent sleepIntent = new Intent(act, SleepActivity.class);
                            sleepIntent.putExtra("infant_update", true);
                            sleepIntent.putExtra("UPDATE_FROM_ALL", true);
                            Bundle sleepbundle = new Bundle();
                            sleepbundle.putSerializable("UPDATE_MOUNT", item);
                            sleepIntent.putExtras(sleepbundle);
                            startActivityForResult(sleepIntent, 1);
                            break;
                        case 0:
                            Intent feedIntent = new Intent(act, FoodActivity.class);
                            feedIntent.putExtra("infant_update", true);
                            feedIntent.putExtra("UPDATE_FROM_ALL", true);
                            Bundle feedbundle = new Bundle();
                            feedbundle.putSerializable("UPDATE_MOUNT", item);
                            feedIntent.putExtras(feedbundle);
                            startActivityForResult(feedIntent, 1);
                            break;
                        case 3:
                            Intent medicineIntent = new Intent(act, MedicineActivity.class);
                            medicineIntent.putExtra("infant_update", true);
                            medicineIntent.putExtra("UPDATE_FROM_ALL", true);
                            Bundle medicineBundle = new Bundle();
                            medicineBundle.putSerializable("UPDATE_MOUNT", item);
                            medicineIntent.putExtras(medicineBundle);
                            startActivityForResult(medicineIntent, 1);
                            break;
                        case 6:
                            Intent detailIntent = new Intent(act, CommentsDetailActivity.class);
                            MonentItem detailItem = monentItemList.get(position);
                            Bundle detailBundle = new Bundle();
                            detailBundle.putSerializable("INFANT_PHOTO", detailItem);
                            detailIntent.putExtra("edit_position", position);
                            detailIntent.putExtra("class", mCurrentClass);
                            detailIntent.putExtras(detailBundle);
                            startActivityForResult(detailIntent, REQUEST_EDIT_PHOTO);
                            break;

                    }
                }
            }
        });

        // Tapping one's own comment offers deletion; tapping anyone else's opens a reply popup for
        // that comment.
        activityListAdapter.setOnCommentsListItemClick(new TimeManagerAdapter.CommentsClickListener() {
            public void OnClickListener(int position, int cposition) {
                if (monentItemList.get(position).getCommentList().get(cposition).getById() == GlobalParams.currentUser.getUserId()) {
                    showPopupDeleteCommnet(monentItemList.get(position).getCommentList().get(cposition).getCommentid(), position, cposition);
                } else {
                    showPopupCommnet(position, position, cposition);
                }
            }
        });
        activityListAdapter.setOnEditItemClick(new TimeManagerAdapter.SubClickListener() {
            @Override
            public void OnClickListener(RecordListRefresh event) {
                if (event.isRefresh()) {
                    // List.remove(int) returns the removed row, which is then removed from
                    // tempItemList by identity, keeping both lists in step so the next sort does
                    // not bring it back.
                    tempItemList.remove(monentItemList.remove(event.getRemovePosition()));
                    activityListAdapter.notifyDataSetChanged();
                }
            }
        });
        // The row position travels in a view tag; taps without an Integer tag are ignored before
        // any list lookup.
        activityListAdapter.setAlbumInfoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.tag_position_album);
                if (tag == null) return;
                if (!(tag instanceof Integer)) return;
                int position = (int) tag;

                Intent intent = new Intent(act, PhotoDetailListActivity.class);
                AlbumModel album = new AlbumModel();
                album.setId(monentItemList.get(position).getAlbumInfo().getId());
                album.setName(monentItemList.get(position).getAlbumInfo().getName());
                intent.putExtra("album", album);
                intent.putExtra("class", mCurrentClass);
                startActivity(intent);

            }
        });
        // A comment position of -1 means a new top-level comment on the batch rather than a reply.
        activityListAdapter.setOnCommentItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.tag_position_comment);
                if (tag == null) return;
                if (!(tag instanceof Integer)) return;
                int position = (int) tag;

                LogUtils.d("zkf comment click :" + position);
                showPopupCommnet(position, position, -1);

            }
        });
        activityListAdapter.setOnPriseItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.tag_position_prise);
                if (tag == null) return;
                if (!(tag instanceof Integer)) return;
                int position = (int) tag;
                // Sends praise when is_praised is 0 and withdraws it otherwise; both calls pass
                // the batch id first and the row position second.
                MonentItem one = monentItemList.get(position);
                //是否点赞
                if (one.getIs_praised() == 0) {
                    praisePic(one.getBanchid(), position);
                } else {
                    unPraisePic(one.getBanchid(), position);
                }


            }
        });

        activityListAdapter.setMoreItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.tag_position_prise);
                if (tag == null) return;
                if (!(tag instanceof Integer)) return;
                int position = (int) tag;
                LogUtils.d("zkf to more activity :" + position);
                // Only rebinds the tapped row.
                activityListAdapter.notifyItemChanged(position);

            }
        });

        activityListAdapter.setOnCommClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.tag_tv_position);
                if (tag == null) return;
                if (!(tag instanceof Integer)) return;
                int position = (int) tag;
                // The position is range-checked before use because the list may have changed since
                // the view was bound.
                if (position <= monentItemList.size() - 1 && position > -1) {
                    MonentItem one = monentItemList.get(position);
                    if (one == null) return;
                    Intent intent = new Intent(act, MomentCommentsActivity.class);
                    Bundle bundle = new Bundle();
                    CameryPhoto.PhotosBean cameraData = new CameryPhoto.PhotosBean();
                    cameraData.setComments(one.getCommentList());
                    cameraData.setPublish_at(one.getDate());
                    cameraData.setOwner_name(one.getOwner_name());
                    cameraData.setAvatar(one.getAvator());
                    cameraData.setBatch_id(one.getBanchid());
                    cameraData.setUploaded_photos(one.getUploaded_photos());
                    cameraData.setPublish_at_humanize_zh(one.getPublish_at_humanize_zh());
                    cameraData.setPublish_at_humanize_en(one.getPublish_at_humanize_en());
                    bundle.putSerializable("INFANT_PHOTO", cameraData);
                    bundle.putBoolean("isfromall", true);
                    bundle.putString("batchId", String.valueOf(one.getBanchid()));
                    if ("zh".equals(Utils.getCurrentLanguage())) {
                        bundle.putString("commenttime", String.valueOf(one.getPublish_at_humanize_zh()));
                    } else {
                        bundle.putString("commenttime", String.valueOf(one.getPublish_at_humanize_en()));
                    }
                    intent.putExtras(bundle);
                    // The comments screen returns its updated list, matched back to the row by
                    // batch id in onActivityResult.
                    startActivityForResult( intent, REQUEST_COMMENTS);
                }
            }
        });


        activityListAdapter.setmCurrentClass(mCurrentClass);
        // A photo tap carries the row and photo index in view tags; both must be Integers within
        // range or nothing opens.
        activityListAdapter.setOnPhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Object tag = v.getTag(R.id.tag_position);
                Object tag2 = v.getTag(R.id.tag_index);
                if (tag == null || tag2 == null) return;
                if (!(tag instanceof Integer) || !(tag2 instanceof Integer)) return;
                int position = (int) tag;
                int index = (int) tag2;
                if (position <= monentItemList.size() - 1 && position > -1) {
                    MonentItem item = monentItemList.get(position);
                    if (item == null) return;
                    List<MonentPhoto> photoList = item.getMonentPhotos();
                    if (photoList == null) return;
                    if (index <= photoList.size() - 1 && index > -1) {
                        // Each MonentPhoto is copied into a Photo carrying only image, caption,
                        // comments and taken date, which is what the preview screens receive.
                        ArrayList<Photo> clickPhotoList = new ArrayList<>();
                        for (MonentItem.MonentPhoto photo : photoList) {
                            Photo photoData = new Photo();
                            photoData.setPhoto(photo.getPhoto());
                            photoData.setCaption(photo.getCaption());
                            photoData.setComments(photo.getComments());
                            photoData.setTakendate(photo.getTakendate());
                            clickPhotoList.add(photoData);
                        }
                        Intent intent1 = null;
                        // With more than nine photos, tapping index 8 of a row that has a named
                        // album opens comment detail instead of a preview.
                        if (photoList.size() > 9) {
                            if (index == 8 && item.getAlbumInfo()!= null&& item.getAlbumInfo().getName()!=null) {
                                intent1 = new Intent(act, CommentsDetailActivity.class);
                                MonentItem item11 = monentItemList.get(position);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("INFANT_PHOTO", item11);
                                intent1.putExtra("edit_position", position);
                                intent1.putExtra("class", mCurrentClass);
                                intent1.putExtras(bundle);
                                startActivityForResult(intent1, REQUEST_EDIT_PHOTO);
                                return;
                            }
                        }
                        // The video check looks only at the first photo's URL, so a row whose
                        // first file contains "mp4" plays that file whatever index was tapped.
                        if (clickPhotoList.get(0).getPhoto().contains("mp4")) {
                            Intent intent = new Intent(act, VideoPlayActivity.class);
                            intent.putExtra("videoPath", clickPhotoList.get(0).getPhoto());
                            intent.putExtra("thumePath", photoList.get(0).getThumb());
                            intent.putExtra("theme", item.getSubject_name());
                            intent.putExtra("desc", item.getComments());
                            act.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(act, v, "sharedView").toBundle());
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", index);
                            bundle.putParcelableArrayList("photos", clickPhotoList);
                            bundle.putBoolean("hide_text", true);
                            Intent intent2 = null;
                            // Rows with a named album open the album preview with the album's id
                            // and name; others open the generic preview. Both start at the tapped
                            // index.
                            if (item.getAlbumInfo()!=null && item.getAlbumInfo().getName()!=null){
                                intent2 = new Intent(act, AlbumPhotoPreview2Activity.class);
                                AlbumModel album = new AlbumModel();
                                album.setId(item.getAlbumInfo().getId());
                                album.setName(item.getAlbumInfo().getName());
                                intent2.putExtra("album", album);
                            }else{
                                intent2 = new Intent(act, PhotoAndVideoPreviewActivity.class);
                            }
                            intent2.putExtras(bundle);
                            act.startActivity(intent2);
                        }
                    }
                }
            }
        });
    }

    /**
     * Comment popup. comment_position -1 starts a new comment on the batch; a reply hint naming
     * the author appears when comment_position is 0 or above.
     */
    private void showPopupCommnet(final int position, final int item_position, final int comment_position) {
        // Each call inflates a new popup and replaces the inputComment and btn_submit fields,
        // which commentPic and showSoft read later.
        View openPhoto = LayoutInflater.from(act).inflate(R.layout.layout_comment_popupwindow, null);
        inputComment = (EditText) openPhoto.findViewById(R.id.et_discuss);
        Editable text = inputComment.getText();
        text.clear();
        btn_submit = (TextView) openPhoto.findViewById(R.id.tv_confirm);


        // The window is created without focus, and setFocusable(true) is applied before it is
        // shown so the EditText can take the keyboard; an outside touch dismisses it.
        popupWindow = new PopupWindow(openPhoto,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    popupWindow.dismiss();
                }
                return false;
            }
        });
        // A reply hint names the comment's author when that name is non-empty; otherwise the
        // generic hint is used.
        if (comment_position >= 0) {
            if (!TextUtils.isEmpty(monentItemList.get(position).getCommentList().get(comment_position).getByName()))
                inputComment.setHint("回复" + monentItemList.get(position).getCommentList().get(comment_position).getByName());
            else
                inputComment.setHint(R.string.txt_annnouncement_common);
        } else
            inputComment.setHint(R.string.txt_annnouncement_common);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // ADJUST_RESIZE keeps the bottom-anchored input above the soft keyboard.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw1 = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw1);
        popupWindow.showAtLocation(openPhoto,
                Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //popwindow消失监听方法
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty check uses trimmed text, while the requests send the text as typed.
                String comment = inputComment.getText().toString().trim();
                if (comment == null || "".equals(comment)) {
                    Toast.makeText(act, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Items with additional_status 0 always get a new comment. Otherwise the reply
                // endpoint is used only when comment_position is 0 or above and the item already has
                // comments.
                if (monentItemList.get(position).getAdditional_status() == 0) {
                    // position and item_position receive the same value from both callers in this
                    // class, so both name the tapped row.
                    commentPic(position, item_position, comment_position);
                } else {
                    if (comment_position >= 0) {
                        if (monentItemList.get(position).getCommentList().size() > 0) {
                            // The reply endpoint gets the id of the comment at comment_position on
                            // that row.
                            sendComment(inputComment.getText().toString(), (int) monentItemList.get(position).getCommentList()
                                    .get(comment_position).getCommentid(), position);
                        } else {
                            commentPic(position, item_position, comment_position);
                        }
                    } else {
                        commentPic(position, item_position, comment_position);
                    }
                }
                //取消
                popupWindow.dismiss();
            }
        });
        //输入法
        showSoft();

    }
    /**
     * The 600 ms delay gives the popup time to be shown before focus is requested and the keyboard
     * opened.
     */
    private void showSoft() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                inputComment.requestFocus();
                InputMethodManager imm = (InputMethodManager) inputComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputComment, 0);
            }
        }, 600);
    }
    private static final int END_REFRESH = 1002;
    /**
     * Code 1 comes from the edit screens and reloads through 1007 when asked; REQUEST_EDIT_PHOTO
     * removes the returned row; REQUEST_COMMENTS swaps in the returned comments. A null Intent is
     * ignored in each case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1:
                if (data == null)
                    return;
                boolean is_need_to_refresh = data.getBooleanExtra("is_need_to_refresh", false);
                if (is_need_to_refresh) {
                    mHandler.sendEmptyMessage(1007);
                }
                break;
            case REQUEST_EDIT_PHOTO:
                if (data == null)
                    return;
                int edit_position = data.getIntExtra("edit_position", -1);
                if (edit_position >= 0) {
                    // The row leaves both lists; the range notify rebinds the rows that moved up,
                    // so their stored positions match again.
                    tempItemList.remove(monentItemList.remove(edit_position));
                    activityListAdapter.notifyItemRemoved(edit_position);
                    activityListAdapter.notifyItemRangeChanged(edit_position, monentItemList.size());
                }
                break;
            case REQUEST_COMMENTS:
                if (data == null)
                    return;
                Bundle bundle1 = data.getExtras();
                int batchId1 = bundle1.getInt("moment_id");
                ArrayList list = (ArrayList) bundle1.getSerializable("comments_list");

                // Only the first row whose batch id equals the returned moment_id is updated.
                for (int i = 0; i < monentItemList.size(); i++) {
                    MonentItem item = monentItemList.get(i);
                    if (item.getBanchid() == batchId1) {
                        item.setCommentList(list);
                        activityListAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                break;
        }
    }

    private static final int START_REFRESH = 1001;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment; network
     * callbacks post merge and refresh messages here so list changes run on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int id = msg.what;
            switch (id) {
                case START_REFRESH:
                    // run() executes showLoadDialog right here, inside the handler.
                    new UIShowThread().run();
                    break;
                case END_REFRESH:
                    cancelLoadDialog();
                    break;
                // Merge for type -2: camera batches become type 6 rows, medication records type 7
                // rows, activity records rows of their own activity type. This branch dereferences
                // each batch's center tag and assessment subject, so both must be present.
                case 107:
                    for (CameryPhoto.PhotosBean one : cameraList) {
                        MonentItem pushItem = new MonentItem();
                        pushItem.setType(6);
                        // Camera times are shifted by eight hours before sorting; a time that
                        // fails to parse leaves the date null.
                        pushItem.setDate(parsePicTime(one.getPublish_at()));
                        pushItem.setAvator(one.getAvatar());
                        pushItem.setCommentList(one.getComments());
                        pushItem.setOwner_name(one.getOwner_name());
                        pushItem.setPublish_at_humanize_en(one.getPublish_at_humanize_en());
                        pushItem.setPublish_at_humanize_zh(one.getPublish_at_humanize_zh());
                        pushItem.setBanchid(one.getBatch_id());
                        pushItem.setBatch_num(one.getBatch_number());
                        pushItem.setShared(one.isShared());
                        pushItem.setCenter_name_en(one.getCenter_tag().getName_en());
                        pushItem.setCenter_tag_id(one.getCenter_tag().getId());
                        pushItem.setCenter_name_other(one.getCenter_tag().getName_other());
                        pushItem.setSubject_id(one.getAssessment_subject().getId());
                        pushItem.setSubject_name(one.getAssessment_subject().getName());
                        pushItem.setAssessment_subject(one.getAssessment_subject());
                        pushItem.setStudents(one.getStudents());
                        pushItem.setAssessmentSubjectBean(one.getAssessment_subject());
                        pushItem.setCenter_tag(one.getCenter_tag());
                        pushItem.setAssessment_subject(one.getAssessment_subject());
                        pushItem.setTags_array(one.getTags_array());
                        pushItem.setRelated_class(one.getRelated_class());
                        pushItem.setOwner_id(one.getOwner_id());
                        pushItem.setIs_praised(one.getIs_praised());
                        pushItem.setPraise_list(one.getPraise_list());
                        pushItem.setAdditional_status(one.getAdditional_status());
                        pushItem.setCan_edit(one.getCan_edit());
                        List<MonentPhoto> monentPhotoList = new ArrayList<>();
                        if (one.getUploaded_photos() != null) {
                            if (one.getUploaded_photos().size() > 0) {
                                for (Photo photo : one.getUploaded_photos()) {
                                    MonentPhoto monentPhoto = new MonentPhoto();
                                    monentPhoto.setThumb(photo.getThumb());
                                    monentPhoto.setPhoto(photo.getPhoto());
                                    monentPhoto.setPhotoId(photo.getId());
                                    monentPhoto.setStudentIds(photo.getStudentIds());
                                    monentPhotoList.add(monentPhoto);
                                }
                                // Caption and description come from the first uploaded photo only.
                                pushItem.setCaption(one.getUploaded_photos().get(0).getCaption());
                                pushItem.setComments(one.getUploaded_photos().get(0).getComments());
                            }
                        }
                        pushItem.setUploaded_photos(one.getUploaded_photos());
                        pushItem.setBanchid(one.getBatch_id());
                        pushItem.setMonentPhotos(monentPhotoList);
                        pushItem.setAlbumInfo(one.getAlbum_info());
                        pushItem.setAnswers(one.getAnswers());
                        tempItemList.add(pushItem);
                    }
                    // Medication rows use record_time as their date, so they sort among the others
                    // by when the record was made.
                    for (MedicalListRsp.DataBean one : newMedicineItemList) {
                        MonentItem pushItem = new MonentItem();
                        pushItem.setType(7);
                        pushItem.setVerified_medication_record_id(one.getVerified_medication_record_id());
                        pushItem.setChild_name(one.getChild_name());
                        pushItem.setVerified_medication_record(one.getVerified_medication_record());
                        pushItem.setPhotobatch(one.getPhotobatch());
                        pushItem.setMedication_request_id(one.getMedication_request_id());
                        pushItem.setAdministered_teacher_avatar(one.getAdministered_teacher_avatar());
                        pushItem.setChild_id(one.getChild_id());
                        pushItem.setRecord_time(one.getRecord_time());
                        pushItem.setAdministered_teacher_id(one.getAdministered_teacher_id());
                        pushItem.setChild_avatar(one.getChild_avatar());
                        pushItem.setTeacher_note(one.getTeacher_note());
                        pushItem.setAdministered_teacher(one.getAdministered_teacher());
                        pushItem.setDate(one.getRecord_time());
                        List<MonentPhoto> monentPhotoList = new ArrayList<>();
                        if (one.getRecord_image_list() != null) {
                            if (one.getRecord_image_list().size() > 0) {
                                for (MedicalListRsp.DataBean.RecordImageListBean recordImageListBean : one.getRecord_image_list()) {
                                    MonentPhoto monentPhoto = new MonentPhoto();
                                    monentPhoto.setPhoto(recordImageListBean.getImage_url());
                                    monentPhoto.setThumb(recordImageListBean.getWeb_image_url());
                                    monentPhotoList.add(monentPhoto);
                                }
                            }
                        }
                        pushItem.setMonentPhotos(monentPhotoList);
                        tempItemList.add(pushItem);
                    }
                    //活动
                    for (ActivityItem one : activityItemList) {
                        MonentItem pushItem = new MonentItem();
                        pushItem.setType(one.getActivityType());
                        // can_update arrives as a string and is parsed to an int; a non-numeric
                        // value throws NumberFormatException and stops the merge.
                        pushItem.setCan_update(Integer.parseInt(one.getCan_update()));
                        pushItem.setActivityid(one.getId());
                        if (one.getActivityType() == 0) {
                            pushItem.setAmountType(one.getActivity().getAmountType());
                            pushItem.setMealType(one.getActivity().getMealType());
                            pushItem.setBottleAmount(one.getActivity().getBottleAmount());
                            pushItem.setMealTypeDisplay(one.getActivity().getMealTypeDisplay());
                            pushItem.setAmountTypeDisplay(one.getActivity().getAmountTypeDisplay());
                            pushItem.setFoodAmount(one.getActivity().getFoodAmount());
                            pushItem.setMealItemList(one.getActivity().getMealItemList());
                        }
                        if (1 == one.getActivityType()) {
                            if (one.getActivity().getEnd_time() != null)
                                pushItem.setEndTime(one.getActivity().getEnd_time());
                        }
                        if (2 == one.getActivityType()) {
                            pushItem.setPottyType(one.getActivity().getPottyType());
                            pushItem.setPottyDisplay(one.getActivity().getPottyDisplay());
                            pushItem.setPottyStubList(one.getActivity().getPottyStubList());
                            pushItem.setPottyTypeDisplay(one.getActivity().getPottyTypeDisplay());
                        }
                        if (1 == one.getActivityType()) {
                            pushItem.setTag(one.getActivity().getTag());
                        }
                        // The activity time becomes the row date used by the sort and by the day
                        // report.
                        pushItem.setDate(one.getActiveTime());
                        pushItem.setNots(one.getNote());
                        List<MonentPhoto> monentPhotoList = new ArrayList<>();
                        List<StudentInfo> studentInfoList = new ArrayList<>();
                        // When getPhotoBatch() is null, the uploaded-photos check throws and the
                        // catch swallows it; the row is still added with its students and an empty
                        // photo list.
                        try {
                            if (one.getStudentList() != null && one.getStudentList().size() > 0) {
                                for (ActivityItem.Student photo : one.getStudentList()) {
                                    MonentItem.StudentInfo monentPhoto = new MonentItem.StudentInfo();
                                    monentPhoto.setAvatar_url(photo.getAvatar_url());
                                    monentPhoto.setId(photo.getId());
                                    studentInfoList.add(monentPhoto);
                                }
                            }
                            if (one.getPhotoBatch() != null) {
                                pushItem.setBanchid(one.getPhotoBatch().getIdX());
                            }
                            if (one.getPhotoBatch().getUploadedPhotos() != null) {
                                if (one.getPhotoBatch().getUploadedPhotos().size() > 0) {
                                    for (ActivityItem.UploadedPhoto photo : one.getPhotoBatch().getUploadedPhotos()) {
                                        MonentPhoto monentPhoto = new MonentPhoto();
                                        monentPhoto.setThumb(photo.getThumb());
                                        monentPhoto.setPhoto(photo.getPhotoUrl());
                                        monentPhotoList.add(monentPhoto);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pushItem.setStudentInfo(studentInfoList);
                        pushItem.setMonentPhotos(monentPhotoList);
                        tempItemList.add(pushItem);
                    }
                    //重新排序
                    sortActivityListByTime();
                    // More pages are assumed whenever camera or activity data arrived, overriding
                    // what the parsers set.
                    if (cameraList.size() > 0 || activityItemList.size() > 0) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                    //回收缓存
                    activityItemList.clear();
                    // Staging is emptied so the next page is not merged twice; numTag goes back to
                    // 0 so the next round counts its replies from scratch.
                    cameraList.clear();
                    newMedicineItemList.clear();
                    isDoingRefresh = false;
                    numTag = 0;
                    refreshLayout.setRefreshing(false);
                    break;
                // Merge for type 3: same conversions as 107, but camera rows also carry review
                // status and deny reason and show checkboxes only under the waiting tag, and
                // activity photos also keep their student lists.
                case 108:
                    for (CameryPhoto.PhotosBean one : cameraList) {
                        MonentItem pushItem = new MonentItem();
                        pushItem.setType(6);
                        pushItem.setDate(parsePicTime(one.getPublish_at()));
                        pushItem.setAvator(one.getAvatar());
                        pushItem.setCommentList(one.getComments());
                        pushItem.setOwner_name(one.getOwner_name());
                        pushItem.setPublish_at_humanize_en(one.getPublish_at_humanize_en());
                        pushItem.setPublish_at_humanize_zh(one.getPublish_at_humanize_zh());
                        pushItem.setBanchid(one.getBatch_id());
                        pushItem.setBatch_num(one.getBatch_number());
                        //is_moment 0 w中心 1 已批准 2 拒绝
                        if (mCurrentRecordTag.getId() == 0) {
                            // Tag id 0 is the waiting-for-review status, the only one where rows
                            // can be chosen for a bulk review.
                            pushItem.setShowChoice(true);
                        } else {
                            pushItem.setShowChoice(false);
                        }
                        pushItem.setShared(one.isShared());
                        pushItem.setStatus(one.getStatus());
                        pushItem.setDeny_reason(one.getDeny_reason());
                        pushItem.setStudents(one.getStudents());
                        pushItem.setAssessmentSubjectBean(one.getAssessment_subject());
                        pushItem.setCenter_tag(one.getCenter_tag());
                        pushItem.setAssessment_subject(one.getAssessment_subject());
                        pushItem.setTags_array(one.getTags_array());
                        pushItem.setRelated_class(one.getRelated_class());
                        pushItem.setOwner_id(one.getOwner_id());
                        pushItem.setIs_praised(one.getIs_praised());
                        pushItem.setPraise_list(one.getPraise_list());
                        pushItem.setAdditional_status(one.getAdditional_status());
                        pushItem.setCan_edit(one.getCan_edit());
                        List<MonentPhoto> monentPhotoList = new ArrayList<>();
                        if (one.getUploaded_photos() != null) {
                            if (one.getUploaded_photos().size() > 0) {
                                for (Photo photo : one.getUploaded_photos()) {
                                    MonentPhoto monentPhoto = new MonentPhoto();
                                    monentPhoto.setThumb(photo.getThumb());
                                    monentPhoto.setPhoto(photo.getPhoto());
                                    monentPhoto.setPhotoId(photo.getId());
                                    monentPhoto.setStudentIds(photo.getStudentIds());
                                    monentPhotoList.add(monentPhoto);
                                }
                                pushItem.setCaption(one.getUploaded_photos().get(0).getCaption());
                                pushItem.setComments(one.getUploaded_photos().get(0).getComments());
                            }
                        }
                        pushItem.setUploaded_photos(one.getUploaded_photos());
                        pushItem.setBanchid(one.getBatch_id());
                        pushItem.setMonentPhotos(monentPhotoList);
                        pushItem.setAlbumInfo(one.getAlbum_info());
                        pushItem.setAnswers(one.getAnswers());
                        tempItemList.add(pushItem);
                    }
                    for (MedicalListRsp.DataBean one : newMedicineItemList) {
                        MonentItem pushItem = new MonentItem();
                        pushItem.setType(7);
                        pushItem.setVerified_medication_record_id(one.getVerified_medication_record_id());
                        pushItem.setChild_name(one.getChild_name());
                        pushItem.setVerified_medication_record(one.getVerified_medication_record());
                        pushItem.setPhotobatch(one.getPhotobatch());
                        pushItem.setMedication_request_id(one.getMedication_request_id());
                        pushItem.setAdministered_teacher_avatar(one.getAdministered_teacher_avatar());
                        pushItem.setChild_id(one.getChild_id());
                        pushItem.setRecord_time(one.getRecord_time());
                        pushItem.setAdministered_teacher_id(one.getAdministered_teacher_id());
                        pushItem.setChild_avatar(one.getChild_avatar());
                        pushItem.setTeacher_note(one.getTeacher_note());
                        pushItem.setAdministered_teacher(one.getAdministered_teacher());
                        pushItem.setDate(one.getRecord_time());
                        List<MonentPhoto> monentPhotoList = new ArrayList<>();
                        if (one.getRecord_image_list() != null) {
                            if (one.getRecord_image_list().size() > 0) {
                                for (MedicalListRsp.DataBean.RecordImageListBean recordImageListBean : one.getRecord_image_list()) {
                                    MonentPhoto monentPhoto = new MonentPhoto();
                                    monentPhoto.setPhoto(recordImageListBean.getImage_url());
                                    monentPhoto.setThumb(recordImageListBean.getWeb_image_url());
                                    monentPhotoList.add(monentPhoto);
                                }
                            }
                        }
                        pushItem.setMonentPhotos(monentPhotoList);
                        tempItemList.add(pushItem);
                    }
                    //活动
                    for (ActivityItem one : activityItemList) {
                        MonentItem pushItem = new MonentItem();
                        pushItem.setType(one.getActivityType());
                        pushItem.setCan_update(Integer.parseInt(one.getCan_update()));
                        pushItem.setActivityid(one.getId());
                        if (one.getActivityType() == 0) {
                            pushItem.setAmountType(one.getActivity().getAmountType());
                            pushItem.setMealType(one.getActivity().getMealType());
                            pushItem.setBottleAmount(one.getActivity().getBottleAmount());
                            pushItem.setMealTypeDisplay(one.getActivity().getMealTypeDisplay());
                            pushItem.setAmountTypeDisplay(one.getActivity().getAmountTypeDisplay());
                            pushItem.setFoodAmount(one.getActivity().getFoodAmount());
                            pushItem.setMealItemList(one.getActivity().getMealItemList());
                        }
                        if (1 == one.getActivityType()) {
                            if (one.getActivity().getEnd_time() != null)
                                pushItem.setEndTime(one.getActivity().getEnd_time());
                        }
                        if (2 == one.getActivityType()) {
                            pushItem.setPottyType(one.getActivity().getPottyType());
                            pushItem.setPottyDisplay(one.getActivity().getPottyDisplay());
                            pushItem.setPottyStubList(one.getActivity().getPottyStubList());
                            pushItem.setPottyTypeDisplay(one.getActivity().getPottyTypeDisplay());
                        }
                        if (1 == one.getActivityType()) {
                            pushItem.setTag(one.getActivity().getTag());
                        }
                        pushItem.setDate(one.getActiveTime());
                        pushItem.setNots(one.getNote());
                        List<MonentPhoto> monentPhotoList = new ArrayList<>();
                        List<StudentInfo> studentInfoList = new ArrayList<>();
                        try {
                            if (one.getStudentList() != null && one.getStudentList().size() > 0) {
                                for (ActivityItem.Student photo : one.getStudentList()) {
                                    MonentItem.StudentInfo monentPhoto = new MonentItem.StudentInfo();
                                    monentPhoto.setAvatar_url(photo.getAvatar_url());
                                    monentPhoto.setId(photo.getId());
                                    studentInfoList.add(monentPhoto);
                                }
                            }
                            if (one.getPhotoBatch() != null) {
                                pushItem.setBanchid(one.getPhotoBatch().getIdX());
                            }
                            if (one.getPhotoBatch().getUploadedPhotos() != null) {
                                if (one.getPhotoBatch().getUploadedPhotos().size() > 0) {
                                    for (ActivityItem.UploadedPhoto photo : one.getPhotoBatch().getUploadedPhotos()) {
                                        MonentPhoto monentPhoto = new MonentPhoto();
                                        monentPhoto.setThumb(photo.getThumb());
                                        monentPhoto.setPhoto(photo.getPhotoUrl());
                                        monentPhoto.setStudentIds(photo.getStudentList());
                                        monentPhotoList.add(monentPhoto);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pushItem.setStudentInfo(studentInfoList);
                        pushItem.setMonentPhotos(monentPhotoList);
                        tempItemList.add(pushItem);
                    }
                    //重新排序
                    sortActivityListByTime();
                    // As in 107, the next-page flag follows whether camera or activity data
                    // arrived in this round.
                    if (cameraList.size() > 0 || activityItemList.size() > 0) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                    //回收缓存
                    activityItemList.clear();
                    newMedicineItemList.clear();
                    cameraList.clear();
                    isDoingRefresh = false;
                    numTag = 0;
                    refreshLayout.setRefreshing(false);
                    break;
                // Full reload requested by an edit screen. The spinner is shown and paging reset;
                // type -2 asks all three sources, -1 only camera batches, any other type only
                // activities.
                case 1007:
                    //刷新数据
                    isDoingRefresh = true;
                    refreshLayout.setRefreshing(true);
                    resetLocalActivityRecordStatus();
                    LogUtils.d("刷新");
                    if (currentSelectedActivityType == -2) {
                        getCamertemList();
                        fetchActivityItemList(currentSelectedActivityType);
                        getMedicineData();
                    } else if (currentSelectedActivityType == -1) {
                        getCamertemList();
                    } else {
                        fetchActivityItemList(currentSelectedActivityType);
                    }
                    break;
                // Header taps work only while the touch listener is attached: 1010 detaches it and
                // 1009 attaches it.
                case 1010:
                    rvActivityList.removeOnItemTouchListener(touchListener);
                    break;
                case 1009:
                    rvActivityList.addOnItemTouchListener(touchListener);
                    break;
            }
        }
    };
    /**
     * 重置打底参数
     */
    private void resetLocalActivityRecordStatus() {
        // Puts paging back to its first page and empties the camera and activity staging lists.
        // tempItemList is cleared later by the first reply that sees isDoingRefresh, so old rows
        // stay on screen until new data arrives.
        this.totalActivityItemCount = -1;
        this.lastActivityItemId = -1;
        this.lastCameraId = -1;
        activityItemList.clear();
        cameraList.clear();
        pageCount = 1;
    }

    /*
     * 通过网络获取活动记录数据
     * */
    private void fetchActivityItemList(final int activity_type) {
        // Page and page size go both in the query string and in the body. Page 2 of type 0 after
        // last id 345 gives "...?page=2&page_size=10" with body
        // {"activity_type":"0","page":"2","page_size":"10","current_id":"345","klass":...}.
        isGetingActivityData = true;
        StringBuffer url = new StringBuffer();
        url.append("/api/infanttracking/activity/listactivity/");
        url.append("?page=" + pageCount + "&page_size=" + pageSize);
        JsonObject jsonObject = new JsonObject();

        // Type -2 means all types, so the filter is omitted.
        if (activity_type != -2) {
            jsonObject.addProperty("activity_type", String.valueOf(activity_type));
        }
        jsonObject.addProperty("page", String.valueOf(pageCount));
        jsonObject.addProperty("page_size", String.valueOf(pageSize));
        // The cursor is sent only after a page has arrived; the reset sets it to -1, so the first
        // page has none.
        if (lastActivityItemId > 0) {
            jsonObject.addProperty("current_id", String.valueOf(lastActivityItemId));
        }
        if (mCurrentClass != null) {
            jsonObject.addProperty("klass", mCurrentClass.getId());
        }
        HttpManager.post(url.toString(), jsonObject, this, new HttpManager.OnResponse<ArrayList<ActivityItem>>() {
            @Override
            public void onStart() {
            }

            // Runs when the request ends, clearing the in-flight flag so paging may request again.
            @Override
            public void onCompleted() {
                cancelLoadDialog();
                refreshLayout.setRefreshing(false);
                isGetingActivityData = false;
            }

            // A failure still counts as a reply in modes -2 and 3, so the merge of the other
            // sources proceeds instead of waiting forever.
            @Override
            public void onFailed(int code, String msg, String desc) {
                if (currentSelectedActivityType == -2) {
                    numTag++;
                    if (numTag == 3) {
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                } else if (currentSelectedActivityType == 3) {
                    numTag++;
                    if (numTag == 2) {
                        mHandler.sendEmptyMessage(108);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                } else if (currentSelectedActivityType == 3) {
                    numTag++;
                    if (numTag == 2) {
                        mHandler.sendEmptyMessage(108);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }
                cancelLoadDialog();
                refreshLayout.setRefreshing(false);
                isGetingActivityData = false;
            }

            @Override
            public ArrayList<ActivityItem> analyseResult(String body) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                // The total count is kept, and the next-page flag follows whether "next" holds a
                // non-null URL.
                if (jsonObject.has("count")) {
                    totalActivityItemCount = jsonObject.get("count").getAsInt();
                }
                if (jsonObject.has("next") && !jsonObject.get("next").isJsonNull()) {
                    String url = jsonObject.get("next").getAsString();
                    if (url != null) {
                        hasNext = true;
                    } else {
                        hasNext = false;
                    }
                } else {
                    hasNext = false;
                }

                try {
                    // Parse problems are caught and yield null; onSuccess then does nothing, and
                    // in the counted modes numTag stays short.
                    if (jsonObject.has("results")) {
                        ActivityItem[] activityItems = JsonUtils.fromJson(jsonObject.get("results").getAsJsonArray(), ActivityItem[].class);
                        List activityItemList = Arrays.asList(activityItems);
                        return new ArrayList(activityItemList);
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(ArrayList<ActivityItem> result) {
                // The first reply after a refresh empties tempItemList, so the new first page
                // replaces the old rows instead of being added to them.
                if (isDoingRefresh) {
                    tempItemList.clear();
                }
                if (result != null) {
                    activityItemList.addAll(result);
                    if (result.size() > 0) {
                        // The last record's id becomes the cursor for the next page.
                        lastActivityItemId = result.get(result.size() - 1).getId();
                    }
                    // Counting replies: type -2 waits for three sources and merges with 107, type
                    // 3 waits for two and merges with 108. For example, medication, camera and
                    // activity replies take numTag to 1, 2, 3, and the third sends 107. Other
                    // types merge at once through handleData.
                    if (currentSelectedActivityType == -2) {
                        numTag++;
                        if (numTag == 3) {
                            mHandler.sendEmptyMessage(107);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }
                    } else if (currentSelectedActivityType == 3) {
                        numTag++;
                        if (numTag == 2) {
                            mHandler.sendEmptyMessage(108);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }
                    } else {
                        handleData();
                    }
                }
            }
        });
    }

    /**
     * Single-source merge for activity types other than 3; it builds rows the same way as the
     * activity loop of message 107, sorts, empties staging and clears the refresh and counter
     * state.
     */
    private void handleData() {
        //活动
        for (ActivityItem one : activityItemList) {
            MonentItem pushItem = new MonentItem();
            pushItem.setType(one.getActivityType());
            pushItem.setCan_update(Integer.parseInt(one.getCan_update()));
            pushItem.setActivityid(one.getId());
            if (one.getActivityType() == 0) {
                pushItem.setAmountType(one.getActivity().getAmountType());
                pushItem.setMealType(one.getActivity().getMealType());
                pushItem.setBottleAmount(one.getActivity().getBottleAmount());
                pushItem.setMealTypeDisplay(one.getActivity().getMealTypeDisplay());
                pushItem.setAmountTypeDisplay(one.getActivity().getAmountTypeDisplay());
                pushItem.setFoodAmount(one.getActivity().getFoodAmount());
                pushItem.setMealItemList(one.getActivity().getMealItemList());
            }
            if (1 == one.getActivityType()) {
                if (one.getActivity().getEnd_time() != null)
                    pushItem.setEndTime(one.getActivity().getEnd_time());
            }
            if (2 == one.getActivityType()) {
                pushItem.setPottyType(one.getActivity().getPottyType());
                pushItem.setPottyDisplay(one.getActivity().getPottyDisplay());
                pushItem.setPottyStubList(one.getActivity().getPottyStubList());
                pushItem.setPottyTypeDisplay(one.getActivity().getPottyTypeDisplay());
            }
            if (1 == one.getActivityType()) {
                pushItem.setTag(one.getActivity().getTag());
            }
            pushItem.setDate(one.getActiveTime());
            pushItem.setNots(one.getNote());
            List<MonentPhoto> monentPhotoList = new ArrayList<>();
            List<StudentInfo> studentInfoList = new ArrayList<>();
            try {
                if (one.getStudentList() != null && one.getStudentList().size() > 0) {
                    for (ActivityItem.Student photo : one.getStudentList()) {
                        MonentItem.StudentInfo monentPhoto = new MonentItem.StudentInfo();
                        monentPhoto.setAvatar_url(photo.getAvatar_url());
                        monentPhoto.setId(photo.getId());
                        studentInfoList.add(monentPhoto);
                    }
                }
                if (one.getPhotoBatch() != null) {
                    pushItem.setBanchid(one.getPhotoBatch().getIdX());
                }
                if (one.getPhotoBatch().getUploadedPhotos() != null) {
                    if (one.getPhotoBatch().getUploadedPhotos().size() > 0) {
                        for (ActivityItem.UploadedPhoto photo : one.getPhotoBatch().getUploadedPhotos()) {
                            MonentPhoto monentPhoto = new MonentPhoto();
                            monentPhoto.setThumb(photo.getThumb());
                            monentPhoto.setPhoto(photo.getPhotoUrl());
                            monentPhotoList.add(monentPhoto);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pushItem.setStudentInfo(studentInfoList);
            pushItem.setMonentPhotos(monentPhotoList);
            tempItemList.add(pushItem);
        }
        //重新排序
        sortActivityListByTime();
        //回收缓存
        activityItemList.clear();
        isDoingRefresh = false;
        numTag = 0;
        refreshLayout.setRefreshing(false);
    }

    /*
     * 将相机数据的发布时间加8小时
     * */
    private String parsePicTime(String start) {
        // The pattern treats the trailing Z as a literal, so parse and format both use the device
        // time zone and only the eight added hours change the text: "...T02:30:00Z" becomes
        // "...T10:30:00Z". A parse failure returns null.
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        Date date;
        try {
            date = sim.parse(start);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.HOUR_OF_DAY, 8);
            sim = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            return sim.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 将所有实体数据，进行排序
     */
    private synchronized void sortActivityListByTime() {
        // Synchronized so two merges cannot sort and copy at once. Rows compare on dates with T
        // and Z replaced by spaces, so every row needs a non-null date.
        Collections.sort(tempItemList, new Comparator<MonentItem>() {
            @Override
            public int compare(MonentItem item1, MonentItem item2) {
                String time1 = item1.getDate().replace("T", " ").replace("Z", " ");
                String time2 = item2.getDate().replace("T", " ").replace("Z", " ");
                return DateUtil.isDateOneBigger(time1, time2);
            }
        });
        // The old size decides what to announce: with 10 rows shown and 20 after page 2, rows 10
        // to 19 are reported inserted; on a refresh from 20 to 10 rows, all 20 are reported
        // removed and 10 inserted from 0.
        int startPositionInsert = monentItemList.size();
        monentItemList.clear();
        monentItemList.addAll(tempItemList);
        if (isDoingRefresh) {
            activityListAdapter.notifyItemRangeRemoved(0, startPositionInsert);
            startPositionInsert = 0;
        }
        activityListAdapter.notifyItemRangeInserted(startPositionInsert, monentItemList.size() - startPositionInsert);
    }

    /*
     * 通过网络获取相机数据
     * */
    private void getCamertemList() {
        // Query example: status -1 (all), page 1 and size 10 give "?status=-1&page=1&size=10". The
        // status filter is left out while no tag is set, as before getTagData runs.
        isGetingCanmeraData = true;
        ArrayMap<String, String> params = new ArrayMap<>();
        if (mCurrentRecordTag != null)
            params.put("status", mCurrentRecordTag.getId() + "");
        params.put("page", "" + pageCount);
        params.put("size", "10");
        // A failure counts toward the merge only in mode -2; in mode -1 it just clears the
        // in-flight flag.
        HttpManager.get("/api/gallerycn/moments/review_list", params, this, new HttpManager.OnResponse<ArrayList<CameryPhoto.PhotosBean>>() {
                    @Override
                    public void onFailed(int code, String msg, String desc) {
                        super.onFailed(code, msg, desc);
                        if (currentSelectedActivityType == -2) {
                            numTag++;
                            if (numTag == 3) {
                                mHandler.sendEmptyMessage(107);
                                mHandler.sendEmptyMessage(END_REFRESH);
                            }
                        }
                        isGetingCanmeraData = false;
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        isGetingCanmeraData = false;
                        cancelLoadDialog();
                    }

                    @Override
                    public ArrayList<CameryPhoto.PhotosBean> analyseResult(String body) {
                        JsonParser jsonParser = new JsonParser();
                        JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                        // A non-empty photo array means another page may exist; a reply without
                        // "photos" yields null, and onSuccess then does nothing.
                        if (jsonObject.has("photos")) {
                            CameryPhoto.PhotosBean[] cameryPhotos = JsonUtils.fromJson(jsonObject.get("photos").getAsJsonArray(), CameryPhoto.PhotosBean[].class);
                            List cameryPhotoList = Arrays.asList(cameryPhotos);
                            if (cameryPhotoList != null && cameryPhotoList.size() > 0) {
                                hasNext = true;
                            } else {
                                hasNext = false;
                            }
                            return new ArrayList<>(cameryPhotoList);
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(ArrayList<CameryPhoto.PhotosBean> result) {
                        // The first reply of a refresh clears the shown rows' source list, and the
                        // staging list is emptied, so only this page is merged.
                        if (isDoingRefresh) {
                            tempItemList.clear();
                        }

                        if (cameraList.size() > 0) {
                            cameraList.clear();
                        }

                        if (result != null) {
                            cameraList.addAll(result);
                            if (cameraList.size() > 0) {
                                // The last batch id of the page is kept as lastCameraId.
                                lastCameraId = cameraList.get(cameraList.size() - 1).getBatch_id();
                            }
                            if (currentSelectedActivityType == -2) {
                                numTag++;
                                if (numTag == 3) {
                                    mHandler.sendEmptyMessage(107);
                                    mHandler.sendEmptyMessage(END_REFRESH);
                                }
                            } else if (currentSelectedActivityType == -1) {
                                // In camera-only mode an empty page shows a no-record toast and
                                // still runs the merge, which re-sorts and clears the refresh
                                // state.
                                if (cameraList.isEmpty()) {
                                    showToast(getResources().getString(R.string.txt_portfoliov6_no_record));
                                }
                                handleCameraData();
                            }
                        }
                    }

                }
        );
    }

    /**
     * Camera-only merge: each batch becomes a type 6 row with review status, deny reason and
     * checkboxes shown only under the waiting tag. mCurrentRecordTag must be set, which getTagData
     * does in onBindFinish.
     */
    private void handleCameraData() {
        for (CameryPhoto.PhotosBean one : cameraList) {
            MonentItem pushItem = new MonentItem();
            pushItem.setType(6);
            pushItem.setDate(parsePicTime(one.getPublish_at()));
            pushItem.setAvator(one.getAvatar());
            pushItem.setCommentList(one.getComments());
            pushItem.setOwner_name(one.getOwner_name());
            pushItem.setPublish_at_humanize_en(one.getPublish_at_humanize_en());
            pushItem.setPublish_at_humanize_zh(one.getPublish_at_humanize_zh());
            pushItem.setShared(one.isShared());
            pushItem.setStatus(one.getStatus());
            pushItem.setDeny_reason(one.getDeny_reason());
            //is_moment 0 w中心 1 已批准 2 拒绝
            if (mCurrentRecordTag.getId() == 0) {
                pushItem.setShowChoice(true);
            } else {
                pushItem.setShowChoice(false);
            }
            pushItem.setBatch_num(one.getBatch_number());
            pushItem.setTags_array(one.getTags_array());
            pushItem.setAssessment_subject(one.getAssessment_subject());
            pushItem.setAssessmentSubjectBean(one.getAssessment_subject());
            pushItem.setOwner_id(one.getOwner_id());
            pushItem.setPraise_list(one.getPraise_list());
            pushItem.setIs_praised(one.getIs_praised());
            pushItem.setRelated_class(one.getRelated_class());
            pushItem.setAdditional_status(one.getAdditional_status());
            pushItem.setStudents(one.getStudents());
            pushItem.setCan_edit(one.getCan_edit());
            pushItem.setCenter_tag(one.getCenter_tag());
            pushItem.setTags_array(one.getTags_array());
            List<MonentPhoto> monentPhotoList = new ArrayList<>();
            if (one.getUploaded_photos() != null) {
                if (one.getUploaded_photos().size() > 0) {
                    for (Photo photo : one.getUploaded_photos()) {
                        MonentPhoto monentPhoto = new MonentPhoto();
                        monentPhoto.setThumb(photo.getThumb());
                        monentPhoto.setPhoto(photo.getPhoto());
                        monentPhotoList.add(monentPhoto);
                    }
                    pushItem.setCaption(one.getUploaded_photos().get(0).getCaption());
                    pushItem.setComments(one.getUploaded_photos().get(0).getComments());
                }
            }
            pushItem.setUploaded_photos(one.getUploaded_photos());
            pushItem.setBanchid(one.getBatch_id());
            pushItem.setMonentPhotos(monentPhotoList);
            pushItem.setAlbumInfo(one.getAlbum_info());
            pushItem.setAnswers(one.getAnswers());
            tempItemList.add(pushItem);
        }
        //重新排序
        sortActivityListByTime();
        //回收缓存
        cameraList.clear();
        isDoingRefresh = false;
        numTag = 0;
        refreshLayout.setRefreshing(false);
    }

    /*
     * 通过网络获取吃药数据
     * */
    private void getMedicineData() {
        // Example URL for page 1 of class 7:
        // "...show_record_for_activity/?page=1&limit=10&klass=7"; without a class the klass
        // parameter is dropped.
        String url = "/api/medication/medication_record/show_record_for_activity/?"
                + "page=" + pageCount
                + "&limit=" + 10;
        String urlTool = null;
        if (mCurrentClass != null) {
            urlTool = url + "&klass=" + mCurrentClass.getId();
        } else {
            urlTool = url;
        }
        HttpManager.get(urlTool, this, new HttpManager.OnResponse<List<MedicalListRsp.DataBean>>() {
            @Override
            public void onFailed(int code, String msg, String desc) {
                // Failures count as replies in modes -2 and 3 so the merge of the other sources
                // still runs.
                super.onFailed(code, msg, desc);
                if (currentSelectedActivityType == -2) {
                    numTag++;
                    if (numTag == 3) {
                        mHandler.sendEmptyMessage(107);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                } else if (currentSelectedActivityType == 3) {
                    numTag++;
                    if (numTag == 2) {
                        mHandler.sendEmptyMessage(108);
                        mHandler.sendEmptyMessage(END_REFRESH);
                    }
                }
            }

            @Override
            public List<MedicalListRsp.DataBean> analyseResult(String body) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                // Records are read from "data" only when "status" is 1; any other reply yields
                // null and adds nothing to staging.
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    MedicalListRsp.DataBean[] dataBeanList = JsonUtils.fromJson(jsonObject.get("data").getAsJsonArray(), MedicalListRsp.DataBean[].class);
                    List newmedicineItemList = Arrays.asList(dataBeanList);
                    return newmedicineItemList;
                }
                return null;
            }

            @Override
            public void onSuccess(List<MedicalListRsp.DataBean> result) {
                // On a refresh this reply can be the first to arrive, so it also clears
                // tempItemList.
                if (isDoingRefresh) {
                    tempItemList.clear();
                }
                if (result != null) {
                    newMedicineItemList.addAll(result);
                    if (currentSelectedActivityType == -2) {
                        numTag++;
                        if (numTag == 3) {
                            mHandler.sendEmptyMessage(107);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }
                    } else if (currentSelectedActivityType == 3) {
                        numTag++;
                        if (numTag == 2) {
                            mHandler.sendEmptyMessage(108);
                            mHandler.sendEmptyMessage(END_REFRESH);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the batch number to the batch's share endpoint, showing the loading dialog from start
     * to completion or failure. The reply parses to 1 only when "status" is 1, otherwise to null.
     */
    private void sendToParent(int batchId, String batchNumber) {
        String url = String.format("/api/photobatch/%1$d/share_to_parent/", batchId);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("batch_number", batchNumber);
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<Integer>() {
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
            public void onFailed(int code, String msg, String desc) {
                super.onFailed(code, msg, desc);
                cancelLoadDialog();
            }

            @Override
            public Integer analyseResult(String body) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return jsonObject.get("status").getAsInt();
                }
                return null;
            }

            @Override
            public void onSuccess(Integer result) {
                if (result == 1) {

                }
            }
        });
    }

    /**
     * 选择的日记类型
     */
    private RecordTag mCurrentRecordTag;

    /**
     * EventBus delivers this on the main thread. It runs the same reset and per-type dispatch as
     * pull-to-refresh, including medication for type 3; startApprove posts this event after a
     * successful review.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonmentRefresh(MonmentRefreshEvent event) {
        if (event.isRefresh()) {
            isDoingRefresh = true;
            resetLocalActivityRecordStatus();
            LogUtils.d("下拉刷新");
            if (currentSelectedActivityType == -2) {
                getCamertemList();
                fetchActivityItemList(currentSelectedActivityType);
                getMedicineData();
            } else if (currentSelectedActivityType == -1) {
                getCamertemList();
            } else {
                fetchActivityItemList(currentSelectedActivityType);
                if (currentSelectedActivityType == 3)
                    getMedicineData();
            }
        }
    }

    /**
     * A new class replaces mCurrentClass in the fragment and the adapter, then asks all three
     * sources whatever the type. The camera request is built before getTagData resets the tag, so
     * it still filters by the previously selected status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClassData(com.draralia.teacher.china.model.Class event) {
        if (event != null) {
            mCurrentClass = event;
            activityListAdapter.setmCurrentClass(mCurrentClass);
            isDoingRefresh = true;
            refreshLayout.setRefreshing(true);
            resetLocalActivityRecordStatus();
            getCamertemList();
            fetchActivityItemList(currentSelectedActivityType);
            getMedicineData();
            getTagData();
        }

    }

    /**
     * Here "position" carries the batch id that goes into the URL, and adapterposition is the row.
     * Success is a reply whose is_praised is 0.
     */
    private void unPraisePic(final int position, final int adapterposition) {
        String url = String.format("/api/photobatch/%1$s/unpraise_v2/", String.valueOf(position));
        HttpManager.post(url, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String body) {
                LogUtils.d("zkf body  :" + body);
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                if (jsonObject.has("is_praised") && jsonObject.get("is_praised").getAsInt() == 0) {
                    return true;
                } else {
                    return false;
                }

            }

            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    monentItemList.get(adapterposition).setIs_praised(0);
                    // The praise list is copied first so entries can be removed while iterating
                    // the original without a ConcurrentModificationException; every entry with the
                    // current user's id is dropped.
                    List<CameryPhoto.PhotosBean.PraiseListBean> praiseList = new ArrayList<>();
                    praiseList.addAll(monentItemList.get(adapterposition).getPraise_list());
                    for (CameryPhoto.PhotosBean.PraiseListBean one : monentItemList.get(adapterposition).getPraise_list()) {
                        if (one.getId() == GlobalParams.currentUser.getUserId()) {
                            praiseList.remove(one);
                        }
                    }
                    monentItemList.get(adapterposition).setPraise_list((ArrayList<CameryPhoto.PhotosBean.PraiseListBean>) praiseList);
                    activityListAdapter.notifyItemChanged(adapterposition);
                }
            }
        });
    }

    /**
     * Same batch-id and row convention as unPraisePic. On success the row is marked praised and
     * the current user is appended to its praise list, which must not be null.
     */
    private void praisePic(final int position, final int adapterposition) {
        String url = String.format("/api/photobatch/%1$s/praise_v2/", String.valueOf(position));
        HttpManager.post(url, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String body) {
                LogUtils.d("zkf body  :" + body);
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                if (jsonObject.has("is_praised") && jsonObject.get("is_praised").getAsInt() == 1) {
                    return true;
                } else {
                    return false;
                }

            }

            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    monentItemList.get(adapterposition).setIs_praised(1);
                    monentItemList.get(adapterposition).getPraise_list().add(new CameryPhoto.PhotosBean.PraiseListBean(GlobalParams.currentUser.getUserId(), GlobalParams.currentUser.getFirstName()));
                    activityListAdapter.notifyItemChanged(adapterposition);
                }
            }
        });
    }

    /**
     * Builds the four local status tags in spinner order: ids -1 all, 0 waiting, 1 agreed, 2
     * refused, each with the same localized text in both name fields. The first tag becomes the
     * current one.
     */
    private void getTagData() {
        if (mTagList.size() > 0) {
            mTagList.clear();
        }
        int[] tagNames = new int[]{R.string.txt_activity_type_all, R.string.string_teacher_waiting, R.string.text_teacher_hasagree, R.string.text_teacher_hasrefuse};
        int[] tagIds = new int[]{-1, 0, 1, 2};
        for (int i = 0; i < tagNames.length; i++) {
            RecordTag recordTag = new RecordTag();
            recordTag.setId(tagIds[i]);
            recordTag.setName_other(getResources().getString(tagNames[i]));
            recordTag.setName_en(getResources().getString(tagNames[i]));
            mTagList.add(recordTag);
        }
        tagTypeAdapter.notifyDataSetChanged();
        mCurrentRecordTag = mTagList.get(0);
    }

    /**
     * 对服务器返回的tag进行转换，前后分别添加全部和其他类型
     */
    private void transformTagList(List<RecordTag> tagServerList) {
        // The ids here differ from getTagData: the leading "all" tag is 0 and the trailing "other"
        // tag is -1, around the server's tags.
        if (mTagList.size() > 0) {
            mTagList.clear();
        }

        RecordTag allTag = new RecordTag();
        allTag.setId(0);
        allTag.setName_other(getResources().getString(R.string.txt_activity_type_all));
        allTag.setName_en(getResources().getString(R.string.txt_activity_type_all));
        mTagList.add(allTag);

        mTagList.addAll(tagServerList);

        RecordTag otherTag = new RecordTag();
        otherTag.setId(-1);
        otherTag.setName_other(getResources().getString(R.string.disease_others));
        otherTag.setName_en(getResources().getString(R.string.disease_others));
        mTagList.add(otherTag);

        tagTypeAdapter.notifyDataSetChanged();
        mCurrentRecordTag = mTagList.get(0);
    }

    /**
     * Clears the shared instance so newInstance does not return a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        fragment = null;
        super.onDestroy();
    }



    /**
     * Sends a reply to an existing comment, stopping with a toast when offline. This URL includes
     * ConstantValues.API_HOST, unlike the other request paths in this class. The returned comment
     * is appended to the row's list and the row is rebound.
     */
    public void sendComment(String replyContent, int commentId, final int position) {
        if (!Utils.isNetworkConnected()) {
            showToast(R.string.open_network);
            return;
        }
        showLoadDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("comment_text", replyContent);
        String url = String.format(ConstantValues.API_HOST + "/api/photocomment/%1$d/reply_comment/", commentId);
        HttpManager.post(url, jsonObject, this, new HttpManager.OnResponse<NetworkBean.PostToReplyCommentRsp>() {
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.PostToReplyCommentRsp analyseResult(String body) {

                LogUtils.d("zkf comment result:" + body);
                return JsonUtils.fromJson(body, NetworkBean.PostToReplyCommentRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.PostToReplyCommentRsp postToReplyCommentRsp) {
                Comment comment = new Comment();
                comment.setBatchId(postToReplyCommentRsp.comment.batch_number);
                comment.setById(postToReplyCommentRsp.comment.comment_by);
                comment.setByName(postToReplyCommentRsp.comment.comment_by_name);
                comment.setcDate(postToReplyCommentRsp.comment.comment_date);
                comment.setCommentid(postToReplyCommentRsp.comment.id);
                comment.setcText(postToReplyCommentRsp.comment.comment_text);
                comment.setFrom(postToReplyCommentRsp.comment.be_comment_from);
                comment.setHumanizeEn(postToReplyCommentRsp.comment.humanize_en);
                comment.setHumanizeZh(postToReplyCommentRsp.comment.humanize_zh);
                comment.setReply_to(postToReplyCommentRsp.comment.reply_to);
                monentItemList.get(position).getCommentList().add(comment);
                activityListAdapter.notifyItemChanged(position);
            }
        });
    }


    /**
     * Reads the text from the current popup's EditText and returns early when it is empty. A body
     * looks like {"batch_number":57,"comment_text":"Nice","be_comment_from":902}, where
     * be_comment_from is added only when replying to a comment with a positive id.
     */
    private void commentPic(final int position, final int item_postion, final int comment_position) {
        if (TextUtils.isEmpty(inputComment.getText().toString())) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("batch_number", monentItemList.get(position).getBanchid());
        jsonObject.addProperty("comment_text", inputComment.getText().toString());
        if (comment_position >= 0) {
            if (monentItemList.get(item_postion).getCommentList() != null && monentItemList.get(item_postion).getCommentList().get(comment_position).getCommentid() > 0) {
                jsonObject.addProperty("be_comment_from", monentItemList.get(item_postion).getCommentList().get(comment_position).getCommentid());
            }
        }
        LogUtils.d("zkf comment params:" + jsonObject.toString());
        HttpManager.post("/api/photocomment/post_comment/", jsonObject, this, new HttpManager.OnResponse<CommentSucessData.CommentBean>() {
            @Override
            public CommentSucessData.CommentBean analyseResult(String body) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    // Only a reply with status 1 yields a comment; it is appended to the row at
                    // item_postion and that row is rebound.
                    return JsonUtils.fromJson(jsonObject.get("comment").getAsJsonObject(), CommentSucessData.CommentBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(CommentSucessData.CommentBean result) {
                if (result != null) {

                    Comment comment = new Comment();
                    comment.setAvatar(result.getAvatar());
                    comment.setBatchId(result.getBatch_number());
                    comment.setById(result.getComment_by_id());
                    comment.setByName(result.getComment_by_name());
                    comment.setcDate(result.getComment_date());
                    comment.setCommentid(result.getId());
                    comment.setcText(result.getComment_text());
                    comment.setFrom(result.getComment_from());
                    comment.setHumanizeEn(result.getHumanize_en());
                    comment.setHumanizeZh(result.getHumanize_zh());
                    comment.setReply_to(result.getReply_to());
                    monentItemList.get(item_postion).getCommentList().add(comment);
                    activityListAdapter.notifyItemChanged(item_postion);
                }
            }
        });
    }


    /**
     * 删除对话框
     */
    private void showPopupDeleteCommnet(final long commentId, final long item_position, final long comment_position) {
        // Same bottom popup setup as the comment popup; confirming deletes the comment and
        // dismisses, cancelling only dismisses.
        View openPhoto = LayoutInflater.from(act).inflate(R.layout.layout_delete_comments, null);
        TextView btn_delete = (TextView) openPhoto.findViewById(R.id.tv_delete);
        TextView btn_cancel = (TextView) openPhoto.findViewById(R.id.tv_cancel);


        deletePopupWindow = new PopupWindow(openPhoto,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        deletePopupWindow.setTouchable(true);
        deletePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    deletePopupWindow.dismiss();
                }
                return false;
            }
        });

        deletePopupWindow.setFocusable(true);
        deletePopupWindow.setOutsideTouchable(true);
        ColorDrawable dw1 = new ColorDrawable(0x00000000);
        deletePopupWindow.setBackgroundDrawable(dw1);
        deletePopupWindow.showAtLocation(openPhoto,
                Gravity.BOTTOM, 0, 0);
        deletePopupWindow.update();
        deletePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //popwindow消失监听方法
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopupWindow.dismiss();
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteComments(commentId, item_position, comment_position);
                deletePopupWindow.dismiss();
            }
        });
    }

    /**
     * Sends a DELETE for the comment id. On status 1 the comment is removed from the row's list by
     * index; the int cast selects List.remove(int), whereas a long would box to Long and call
     * remove(Object).
     */
    private void deleteComments(final long comment, final long item_possition, final long comment_postion) {
        String url = String.format("/api/photocomment/%1$d/", comment);
        HttpManager.delete(url, this, new HttpManager.OnResponse<Boolean>() {
            @Override
            public Boolean analyseResult(String body) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(body).getAsJsonObject();
                if (jsonObject.has("status") && jsonObject.get("status").getAsInt() == 1) {
                    return true;
                } else {
                    return false;
                }

            }

            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    monentItemList.get((int) item_possition).getCommentList().remove((int) comment_postion);
                    activityListAdapter.notifyItemChanged((int) item_possition);
                }
            }
        });
    }
}
