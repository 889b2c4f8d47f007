/*
 * Collects a complaint and posts it as a form to the complaint endpoint. The complaint holds a
 * reason code from the launching intent, free text capped at 500 characters, and up to three
 * photos picked from the gallery. Picked media flow from the picker result into two parallel
 * lists, one shown by the grid adapter and one used for the upload, and the count label is
 * refreshed from the upload list after each change. The network reply becomes a success or failure
 * toast through a handler message.
 */
package com.draralia.teacher.china.module.message;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.message.adapter.ComplaintPictureAdapter;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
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

public class CommBookComplaintInputActivity extends BaseActivity {

    TitleBar titleBar;
    EditText editContent;
    TextView tvEditNum;
    RecyclerView rvPicture;
    TextView tvCount;

    /**
     * Parallel lists: each accepted pick is appended to both at once, so entry i of the picker
     * media matches entry i of the upload records.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
    /**
     * Scratch list, rebuilt on each tap with the paths of all picks and handed to the photo
     * viewer.
     */
    private ArrayList<String> pictureList = new ArrayList<>();
    /**
     * Added to the current text length for the counter label; nothing shown here changes it from
     * 0, so the label shows just the length.
     */
    private int num = 0;
    private int mMaxNum = 500;
    private int violation_type;
    private ComplaintPictureAdapter adapter;

