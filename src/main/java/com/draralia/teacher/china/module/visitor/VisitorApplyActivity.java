/*
 * Collects a visitor reservation (visitor name, head count, time, person visited, purpose and
 * reason) and posts it to the server as JSON. Once the views are bound, bindFinish fills the
 * purpose list, starts loading the list of people who can be visited, and sets the default time
 * and interviewee. Clicks on the bound views reach onViewClicked, which opens the date or option
 * pickers or submits the form. Picked values go straight into the content TextViews and peopleId,
 * and inputRepairInfo reads them back from there. Photo selection keeps selectList and
 * uploadPhotoList index-aligned so the picture adapter can show both.
 */
package com.draralia.teacher.china.module.visitor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CreateConsumableResponse;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.capital.CapitalOptionBean;
import com.draralia.teacher.china.model.purchase.ApplyOrderModel;
import com.draralia.teacher.china.model.visitor.VisitorPeopleBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.module.reimbursement.SoftKeyBoardListener;
import com.draralia.teacher.china.module.report_repair.RepairApplyHistoryActivity;
import com.draralia.teacher.china.module.report_repair.adapter.RepairPictureAdapter;
import com.draralia.teacher.china.module.report_repair.service.RepairUploadService;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.KeyBoardUtils;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class VisitorApplyActivity extends BaseActivity {
    /**
     * Intent key under which uploadPhotos hands the photo list to RepairUploadService.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    /**
     * The view fields are assigned by VisitorApplyActivity_ViewBinding from layout ids and are set
     * back to null by its unbind.
     */
    TitleBar titleBar;
    TextView tvName;
    EditText editName;
    TextView tvNum;
    EditText editNum;
    TextView tvTime;
    TextView tvTimeContent;
    TextView tvIsOut;
    TextView tvOutContent;
    TextView tvPeople;
    TextView tvPeopleContent;
    TextView tvPicture;
    RecyclerView rvPicture;
    EditTextWithScrollView etInputDetail;
    Button btnInput;

    private ApplyOrderModel.ResultsBean.PurchaseApplyBean bean;

    private int repairId;
    private RepairPictureAdapter adapter;
    /**
     * selectList and uploadPhotoList grow together in onActivityResult, so entry i of one
     * describes the same file as entry i of the other.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Built from uploadPhotoList in savePhotoForUpload, with one upload record per media entry.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();

    /**
     * Rebuilt from selectList on every picture click so the photo viewer gets the current paths in
     * grid order.
     */
    private ArrayList<String> pictureList = new ArrayList<>();
    private List<String> typeItems = new ArrayList<>();
    private List<CapitalOptionBean.DataBean> typeItemsData = new ArrayList<>();
    /**
     * Parallel to holdPeopleItems: the name at index i belongs to the entry at index i, which
     * supplies the id saved into peopleId.
     */
    private List<VisitorPeopleBean.DataBean> locationItemsData = new ArrayList<>();
    private List<String> isOutItems = new ArrayList<>();
    private List<String> holdPeopleItems = new ArrayList<>();
    private String isOut = "";
    /**
     * Sent as "interviewee"; it starts at 0 and is replaced by the current user's id in initView,
     * or by a picked person's id.
     */
    private int peopleId = 0;
    private String fileName = "";
    /**
     * Used both for the initial time text and for dates chosen in the time picker, so submitted
     * times always share one pattern.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_apply;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // getParcelableExtra yields null when the launching intent carries no "modelbean" extra.
        bean = getIntent().getParcelableExtra("modelbean");

        // The order here matters, because inputRepairInfo sends the position of the chosen purpose
        // in this list as "kind".
        isOutItems.add(getResources().getString(R.string.purpose_comunication));
        isOutItems.add(getResources().getString(R.string.purpose_visit));
        isOutItems.add(getResources().getString(R.string.purpose_meeting));
        isOutItems.add(getResources().getString(R.string.purpose_work));
        isOutItems.add(getResources().getString(R.string.purpose_other));
        // The request is asynchronous, so the people list stays empty until its response arrives;
        // opening that picker earlier shows no options.
        getOptionData();
        initView();

        // Hides the submit button while the soft keyboard is up so it does not sit above the
        // keyboard.
        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                btnInput.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // Waits 50 ms off the UI thread, then shows the button again on the UI thread,
                // after the keyboard has finished hiding.
                new Thread() {
                    @Override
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
                                btnInput.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }.start();
            }
        });
    }

    private void initView() {
        // Pre-fills the time with the current moment, so the time field already passes the
        // non-empty check on submit.
        tvTimeContent.setText(formatter.format(new Date()));
        String checkName = GlobalParams.currentUser.getFullName();
        // The interviewee defaults to the signed-in user; the name shown and peopleId stay in step
        // until the picker replaces both.
        peopleId = GlobalParams.currentUser.getUserId();
        tvOutContent.setText(checkName);

        titleBar.setRightTextColor(Color.parseColor("#0C97FF"));
        titleBar.setRightText(R.string.repair_history, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(VisitorRecordListActivity.class);
            }
        });
    }

    /**
     * Sets up a three-column grid for the picture thumbnails, with 5 dp spacing converted to
     * pixels for the current screen.
     */
    private void initPictureList() {
        adapter = new RepairPictureAdapter(act, onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false);
        rvPicture.setLayoutManager(manager);
        int spacingInPixels = ScreenUtils.dip2px(this, 5);
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        // Only one picture can be attached, which matches the single-item gallery request in
        // onAddPicClick.
        adapter.setSelectMax(1);
        rvPicture.setNestedScrollingEnabled(false);
        adapter.setList(selectList, uploadPhotoList);
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new RepairPictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // With selectList empty nothing happens, so a click when no media is present opens
                // no viewer.
                pictureList.clear();
                if (selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        pictureList.add(media.getPath());
                    }
                    LocalMedia media = selectList.get(position);
                    // An image opens the in-app photo viewer; a video plays through the picker
                    // library. Any other type does nothing.
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_IMAGE:
                            //预览图片
                            Intent intent = new Intent(act, RecordPhotoActivity.class);
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDelete", false);
                            intent.putStringArrayListExtra("photos", pictureList);
                            startActivity(intent);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            //预览视频
                            PictureSelector.create(act).externalPictureVideo(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Opens the gallery for images only, with at most one item.
     */
    private RepairPictureAdapter.onAddPicClickListener onAddPicClickListener = new RepairPictureAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            selectPicVideo(PictureMimeType.ofImage(), 1);
        }
    };

    /**
     * Called by the binding's debounced listeners for the four clickable views.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time_content:
                // Passes "start", the only type showTimePicker acts on.
                showTimePicker("start");
                break;
            case R.id.tv_out_content:
                initOptionPicker(3);
                break;
            case R.id.tv_people_content:
                initOptionPicker(4);
                break;
            case R.id.btn_input:
                // All five of name, count, time, interviewee and purpose must be non-blank; the
                // free-text reason may be empty.
                if (!TextUtils.isEmpty(editName.getText().toString().trim()) && !TextUtils.isEmpty(editNum.getText().toString().trim()) && !TextUtils.isEmpty(tvTimeContent.getText().toString().trim())&& !TextUtils.isEmpty(tvOutContent.getText().toString().trim())&& !TextUtils.isEmpty(tvPeopleContent.getText().toString().trim())) {
                    inputRepairInfo();
                } else {
                    showToast(getResources().getString(R.string.input_content));
                }
                break;
        }
    }


    private void inputRepairInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", editName.getText().toString().trim());
        jsonObject.addProperty("number_of_visitors", editNum.getText().toString().trim());
        // Sends the numeric id, not the name shown in tvOutContent.
        jsonObject.addProperty("interviewee", peopleId);
        jsonObject.addProperty("time", tvTimeContent.getText().toString().trim());
        // indexOf returns -1 when the purpose text matches no entry in isOutItems.
        jsonObject.addProperty("kind", isOutItems.indexOf(tvPeopleContent.getText().toString().trim()));
        jsonObject.addProperty("reason", etInputDetail.getText().toString().trim());
        HttpManager.post( "/api/visitors_reservation/create_reservation/", jsonObject, this, new HttpManager.OnResponse<CreateConsumableResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                VisitorApplyActivity.this.showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                VisitorApplyActivity.this.cancelLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String url) {
                // The dialog is cancelled in both onFailed and onCompleted, so it closes whichever
                // of the two the HTTP layer calls.
                super.onFailed(errorCode, errorMsg, url);
                VisitorApplyActivity.this.cancelLoadDialog();
            }

            @Override
            public CreateConsumableResponse analyseResult(String data) {
                // A body that does not parse leaves onSuccess with whatever JsonUtils returns, and
                // a null result goes to the failure toast.
                return JsonUtils.fromJson(data, CreateConsumableResponse.class);
            }

            @Override
            public void onSuccess(CreateConsumableResponse result) {
                if (result != null && result.getStatus() == 1) {
                    // Only status 1 counts as success. Any other status, or a null result, keeps
                    // the user on the form with an error message.
                    Toast.makeText(act, act.getResources().getString(R.string.material_add_sucess), Toast.LENGTH_SHORT).show();
                    // Opens the record list before finishing, so the user lands on the list
                    // instead of the previous screen.
                    VisitorApplyActivity.this.openActivity(VisitorRecordListActivity.class);
                    VisitorApplyActivity.this.finish();
                } else {
                    VisitorApplyActivity.this.showToast(act.getResources().getString(R.string.add_fail));
                }
            }
        });
    }

    /**
     * The upload records are built on the UI thread in onPreExecute, stored through daoManager off
     * the UI thread, and then uploadPhotos runs back on the UI thread. Each record gets a fresh
     * random UUID, repairId as its batch id, and the compressed path when the media was
     * compressed, otherwise the original path.
     */
    private void savePhotoForUpload() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                RecordUploadPhoto recordUploadPhoto = null;
                for (RecordMedia media : uploadPhotoList) {
                    recordUploadPhoto = new RecordUploadPhoto();
                    recordUploadPhoto.setBatchId(repairId);
                    recordUploadPhoto.setUuid(UUID.randomUUID().toString());
                    if (media.isCompressed()) {
                        recordUploadPhoto.setPhotoUri(media.getCompressPath());
                    } else {
                        recordUploadPhoto.setPhotoUri(media.getPath());
                    }
                    mUploadPhotoList.add(recordUploadPhoto);
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                uploadPhotos();
            }
        }.execute(null, null, null);
    }

    /**
     * The service receives the same list that was just stored, and the history screen opens before
     * this activity finishes.
     */
    private void uploadPhotos() {
        Intent intent = new Intent(act, RepairUploadService.class);
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(intent);
        openActivity(RepairApplyHistoryActivity.class);
        finish();
    }


    /**
     * selectionMedia(selectList) pre-checks the files already chosen. The result comes back to
     * onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void selectPicVideo(int type, int mMaxSelectNum) {
        PictureSelector.create(act)
                .openGallery(type)
                .theme(R.style.picture_default_style)
                .maxSelectNum(mMaxSelectNum)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(true)
                .openClickSound(false)
                .selectionMedia(selectList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks leave both lists unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
                    // The picker returns the whole selection, including files chosen earlier.
                    // Matching paths are marked checked so that only new files get appended. For
                    // example, if selectList already holds A and the picker returns A and B, only
                    // B is added.
                    for (LocalMedia select : selectList) {
                        for (LocalMedia media : mList) {
                            if (select.getPath().equals(media.getPath())) {
                                media.setChecked(true);
                            }
                        }
                    }
                    for (LocalMedia media : mList) {
                        if (!media.isChecked()) {
                            // Copies the path and compression state into a RecordMedia so
                            // uploadPhotoList has its own entry at the same index as the
                            // LocalMedia in selectList.
                            RecordMedia recordMedia = new RecordMedia();
                            recordMedia.setPath(media.getPath());
                            recordMedia.setCompressed(media.isCompressed());
                            recordMedia.setCompressPath(media.getCompressPath());
                            selectList.add(media);
                            uploadPhotoList.add(recordMedia);
                        }
                    }
                    // The adapter is handed both lists again and redrawn, because entries were
                    // appended in place.
                    adapter.setList(selectList, uploadPhotoList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates VisitorApplyActivity_ViewBinding, which fills the view fields and wires clicks
        // to onViewClicked.
        ButterKnife.bind(this);
    }

    private void showTimePicker(final String type) {
        // Closes the keyboard first so the bottom picker is not hidden behind it.
        KeyBoardUtils.closeKeyboard(act, editNum);
        //底部选择器滑轮
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateStr = formatter.format(date);
                // Any type other than "start" discards the picked date.
                if (type.equals("start")) {
                    tvTimeContent.setText(dateStr);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        // The wheels open on today.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    private void initOptionPicker(final int type) {
        KeyBoardUtils.closeKeyboard(act, editNum);
        //底部选择器滑轮
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    // Type 3 picks the interviewee and type 4 the visit purpose. The same index is
                    // read from the parallel name and data lists, so text and id match.
                    if (type == 3) {
                        tvOutContent.setText(holdPeopleItems.get(options1));
                        peopleId=locationItemsData.get(options1).getId();
                    } else if (type == 4) {
                        tvPeopleContent.setText(isOutItems.get(options1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        })
                .setContentTextSize(20)//设置滚轮文字大小
                .setSelectOptions(0)
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.infant_food))//确定按钮文字颜色
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        // Any type other than 3 or 4 shows a picker with no data.
        if (type == 3) {
            pvOptions.setPicker(holdPeopleItems);
        } else if (type == 4) {
            pvOptions.setPicker(isOutItems);
        }
        pvOptions.show();
    }

    private void getOptionData() {
        final String urlStr = ConstantValues.API_HOST + "/api/vehiclevenue/vehicle_application/principal_teacher_list/";
        ArrayMap<String, String> headParams = new ArrayMap<>();
        ArrayMap<String, String> bodyParams = new ArrayMap<>();
        try {
            // If building the cookie fails, the request is still sent, just without the Cookie
            // header.
            headParams.put("Cookie", HttpManager.cookieHeader(act, urlStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(urlStr, headParams, bodyParams, act, new HttpManager.OnResponse<VisitorPeopleBean>() {

            @Override
            public void onStart() {
                super.onStart();
                VisitorApplyActivity.this.showLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String url) {
                super.onFailed(errorCode, errorMsg, url);
                VisitorApplyActivity.this.cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                VisitorApplyActivity.this.cancelLoadDialog();
            }

            @Override
            public VisitorPeopleBean analyseResult(String netWorkData) {
                JsonParser jsonParser = new JsonParser();
                JsonObject rootObject = jsonParser.parse(netWorkData).getAsJsonObject();

                // A response without a top-level "data" key becomes null, which onSuccess ignores.
                if (rootObject.has("data")) {
                    return JsonUtils.fromJson(netWorkData, VisitorPeopleBean.class);
                }
                return null;
            }

            @Override
            public void onSuccess(VisitorPeopleBean result) {
                if (result != null) {
                    // Casts the returned list to ArrayList, so it assumes getData hands back an
                    // ArrayList.
                    ArrayList<VisitorPeopleBean.DataBean> resultData = (ArrayList<VisitorPeopleBean.DataBean>) result.getData();
                    if (resultData != null && !resultData.isEmpty()) {
                        locationItemsData.addAll(resultData);
                        // Names are appended in the same order as the data entries, which keeps
                        // indices aligned for the interviewee picker.
                        for (VisitorPeopleBean.DataBean bean : locationItemsData) {
                            holdPeopleItems.add(bean.getName());
                        }
                    }
                }
            }
        });
    }

}
