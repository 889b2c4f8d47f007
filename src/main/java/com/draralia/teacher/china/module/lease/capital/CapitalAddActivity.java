/*
 * Screen for entering a new capital asset record, which is then sent as a form post. On start it
 * fetches asset types and storage places from the server into parallel label and bean lists, and
 * uses the first entry of each as the default. Wheel pickers and a date picker then write labels
 * into TextViews and ids into the string fields that the submit builds its form from. One gallery
 * image can be attached. The form is posted only when the required fields are filled. On success
 * it posts a ConsumableAddMaterial event carrying the chosen type id and closes the screen.
 */
package com.draralia.teacher.china.module.lease.capital;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.RecordUploadPhoto;
import com.draralia.teacher.china.model.capital.CapitalOptionBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.event.ConsumableAddMaterial;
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
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class CapitalAddActivity extends BaseActivity {
    Button btnInput;
    RecyclerView rvPicture;
    /**
     * Media as picked in the gallery. It is passed back to the gallery as the preselection and
     * given to the adapter. onActivityResult adds to it and to uploadPhotoList in the same step,
     * so index i of one matches index i of the other.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 图片（视频）
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    /**
     * Rebuilt on each grid item click from the paths in selectList and handed to the photo preview
     * screen.
     */
    private ArrayList<String> pictureList = new ArrayList<>();
    /**
     * typeItems and typeItemsData are parallel: the picker returns index i, which picks both the
     * shown title and the bean whose id is sent.
     */
    private List<String> typeItems = new ArrayList<>();
    private List<CapitalOptionBean.DataBean> typeItemsData = new ArrayList<>();
    /**
     * locationItems, holdPeopleItems and locationItemsData are filled in one loop, so index i is
     * the place title, its admin name and its bean.
     */
    private List<String> locationItems = new ArrayList<>();
    private List<CapitalOptionBean.DataBean> locationItemsData = new ArrayList<>();
    /**
     * Labels yes then no, paired by index with ids "1" and "0", which match can_borrow 1
     * (borrowable) and 0 (not borrowable).
     */
    private List<String> isOutItems = new ArrayList<>();
    private List<String> isOutItemsId = new ArrayList<>();
    private List<String> holdPeopleItems = new ArrayList<>();
    /**
     * These ids start empty and are set either from the first loaded entry or by a picker choice;
     * they go into the form exactly as they are.
     */
    private String isOut = "";
    private String typeId = "";
    private String locationId = "";
    private String peopleId = "";
    private int repairId;
    private String fileName = "";
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";
    private RepairPictureAdapter adapter;
    EditText editName;
    EditText editLocation;
    TextView tvTypeContent;
    EditText editNum;
    EditText editUnit;
    TextView tvStoreContent;
    TextView tvOutContent;
    TextView tvTimeContent;
    TextView tvPeopleContent;
    EditTextWithScrollView etInputDetail;
    EditText editPrice;
    EditText editOld;
    TitleBar titleBar;

    /**
     * Day/month/year format used for both the prefilled date and a picked date; the TextView text
     * is sent as storage_time, so changing this pattern changes the string the server receives.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
    @Override
    protected int getLayoutId() {
        return R.layout.activity_capital_add;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Yes is added before no, and ids follow the same order, so picker index 0 maps to "1".
        isOutItems.add(getResources().getString(R.string.btn_yes));
        isOutItems.add(getResources().getString(R.string.btn_no));
        isOutItemsId.add("1");
        isOutItemsId.add("0");
        // Both requests start at once without waiting for each other; each fills only its own
        // lists in its callback.
        getTypeData();
        getOptionData();
        initView();
        // Hides the submit button while the soft keyboard is open and shows it again after it
        // closes.
        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int i) {
                btnInput.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int i) {
                // Waits about 50 ms off the main thread, then posts the visibility change with
                // runOnUiThread, since views may be changed only on the main thread; an interrupt
                // is just logged and the button is still shown.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(50);
                        }catch (InterruptedException e){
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
        // Prefills today's date so storage_time has a value even if the date picker is never
        // opened.
        tvTimeContent.setText(formatter.format(new Date()));
        initPictureList();
    }

    private void initPictureList() {
        adapter = new RepairPictureAdapter(act, onAddPicClickListener);
        // Three-column grid with 5 dp spacing; nested scrolling is off so the grid scrolls with
        // the page.
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        rvPicture.addItemDecoration(new com.luck.picture.lib.decoration.GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        // One picture at most, the same limit selectPicVideo is called with.
        adapter.setSelectMax(1);
        rvPicture.setNestedScrollingEnabled(false);
        // The adapter gets these same list objects, so later additions show up once
        // onActivityResult refreshes it.
        adapter.setList(selectList, uploadPhotoList);
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new RepairPictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Cleared first so paths from an earlier click do not pile up.
                pictureList.clear();
                if (selectList.size() > 0) {
                    for (LocalMedia l : selectList) {
                        pictureList.add(l.getPath());
                    }
                    // The clicked position indexes straight into selectList, so adapter positions
                    // must follow selectList order.
                    LocalMedia media = selectList.get(position);
                    // Maps the media's MIME type to an image or video constant. Images open the
                    // preview at this index with delete hidden, videos play in the library's
                    // player, and any other type does nothing.
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_IMAGE:
                            Intent intent = new Intent(act, RecordPhotoActivity.class);
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDelete", false);
                            intent.putStringArrayListExtra("photos", pictureList);
                            startActivity(intent);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            PictureSelector.create(act).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Picker codes passed to initOptionPicker: 1 type, 2 storage place, 3 borrowable, 4
     * responsible person.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_input:
                // Required fields are number, title, type, quantity, unit, storage place and
                // borrowable. Type and storage place may already be filled by the loads, but
                // borrowable is only ever filled by its picker. Date, person, price, period,
                // remarks and image are not checked.
                if (TextUtils.isEmpty(editName.getText().toString().trim())
                        || TextUtils.isEmpty(editLocation.getText().toString().trim())
                        || TextUtils.isEmpty(tvTypeContent.getText().toString().trim())
                        || TextUtils.isEmpty(editNum.getText().toString().trim())
                        || TextUtils.isEmpty(editUnit.getText().toString().trim())
                        || TextUtils.isEmpty(tvStoreContent.getText().toString().trim())
                        || TextUtils.isEmpty(tvOutContent.getText().toString().trim())
                ) {
                    showToast(getResources().getString(R.string.input_content));
                } else {
                    inputRepairInfo();
                }
                break;
            case R.id.tv_out_content:
                initOptionPicker(3);
                break;
            case R.id.tv_people_content:
                initOptionPicker(4);
                break;
            case R.id.tv_store_content:
                initOptionPicker(2);
                break;
            case R.id.tv_time_content:
                showTimePicker("start");
                break;
            case R.id.tv_type_content:
                initOptionPicker(1);
                break;
        }
    }

    private void inputRepairInfo() {
        ArrayMap<String, String> map = new ArrayMap<>();
        /**
         * 参数1 number string 资产编号
         * 参数2 title string 资产名称
         * 参数3 type int 类型
         * 参数4 quantity int 数量
         * 参数5 unit string 单位
         * 参数6 storage_place int 存放地点
         * 参数7 can_borrow int 是否可借 1可借 0不可借
         * 参数8 storage_time string 入库时间
         * 参数9 admin int 负责人
         * 参数10 unit_price string 资产单价
         * 参数11 period string 使用期限
         * 参数12 image string 照片
         * 参数13 remarks string 备注
         * */
        map.put("number", editName.getText().toString().trim());
        // By the map keys, editName supplies the asset number and editLocation supplies the asset
        // name.
        map.put("title", editLocation.getText().toString().trim());
        // Sends the stored ids, not the shown texts; the defaults from loading count as
        // selections.
        map.put("type", typeId);
        map.put("quantity", editNum.getText().toString().trim());
        map.put("unit", editUnit.getText().toString().trim());
        map.put("storage_place", locationId);
        map.put("can_borrow", isOut);
        map.put("storage_time", tvTimeContent.getText().toString().trim());
        map.put("admin", peopleId);
        map.put("unit_price", editPrice.getText().toString().trim());
        map.put("period", editOld.getText().toString().trim());
        map.put("remarks", etInputDetail.getText().toString().trim());
        // Sent only when a picture was attached; the value is the local path of the first
        // RecordMedia.
        if (uploadPhotoList != null && !uploadPhotoList.isEmpty()){
            map.put("image",uploadPhotoList.get(0).getPath());
        }
        // The loading dialog is shown on start and closed on completion or failure.
        HttpManager.postForm("/api/resource/app/type-book/create/", map, this, new HttpManager.OnResponse<CreateConsumableResponse>() {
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
            public void onFailed(int code, String desc, String rawData) {
                super.onFailed(code, desc, rawData);
                cancelLoadDialog();
            }

            @Override
            public CreateConsumableResponse analyseResult(String jsonData) {
                return JsonUtils.fromJson(jsonData, CreateConsumableResponse.class);
            }

            @Override
            public void onSuccess(CreateConsumableResponse data) {
                // Success flag 1 shows a toast, posts the event with the type id so listeners can
                // react, and closes the screen. Any other flag shows the server's error message; a
                // null response shows nothing.
                if (data != null && data.getSuccess() == 1) {
                    Toast.makeText(act, act.getResources().getString(R.string.material_add_sucess), Toast.LENGTH_SHORT).show();
                    postEvent(new ConsumableAddMaterial(Integer.parseInt(typeId)));
                    finish();
                } else if (data != null) {
                    showToast(data.getError_message());
                }

            }
        });
    }

    /**
     * Builds upload records on the main thread in onPreExecute, stores them in the database on a
     * background thread, then starts the upload in onPostExecute.
     */
    private void savePhotoForUpload() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                for (RecordMedia photo : uploadPhotoList) {
                    RecordUploadPhoto uploadPhoto = new RecordUploadPhoto();
                    // Each record carries repairId as its batch and a fresh random UUID; the
                    // compressed file path is used when the media was compressed.
                    uploadPhoto.setBatchId(repairId);
                    uploadPhoto.setUuid(UUID.randomUUID().toString());
                    if (photo.isCompressed()) {
                        uploadPhoto.setPhotoUri(photo.getCompressPath());
                    } else {
                        uploadPhoto.setPhotoUri(photo.getPath());
                    }
                    mUploadPhotoList.add(uploadPhoto);
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                daoManager.insertRecordPhotoUpload(mUploadPhotoList);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                uploadPhotos();
            }
        }.execute(null, null, null);
    }

    /**
     * Hands the record list to RepairUploadService as a Parcelable extra, opens the history screen
     * and closes this one.
     */
    private void uploadPhotos() {
        Intent intent = new Intent(act, RepairUploadService.class);
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(intent);
        openActivity(RepairApplyHistoryActivity.class);
        finish();
    }

    private RepairPictureAdapter.onAddPicClickListener onAddPicClickListener = new RepairPictureAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Images only, limited to one.
            selectPicVideo(PictureMimeType.ofImage(), 1);
        }
    };

    /**
     * 选择图片
     *
     * @param type
     * @param num  图片选择数量
     */
    private void selectPicVideo(int type, int num) {
        // selectionMedia passes the current list so earlier picks appear checked. Compression and
        // the camera are on, and the result returns to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(act)
                .openGallery(type)
                .theme(R.style.picture_default_style)
                .maxSelectNum(num)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(false)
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
        // Only successful gallery results are handled; a cancel leaves both lists unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> newSelectList = PictureSelector.obtainMultipleResult(data);
                // Marks entries in the new result whose path is already in selectList, so the next
                // loop adds only new ones. Example: selectList holds A, the gallery returns A and
                // B; A is marked, and only B is added to both lists.
                for (LocalMedia bean1 : selectList) {
                    for (LocalMedia bean2 : newSelectList) {
                        if (bean1.getPath()
                                .equals(bean2.getPath())) {
                            bean2.setChecked(true);
                        }
                    }
                }
                for (LocalMedia bean : newSelectList) {
                    if (!bean.isChecked()) {
                        RecordMedia photo = new RecordMedia();
                        photo.setPath(bean.getPath());
                        photo.setCompressed(bean.isCompressed());
                        photo.setCompressPath(bean.getCompressPath());
                        selectList.add(bean);
                        uploadPhotoList.add(photo);
                    }
                }
                // Passes the lists again and redraws the grid.
                adapter.setList(selectList, uploadPhotoList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 时间选择器
     *
     * @param type
     */
    private void showTimePicker(String type) {
        // Closes the keyboard so it does not cover the picker.
        KeyBoardUtils.closeKeyboard(act, editNum);
        // Only year, month and day wheels, within the range DateUtil returns. The picker always
        // opens at the current date, not at the shown text. A chosen date is written only when
        // type is "start".
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = formatter.format(date);
                if (type.equals("start")) {
                    tvTimeContent.setText(time);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"),
                        DateUtil.getRangDate().get("end"))
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    /**
     * The type code picks both the list shown and the fields written on confirm.
     */
    private void initOptionPicker(final int type) {
        KeyBoardUtils.closeKeyboard(act, editNum);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Errors are caught and logged; for example, get on an empty list ends up here and
                // leaves the fields unchanged.
                try {
                    if (type == 1) {
                        tvTypeContent.setText(typeItems.get(options1));
                        typeId = typeItemsData.get(options1).getId() + "";
                    } else if (type == 2) {
                        tvStoreContent.setText(locationItems.get(options1));
                        locationId = locationItemsData.get(options1).getId() + "";
                        // Choosing a storage place also resets the responsible person to that
                        // place's admin, using the same index.
                        tvPeopleContent.setText(holdPeopleItems.get(options1));
                        peopleId = locationItemsData.get(options1).getAdmin_id() + "";
                    } else if (type == 3) {
                        tvOutContent.setText(isOutItems.get(options1));
                        isOut = isOutItemsId.get(options1);
                    } else if (type == 4) {
                        tvPeopleContent.setText(holdPeopleItems.get(options1));
                        // The person index is used on locationItemsData because holdPeopleItems
                        // was built in the same order.
                        peopleId = locationItemsData.get(options1).getAdmin_id() + "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        })
                .setContentTextSize(20)
                .setSelectOptions(0)//默认选中项
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        // The list is read when the picker opens, so opening it before a load finishes shows only
        // what has arrived so far, possibly nothing.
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

    /**
     * Loads storage places with the session cookie as a header. If building the cookie fails, that
     * is only logged and the request goes out without it.
     */
    private void getOptionData() {
        String url = ConstantValues.API_HOST + "/api/resource/management/storage_place/";
        ArrayMap<String, String> map = new ArrayMap<>();
        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headers, map, act, new HttpManager.OnResponse<CapitalOptionBean>() {
            @Override
            public CapitalOptionBean analyseResult(String jsonData) {
                // Returns null when the JSON has no "data" key; onSuccess then leaves everything
                // as it is.
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(jsonData).getAsJsonObject();
                boolean hasData = jsonObject.has("data");
                if (hasData) {
                    return JsonUtils.fromJson(jsonData, CapitalOptionBean.class);
                }
                return null;
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String desc, String rawData) {
                super.onFailed(code, desc, rawData);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(CapitalOptionBean bean) {
                if (bean != null) {
                    List<CapitalOptionBean.DataBean> list = bean.getData();
                    if (list != null && !list.isEmpty()) {
                        // Appends to lists that start empty, because this runs once from
                        // bindFinish. Defaults to the first place and its admin. Example: first
                        // entry id 5 with admin 9 gives locationId "5" and peopleId "9".
                        locationItemsData.addAll(list);
                        for (CapitalOptionBean.DataBean bean1 : locationItemsData) {
                            locationItems.add(bean1.getTitle());
                            holdPeopleItems.add(bean1.getAdmin_name());
                        }
                        locationId = locationItemsData.get(0).getId() + "";
                        tvStoreContent.setText(locationItemsData.get(0).getTitle());
                        peopleId = locationItemsData.get(0).getAdmin_id() + "";
                        tvPeopleContent.setText(locationItemsData.get(0).getAdmin_name());
                    }
                }
            }
        });
    }

    /**
     * Same request and parse shape as getOptionData, but for asset types, and with no loading
     * dialog.
     */
    private void getTypeData() {
        String url = ConstantValues.API_HOST + "/api/resource/management/types/";
        ArrayMap<String, String> map = new ArrayMap<>();
        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.get(url, headers, map, act, new HttpManager.OnResponse<CapitalOptionBean>() {
            @Override
            public CapitalOptionBean analyseResult(String jsonData) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(jsonData).getAsJsonObject();
                boolean hasData = jsonObject.has("data");
                if (hasData) {
                    return JsonUtils.fromJson(jsonData, CapitalOptionBean.class);
                }
                return null;
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailed(int code, String desc, String rawData) {
                super.onFailed(code, desc, rawData);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onSuccess(CapitalOptionBean bean) {
                if (bean != null) {
                    List<CapitalOptionBean.DataBean> list = bean.getData();
                    if (list != null && !list.isEmpty()) {
                        typeItemsData.addAll(list);
                        for (CapitalOptionBean.DataBean bean1 : typeItemsData) {
                            typeItems.add(bean1.getTitle());
                        }
                        // Defaults the type to the first entry, so the type check on submit passes
                        // without the picker being opened.
                        typeId = typeItemsData.get(0).getId() + "";
                        tvTypeContent.setText(typeItemsData.get(0).getTitle());
                    }
                }
            }
        });
    }
}