    /**
     * Turns the result code from the request callbacks into a toast: 0 for a successful report, 1
     * for a failed one. Any other code is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    showToast("举报成功");
                }
                break;

                case 1:
                    showToast("举报失败");
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Opens the gallery for images only and allows up to three picks.
     */
    private ComplaintPictureAdapter.onAddPicClickListener onAddPicClickListener = new ComplaintPictureAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            selectPicVideo(PictureMimeType.ofImage(), 3);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_book_complaint_input;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        initListener();
        initPictureList();
    }

    private void initView() {
        // A missing extra falls back to 1. Reason 6 is sent to the server as 100, and every other
        // code goes unchanged.
        violation_type = getIntent().getIntExtra("content", 1);
        if (violation_type == 6) {
            violation_type = 100;
        }
        titleBar.setTitle(R.string.comm_book_complaint);
        tvCount.setText(String.format(getResources().getString(R.string.comm_book_max_count), uploadPhotoList.size()));
    }

    private void initListener() {
        editContent.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = num + s.length();
                // The label's 500 is fixed text, separate from mMaxNum, and it is written before
                // trimming. An over-long paste therefore first shows, for example, 503/500 until
                // the repeat call writes 500/500.
                tvEditNum.setText(number + "/500");
                selectionEnd = editContent.getSelectionEnd();
                // Past 500 characters, the characters over the limit before the cursor are removed.
                // setText calls this watcher again, which checks the length again.
                if (wordNum.length() > mMaxNum) {
                    // Worked example: with 503 characters and the cursor at the end, excess is 3
                    // and end is 503, so characters 500 to 503 are cut and the cursor lands on
                    // 500. With the cursor at 2, end becomes max(2, 3) = 3, so characters 0 to 3
                    // are cut and the cursor goes to 0.
                    int excess = s.length() - mMaxNum;
                    int end = Math.max(selectionEnd, excess);
                    int tempSelection = end - excess;
                    s.delete(end - excess, end);
                    editContent.setText(s);
                    editContent.setSelection(tempSelection);
                }
            }
        });
    }

    private void initPictureList() {
        // Three-column grid with 5dp spacing, capped at three pictures. Nested scrolling is off,
        // so the grid does not run its own nested scroll inside the page.
        adapter = new ComplaintPictureAdapter(act, onAddPicClickListener);
        rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false));
        rvPicture.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 5), false));
        adapter.setSelectMax(3);
        rvPicture.setNestedScrollingEnabled(false);
        adapter.setList(selectList, uploadPhotoList);
        rvPicture.setAdapter(adapter);
        adapter.setOnItemClickListener(new ComplaintPictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // All picked paths go to the viewer so it can page through every photo, opening at
                // the tapped position. Nothing happens while there are no picks.
                pictureList.clear();
                if (selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        pictureList.add(media.getPath());
                    }
                    LocalMedia media = selectList.get(position);
                    // The picker's type is reduced to image or video. This chooses between the
                    // in-app photo viewer, with its delete button hidden, and the library's
                    // external video player.
                    int type = PictureMimeType.pictureToVideo(media.getPictureType());
                    // Other values do nothing.
                    switch (type) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            Intent intent = new Intent(act, RecordPhotoActivity.class);
                            intent.putExtra("index", position);
                            intent.putExtra("isShowDelete", false);
                            intent.putStringArrayListExtra("photos", pictureList);
                            startActivity(intent);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(act).externalPictureVideo(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onDeleteItemClick() {
                // Refreshes the count label from the upload list after the adapter reports a
                // deletion.
                tvCount.setText(String.format(getResources().getString(R.string.comm_book_max_count), uploadPhotoList.size()));

            }
        });
    }

    /**
     * Submits only when at least one photo has been picked. With no photos it shows a toast; with
     * no network connection it returns without any message.
     */
    public void onViewClicked() {
        if (uploadPhotoList.size() > 0) {
            if (Utils.isNetworkConnected()) {
                commitReport();
            }
        } else {
            showToast(R.string.family_task_full);
        }
    }

    private void commitReport() {
        ArrayMap<String, String> textParams = new ArrayMap<>();
        String url = ConstantValues.API_HOST + "/api/complain_report/save_complain/";
        // Photo paths become numbered form fields by their index in the upload list; for example,
        // three photos send image0, image1 and image2.
        for (RecordMedia p : uploadPhotoList) {
            textParams.put("image" + uploadPhotoList.indexOf(p), p.getPath());
        }

        textParams.put("app_name", String.valueOf(1));
        textParams.put("violation_type", String.valueOf(violation_type));
        textParams.put("content", editContent.getText().toString().trim());
        Log.i("vvvvvvvv", "onFailed: -------" + textParams);
        // onStart and onCompleted show and hide the loading dialog around the request. The outcome
        // reaches the handler as message 0 or 1.
        HttpManager.postForm(url, textParams, this, new HttpManager.OnResponse<NetworkBean.PostToFaceRsp>() {

            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public NetworkBean.PostToFaceRsp analyseResult(String json) {
                // Only a reply whose status is 1 is returned as a result; any other status yields
                // null.
                NetworkBean.PostToFaceRsp response = JsonUtils.fromJson(json, NetworkBean.PostToFaceRsp.class);
                if (response.status == 1) {
                    return response;
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(NetworkBean.PostToFaceRsp result) {
                if (result.status == 1) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailed(int code, String error, String response) {
                // A failed request also ends in the failure toast.
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * selectionMedia shows the current picks already checked, so the result repeats them alongside
     * new ones.
     */
    private void selectPicVideo(int types, int maxSelectNum) {
        // Multiple choice of one to maxSelectNum items, with camera, compression and GIFs allowed
        // and no cropping. The result arrives in onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(act)
                .openGallery(types)
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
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
        // Only the picker's request code is handled; other results are ignored.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // A cancelled picker changes nothing.
                if (resultCode == RESULT_OK) {
                    // Picks already held are recognised by equal file path and marked checked,
                    // then only unchecked items are appended to both lists. For example, holding A
                    // and receiving A and B marks A, appends B, and the count then reads 2.
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia m1 : selectList) {
                        for (LocalMedia m2 : images) {
                            if (m1.getPath().equals(m2.getPath())) {
                                m2.setChecked(true);
                            }
                        }
                    }
                    for (LocalMedia media : images) {
                        if (!media.isChecked()) {
                            RecordMedia recordMedia = new RecordMedia();
                            recordMedia.setPath(media.getPath());
                            recordMedia.setCompressed(media.isCompressed());
                            recordMedia.setCompressPath(media.getCompressPath());

                            selectList.add(media);
                            uploadPhotoList.add(recordMedia);
                        }
                    }

                    adapter.setList(selectList, uploadPhotoList);
                    adapter.notifyDataSetChanged();
                    tvCount.setText(String.format(getResources().getString(R.string.comm_book_max_count), uploadPhotoList.size()));
                }
                break;
        }
    }

}
