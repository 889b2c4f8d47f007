/*
 * Shows one consumable record for editing, loaded by the "id" extra of the launching intent, and
 * lets the user change its fields, pick a type and storage place from server lists, swap its
 * single picture, save it or delete it. On bind, the picture grid is set up first, then the type
 * list and the record detail are requested; the location list is requested only after the type
 * request succeeds. Picker choices and the detail response both write typeId and locationId, which
 * the save request then sends. selectList, uploadPhotoList and waitForUploadAvatarImagePath
 * together track the one picture, and a successful save or delete posts a ConsumableAddMaterial
 * event carrying typeId and closes the screen.
 */
package com.draralia.teacher.china.module.lease.consumable_register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ConsumableDetail;
import com.draralia.teacher.china.model.ConsumableLocationBean;
import com.draralia.teacher.china.model.ConsumableLocationResponse;
import com.draralia.teacher.china.model.ConsumableRegisterTypeBean;
import com.draralia.teacher.china.model.ConsumableRegisterTypeResponse;
import com.draralia.teacher.china.model.CreateConsumableResponse;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.purchase.PurchaseSubmitModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.event.ConsumableAddMaterial;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.report_repair.adapter.RepairPictureAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * 耗材详情修改
 */
public class ConsumableModifyActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_num)
    EditText editNum;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.edit_count)
    EditText editCount;
    @BindView(R.id.edit_company)
    EditText editCompany;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;
    @BindView(R.id.edit_price)
    EditText editPrice;
    @BindView(R.id.edit_remark)
    EditText editRemark;

    /**
     * Grid adapter fed from selectList and uploadPhotoList; after either list changes, setList
     * must be called again, followed by notifyDataSetChanged, before the grid shows the change.
     */
    private RepairPictureAdapter adapter;

    /**
     * Pictures shown in the grid, in display order. A server image loaded by getDetailData is
     * stored here as a LocalMedia whose path is its URL, next to any picture chosen locally.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Kept parallel to selectList: each add to one is matched by an add to the other, so index i
     * in both lists refers to the same picture.
     */
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Rebuilt from selectList paths on every grid item click and handed to the photo preview
     * screen.
     */
    private ArrayList<String> pictureList = new ArrayList<>();// 图片预览

    /**
     * Type beans in the same order as typeWheelItemList, so a wheel position is also an index into
     * this list.
     */
    private List<ConsumableRegisterTypeBean> typeItems = new ArrayList<>();
    private List<ConsumableLocationBean> locationItems = new ArrayList<>();

    /**
     * Titles shown in the type wheel; cleared and refilled each time the type list arrives.
     */
    private List<String> typeWheelItemList = new ArrayList<>();
    /**
     * Titles for the location wheel, appended in locationItems order so wheel positions map to the
     * same index there.
     */
    private List<String> locationWheelItemList = new ArrayList<>();

    /**
     * Value sent as "image" on save. It is set from the server image URL, or from a chosen picture
     * when the list then holds exactly one entry, and stays empty otherwise.
     */
    private String waitForUploadAvatarImagePath = "";

    /**
     * Delete confirmation dialog, built on first use and reused afterwards.
     */
    private DiilightDialog logoutDialog;

    /**
     * Type id sent on save and in the ConsumableAddMaterial event; set from the detail response
     * and overwritten by a choice in the type wheel.
     */
    private int typeId;

    /**
     * Storage place id sent on save; set from the detail response and overwritten by a choice in
     * the location wheel.
     */
    private int locationId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumable_modify;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();

        // The grid must exist before getDetailData's callback runs, because that callback puts the
        // server image into the adapter.
        initPictureList();

        // 获取耗材类型
        getTypeData();
        // Sent without waiting for the type and location lists; the detail fills the form and both
        // ids directly, so it does not need them.
        getDetailData();
    }

    private void initView() {
        titleBar.setTitle(R.string.consumable_register_title);
        // The right title text opens a confirmation rather than deleting at once.
        titleBar.setRightText(R.string.capital_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new DiilightDialog.Builder(act).setMessage(R.string.if_sure_food_delete)
                    .setNegativeButton(android.R.string.cancel, null).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteGood();
                            logoutDialog.cancel();
                        }
                    }).create();
        }

        // Stops the same dialog from being shown twice when the button is tapped again.
        if (logoutDialog.isShowing()) {
            return;
        }
        logoutDialog.show();
    }

    private void deleteGood() {
        // Absolute URL; the same string is passed to cookieHeader to get the cookie for this
        // request.
        String url = ConstantValues.API_HOST + "/api/resource/app/category/delete/";

        final JsonObject object = new JsonObject();
        // Record id from the launching intent, or -1 when the extra is absent.
        object.addProperty("id", getIntent().getIntExtra("id", -1));

        ArrayMap<String, String> head = new ArrayMap<>();
        try {
            // A failing cookie lookup is only logged, and the request is still sent without the
            // Cookie header.
            head.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.post(url, head, object, act, new HttpManager.OnResponse<PurchaseSubmitModel>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public PurchaseSubmitModel analyseResult(String res) {
                return JsonUtils.fromJson(res, PurchaseSubmitModel.class);
            }

            @Override
            public void onFailed(int status, String statusCode, String message) {
                super.onFailed(status, statusCode, message);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(PurchaseSubmitModel result) {
                cancelLoadDialog();
                // A success flag of 1 posts the event with the current typeId and closes the
                // screen; any other value shows the server's error text and keeps the screen open.
                if (result.getSuccess() == 1) {
                    postEvent(new ConsumableAddMaterial(typeId));
                    finish();
                } else {
                    showToast(result.getError());
                }
            }
        });

    }

    private void initPictureList() {

        adapter = new RepairPictureAdapter(act, onAddPicClickListener);
        // Three-column grid with 5dp spacing; nested scrolling is turned off so the outer scroll
        // container handles scrolling.
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        // The adapter allows one picture, the same limit the add-picture listener passes to the
        // gallery.
        adapter.setSelectMax(1);
        rvPicture.setNestedScrollingEnabled(false);
        adapter.setList(selectList, uploadPhotoList);
        rvPicture.setAdapter(adapter);

        adapter.setOnItemClickListener(new RepairPictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The preview list is rebuilt from the current paths on each click, so it always
                // matches the current selection.
                pictureList.clear();
                if (selectList.size() > 0) {
                    for (LocalMedia rm : selectList) {
                        pictureList.add(rm.getPath());
                    }
                    // position indexes selectList directly, because the adapter was given that
                    // list in the same order.
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // pictureToVideo maps the stored MIME string to a PictureConfig type constant,
                    // which the switch then tests.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Only images and videos open a preview.
                    switch (mediaType) {

                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            Intent intent = new Intent(act,
                                    RecordPhotoActivity.class);
                            // The preview opens at the tapped picture, with its delete control
                            // hidden.
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDelete", false);

                            intent.putStringArrayListExtra("photos",
                                    pictureList);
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

    private void getTypeData() {
        // The dialog shown here stays open until getLocationData completes or this request fails,
        // because this request's onCompleted does not close it.
        showLoadDialog();

        String url = ConstantValues.API_HOST + "/api/resource/management/category-types/";

        ArrayMap<String, String> params = new ArrayMap<>();

        ArrayMap<String, String> header = new ArrayMap<>();

        try {
            header.put("Cookie", com.draralia.teacher.china.http.HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(url, header, params, act, new HttpManager.OnResponse<ConsumableRegisterTypeResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int status, String statusCode, String message) {
                super.onFailed(status, statusCode, message);
                cancelLoadDialog();
            }

            @Override
            public ConsumableRegisterTypeResponse analyseResult(String res) {
                return JsonUtils.fromJson(res, ConsumableRegisterTypeResponse.class);
            }

            @Override
            public void onSuccess(ConsumableRegisterTypeResponse result) {
                if (result != null) {
                    // A null response keeps whatever list was already held.
                    typeItems = result.getData();
                }

                // Wheel titles are rebuilt from typeItems in the same order, so a wheel index is
                // also a typeItems index.
                typeWheelItemList.clear();

                if (typeItems != null && typeItems.size() > 0) {
                    for (ConsumableRegisterTypeBean item : typeItems) {
                        typeWheelItemList.add(item.getTitle());
                    }
                }
                // Chained here, so the location list loads only after the type list succeeds; if
                // the type request fails, the location wheel stays empty.
                getLocationData();
            }
        });
    }

    private void getLocationData() {
        String url = ConstantValues.API_HOST + "/api/resource/management/storage_place/";

        ArrayMap<String, String> params = new ArrayMap<>();

        ArrayMap<String, String> header = new ArrayMap<>();

        try {
            header.put("Cookie", com.draralia.teacher.china.http.HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(url, header, params, act, new HttpManager.OnResponse<ConsumableLocationResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Closes the load dialog that getTypeData opened.
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int status, String statusCode, String message) {
                super.onFailed(status, statusCode, message);
                cancelLoadDialog();
            }

            @Override
            public ConsumableLocationResponse analyseResult(String res) {
                return JsonUtils.fromJson(res, ConsumableLocationResponse.class);
            }

            @Override
            public void onSuccess(ConsumableLocationResponse result) {
                if (result != null) {
                    locationItems = result.getData();
                }
                if (locationItems != null && locationItems.size() > 0) {
                    for (ConsumableLocationBean item : locationItems) {
                        // This method runs only from the type request's success callback, so the
                        // location titles are filled once per load of this screen.
                        locationWheelItemList.add(item.getTitle());
                    }
                }
            }
        });
    }


    @OnClick({R.id.rel_type, R.id.rel_location, R.id.btn_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_type:
                // 1 selects the type wheel, 2 the location wheel; initOptionPicker uses the same
                // flag both to choose its data and to handle the choice.
                initOptionPicker(1);
                break;
            case R.id.rel_location:
                initOptionPicker(2);
                break;
            case R.id.btn_input:
                // Every field except remark must be non-blank, including the type and location
                // labels, before a save is sent; the picture is optional.
                if (TextUtils.isEmpty(editName.getText().toString().trim()) || TextUtils.isEmpty(editNum.getText().toString().trim())
                        || TextUtils.isEmpty(editPrice.getText().toString().trim()) || TextUtils.isEmpty(editCount.getText().toString().trim())
                        || TextUtils.isEmpty(editCompany.getText().toString().trim()) || TextUtils.isEmpty(tvType.getText().toString().trim())
                        || TextUtils.isEmpty(tvLocation.getText().toString().trim())) {
                    showToast(getResources().getString(R.string.input_content));
                    return;
                } else {
                    createConsumableRegister();
                }
                break;
        }
    }

    private void createConsumableRegister() {
        showLoadDialog();

        ArrayMap<String, String> params = new ArrayMap<>();
        // Text values are trimmed; typeId and locationId are sent as decimal strings, so an id of
        // 7 becomes "7".
        params.put("barcode", editNum.getText().toString().trim());
        params.put("name", editName.getText().toString().trim());
        params.put("type", String.valueOf(typeId));
        params.put("price", editPrice.getText().toString().trim());
        params.put("stock_num", editCount.getText().toString().trim());
        params.put("unit", editCompany.getText().toString().trim());
        params.put("storage_place", String.valueOf(locationId));
        // A non-empty path with a picture still in the list sends the image. Otherwise the
        // "delete" flag is sent instead, so clearing the picture removes the stored image.
        if (!selectList.isEmpty() && !TextUtils.isEmpty(waitForUploadAvatarImagePath)) {
            params.put("image", waitForUploadAvatarImagePath);
        } else {
            params.put("delete", "delete");
        }
        params.put("remarks", editRemark.getText().toString().trim());
        // Id of the record to update, or -1 if the extra is missing.
        params.put("category_id", String.valueOf(getIntent().getIntExtra("id", -1)));

        // The fields go as a form post to a relative path; no header map is passed to this call.
        HttpManager.postForm("/api/resource/app/category/update/", params, this, new HttpManager.OnResponse<CreateConsumableResponse>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int status, String statusCode, String message) {
                super.onFailed(status, statusCode, message);
                cancelLoadDialog();
            }

            @Override
            public CreateConsumableResponse analyseResult(String res) {
                return JsonUtils.fromJson(res, CreateConsumableResponse.class);
            }

            @Override
            public void onSuccess(CreateConsumableResponse result) {
                // Status 1 means saved: a toast is shown, the event is posted with typeId and the
                // screen closes. A null result does nothing beyond the dialog closing in
                // onCompleted.
                if (result != null && result.getStatus() == 1) {
                    Toast.makeText(act, act.getResources().getString(R.string.material_add_sucess), Toast.LENGTH_SHORT).show();
                    postEvent(new ConsumableAddMaterial(typeId));
                    finish();
                } else if (result != null) {
                    showToast(result.getError());
                }
            }
        });

    }

    /**
     * 选择类型，位置弹窗
     */
    private void initOptionPicker(int type) {

        // Closes the soft keyboard so it does not cover the wheel.
        KeyBoardUtils.closeKeyboard(act, editName);

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    // Flag 1 writes the chosen type label and id, and flag 2 writes the location.
                    // options1 indexes the bean list directly because the wheel titles were built
                    // in the same order; any exception here, such as an index out of range, is
                    // only logged.
                    if (type == 1) {
                        tvType.setText(typeItems.get(options1).getTitle());
                        typeId = typeItems.get(options1).getId();
                    } else if (type == 2) {
                        tvLocation.setText(locationItems.get(options1).getTitle());
                        locationId = locationItems.get(options1).getId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).setContentTextSize(20)//设置滚轮文字大小
                .setSelectOptions(0)//默认选中项
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .build();
        // The wheel data is chosen by the same flag as the handler above; an empty list gives an
        // empty wheel.
        if (type == 1) {
            pvOptions.setPicker(typeWheelItemList);
        } else if (type == 2) {
            pvOptions.setPicker(locationWheelItemList);
        }
        pvOptions.show();
    }
    //----------------------------------选择图片，视频—start

    private void selectPicVideo(int pictureType, int maxSelectNum) {

        // Opens the gallery with the current selection passed in, so those items show as already
        // selected; the result comes back to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(act)
                .openGallery(pictureType)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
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
                .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code

    }
    //----------------------------------选择图片，视频—end

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results change the selection; a cancelled picker leaves the lists and
        // the path as they were.
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                // Marks returned pictures whose path already appears in selectList, so they are
                // not added twice. For example, if selectList holds server image S and the picker
                // returns [S, N], S is marked checked and only N is appended.
                for (LocalMedia uncheckLocalMedia : selectList) {
                    for (LocalMedia checkLocalMedia : images) {
                        if (uncheckLocalMedia
                                .getPath()
                                .equals(checkLocalMedia.getPath())) {
                            checkLocalMedia.setChecked(true);
                        }
                    }
                }
                // Each unmarked picture is appended to selectList and, with its compression data,
                // to uploadPhotoList at the same index.
                for (LocalMedia localMedia : images) {
                    if (!localMedia.isChecked()) { // 没有被选中的
                        // 说明需要上传
                        RecordMedia rm = new RecordMedia();
                        rm.setPath(localMedia.getPath());
                        rm.setCompressed(localMedia.isCompressed());
                        rm.setCompressPath(localMedia.getCompressPath());

                        selectList.add(localMedia);
                        uploadPhotoList.add(rm);
                    }

                }

                // The path changes only when exactly one picture is present. Choosing N on an
                // empty list gives size 1 and path N, but with S already present the size becomes
                // 2 and the path stays S.
                if (selectList.size() == 1) {
                    waitForUploadAvatarImagePath = selectList.get(0).getPath();
                }
                // 适配器刷新
                adapter.setList(selectList, uploadPhotoList);
                adapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * 添加图片
     */
    private RepairPictureAdapter.onAddPicClickListener onAddPicClickListener = new RepairPictureAdapter.onAddPicClickListener() {

        // The add tile opens the gallery for images only, with a limit of one.
        @Override
        public void onAddPicClick() {
            // 选择照片
            selectPicVideo(
                    PictureMimeType.ofImage(), 1);
        }
    };

    private void getDetailData() {
        // The detail URL is built from the id, so id 42 gives "/api/resource/app/category/42/".
        // The cookie lookup uses the host-prefixed form of the same path.
        String url = String.format("/api/resource/app/category/%1$d/", getIntent().getIntExtra("id", -1));

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("is_app", "1");

        ArrayMap head = new ArrayMap();
        try {
            head.put("Cookie", HttpManager.cookieHeader(act, ConstantValues.API_HOST + url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(url, head, params, act, new HttpManager.OnResponse<ConsumableDetail>() {
            @Override
            public ConsumableDetail analyseResult(String res) {
                JsonParser parser = new JsonParser();
                JsonObject elem = parser.parse(res).getAsJsonObject();
                // A response without a "data" key is mapped to null, which onSuccess ignores.
                if (elem.has("data")) {
                    return JsonUtils.fromJson(res, ConsumableDetail.class);
                }
                return null;
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int status, String statusCode, String message) {
                super.onFailed(status, statusCode, message);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onSuccess(ConsumableDetail result) {
                if (result != null) {
                    ConsumableDetail.DataBean dataBean = result.getData();
                    if (dataBean != null) {
                        // The form is filled from the record. typeId and locationId are set too,
                        // so a save without touching the wheels keeps the current type and place.
                        editNum.setText(dataBean.getBarcode());
                        editName.setText(dataBean.getName());
                        tvType.setText(dataBean.getType_name());
                        typeId = dataBean.getType();
                        editPrice.setText(dataBean.getPrice());
                        // stock_num is numeric and is converted to text for the field.
                        editCount.setText(String.valueOf(dataBean.getStock_num()));
                        editCompany.setText(dataBean.getUnit());
                        tvLocation.setText(dataBean.getStorage_place());
                        locationId = dataBean.getStorage_place_id();
                        editRemark.setText(dataBean.getRemarks());
                        String image = dataBean.getImage_url();
                        // A server image becomes the grid's picture: a LocalMedia with the URL as
                        // both path and compress path, left unchecked, plus a matching
                        // RecordMedia. The URL is also the path sent on save.
                        if (!TextUtil.isEmpty(image)) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(image);
                            localMedia.setCompressPath(image);
                            localMedia.setChecked(false);
                            selectList.add(localMedia);
                            RecordMedia rm = new RecordMedia();
                            rm.setPath(localMedia.getPath());
                            rm.setCompressed(false);
                            rm.setCompressPath(localMedia.getCompressPath());
                            uploadPhotoList.add(rm);
                            waitForUploadAvatarImagePath = selectList.get(0).getPath();
                        }
                        // The adapter is refreshed whether or not an image was added.
                        adapter.setList(selectList, uploadPhotoList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
