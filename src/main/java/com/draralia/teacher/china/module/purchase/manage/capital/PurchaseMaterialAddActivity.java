/*
 * A form screen that builds an item record with a type, storage place, keeper, borrowable flag,
 * storage date, price, period, remarks and at most one photo, and posts it to the server. On start
 * it fetches the type list and the storage-place list with two independent GET requests. Each
 * success callback fills parallel title/data lists and preselects entry 0, and the option pickers
 * later read those lists by index. Pickers and callbacks write the id fields, which the submit
 * step reads along with the text fields. A successful post returns to the approval screen and
 * closes this one.
 */
package com.draralia.teacher.china.module.purchase.manage.capital;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.draralia.teacher.china.model.purchase.ApplyOrderModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApprovalActivity;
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

/**
 * 填写资料 - 添加
 */
public class PurchaseMaterialAddActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * The text of editName is posted under the key "number", and it is one of the required fields
     * checked in onViewClicked.
     */
    @BindView(R.id.edit_null)
    EditText editName;

    /**
     * Prefilled from the bean's number, posted as "quantity" and required on submit.
     */
    @BindView(R.id.edit_code)
    EditText editNum;

    /**
     * Prefilled from the bean's name, posted as "title" and required on submit.
     */
    @BindView(R.id.edit_content)
    EditText editLocation;

    /**
     * Submit button; it is hidden while the soft keyboard is open, so the form cannot be sent
     * while typing.
     */
    @BindView(R.id.btn_input)
    Button btnInput;

    /**
     * Starts at today's date and is changed only through the date picker; its text is posted as
     * "storage_time" exactly as shown.
     */
    @BindView(R.id.tv_time_content)
    TextView tvTimeContent;

    /**
     * Filled only by option picker 3 in this code, and submit refuses to run while it is empty, so
     * the user must choose yes or no once.
     */
    @BindView(R.id.tv_out_content)
    TextView tvOutContent;
    @BindView(R.id.tv_store_content)
    TextView tvStoreContent;
    /**
     * Written both by the storage-place picker and by the keeper picker, so choosing a place also
     * resets the keeper to that place's admin.
     */
    @BindView(R.id.tv_people_content)
    TextView tvPeopleContent;
    @BindView(R.id.tv_type_content)
    TextView tvTypeContent;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.et_input_details)
    EditTextWithScrollView etInputDetail;

    /**
     * Posted as "unit_price"; unlike unit, it is not checked for emptiness before submit.
     */
    @BindView(R.id.edit_price)
    EditText editPrice;
    /**
     * Posted as "period" and may be left empty.
     */
    @BindView(R.id.edit_old)
    EditText editOld;
    /**
     * Prefilled from the bean's unit and required on submit.
     */
    @BindView(R.id.edit_unit)
    EditText editUnit;

    /**
     * 选中想要上传的照片
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Kept index-aligned with selectList: onActivityResult appends to both together, so entry i
     * here describes the same media as selectList entry i.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    private ArrayList<RecordUploadPhoto> mUploadPhotoList = new ArrayList<>();
    public static final String EXTRA_UPLOAD_PHOTO_LIST = "uploadRecordPhotoList";

    /**
     * Read from the "modelbean" extra; when absent it stays null, so nothing is prefilled and no
     * "item_id" is posted.
     */
    private ApplyOrderModel.ResultsBean.PurchaseApplyBean bean;
    /**
     * 多张照片预览
     */
    private ArrayList<String> pictureList = new ArrayList<>();
    /**
     * Created in initPictureList; onActivityResult must not run before it exists, since it calls
     * setList on it.
     */
    private RepairPictureAdapter adapter;
    /**
     * 保存缓存数据至数据库中
     */
    private int repairId = 0;
    /**
     * Parallel lists: typeItems holds the titles shown in picker 1, and typeItemsData holds the
     * beans whose id becomes typeId at the same index.
     */
    private List<String> typeItems = new ArrayList<>();
    private List<CapitalOptionBean.DataBean> typeItemsData = new ArrayList<>();
    /**
     * Titles for picker 2; index i matches locationItemsData entry i and holdPeopleItems entry i
     * because all three are filled in one loop.
     */
    private List<String> locationItems = new ArrayList<>();
    private List<CapitalOptionBean.DataBean> locationItemsData = new ArrayList<>();
    /**
     * Labels for the yes/no picker, paired by index with isOutItemsId, where yes maps to "1" and
     * no to "0".
     */
    private List<String> isOutItems = new ArrayList<>();
    private List<String> isOutItemsId = new ArrayList<>();
    /**
     * Admin names per storage place, so the keeper picker (type 4) shares its index space with
     * locationItemsData.
     */
    private List<String> holdPeopleItems = new ArrayList<>();

    /**
     * The ids start empty and are posted as-is, so a field whose list failed to load is sent as an
     * empty string.
     */
    private String isOut = "";
    private String typeId = "";
    private String locationId = "";
    private String peopleId = "";
    private String fileName = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_capital_add;
    }

    /**
     * Formats as day/month/four-digit year with slashes; it is shared by the initial date and the
     * date picker, so both show the same format.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
    @Override
    protected void bindFinish() {
        // The prefill and the pickers below touch the bound views, so this runs after the base
        // class finishes binding.
        super.bindFinish();

        bean = getIntent().getParcelableExtra("modelbean");

        // Order matters: index 0 is yes and pairs with id "1", index 1 is no and pairs with "0".
        isOutItems.add(getResources().getString(R.string.btn_yes));
        isOutItems.add(getResources().getString(R.string.btn_no));
        isOutItemsId.add("1");
        isOutItemsId.add("0");

        // Both requests are asynchronous; initView runs immediately and does not wait for them,
        // and picker lists stay empty until their callbacks fill them.
        getTypeData();
        getOptionData();
        initView();

        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Hiding the submit button while typing keeps it from being pressed mid-edit.
                btnInput.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // Shows the button again about 50 ms after the keyboard reports hidden, off the UI
                // thread so the sleep does not block it.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try {
                            sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // View changes must happen on the main thread, so the visibility update is
                        // posted back to it.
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

    /**
     * 初始化页面并获取基本信息
     */
    private void initView() {
        // Defaults the storage date to today; the user may change it with the picker.
        tvTimeContent.setText(formatter.format(new Date()));
        // Prefill only when a bean was passed; otherwise the fields start empty.
        if(bean != null){
            editLocation.setText(bean.getName());
            // The empty-string concatenation turns the bean's number into text, whatever its type.
            editNum.setText("" + bean.getNumber());
            editUnit.setText(bean.getUnit());
            editPrice.setText(bean.getUnit_price());
            etInputDetail.setText(bean.getApply_remark());
        }
        initPictureList();
    }
    private void initPictureList(){
        // The add-picture click opens the gallery through onAddPicClickListener.
        adapter = new RepairPictureAdapter(act, onAddPicClickListener);
        // Three-column grid with 5 dp gaps; nested scrolling is turned off below so the grid
        // scrolls with its parent instead of on its own.
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3,
                GridLayoutManager.VERTICAL, false));
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3,
                ScreenUtils.dip2px(this, 5), false));
        // Caps the grid at one picture, matching the limit of 1 passed to the gallery.
        adapter.setSelectMax(1);
        rvPicture.setNestedScrollingEnabled(false);
        // The adapter gets the same two lists, which onActivityResult later appends to before
        // calling notifyDataSetChanged.
        adapter.setList(selectList, uploadPhotoList);
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new RepairPictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Rebuilt on every click from all selected paths, so the viewer can page through
                // every photo and start at the one tapped.
                pictureList.clear();
                if (selectList.size() > 0) {
                    for (LocalMedia media: selectList) {
                        pictureList.add(media.getPath());
                    }
                    // position indexes selectList directly, which assumes the adapter's item order
                    // matches selectList.
                    LocalMedia media = selectList.get(position);
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    // An image opens the photo viewer and a video plays through the library;
                    // any other type does nothing.
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            Intent photoIntent = new Intent(act, RecordPhotoActivity.class);
                            photoIntent.putExtra("index", position);
                            photoIntent.putExtra("isShowDelete", false);
                            photoIntent.putStringArrayListExtra("photos", pictureList);
                            startActivity(photoIntent);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            PictureSelector.create(PurchaseMaterialAddActivity.this.act)
                                    .externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }
        });
    }


    @OnClick({R.id.tv_type_content, R.id.tv_store_content, R.id.tv_people_content, R.id.tv_out_content,
            R.id.btn_input, R.id.tv_time_content})
    public void onViewClicked(View view) {
        // Each text field opens a picker: 1 type, 2 storage place, 3 borrowable, 4 keeper; the
        // date field opens the date picker.
        switch (view.getId()) {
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
            case R.id.btn_input:
                // Required fields are name, title, type, quantity, unit, storage place and
                // borrowable, each checked after trimming, so whitespace-only input counts as
                // empty. Price, period, keeper and remarks are not checked.
                if (TextUtils.isEmpty(editName.getText().toString().trim()) ||
                        TextUtils.isEmpty(editLocation.getText().toString().trim()) ||
                        TextUtils.isEmpty(tvTypeContent.getText().toString().trim()) ||
                        TextUtils.isEmpty(editNum.getText().toString().trim()) ||
                        TextUtils.isEmpty(editUnit.getText().toString().trim()) ||
                        TextUtils.isEmpty(tvStoreContent.getText().toString().trim()) ||
                        TextUtils.isEmpty(tvOutContent.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.input_content));
                    return;
                }
                // Reached only when every required field has text.
                inputRepairInfo();
                break;
            default:
                break;
        }
    }

    private void inputRepairInfo() {
        // Form keys pair with fields as follows: name goes to "number", the title field to
        // "title", and the ids chosen in pickers go to "type", "storage_place", "can_borrow" and
        // "admin".
        ArrayMap<String, String> arr = new ArrayMap<>();
        arr.put("number", editName.getText().toString().trim());
        arr.put("title", editLocation.getText().toString().trim());
        arr.put("type", typeId);
        arr.put("quantity", editNum.getText().toString().trim());
        arr.put("unit", editUnit.getText().toString().trim());
        arr.put("storage_place", locationId);
        arr.put("can_borrow", isOut);
        arr.put("storage_time", tvTimeContent.getText().toString().trim());
        arr.put("admin", peopleId);
        arr.put("unit_price", editPrice.getText().toString().trim());
        arr.put("period", editOld.getText().toString().trim());
        arr.put("remarks", etInputDetail.getText().toString().trim());
        // Sends the original path of the first photo, not its compressed path; with no photo the
        // "image" key is left out entirely.
        if (uploadPhotoList != null && !uploadPhotoList.isEmpty()) {
           arr.put("image", uploadPhotoList.get(0).getPath());
        }
        // A missing "orderId" extra falls back to 0, which is sent as "0".
        arr.put("order_id", "" + getIntent().getIntExtra("orderId", 0));
        if(bean != null){
            arr.put("item_id", "" + bean.getId());
        }
        // The loading dialog opens in onStart and closes in both onCompleted and onFailed, so it
        // closes whether the post succeeds or fails.
        HttpManager.postForm("/api/resource/app/type-book/create/", arr, this, new HttpManager.OnResponse<CreateConsumableResponse>() {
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
            public void onFailed(int error, String msg, String response) {
                super.onFailed(error, msg, response);
                cancelLoadDialog();
            }

            @Override
            public CreateConsumableResponse analyseResult(String responseStr) {
                return JsonUtils.fromJson(responseStr, CreateConsumableResponse.class);
            }

            @Override
            public void onSuccess(CreateConsumableResponse result) {
                // Success means result.getSuccess() is 1; any other value shows the server's error
                // message, and a null result shows nothing.
                if(result != null && result.getSuccess() == 1){
                    Toast.makeText(act, act.getResources()
                        .getString(R.string.material_add_sucess), Toast.LENGTH_SHORT).show();
                    Intent intent2 = new Intent(PurchaseMaterialAddActivity.this, PurchaseApprovalActivity.class);
                    // With CLEAR_TOP and SINGLE_TOP, an approval screen already in the task has
                    // the activities above it removed and receives the intent itself, so it is not
                    // recreated. This screen then finishes.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent2);
                    finish();

                }else if (result != null) {
                    showToast(result.getError_message());
                }
            }
        });
    }

    private void savePhotoForUpload() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                for (RecordMedia media : uploadPhotoList) {
                    RecordUploadPhoto uploadPhoto = new RecordUploadPhoto();
                    uploadPhoto.setBatchId(repairId);
                    uploadPhoto.setUuid(UUID.randomUUID().toString());
                    if (media.isCompressed()) {
                        uploadPhoto.setPhotoUri(media.getCompressPath());
                    } else {
                        uploadPhoto.setPhotoUri(media.getPath());
                    }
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
        Intent service = new Intent(act, RepairUploadService.class);
        service.putParcelableArrayListExtra(EXTRA_UPLOAD_PHOTO_LIST, mUploadPhotoList);
        act.startService(service);
        openActivity(RepairApplyHistoryActivity.class);
        finish();
    }

    /**
     * 选择照片
     */
    private RepairPictureAdapter.onAddPicClickListener onAddPicClickListener =
            new RepairPictureAdapter.onAddPicClickListener() {
                /**
                 * 添加照片的按钮
                 */
                @Override
                public void onAddPicClick() {
                    // Images only, at most one, which matches the grid cap set in initPictureList.
                    selectPicVideo(PictureMimeType.ofImage(), 1);
                }
            };

    /**
     * 选择照片
     */
    private void selectPicVideo(int type, int maxNum) {
        // Passing selectList through selectionMedia shows already-chosen items as selected in the
        // gallery. The returned list can therefore repeat them, and onActivityResult removes those
        // repeats by path. Results arrive with request code CHOOSE_REQUEST.
        PictureSelector.create(act)
                .openGallery(type)
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxNum)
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
        // A canceled gallery leaves both lists untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
                    // Marks each returned item whose path is already in selectList. For example,
                    // if selectList holds A and the gallery returns A and B, A is marked and only
                    // B is appended next.
                    for (LocalMedia oldMedia : selectList) {
                        for (LocalMedia newMedia : picList) {
                            if (oldMedia.getPath().equals(newMedia.getPath())) {
                                newMedia.setChecked(true);
                            }
                        }
                    }

                    // Appends to selectList and uploadPhotoList together so they stay
                    // index-aligned, copying the compress state so the upload entry knows which
                    // path to use.
                    for (LocalMedia newMedia : picList) {
                        if (!newMedia.isChecked()) {
                            RecordMedia uploadPhoto = new RecordMedia();
                            uploadPhoto.setPath(newMedia.getPath());
                            uploadPhoto.setCompressed(newMedia.isCompressed());
                            uploadPhoto.setCompressPath(newMedia.getCompressPath());
                            selectList.add(newMedia);
                            uploadPhotoList.add(uploadPhoto);
                        }
                    }
                    // Passes the lists to the adapter again and refreshes it so the new thumbnail
                    // appears.
                    adapter.setList(selectList, uploadPhotoList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker(final String type){
        // Closes the keyboard first so it does not cover the picker.
        KeyBoardUtils.closeKeyboard(act, editNum);
        // Year, month and day columns only; the range comes from DateUtil, and the picker opens on
        // the current date.
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                String currentTime = formatter.format(date);
                // Only the "start" type updates a view; any other type string picks a date that is
                // thrown away.
                if(type.equals("start")){
                    tvTimeContent.setText(currentTime);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"),
                        DateUtil.getRangDate().get("end"))
                .build();

        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * 选择项目
     */
    private void initOptionPicker(final int type) {
        // The type number decides both which list fills the picker and which fields the callback
        // writes.
        KeyBoardUtils.closeKeyboard(act, editNum);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(PurchaseMaterialAddActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    // Each branch reads the display list and the data list at the same index
                    // options1, relying on their parallel order. Any exception, such as an index
                    // into a list still empty, is printed and the selection is dropped.
                    if(type == 1){
                        tvTypeContent.setText(typeItems.get(options1));
                        typeId = typeItemsData.get(options1).getId() + "";
                    }else if(type == 2){
                        tvStoreContent.setText(locationItems.get(options1));
                        locationId = locationItemsData.get(options1).getId() + "";
                        // Picking a place also sets the keeper to that place's admin, replacing
                        // any keeper chosen earlier.
                        tvPeopleContent.setText(holdPeopleItems.get(options1));
                        peopleId = locationItemsData.get(options1).getAdmin_id() + "";
                    }else if(type == 3){
                        tvOutContent.setText(isOutItems.get(options1));
                        isOut = isOutItemsId.get(options1);
                    }else if(type == 4){
                        // The keeper id comes from the storage-place bean at the same index, since
                        // holdPeopleItems was built from those beans.
                        tvPeopleContent.setText(holdPeopleItems.get(options1));
                        peopleId = locationItemsData.get(options1).getAdmin_id() + "";
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        })
                .setContentTextSize(20)
                .setSelectOptions(0)
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .build();
        // The list is read when the picker opens, so it shows whatever the network callbacks have
        // loaded so far, which may be nothing.
        if(type == 1){
            pvOptions.setPicker(typeItems);
        }else if(type == 2){
            pvOptions.setPicker(locationItems);
        }else if(type == 3){
            pvOptions.setPicker(isOutItems);
        }else if(type == 4){
            pvOptions.setPicker(holdPeopleItems);
        }

        pvOptions.show();
    }

    /**
     * 获取存放地点
     */
    private void getOptionData() {
        // API_HOST is prepended here because this GET takes a full URL, while the create post in
        // inputRepairInfo passes only a path.
        final String api = "/api/resource/management/storage_place/";
        String url = ConstantValues.API_HOST + api;

        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> head = new ArrayMap<>();
        try {
            // If building the cookie header throws, the trace is printed and the request goes out
            // without a Cookie header.
            head.put("Cookie",HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(url, head, params, act, new HttpManager.OnResponse<CapitalOptionBean>() {
            @Override
            public CapitalOptionBean analyseResult(String responseStr) {
                // A response without a "data" key yields null, and onSuccess then does nothing,
                // leaving the storage and keeper lists empty.
                JsonObject object = new JsonParser().parse(responseStr).getAsJsonObject();
                if (object.has("data")) {
                    return JsonUtils.fromJson(responseStr, CapitalOptionBean.class);
                }
                return null;
            }

            @Override
            public void onStart() {
                super.onStart();
                // Only this request shows the loading dialog; the type request runs without one.
                showLoadDialog();
            }

            @Override
            public void onFailed(int error, String msg, String response) {
                super.onFailed(error, msg, response);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(CapitalOptionBean result) {
                if(result != null){
                    ArrayList<CapitalOptionBean.DataBean> list = (ArrayList<CapitalOptionBean.DataBean>) result.getData();
                    // An empty or missing list leaves the picker lists empty and the ids at "".
                    if(list != null && list.isEmpty() == false){
                        // Builds titles and admin names from all of locationItemsData in one loop,
                        // which keeps the three lists the same length and order.
                        locationItemsData.addAll(list);
                        for (CapitalOptionBean.DataBean data: locationItemsData) {
                            locationItems.add(data.getTitle());
                            holdPeopleItems.add(data.getAdmin_name());
                        }
                        // Preselects the first place and its admin, so the form is already valid
                        // for those fields without opening a picker.
                        locationId = locationItemsData.get(0).getId() + "";
                        tvStoreContent.setText(locationItemsData.get(0).getTitle());
                        peopleId =  locationItemsData.get(0).getAdmin_id() + "";
                        tvPeopleContent.setText(locationItemsData.get(0).getAdmin_name());
                    }

                }
            }
        });
    }

    /**
     * 获取类型
     */
    private void getTypeData() {
        // Same request and parsing as getOptionData, but it fills only the type lists and shows no
        // dialog.
        final String api = "/api/resource/management/types/";
        String url = ConstantValues.API_HOST + api;

        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> head = new ArrayMap<>();
        try {
            head.put("Cookie",HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(url, head, params, act, new HttpManager.OnResponse<CapitalOptionBean>() {
            @Override
            public CapitalOptionBean analyseResult(String responseStr) {
                JsonObject object = new JsonParser().parse(responseStr).getAsJsonObject();
                if (object.has("data")) {
                    return JsonUtils.fromJson(responseStr, CapitalOptionBean.class);
                }
                return null;
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailed(int error, String msg, String response) {
                super.onFailed(error, msg, response);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onSuccess(CapitalOptionBean result) {
                if(result != null){
                    ArrayList<CapitalOptionBean.DataBean> list = (ArrayList<CapitalOptionBean.DataBean>) result.getData();
                    if(list != null && list.isEmpty() == false){
                        // typeItems is built from all of typeItemsData, so the two lists stay
                        // index-aligned for picker 1.
                        typeItemsData.addAll(list);
                        for (CapitalOptionBean.DataBean data: typeItemsData) {
                            typeItems.add(data.getTitle());
                        }

                        // Preselects the first type so the required type field is filled as soon
                        // as the list loads.
                        typeId = typeItemsData.get(0).getId() + "";
                        tvTypeContent.setText(typeItemsData.get(0).getTitle());
                    }

                }
            }
        });
    }

}
