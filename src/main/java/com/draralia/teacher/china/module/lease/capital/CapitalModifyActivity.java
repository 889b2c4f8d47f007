/*
 * Loads one asset record into an edit form, then sends either an update or a delete for the record
 * whose id arrives in the launching intent's "id" extra. bindFinish starts three GET requests. The
 * detail request fills every field and the single picture, and the type and storage-place requests
 * fill the lists behind the option pickers. The loaded detail and the picker choices both write
 * the same hidden ids (typeId, locationId, isOut, peopleId), which inputRepairInfo posts as a form
 * along with the text fields. A successful update or delete posts a ConsumableAddNumber event and
 * closes the screen.
 */
package com.draralia.teacher.china.module.lease.capital;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CreateConsumableResponse;
import com.draralia.teacher.china.model.MaterialDetail;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.capital.CapitalOptionBean;
import com.draralia.teacher.china.model.purchase.PurchaseSubmitModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.event.ConsumableAddNumber;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.module.reimbursement.SoftKeyBoardListener;
import com.draralia.teacher.china.module.report_repair.RepairApplyHistoryActivity;
import com.draralia.teacher.china.module.report_repair.adapter.RepairPictureAdapter;
import com.draralia.teacher.china.module.report_repair.service.RepairUploadService;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.KeyBoardUtils;
import com.draralia.teacher.china.view.DiilightDialog;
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

import org.feezu.liuli.timeselector.Utils.TextUtil;

//修改档案
public class CapitalModifyActivity extends BaseActivity {

    /**
     * Extra key under which uploadPhotos hands the pending RecordUploadPhoto list to
     * RepairUploadService.
     */
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    TitleBar titleBar;
    EditText editName;
    RecyclerView rvPicture;
    EditText editLocation;
    TextView tvTypeContent;
    EditText editNum;
    EditText editUnit;
    TextView tvStoreContent;
    TextView tvOutContent;
    TextView tvTimeContent;
    TextView tvPeopleContent;
    EditText editOld;
    EditText editPrice;
    TextView capitalDoing;
    TextView capitalHad;
    TextView capitalHas;
    EditTextWithScrollView etInputDetail;
    Button btnInput;
    /**
     * Grid entries in picker form. Each time an entry is added here, a matching RecordMedia is
     * added to uploadPhotoList at the same moment, so both lists stay index-aligned.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Upload-side copy of the grid. Its first entry's path is the image parameter on update, and
     * an empty list asks the server to drop the image.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Filled by savePhotoForUpload, stored through daoManager, then passed to RepairUploadService
     * under EXTRA_UPLOAD_PHOTO_LIST.
     */
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    private int repairId;
    private ArrayList<String> pictureList = new ArrayList<>();
    /**
     * Titles shown by picker type 1, in the same order as typeItemsData. A picked index n
     * therefore shows typeItems[n] and sends typeItemsData[n].getId() as the type.
     */
    private List<String> typeItems = new ArrayList<>();
    private List<CapitalOptionBean.DataBean> typeItemsData = new ArrayList<>();
    /**
     * Place titles for picker type 2. They are built in one loop with holdPeopleItems from
     * locationItemsData, so index n in all three lists refers to the same place and its admin.
     */
    private List<String> locationItems = new ArrayList<>();
    private List<CapitalOptionBean.DataBean> locationItemsData = new ArrayList<>();
    /**
     * Yes/No labels, paired by index with isOutItemsId ("1", "0"). Picking index 0 shows Yes and
     * sends can_borrow "1".
     */
    private List<String> isOutItems = new ArrayList<>();
    private List<String> isOutItemsId = new ArrayList<>();
    /**
     * Admin names, one per storage place in locationItemsData order. Picker type 4 relies on this
     * to read the admin id at the same index.
     */
    private List<String> holdPeopleItems = new ArrayList<>();

    /**
     * Hidden ids posted on update. They start empty and are set by the detail load or by a picker;
     * if neither has run, empty strings are sent.
     */
    private String isOut = "";
    private String typeId = "";
    private String locationId = "";
    private String peopleId = "";
    private String fileName = "";

