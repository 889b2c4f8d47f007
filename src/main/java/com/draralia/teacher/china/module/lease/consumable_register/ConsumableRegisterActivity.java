/*
 * Runs a form for registering a new consumable: it shows a one-picture grid, loads the type list
 * and then the location list, and submits the entered fields as a form post. On bind, getTypeData
 * opens a loading dialog. Its success handler calls getLocationData, and that request's completion
 * closes the dialog; either request's failure also closes it. Each response fills both a bean list
 * and a matching list of titles, and the option pickers index both lists by the same position to
 * set typeId and locationId. Picked media come back through onActivityResult into selectList and
 * uploadPhotoList, which the adapter displays. A successful create posts a ConsumableAddMaterial
 * event carrying typeId and closes the screen.
 */
package com.draralia.teacher.china.module.lease.consumable_register;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ConsumableLocationBean;
import com.draralia.teacher.china.model.ConsumableLocationResponse;
import com.draralia.teacher.china.model.ConsumableRegisterTypeBean;
import com.draralia.teacher.china.model.ConsumableRegisterTypeResponse;
import com.draralia.teacher.china.model.CreateConsumableResponse;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.event.ConsumableAddMaterial;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.report_repair.adapter.RepairPictureAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.KeyBoardUtils;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class ConsumableRegisterActivity extends BaseActivity {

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
     * Built in initPictureList. Its add tile calls onAddPicClickListener, which is already
     * non-null because field initializers run at construction, before bindFinish.
     */
    private RepairPictureAdapter adapter;
    /**
     * onActivityResult appends to selectList and uploadPhotoList together, so index i in one
     * describes the same picked file as index i in the other.
     */
    private List<LocalMedia> selectList = new ArrayList<>();//选择的图片集合
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Cleared and rebuilt from selectList on every item tap, so the viewer always gets the current
     * paths in selection order.
     */
    private ArrayList<String> pictureList = new ArrayList<>();              //查看大图使用的集合
    /**
     * Replaced by the server list on success. Position i here matches position i in
     * typeWheelItemList, which is what lets onOptionsSelect look up the id from the picker index.
     */
    private List<ConsumableRegisterTypeBean> typeItems = new ArrayList<>();         //选择器集合
    /**
     * Index-aligned with locationWheelItemList in the same way, for the location picker.
     */
    private List<ConsumableLocationBean> locationItems = new ArrayList<>();         //选择器集合

    private List<String> typeWheelItemList = new ArrayList<>();         //选择器集合
    private List<String> locationWheelItemList = new ArrayList<>();         //选择器集合

    /**
     * Set only when selectList holds exactly one item, and sent as "image" only when selectList is
     * non-empty and this is non-empty.
     */
    private String waitForUploadAvatarImagePath ="";//需要上传的图片路径，目前只支持一张
    /**
     * Both stay 0 until a response preselects the first entry or the picker sets them. They are
     * sent as strings in the create form.
     */
    private int typeId, locationId;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        initPictureList();
        getTypeData();
    }

    private void initView() {
        titleBar.setTitle(R.string.consumable_register_title);
    }

    private void initPictureList() {
        adapter = new RepairPictureAdapter(act, onAddPicClickListener);
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3,
                FullyGridLayoutManager.VERTICAL, false));
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        // One picture at most, which matches the limit of 1 that onAddPicClick passes to
        // selectPicVideo.
        adapter.setSelectMax(1);
        rvPicture.setNestedScrollingEnabled(false);
        adapter.setList(selectList, uploadPhotoList);
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new RepairPictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                pictureList.clear();
                if (selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        pictureList.add(media.getPath());
                    }
                    // position indexes selectList, and pictureList was built in the same order.
                    // For example, tapping the first tile opens the viewer with "index" 0 pointing
                    // at the first path in "photos".
                    LocalMedia media = selectList.get(position);
                    // An image opens the photo viewer at the tapped index. A video is played
                    // through PictureSelector. Other types are ignored.
                    int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            Intent intent = new Intent(act, RecordPhotoActivity.class);
                            intent.putExtra("index", position);
                            // The viewer is opened read-only here, so photos cannot be removed
                            // from it.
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


    private void getTypeData() {
        showLoadDialog();

        String url = ConstantValues.API_HOST + "/api/resource/management/category-types/";
        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            // If building the cookie throws, the error is only printed and the request still goes
            // out without a Cookie header.
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<ConsumableRegisterTypeResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, String requestUrl) {
                super.onFailed(errorCode, errorMessage, requestUrl);
                cancelLoadDialog();
            }

            @Override
            public ConsumableRegisterTypeResponse analyseResult(String result) {
                return JsonUtils.fromJson(result, ConsumableRegisterTypeResponse.class);
            }

            @Override
            public void onSuccess(ConsumableRegisterTypeResponse response) {
                // A null response keeps the previous typeItems. If getData returns null, typeItems
                // becomes null and the check below skips filling.
                if (response != null) {
                    typeItems = response.getData();
                }
                // Cleared first so a repeated load does not append duplicate titles to the picker.
                typeWheelItemList.clear();
                if (typeItems != null && typeItems.size() > 0) {
                    for (ConsumableRegisterTypeBean bean : typeItems) {
                        typeWheelItemList.add(bean.getTitle());
                    }
                    // The first type is preselected, so the type field is non-empty whenever the
                    // server returned at least one type.
                    tvType.setText(typeItems.get(0).getTitle());
                    typeId = typeItems.get(0).getId();
                }
                // Chained so that locations load only after types succeed. The single loading
                // dialog then spans both requests.
                getLocationData();
            }


        });
    }


    private void getLocationData() {

        String url = ConstantValues.API_HOST + "/api/resource/management/storage_place/";
        ArrayMap<String, String> params = new ArrayMap<>();
        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<ConsumableLocationResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Closes the dialog that getTypeData opened.
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, String requestUrl) {
                super.onFailed(errorCode, errorMessage, requestUrl);
                cancelLoadDialog();
            }

            @Override
            public ConsumableLocationResponse analyseResult(String result) {
                return JsonUtils.fromJson(result, ConsumableLocationResponse.class);
            }

            @Override
            public void onSuccess(ConsumableLocationResponse response) {
                // As with types, a null response leaves locationItems unchanged, and a null data
                // list skips filling.
                if (response != null) {
                    locationItems = response.getData();
                }
                if (locationItems != null && locationItems.size() > 0) {
                    for (ConsumableLocationBean bean : locationItems) {
                        locationWheelItemList.add(bean.getTitle());
                    }
                    // The first location is preselected, in the same way as the type.
                    tvLocation.setText(locationItems.get(0).getTitle());
                    locationId = locationItems.get(0).getId();
                }
            }
        });
    }


    private RepairPictureAdapter.onAddPicClickListener onAddPicClickListener = new RepairPictureAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            selectPicVideo(PictureMimeType.ofImage(), 1);
        }
    };

    /**
     * All three clickable views come here and are told apart by id.
     */
    @OnClick({R.id.rel_type, R.id.rel_location, R.id.btn_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_type:
                initOptionPicker(1);
                break;
            case R.id.rel_location:
                initOptionPicker(2);
                break;
            case R.id.btn_input:
                // Every field except the remark and the picture is required. Values are trimmed
                // first, so text made only of spaces counts as empty. The type and location labels
                // are empty unless a response or the picker has set them.
                if (!TextUtils.isEmpty(editName.getText().toString().trim()) && !TextUtils.isEmpty(editNum.getText().toString().trim())
                        && !TextUtils.isEmpty(editPrice.getText().toString().trim()) && !TextUtils.isEmpty(editCount.getText().toString().trim())
                        && !TextUtils.isEmpty(editCompany.getText().toString().trim()) && !TextUtils.isEmpty(tvType.getText().toString().trim())
                        && !TextUtils.isEmpty(tvLocation.getText().toString().trim())) {
                    createConsumableRegister();
                } else {
                    showToast(getResources().getString(R.string.input_content));
                }

                break;
        }
    }

    /**
     * Shows the loading dialog, which onCompleted or onFailed closes.
     */
    private void createConsumableRegister() {
        showLoadDialog();

        ArrayMap<String, String> params = new ArrayMap<>();

        params.put("barcode", editNum.getText().toString().trim());
        params.put("name", editName.getText().toString().trim());
        params.put("type", String.valueOf(typeId));
        params.put("price", editPrice.getText().toString().trim());
        params.put("stock_num", editCount.getText().toString().trim());
        params.put("unit", editCompany.getText().toString().trim());
        params.put("storage_place", String.valueOf(locationId));
        // The image key is added only when a picture was chosen. Otherwise the form carries no
        // image field.
        if (!selectList.isEmpty() && !TextUtils.isEmpty(waitForUploadAvatarImagePath)) {
            params.put("image",waitForUploadAvatarImagePath);
        }
        params.put("remarks", editRemark.getText().toString().trim());


        HttpManager.postForm("/api/resourcemanagement/resource/management/add_newcategory/", params, this, new HttpManager.OnResponse<CreateConsumableResponse>() {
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
            public void onFailed(int errorCode, String errorMessage, String requestUrl) {
                super.onFailed(errorCode, errorMessage, requestUrl);
                cancelLoadDialog();
            }

            @Override
            public CreateConsumableResponse analyseResult(String result) {
                return JsonUtils.fromJson(result, CreateConsumableResponse.class);
            }

            @Override
            public void onSuccess(CreateConsumableResponse response) {
                // Only success == 1 finishes the screen. Any other non-null response shows its
                // error message, and a null response shows nothing.
                if (response != null && response.getSuccess() == 1) {
                    Toast.makeText(act, act.getResources().getString(R.string.material_add_sucess), Toast.LENGTH_SHORT).show();
                    // The event carries the type just registered, and it is posted before
                    // finish().
                    postEvent(new ConsumableAddMaterial(typeId));
                    finish();
                } else if (response != null) {
                    showToast(response.getError_message());
                }
            }
        });

    }

    private void initOptionPicker(final int type) {
        // The keyboard is closed first so it does not cover the picker.
        KeyBoardUtils.closeKeyboard(act, editName);
        // The wheel always opens on entry 0, because of setSelectOptions(0), whatever is currently
        // selected. options1 indexes the bean list that built the wheel, and any lookup exception
        // is printed and leaves the previous selection in place.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                try {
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
        }).setContentTextSize(20)
                .setSelectOptions(0)
                .setTitleBgColor(Color.WHITE)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.infant_food))
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false)
                .build();

        // 1 shows the type titles and 2 shows the location titles. The same codes are checked in
        // onOptionsSelect.
        if (type == 1) {
            pvOptions.setPicker(typeWheelItemList);
        } else if (type == 2) {
            pvOptions.setPicker(locationWheelItemList);
        }

        pvOptions.show();

    }


    /**
     * Passing selectList marks already-picked media as checked in the gallery. The result returns
     * to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void selectPicVideo(int picVideo, int selectMax) {
        // 进入相册
        PictureSelector.create(act)
                .openGallery(picVideo)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                .maxSelectNum(selectMax)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks leave the current selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // Returned items whose path is already in selectList are marked checked, so
                    // only new ones are appended. For example, with selectList [A] and a result
                    // [A, B], A is skipped and B is added to both lists.
                    for (LocalMedia existedMedia : selectList) {
                        for (LocalMedia newMedia : list) {
                            if (existedMedia.getPath().equals(newMedia.getPath())) {
                                newMedia.setChecked(true);
                            }
                        }
                    }
                    for (LocalMedia media : list) {
                        if (!media.isChecked()) {
                            RecordMedia recordMedia = new RecordMedia();
                            recordMedia.setPath(media.getPath());
                            recordMedia.setCompressed(media.isCompressed());
                            recordMedia.setCompressPath(media.getCompressPath());
                            selectList.add(media);
                            uploadPhotoList.add(recordMedia);
                        }
                    }

                    // The path is recorded only when the selection has exactly one entry, which
                    // fits the adapter's limit of one.
                    if (selectList.size() == 1) {
                        waitForUploadAvatarImagePath = selectList.get(0).getPath();
                    }
                    // The adapter is handed both lists again and redrawn, so a new tile appears
                    // without the screen being recreated.
                    adapter.setList(selectList, uploadPhotoList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumable_register;
    }
}
