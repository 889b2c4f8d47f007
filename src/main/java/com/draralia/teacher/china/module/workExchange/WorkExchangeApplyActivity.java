/*
 * Collects a time-off-in-lieu request: the user picks a date, a start and an end time, a reason
 * and at most one image, then submits everything as a form post. Picking a date calls
 * getExchangeInfo, which loads the approver list, that day's schedule window and the remaining
 * balance in minutes into shared fields. Each start or end pick is checked against the other time
 * and, through getHour, against that balance. getHour and startCommitApply work out the claimed
 * minutes with the same rules, clipping the chosen span to the schedule window when one exists.
 * onActivityResult merges images from the picker library into the list the picture adapter shows
 * and the commit uploads.
 */
package com.draralia.teacher.china.module.workExchange;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.OvertimeInfoBean;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.module.reimbursement.SoftKeyBoardListener;
import com.draralia.teacher.china.module.report_repair.adapter.RepairPictureAdapter;
import com.draralia.teacher.china.module.workOvertime.adapter.ApproverAdapter;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class WorkExchangeApplyActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.tv_date_grid)
    TextView tvDateGrid;
    @BindView(R.id.ll_date_grid)
    LinearLayout llDateGrid;
    @BindView(R.id.tv_time_length)
    TextView tvTimeLength;
    @BindView(R.id.ll_time_length)
    LinearLayout llTimeLength;
    @BindView(R.id.rv_approver)
    RecyclerView rvApprover;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.et_input_reason)
    EditTextWithScrollView etInputReason;
    @BindView(R.id.tv_picture)
    TextView tvPicture;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.sv_data)
    ScrollView svData;
    @BindView(R.id.btn_overtime_commit)
    CustomerButton btnOvertimeCommit;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_all_time)
    TextView tvAllTime;
    private ApproverAdapter mAdapter;
    /**
     * The two selected times hold "HH:mm" text from the time picker and are reset to "" when a
     * pick is rejected. The two schedule times come from the balance response, and mDate holds
     * "yyyy-MM-dd" text from the date picker.
     */
    private String mSelectStartTime, mSelectEndTime, mScheduleStartTime, mScheduleEndTime, mDate;
    private RepairPictureAdapter adapter;
    /**
     * The approver adapter holds this same list, so getExchangeInfo refills it in place rather
     * than replacing it.
     */
    private List<OvertimeInfoBean.AuditUsersBean> approveList = new ArrayList<>();
    /**
     * Shared with the picture adapter and passed back to the picker as the preselection; the
     * commit uploads only its first entry's path.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Grows in step with selectList in onActivityResult, one RecordMedia per newly added
     * LocalMedia.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    private ArrayList<String> pictureList = new ArrayList<>();
    /**
     * Remaining balance in minutes from the server. It stays 0 until a date has been picked and
     * loaded, so the duration checks compare against 0 before then.
     */
    private long allTime = 0;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initRecycle();
        initPictureList();
        titleBar.setRightText(R.string.string_record_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(WorkExchangeHistoryActivity.class);
            }
        });

        // The commit button is hidden while the soft keyboard is up, so it cannot be tapped
        // mid-typing.
        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                btnOvertimeCommit.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // The button reappears 50 ms after the keyboard hides; the sleep runs on a
                // background thread and the view change is posted back to the UI thread.
                new Thread() {

                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnOvertimeCommit.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                }.start();
            }
        });
    }

    private void initRecycle() {
        // Approvers are laid out five per row, and nested scrolling is off so the grid scrolls
        // with the outer ScrollView.
        rvApprover.setLayoutManager(new GridLayoutManager(this, 5));
        rvApprover.setNestedScrollingEnabled(false);
        mAdapter = new ApproverAdapter(act, approveList);
        rvApprover.setAdapter(mAdapter);
    }

    private void initPictureList() {
        adapter = new RepairPictureAdapter(act, onAddPicClickListener);
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        // One picture at most; selectPicVideo also passes 1 as maxSelectNum, so both limits agree.
        adapter.setSelectMax(1);
        rvPicture.setNestedScrollingEnabled(false);
        adapter.setList(selectList, uploadPhotoList);
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new RepairPictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The path list is rebuilt from selectList on every tap, so the viewer gets every
                // current picture and can page from the tapped index.
                pictureList.clear();
                if (selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        pictureList.add(media.getPath());
                    }
                    // position indexes selectList, which is the same list the adapter was given in
                    // setList.
                    LocalMedia media = selectList.get(position);
                    int type = PictureMimeType.pictureToVideo(media.getPictureType());
                    // An image opens the photo viewer and a video is played. Any other type is
                    // ignored.
                    switch (type) {
                        case PictureConfig.TYPE_IMAGE:
                            Intent intent = new Intent(act, RecordPhotoActivity.class);
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDelete", false);
                            intent.putStringArrayListExtra("photos", pictureList);
                            startActivity(intent);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(WorkExchangeApplyActivity.this.act).externalPictureVideo(media.getPath());
                            break;
                    }

                }
            }
        });
    }


    /**
     * The add tile opens the gallery limited to images with a single pick.
     */
    private RepairPictureAdapter.onAddPicClickListener onAddPicClickListener = new RepairPictureAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            selectPicVideo(PictureMimeType.ofImage(), 1);
        }
    };

    @OnClick({R.id.ll_start_time, R.id.ll_end_time, R.id.ll_date, R.id.btn_overtime_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                showTimePicker("start");
                break;
            case R.id.ll_end_time:
                showTimePicker("end");
                break;
            case R.id.ll_date:
                showTimePicker("date");
                break;
            case R.id.btn_overtime_commit:
                // Any missing date, start time, end time or reason stops the submit silently,
                // without a message.
                if (StringUtil.isEmpty(mDate)) {
                    return;
                }
                if (StringUtil.isEmpty(mSelectStartTime)) {
                    return;
                }
                if (StringUtil.isEmpty(mSelectEndTime)) {
                    return;
                }
                if (StringUtil.isEmpty(etInputReason.getText().toString().trim())) {
                    return;
                }
                startCommitApply();
                break;
        }
    }

    /**
     * 换休提交
     */
    private void startCommitApply() {
        // Same minute rules as getHour. With no schedule, the claim is the raw span between the
        // chosen times. Otherwise the span is clipped to the schedule, so a change to the rules
        // must be made in both methods.
        long timeLong = 0;
        if (StringUtil.isEmpty(mScheduleStartTime) || StringUtil.isEmpty(mScheduleEndTime)) {
            timeLong = DateUtil.getMinutes(mSelectStartTime, mSelectEndTime);
        } else {
            String startTime;
//        (a)填报开始时间<排班开始时间，换休开始时间=排班开始时间
            if (DateUtil.isBigger(mSelectStartTime, mScheduleStartTime) != -1 && DateUtil.isBigger(mSelectStartTime, mScheduleStartTime) != 0) {
                startTime = mSelectStartTime;
            } else {
                startTime = mScheduleStartTime;
            }
            String endTime;
            //(b)填报结束时间>排班结束时间，换休结束时间=排班结束时间
            if (DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) != -1 && DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) != 0) {
                // In the same example, 10:00 is not after 18:00, so the chosen end is kept and
                // step (c) counts 09:00 to 10:00 as 60 minutes.
                endTime = mScheduleEndTime;
            } else {
                endTime = mSelectEndTime;
            }
            //(c)换休开始时间到换休结束时间的分钟数
            long judgeStart = DateUtil.getMinutes(startTime, endTime);
            //(d)当（a)换休开始时间>=排班结束时间，该次换休全部为无效值
            if (DateUtil.isBigger(startTime, mScheduleEndTime) == 1 || DateUtil.isBigger(startTime, mScheduleEndTime) == 0) {
                // Example: a chosen 19:00-20:00 against a 09:00-18:00 schedule starts at 19:00,
                // which is at or after 18:00, so the claim becomes 0.
                judgeStart = 0;
            }
            //(e)如果换休结束时间不晚于排班开始时间，则换休数值为0
            long heTime;
            if (DateUtil.isBigger(endTime, mScheduleStartTime) == -1 || DateUtil.isBigger(endTime, mScheduleStartTime) == 0) {
                heTime = 0;
            } else {
                heTime = judgeStart;
            }
            timeLong = heTime;

        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("date_for", mDate);
        map.put("is_self", "1");
        // The claim is sent in minutes, while time_from and time_to below carry the chosen times
        // unclipped.
        map.put("time_claimed", timeLong + "");
        map.put("time_from", mSelectStartTime);
        map.put("time_to", mSelectEndTime);
        if (selectList.size() > 0) {
            // Only the first selected item's path is sent, and the key is left out entirely when
            // no picture was chosen.
            map.put("upload_file", selectList.get(0).getPath());
        }
        map.put("remarks", etInputReason.getText().toString().trim());
        showLoadDialog();
        // The response body is ignored because analyseResult returns null. On success the history
        // screen opens and this screen closes. The loading dialog is shown just before the post
        // and dismissed in onCompleted.
        HttpManager.postForm("/api/attendance/overtime_claims/create/", map, act, new HttpManager.OnResponse<Object>() {
            @Override
            public Object analyseResult(String json) {
                return null;
            }

            @Override
            public void onSuccess(Object bean) {
                openActivity(WorkExchangeHistoryActivity.class);
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }


    private void showTimePicker(String type) {
        // The date picker shows only year, month and day, limited to the range from
        // DateUtil.getRangDate.
        if (type.equals("date")) {
            TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String text = format.format(date);
                    tvDate.setText(text.substring(0, 10));
                    // Characters 0 to 9 of the formatted text are the yyyy-MM-dd part. Storing it
                    // before getExchangeInfo matters because that request sends mDate.
                    mDate = text.substring(0, 10);
                    getExchangeInfo();
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelColor(getResources().getColor(R.color.color_333333))
                    .setSubmitColor(getResources().getColor(R.color.theme_color))
                    .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                    .build();
            pvTime.setDate(Calendar.getInstance());
            pvTime.show();
        } else {
            // The time picker's result goes to the start or end field depending on type.
            TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String text = format.format(date);
                    if (type.equals("start")) {
                        // Characters 11 to 15 of "yyyy-MM-dd HH:mm:ss" are "HH:mm". The field is
                        // set before the checks below because getHour reads it.
                        mSelectStartTime = text.substring(11, 16);
                        if (StringUtil.isEmpty(mSelectEndTime)) {
                            tvStartTime.setText(text.substring(11, 16));
                        } else if (DateUtil.isBigger(mSelectStartTime, mSelectEndTime) != 1 && DateUtil.isBigger(mSelectStartTime, mSelectEndTime) != 0) {
                            // getHour also writes the duration label as a side effect, so on
                            // rejection that label is cleared again here.
                            if (getHour() > allTime) {
                                tvStartTime.setText("");
                                mSelectStartTime = "";
                                Toast.makeText(act, R.string.string_ot_time_hint, Toast.LENGTH_LONG).show();
                                tvTimeLength.setText("");
                            } else {
                                tvStartTime.setText(text.substring(11, 16));
                            }
                        } else {
                            tvStartTime.setText("");
                            mSelectStartTime = "";
                            Toast.makeText(act, R.string.string_start_time_hint, Toast.LENGTH_LONG).show();

                        }
                    } else {
                        // Mirror of the start case: the end is stored first, kept only when the
                        // start is earlier than it, then checked against the balance.
                        mSelectEndTime = text.substring(11, 16);
                        if (StringUtil.isEmpty(mSelectStartTime)) {
                            tvEndTime.setText(text.substring(11, 16));
                        } else if (DateUtil.isBigger(mSelectStartTime, mSelectEndTime) != 1 && DateUtil.isBigger(mSelectStartTime, mSelectEndTime) != 0) {
                            if (getHour() > allTime) {
                                mSelectEndTime = "";
                                tvEndTime.setText("");
                                Toast.makeText(act, R.string.string_ot_time_hint, Toast.LENGTH_LONG).show();
                                tvTimeLength.setText("");
                            } else {
                                tvEndTime.setText(text.substring(11, 16));
                            }
                        } else {
                            mSelectEndTime = "";
                            tvEndTime.setText("");
                            Toast.makeText(act, R.string.string_end_time_hint, Toast.LENGTH_LONG).show();

                        }
                    }
                }
            }).setType(type.equals("date") ? new boolean[]{true, true, true, false, false, false} : new boolean[]{false, false, false, true, true, false})
                    .setCancelColor(getResources().getColor(R.color.color_333333))
                    .setSubmitColor(getResources().getColor(R.color.theme_color))
                    .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                    .build();

            pvTime.setDate(Calendar.getInstance());
            pvTime.show();
        }
    }


    private void getExchangeInfo() {
        // Fetches approvers, the schedule window and the balance for mDate. Unlike the submit, the
        // loading dialog is shown in onStart.
        ArrayMap<String, String> map = new ArrayMap();
        map.put("date", mDate);
        HttpManager.get("/api/app/attendance/overtime/claims/overtime_claimed_balance/", map, act, new HttpManager.OnResponse<OvertimeInfoBean>() {
            @Override
            public OvertimeInfoBean analyseResult(String json) {
                if (JsonUtils.isGoodJson(json)) {
                    return JsonUtils.fromJson(json, OvertimeInfoBean.class);
                }
                return null;
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onSuccess(OvertimeInfoBean bean) {
                // A null bean, which analyseResult returns for JSON that fails the check, leaves
                // all fields and views unchanged.
                if (bean != null) {
                    approveList.clear();
                    if (bean.getTeachers() != null) {
                        approveList.addAll(bean.getTeachers());
                    }
                    mAdapter.setList(approveList);
                    mScheduleStartTime = bean.getSchedule_start();
                    mScheduleEndTime = bean.getSchedule_end();
                    if (StringUtil.isEmpty(bean.getSchedule_start()) && StringUtil.isEmpty(bean.getSchedule_end())) {
                        // "--" is shown only when both schedule ends are empty; otherwise the two
                        // values are joined with "-".
                        tvDateGrid.setText("--");
                    } else {
                        tvDateGrid.setText(bean.getSchedule_start() + "-" + bean.getSchedule_end());
                    }
                    // The new balance may be smaller than the span already chosen, so the pair is
                    // rechecked and both times are cleared when they exceed it.
                    allTime = bean.getBalance();
                    if (getHour() > allTime) {
                        tvStartTime.setText("");
                        tvEndTime.setText("");
                        mSelectStartTime = "";
                        mSelectEndTime = "";
                        Toast.makeText(act, R.string.string_ot_time_hint, Toast.LENGTH_LONG).show();
                        tvTimeLength.setText("");
                    }
                    // The balance is shown in hours rounded half-up to two places. Example: 100
                    // minutes gives 1.6666…, shown as 1.67.
                    double allHour = bean.getBalance() / 60.0;
                    double allHoursDouble = new BigDecimal(allHour).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                    tvAllTime.setText(String.format(getResources().getString(R.string.work_exchange_has), allHoursDouble));
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }
        });
    }

    /**
     * Returns the claimed minutes under the same clipping rules as startCommitApply. It returns 0
     * while either chosen time is empty, and in that case it leaves the duration label untouched.
     */
    private long getHour() {
        long timeLong = 0;
        if (!StringUtil.isEmpty(mSelectStartTime) && !StringUtil.isEmpty(mSelectEndTime)) {
            String startTime;
            // Without a full schedule window the raw span between the chosen times is used
            // unclipped.
            if (StringUtil.isEmpty(mScheduleStartTime) || StringUtil.isEmpty(mScheduleEndTime)) {
                timeLong = DateUtil.getMinutes(mSelectStartTime, mSelectEndTime);

            } else {
//        (a)填报开始时间<排班开始时间，换休开始时间=排班开始时间
                if (DateUtil.isBigger(mSelectStartTime, mScheduleStartTime) != -1 && DateUtil.isBigger(mSelectStartTime, mScheduleStartTime) != 0) {
                    startTime = mSelectStartTime;
                } else {
                    startTime = mScheduleStartTime;
                }
                String endTime;
                //(b)填报结束时间>排班结束时间，换休结束时间=排班结束时间
                if (DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) != -1 && DateUtil.isBigger(mSelectEndTime, mScheduleEndTime) != 0) {
                    endTime = mScheduleEndTime;
                } else {
                    endTime = mSelectEndTime;
                }

                //(c)换休开始时间到换休结束时间的分钟数
                long judgeStart = DateUtil.getMinutes(startTime, endTime);
                //(d)当（a)换休开始时间>=排班结束时间，该次换休全部为无效值
                if (DateUtil.isBigger(startTime, mScheduleEndTime) == 1 || DateUtil.isBigger(startTime, mScheduleEndTime) == 0) {
                    judgeStart = 0;
                }
                //(e)如果换休结束时间不晚于排班开始时间，则换休数值为0
                long heTime;
                // Example: a chosen 07:00-08:30 against a 09:00-18:00 schedule clips the start to
                // 09:00 and keeps the end 08:30, which is not after 09:00, so the result is 0.
                if (DateUtil.isBigger(endTime, mScheduleStartTime) == -1 || DateUtil.isBigger(endTime, mScheduleStartTime) == 0) {
                    heTime = 0;
                } else {
                    heTime = judgeStart;
                }
                timeLong = heTime;
            }

            // The label shows hours with two decimals. Example: 50 minutes gives 0.8333…, shown as
            // 0.83.
            double hours = timeLong / 60.0;
            double hoursDouble = new BigDecimal(hours).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvTimeLength.setText(hoursDouble + "");
        }
        return timeLong;
    }


    /**
     * 多图选择
     */
    private void selectPicVideo(int chooseMode, int maxCount) {
        // Passing selectList as the preselection lets the gallery show what is already chosen;
        // results arrive in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(act)
                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式设置
                .maxSelectNum(maxCount)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true) // 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)// 同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高
                .isGif(true)// 是否显示gif图片 true or false
                .openClickSound(false)
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果回调
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // This local list shadows the field, so the field is reached below only through
            // this.selectList.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            // Results whose path is already in the field list are flagged with setChecked(true).
            // This flag is what lets the next loop skip duplicates, and it changes the returned
            // items themselves.
            for (LocalMedia media : this.selectList) {
                for (LocalMedia selectMedia : selectList) {
                    if (media.getPath().equals(selectMedia.getPath())) {
                        selectMedia.setChecked(true);
                    }
                }
            }
            // Each unflagged result is appended to both the field list and uploadPhotoList,
            // keeping the two lists the same length and order.
            for (LocalMedia media : selectList) {
                if (!media.isChecked()) {
                    RecordMedia m = new RecordMedia();
                    m.setPath(media.getPath());
                    m.setCompressed(media.isCompressed());
                    m.setCompressPath(media.getCompressPath());
                    this.selectList.add(media);
                    uploadPhotoList.add(m);
                }
            }
            // The adapter is handed both lists again and redrawn, so a newly added image appears
            // in the grid at once.
            adapter.setList(this.selectList, uploadPhotoList);
            adapter.notifyDataSetChanged();

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_exchange_apply;
    }
}