    /**
     * Day-first pattern (two-digit day, two-digit month, four-digit year). It is used for the
     * default storage time and for time-picker results; the text is sent as storage_time exactly
     * as shown.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");


    @Override
    protected int getLayoutId() {
        return R.layout.activity_capital_modify;
    }

    @Override
    protected void bindFinish() {
        // The Yes/No labels and ids are added locally before the requests start, so picker type 3
        // works without network data. Then the detail, type and option requests are started, and
        // initView sets the default time, the delete action and the picture grid.
        super.bindFinish();
        isOutItems.add(getResources().getString(R.string.btn_yes));
        isOutItems.add(getResources().getString(R.string.btn_no));
        isOutItemsId.add("1");
        isOutItemsId.add("0");
        //获取详情数据
        getDetailData();
        //物品种类
        getTypeData();
        //地点  保管人
        getOptionData();
        // 初始化存放时间、删除档案、图片选择
        initView();
        // The submit button is hidden while the soft keyboard is up and shown again when it goes
        // down.
        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                btnInput.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // The 50 ms wait runs on a separate thread so the main thread is not blocked. The
                // visibility change is posted back with runOnUiThread because views may only be
                // touched on the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(50);//休眠50毫秒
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
        // Shows today as the storage time. When the detail request succeeds, it replaces this with
        // the server's storage_time.
        tvTimeContent.setText(formatter.format(new Date()));
        // The title bar's right-hand text opens the delete confirmation.
        titleBar.setRightText(R.string.capital_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
        initPictureList();
    }

    private DiilightDialog logoutDialog;

    private void showLogoutDialog() {
        // The dialog is built once and reused. The isShowing check stops a second show while it is
        // open, and the OK handler runs deleteGood and then cancels the dialog.
        if (logoutDialog == null) {
            logoutDialog = new DiilightDialog.Builder(act)
                    .setMessage(R.string.if_sure_food_delete)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteGood();
                            logoutDialog.cancel();
                        }
                    })
                    .create();
        }
        if (logoutDialog.isShowing())
            return;
        logoutDialog.show();
    }

    private void deleteGood() {
        // The full URL, including API_HOST, is built here because cookieHeader looks up cookies by
        // that URL.
        String url = ConstantValues.API_HOST + "/api/resource/app/type-book/delete/";
        JsonObject jsonObject = new JsonObject();
        // Uses the same "id" extra as the update; -1 if the intent carries no such extra.
        jsonObject.addProperty("book_id", getIntent().getIntExtra("id", -1));
        ArrayMap<String, String> header = new ArrayMap<>();
        // If cookieHeader throws, the failure is only logged, no Cookie header is added, and the
        // request is still sent.
        try {
            header.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post(url, header, jsonObject, act, new HttpManager.OnResponse<PurchaseSubmitModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public PurchaseSubmitModel analyseResult(String json) {
                return JsonUtils.fromJson(json, PurchaseSubmitModel.class);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, String errorDetail) {
                super.onFailed(errorCode, errorMessage, errorDetail);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(PurchaseSubmitModel httpResponse) {
                cancelLoadDialog();
                // Status 1 counts as success: the server's data text is toasted,
                // ConsumableAddNumber is posted and the screen closes. Any other status toasts the
                // server's error and stays open.
                if (httpResponse.getStatus() == 1) {

                    showToast(httpResponse.getData());
                    postEvent(new ConsumableAddNumber());
                    finish();
                } else
                    showToast(httpResponse.getError());
            }
        });
    }

    /**
     * Tapping the add tile opens the gallery for images only, with at most one pick.
     */
    private RepairPictureAdapter.onAddPicClickListener onAddPicClickListener = new RepairPictureAdapter.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            selectPicVideo(PictureMimeType.ofImage(), 1);
        }
    };
    private RepairPictureAdapter adapter;

    private void initPictureList() {
        adapter = new RepairPictureAdapter(act, onAddPicClickListener);
        // Three-column grid with 5 dp spacing. Nested scrolling is off so the grid does not scroll
        // by itself inside its parent.
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act,
                3, GridLayoutManager.VERTICAL, false));
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        // The adapter holds at most one picture, matching the single image parameter sent on
        // update.
        adapter.setSelectMax(1);
        rvPicture.setNestedScrollingEnabled(false);
        // The adapter gets the same list objects this class later appends to. Additions appear
        // after setList and notifyDataSetChanged are called again.
        adapter.setList(selectList, uploadPhotoList);
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new RepairPictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // pictureList is rebuilt from every selected path on each tap, so the preview
                // index equals the tapped grid position.
                pictureList.clear();
                if (selectList.size() > 0) {
                    for (LocalMedia media :
                            selectList) {
                        pictureList.add(media.getPath());
                    }
                    LocalMedia media = selectList.get(position);
                    // Other types do nothing.
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            Intent intent = new Intent(act, RecordPhotoActivity.class);
                            // The photo viewer opens at the tapped index with its delete action
                            // hidden.
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDelete", false);
                            intent.putStringArrayListExtra("photos", pictureList);
                            startActivity(intent);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(act).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }
        });


    }

    public void onViewClicked(View view) {
        // Dispatches the submit button and the four picker fields. Submit needs seven fields to be
        // non-blank: number, name, type, quantity, unit, storage place and borrowable. Storage
        // time, keeper, price, period and remarks may be blank.
        switch (view.getId()) {
            case R.id.btn_input:
                if (!TextUtils.isEmpty(editName.getText().toString().trim()) && !TextUtils.isEmpty(editLocation.getText().toString().trim())
                        && !TextUtils.isEmpty(tvTypeContent.getText().toString().trim()) && !TextUtils.isEmpty(editNum.getText().toString().trim())
                        && !TextUtils.isEmpty(editUnit.getText().toString().trim())
                        && !TextUtils.isEmpty(tvStoreContent.getText().toString().trim()) && !TextUtils.isEmpty(tvOutContent.getText().toString().trim())) {
                    inputRepairInfo();
                } else
                    showToast(getResources().getString(R.string.input_content));
                break;
            case R.id.tv_type_content:
                // Picker types: 1 type, 2 storage place, 3 borrowable, 4 keeper. These must match
                // the branches in initOptionPicker.
                initOptionPicker(1);
                break;
            case R.id.tv_store_content:
                initOptionPicker(2);
                break;
            case R.id.tv_out_content:
                initOptionPicker(3);
                break;
            case R.id.tv_people_content:
                initOptionPicker(4);
                break;
        }
    }

    //提交档案修改
    private void inputRepairInfo() {
        // Free-text fields send their trimmed text, while picker fields send the hidden ids.
        // editName goes out as "number" and editLocation as "title", matching how getDetailData
        // fills them.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("number", editName.getText().toString().trim());
        params.put("title", editLocation.getText().toString().trim());
        params.put("type", typeId);
        params.put("quantity", editNum.getText().toString().trim());
        params.put("unit", editUnit.getText().toString().trim());
        params.put("storage_place", locationId);
        params.put("can_borrow", isOut);
        params.put("storage_time", tvTimeContent.getText().toString().trim());
        params.put("admin", peopleId);
        params.put("unit_price", editPrice.getText().toString().trim());
        params.put("period", editOld.getText().toString().trim());
        params.put("remarks", etInputDetail.getText().toString().trim());
        // Identifies the record by the same "id" extra the detail request used, sent as text.
        params.put("book_id", String.valueOf(getIntent().getIntExtra("id", -1)));
        // An empty list sends "delete" instead of an image. Otherwise the first entry's path is
        // sent, which after an untouched detail load is the server's own image path.
        if (uploadPhotoList == null || (uploadPhotoList != null && uploadPhotoList.isEmpty())) {
            // 没有图片时通知服务端删除
            params.put("delete", "delete");
        } else {
            params.put("image", uploadPhotoList.get(0).getPath());
        }
        // A relative path, unlike deleteGood, which builds the full host URL itself.
        HttpManager.postForm("/api/resource/app/type-book/update/", params, this, new HttpManager.OnResponse<CreateConsumableResponse>() {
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
            public void onFailed(int errorCode, String errorMessage, String errorDetail) {
                super.onFailed(errorCode, errorMessage, errorDetail);
                cancelLoadDialog();
            }

            @Override
            public CreateConsumableResponse analyseResult(String json) {
                return JsonUtils.fromJson(json, CreateConsumableResponse.class);
            }

            @Override
            public void onSuccess(CreateConsumableResponse createConsumableResponses) {
                // A null response is ignored silently. Status 1 shows the success toast, posts
                // ConsumableAddNumber and closes the screen, while any other status toasts the
                // server's error.
                if (createConsumableResponses != null && createConsumableResponses.getStatus() == 1) {
                    Toast.makeText(act, act.getResources().getString(R.string.material_add_sucess),
                            Toast.LENGTH_SHORT).show();
                    postEvent(new ConsumableAddNumber());
                    finish();
                } else if (createConsumableResponses != null)
                    showToast(createConsumableResponses.getError());
            }
        });
    }

    /**
     * onPreExecute builds one RecordUploadPhoto per upload entry on the main thread, each with a
     * fresh random UUID and repairId as batch id. doInBackground writes them through daoManager
     * off the main thread, and onPostExecute continues with uploadPhotos.
     */
    private void savePhotoForUpload() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                //保存要上传照片至数据库
                for (RecordMedia photo : uploadPhotoList) {
                    RecordUploadPhoto uploadPhoto = new RecordUploadPhoto();
                    uploadPhoto.setBatchId(repairId);
                    uploadPhoto.setUuid(UUID.randomUUID().toString());
                    // The compressed file is preferred when the entry was compressed; otherwise
                    // the original path is stored.
                    if (photo.isCompressed())
                        uploadPhoto.setPhotoUri(photo.getCompressPath());
                    else
                        uploadPhoto.setPhotoUri(photo.getPath());
                    mUploadPhotoList.add(uploadPhoto);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                uploadPhotos();
            }
        }.execute(null, null, null);
    }

    private void uploadPhotos() {
        // Starts RepairUploadService with the stored list, opens the repair history screen and
        // closes this one.
        Intent intent = new Intent(act, RepairUploadService.class);
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(intent);
        openActivity(RepairApplyHistoryActivity.class);
        finish();
    }

    private void selectPicVideo(int type, int maxSelectNum) {
        // Passes selectList so earlier picks come back preselected. Images are compressed
        // synchronously, except files under 100 KB, and the result returns through
        // onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(act)
                .openGallery(type)
                .theme(R.style.picture_default_style)// 主题样式设置
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectList)// 是否传入已选图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled; a cancelled picker leaves both lists as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频选择结果回调 选择器返回来的结果
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The local selectList shadows the field, so this.selectList is the existing
                    // grid. Results whose path is already present are marked checked. For example,
                    // with existing [a] and result [a, b], a is marked, only b is appended, and
                    // the grid becomes [a, b].
                    for (LocalMedia media : this.selectList) {
                        for (LocalMedia newMedia : selectList) {
                            if (media.getPath().equals(newMedia.getPath())) {
                                newMedia.setChecked(true);
                            }
                        }
                    }
                    // Each new result gets a RecordMedia copy of its path, compression flag and
                    // compressed path. It is added to both lists in the same step to keep them
                    // aligned.
                    for (LocalMedia newMedia : selectList) {
                        if (!newMedia.isChecked()) {
                            RecordMedia media = new RecordMedia();
                            media.setPath(newMedia.getPath());
                            media.setCompressed(newMedia.isCompressed());
                            media.setCompressPath(newMedia.getCompressPath());
                            this.selectList.add(newMedia);
                            uploadPhotoList.add(media);
                        }
                    }
                    // The lists are passed to the adapter again and the grid is redrawn.
                    adapter.setList(this.selectList, uploadPhotoList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Only the "start" type writes the chosen date, and only the year, month and day columns are
     * shown. The picker opens on the current time, limited to the range from DateUtil.getRangDate.
     */
    private void showTimePicker(final String type) {
        // Closes the soft keyboard so it does not cover the picker.
        KeyBoardUtils.closeKeyboard(act, editNum);
        TimePickerView pvCustomTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = formatter.format(date);
                if (type.equals("start")) {
                    tvTimeContent.setText(time);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();

        pvCustomTime.setDate(Calendar.getInstance());
        pvCustomTime.show();
    }

    /**
     * 抽象选择器
     *
     * @param type 1 物品种类, 2 储存地点, 3 是否可外借, 4 保管人
     **/
    private void initOptionPicker(final int type) {
        // Closes the soft keyboard before the wheel picker opens.
        KeyBoardUtils.closeKeyboard(act, editNum);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(CapitalModifyActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Any exception, for example an index into a list that is still empty because its
                // request has not filled it, is logged and the pick is dropped.
                try {
                    if (type == 1) {
                        tvTypeContent.setText(typeItems.get(options1));
                        typeId = "" + typeItemsData.get(options1).getId();
                    } else if (type == 2) {
                        // Choosing a storage place also sets the keeper, both the label and
                        // peopleId, to that place's admin at the same index.
                        tvStoreContent.setText(locationItems.get(options1));
                        locationId = "" + locationItemsData.get(options1).getId();
                        tvPeopleContent.setText(holdPeopleItems.get(options1));
                        peopleId = "" + locationItemsData.get(options1).getAdmin_id();
                    } else if (type == 3) {
                        tvOutContent.setText(isOutItems.get(options1));
                        isOut = isOutItemsId.get(options1);
                    } else if (type == 4) {
                        // Reads the admin id from locationItemsData, which works because
                        // holdPeopleItems was built from it in the same order.
                        tvPeopleContent.setText(holdPeopleItems.get(options1));
                        peopleId = "" + locationItemsData.get(options1).getAdmin_id();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setContentTextSize(20)
                .setSelectOptions(0)
                .setTitleBgColor(0xffffffff)
                .setCancelColor(0xff000000)
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setTextColorCenter(0xff000000)
                .isCenterLabel(false)
                .build();
        // Each type is fed the same list its listener branch reads, so a picked index maps back to
        // the right data.
        if (type == 1) {
            pvOptions.setPicker(typeItems);
        } else if (type == 2) {
            pvOptions.setPicker(locationItems);
        } else if (type == 3) {
            pvOptions.setPicker(isOutItems);
        } else if (type == 4) {
            pvOptions.setPicker(holdPeopleItems);
        }
        pvOptions.show();
    }

    private void getOptionData() {
        // Loads storage places. Each place adds its title to locationItems and its admin name to
        // holdPeopleItems, and the load dialog is shown for the request.
        String url = ConstantValues.API_HOST + "/api/resource/management/storage_place/";
        ArrayMap<String, String> mParams = new ArrayMap<>();
        ArrayMap<String, String> header = new ArrayMap<>();
        try {
            header.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, header, mParams, act, new HttpManager.OnResponse<CapitalOptionBean>() {
            @Override
            public CapitalOptionBean analyseResult(String json) {
                // Returns null when the JSON has no "data" key; onSuccess then does nothing.
                if (new JsonParser().parse(json).getAsJsonObject().has("data"))
                    return JsonUtils.fromJson(json, CapitalOptionBean.class);
                else
                    return null;
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, String errorDetail) {
                super.onFailed(errorCode, errorMessage, errorDetail);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(CapitalOptionBean capitalBean) {
                if (capitalBean != null) {
                    List<CapitalOptionBean.DataBean> data = capitalBean.getData();
                    if (data != null && !data.isEmpty()) {
                        // The loop walks the whole accumulated list after addAll. The three lists
                        // stay aligned as long as this runs once per screen, as the single call
                        // from bindFinish gives.
                        locationItemsData.addAll(data);
                        for (CapitalOptionBean.DataBean dataBean :
                                locationItemsData) {
                            locationItems.add(dataBean.getTitle());
                            holdPeopleItems.add(dataBean.getAdmin_name());
                        }
                    }
                }
            }
        });
    }

    private void getTypeData() {
        // Loads item types into typeItems and typeItemsData without showing the load dialog.
        String url = ConstantValues.API_HOST + "/api/resource/management/types/";
        ArrayMap<String, String> mParams = new ArrayMap<>();
        ArrayMap<String, String> header = new ArrayMap<>();
        try {
            header.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, header, mParams, act, new HttpManager.OnResponse<CapitalOptionBean>() {
            @Override
            public CapitalOptionBean analyseResult(String json) {
                if (new JsonParser().parse(json).getAsJsonObject().has("data"))
                    return JsonUtils.fromJson(json, CapitalOptionBean.class);
                else
                    return null;
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, String errorDetail) {
                super.onFailed(errorCode, errorMessage, errorDetail);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onSuccess(CapitalOptionBean capitalBean) {
                if (capitalBean != null) {
                    List<CapitalOptionBean.DataBean> data = capitalBean.getData();
                    if (data != null && !data.isEmpty()) {
                        // Same pattern as the place list: the beans are appended and their titles
                        // are listed in the same order.
                        typeItemsData.addAll(data);
                        for (CapitalOptionBean.DataBean dataBean :
                                typeItemsData) {
                            typeItems.add(dataBean.getTitle());
                        }
                    }
                }
            }
        });
    }

    private void getDetailData() {
        // Builds a relative path from the id extra, e.g. id 42 gives
        // "/api/resource/management/type-book/42/". The cookie is looked up under the full host
        // URL, and is_app=1 goes as a query parameter.
        String url = String.format("/api/resource/management/type-book/%1$d/", getIntent().getIntExtra("id", -1));
        ArrayMap<String, String> mParams = new ArrayMap<>();
        mParams.put("is_app", "1");
        ArrayMap<String, String> mHeader = new ArrayMap<>();
        try {
            mHeader.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, mHeader, mParams, act, new HttpManager.OnResponse<MaterialDetail>() {
            @Override
            public MaterialDetail analyseResult(String json) {
                if (new JsonParser().parse(json).getAsJsonObject().has("data"))
                    return JsonUtils.fromJson(json, MaterialDetail.class);
                else
                    return null;
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, String errorDetail) {
                super.onFailed(errorCode, errorMessage, errorDetail);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(MaterialDetail materialDetail) {
                if (materialDetail != null) {
                    MaterialDetail.DataBean data = materialDetail.getData();
                    if (data != null) {
                        //档案编号
                        editName.setText(data.getNumber());
                        //名称
                        editLocation.setText(data.getTitle());
                        //物品种类
                        tvTypeContent.setText(data.getType());
                        // The hidden id is set together with its label, so submitting without
                        // touching the picker resends the existing type.
                        typeId = String.valueOf(data.getType_id());
                        // 物品数量
                        editNum.setText(String.valueOf(data.getQuantity()));
                        //单位
                        editUnit.setText(data.getUnit());
                        // 储存地点
                        tvStoreContent.setText(data.getStorage_place_title());
                        // The place id is kept so an unchanged submit resends the current storage
                        // place.
                        locationId = String.valueOf(data.getStorage_place_id());
                        //是否可外借
                        if (data.isCan_borrow()) {
                            tvOutContent.setText(getResources().getString(R.string.btn_yes));
                            isOut = "1";
                        } else {
                            tvOutContent.setText(getResources().getString(R.string.btn_no));
                            isOut = "0";
                        }
                        //存放时间
                        tvTimeContent.setText(data.getStorage_time());
                        //保管人
                        peopleId = String.valueOf(data.getAdmin_id());
                        // The keeper comes straight from the record and may differ from the
                        // place's admin until a place or keeper is picked.
                        tvPeopleContent.setText(data.getAdmin_name());
                        //单价
                        editPrice.setText(data.getUnit_price());
                        //年限
                        editOld.setText(String.valueOf(data.getPeriod()));
                        //备注
                        etInputDetail.setText(data.getRemarks());
                        //图片
                        String path = data.getImage();
                        // A server image becomes the single grid entry in both lists, uncompressed
                        // and with its compressed path equal to its path. onActivityResult later
                        // compares new picks against it by path.
                        if (!TextUtil.isEmpty(path)) {
                            LocalMedia media = new LocalMedia();
                            media.setPath(path);
                            media.setCompressPath(path);
                            media.setChecked(false);
                            selectList.add(media);
                            RecordMedia record = new RecordMedia();
                            record.setPath(media.getPath());
                            record.setCompressed(false);
                            record.setCompressPath(media.getCompressPath());
                            uploadPhotoList.add(record);
                        }
                        //状态
                        if (data.getBook_status() != null) {
                            // Fills the three status lines with the in, assigned and borrowed
                            // counts.
                            capitalDoing.setText(String.format(act.getResources().getString(R.string.capital_doing), data.getBook_status().getIn_num()));
                            capitalHad.setText(String.format(act.getResources().getString(R.string.capital_had), data.getBook_status().getAssigned_num()));
                            capitalHas.setText(String.format(act.getResources().getString(R.string.capital_has), data.getBook_status().getBorrowed_num()));
                        }
                        // Redraws the grid with the loaded picture; this uses the adapter created
                        // in initPictureList.
                        adapter.setList(selectList, uploadPhotoList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
