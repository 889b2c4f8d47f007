/*
 * Shows the training camp's material groups, each row a group name above a nested three-column
 * grid of its files built by TrainCampMaterialsSonAdapter. Tapping a file opens it by type. Images
 * and videos go straight to the preview or player activities with the file URL. Other files are
 * looked up by name under ConstantValues.ROOT_PATH and opened if present; otherwise they are first
 * downloaded there through HttpManager, with a progress dialog, and opened when the download
 * finishes. One progress dialog field is shared by all rows and downloads, and the constructor's
 * context must be an Activity because the finish path runs on its UI thread.
 */
package com.draralia.teacher.china.module.teacherdevelop.training_camp.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.teacherdevelop.TrainCampMaterialsMissionBean;
import com.draralia.teacher.china.module.message.PdfActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//子项目
public class TrainCampMaterialsListAdapter extends BaseQuickAdapter<TrainCampMaterialsMissionBean.DataBean.CampFileTypesBean, BaseViewHolder> {
    /**
     * Kept for the download finish path, which casts it to Activity for runOnUiThread; the rest of
     * the class uses the inherited mContext.
     */
    private Context context;
    /**
     * Created on the first download and replaced with a new dialog after each finished download; a
     * failed download only dismisses it, so the next download reuses it.
     */
    private ProgressDialog progressDownload;

    public TrainCampMaterialsListAdapter(int layoutResId, List<TrainCampMaterialsMissionBean.DataBean.CampFileTypesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainCampMaterialsMissionBean.DataBean.CampFileTypesBean item) {
        helper.setText(R.id.tv_name, item.getName());
        RecyclerView recycleView = helper.getView(R.id.rv_data);

        // A fresh list is built on each bind, so a group whose getFiles() is null gets an empty
        // grid rather than a null list in the child adapter.
        List<TrainCampMaterialsMissionBean.DataBean.CampFileTypesBean.FilesBean> mDataList = new ArrayList<>();

        if (item.getFiles() != null) mDataList.addAll(item.getFiles());

        // A new child adapter is made on each bind, so the grid of a recycled row shows the
        // current group's files.
        TrainCampMaterialsSonAdapter mAdapter = new TrainCampMaterialsSonAdapter(R.layout.fragment_train_camp_list_son_item, mDataList, mContext);
// 设置布局管理器
        recycleView.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
// 设置adapter
        recycleView.setAdapter(mAdapter);

//设置子项点击事件
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TrainCampMaterialsMissionBean.DataBean.CampFileTypesBean.FilesBean sonItem = (TrainCampMaterialsMissionBean.DataBean.CampFileTypesBean.FilesBean) adapter.getItem(position);

                // A file without a URL does nothing when tapped.
                if (TextUtils.isEmpty(sonItem.getFile_url()))
                    return;

                // Images and videos are checked before the local file, so they are shown from the
                // URL and never downloaded.
                if (FileUtil.isFileImage(sonItem.getFile_url())) {
                    Intent intent = new Intent(mContext, PhotoAndVideoPreviewActivity.class);
                    Bundle bundle = new Bundle();
                    // The preview gets a one-item photo list that starts at position 0.
                    ArrayList<Photo> photos_info = new ArrayList<>();
                    Photo photo = new Photo();
                    photo.setPhoto(sonItem.getFile_url());
                    photos_info.add(photo);
                    bundle.putInt("position", 0);
                    bundle.putParcelableArrayList("photos", photos_info);
                    bundle.putBoolean("hide_text", true);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else if (FileUtil.isVideo(sonItem.getFile_url())) {
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("videoPath", sonItem.getFile_url());
                    intent.putExtra("family_task_hide_share", true);
                    mContext.startActivity(intent);
                } else {
                    // The local name is the text after the last slash of the URL, so a URL ending
                    // in /files/notes.docx maps to ROOT_PATH plus notes.docx; a URL with no slash
                    // keeps its whole text, since lastIndexOf returns -1 and the substring starts
                    // at 0.
                    File file = new File(ConstantValues.ROOT_PATH + (sonItem.getFile_url().substring(sonItem.getFile_url().lastIndexOf("/") + 1)));
                    if (file.exists()) {
                        try {
                            if (FileUtil.isPdf(file.getAbsolutePath())) {
                                Intent intent = new Intent(mContext, PdfActivity.class);
                                intent.putExtra("pdf_string_path", file.getAbsolutePath());
                                mContext.startActivity(intent);
                            } else {
                                FileUtil.openFile(mContext, file);
                            }
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mContext, R.string.toast_unable_to_open_file, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDownload == null) {
                            progressDownload = new ProgressDialog(mContext);
                            progressDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDownload.setCanceledOnTouchOutside(false);
                        }
                        // Uses the same name as the local lookup above, so the next tap on this
                        // file finds the downloaded copy and opens it without fetching again.
                        String finalFilenameDownload = sonItem.getFile_url().substring(sonItem.getFile_url().lastIndexOf("/") + 1);

                        downloadFile(sonItem.getFile_url(), ConstantValues.ROOT_PATH, finalFilenameDownload, new HttpManager.DownloaderListener() {
                            @Override
                            public void start() {
                                progressDownload.show();
                            }

                            @Override
                            public void update(long curSize, long fileSize, double rate, boolean isFinish) {
                                if (isFinish) {

                                    // The dialog is dismissed first, then the open step is posted
                                    // to the UI thread of the Activity given to the constructor.
                                    progressDownload.dismiss();
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                File downloadPath = new File(ConstantValues.ROOT_PATH, finalFilenameDownload);
                                                if (FileUtil.isPdf(downloadPath.getAbsolutePath())) {
                                                    Intent intent = new Intent(mContext, PdfActivity.class);
                                                    intent.putExtra("pdf_string_path", downloadPath.getAbsolutePath());
                                                    mContext.startActivity(intent);
                                                } else {
                                                    FileUtil.openFile(mContext, downloadPath);
                                                }
                                            } catch (ActivityNotFoundException e) {
                                                Toast.makeText(mContext, R.string.toast_unable_to_open_file, Toast.LENGTH_SHORT).show();
                                            }
                                            // A new dialog replaces the dismissed one, so the next
                                            // download does not start with this one's max and
                                            // number format.
                                            progressDownload = new ProgressDialog(mContext);
                                            progressDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                            progressDownload.setCanceledOnTouchOutside(false);
                                        }
                                    });
                                } else {
                                    // Sizes are scaled to bytes, kilobytes or megabytes by the
                                    // total size. Example: fileSize 3,145,728 gives divisor
                                    // 1,048,576, max 3 and unit m; at curSize 1,572,864 the
                                    // progress is 1, shown as "1 m/ 3 m".
                                    double curManager = 1;
                                    String unit = "b";
                                    double size = fileSize;
                                    if (size >= 1024 * 1024) {
                                        curManager = 1024 * 1024;
                                        size = size / (1024 * 1024);
                                        unit = "m";
                                    } else if (size >= 1024) {
                                        curManager = 1024;
                                        size = size / 1024;
                                        unit = "k";
                                    }
                                    if (progressDownload != null) {
                                        progressDownload.setProgressNumberFormat("%1d " + unit + "/%2d " + unit);
                                        progressDownload.setMax((int) (size));
                                    }
                                    if (progressDownload != null)
                                        progressDownload.setProgress((int) (curSize) / (int) curManager);
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                // On failure the dialog is only dismissed and kept for reuse, and
                                // a toast reports the failure.
                                progressDownload.dismiss();
                                Toast.makeText(mContext, R.string.toast_download_fail, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });
    }

    // 下载文件
    private void downloadFile(String url, String filePath, final String fileName, HttpManager.DownloaderListener listener) {
        // Without a network the listener is never called, so no dialog is shown and only a toast
        // appears.
        if (!Utils.isNetworkConnected()) {
            Toast.makeText(mContext, R.string.open_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // The file is saved as fileName under filePath, and progress is reported through listener;
        // the adapter itself is passed as the second argument.
        HttpManager.download(url, this, filePath, fileName, listener);
    }
}
