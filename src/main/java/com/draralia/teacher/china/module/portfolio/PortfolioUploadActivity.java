/*
 * Screen that names a captured drawing set, picks a school term, and either saves it as a local
 * draft or uploads it. On binding it fetches the term list to fill the spinner. A
 * SetScreenshotFinishedEvent then loads the intent extras, the image file names and the cover
 * preview, so uploading works only after that event. An upload posts the portfolio record, then
 * for each image asks the server for a key and token and sends the file through the Qiniu upload
 * manager. When every file is confirmed, saveAsDraft stores the local record and closes this
 * screen and the drawing screens; serverId, uploadedCount and needShowToast are shared by these
 * callbacks.
 */
package com.draralia.teacher.china.module.portfolio;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.StudentChoose;
import com.draralia.teacher.china.bean.portfolio.Terms;
import com.draralia.teacher.china.bean.portfolio.UploadPhoto;
import com.draralia.teacher.china.bean.portfolio.UploadPortfolio;
import com.draralia.teacher.china.event.SetScreenshotFinishedEvent;
import com.draralia.teacher.china.event.portfolio.PortfolioUploadSuccessEvent;
import com.draralia.teacher.china.event.portfolio.RefreshPortfolioCreateEvent;
import com.draralia.teacher.china.event.portfolio.RefreshPortfolioSingleChildrenEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.bean.DrawsBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.util.ACache;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.Base64Util;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.DialogHelper;
import com.draralia.teacher.china.util.ImageUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.KeyBoardUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.MobclickAgentHelper;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PortfolioUploadActivity extends BaseActivity {

    @BindView(R.id.iv_upload)
    ImageView uploadImageView;
    @BindView(R.id.spinner_term)
    Spinner termSpinner;

    @BindView(R.id.tv_name)
    CustomerTextView tvName;
    @BindView(R.id.tv_save_to_local)
    TextView saveToLocalTv;

    /**
     * Local draft record for cacheName, loaded in initViews; null when the drawing was never saved
     * locally.
     */
    private DrawsBean mDrawsBean;

    /**
     * Parallel arrays filled by getTerms: terms holds the labels and termsId the matching ids at
     * the same index.
     */
    private String[] terms;
    private int[] termsId;
    /**
     * Index of the term whose id equals the server's current term; stays 0 when none matches.
     */
    private int currentSpinnerPosition;

    /**
     * serverId starts from the portfolio_id extra and is replaced by the id the server returns on
     * upload; while it is non-empty, save to local does nothing.
     */
    private String cacheName, galleryName, coverUri, serverId, mCurrentTerm;
    private int mImagesCount, mCurrentTermId;
    /**
     * imageFileNames stays null until initData runs with a cached temp list, and upload refuses to
     * start while it is null.
     */
    private ArrayList<String> imageFileNames, tempImages;
    private ProgressDialog mUploadDialog;
    private UploadManager uploadManager = HttpManager.uploadManager();
    /**
     * Count of files confirmed by the storage service; reaching imageFileNames.size() completes
     * the upload, and any failure resets it to 0.
     */
    private int uploadedCount;
    private StudentChoose studentBean;
    /**
     * needPost limits the refresh events to one posting per screen instance; needShowToast lets
     * one failure toast show, then blocks later ones until a portfolio request fails again.
     */
    private boolean needPost = true, needShowToast = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_portfolio;
    }

    @Override
    protected void bindFinish() {
        MobclickAgentHelper.pagePortfolioDone();
        getTerms();
    }

    private void initViews() {
        // The first image serves as the cover: for cacheName "abc" the preview path ends in
        // abc_0.jpg.
        String imagePreviewName = cacheName + "_0.jpg";
        String uri = ConstantValues.SCREENSHOT_PATH + imagePreviewName;
        coverUri = Uri.parse(uri).toString();
        BitmapUtils.loadBitmapNoCache(this, coverUri, uploadImageView);
        // The draft lookup uses cacheName, so initData must run first, as the event handler orders
        // it.
        mDrawsBean = daoManager.queryLocalDraw(cacheName);
        if (mDrawsBean != null) tvName.setText(mDrawsBean.getName());
    }

    private void initSpinner() {
        // Needs terms from getTerms, and is called only from that request's success callback.
        ArrayAdapter<String> termAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, terms);
        termAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        termSpinner.setAdapter(termAdapter);
        // mCurrentTermId and mCurrentTerm, first set from the server's current term, then follow
        // whatever item the user picks.
        termSpinner.setSelection(currentSpinnerPosition);
        termSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                mCurrentTermId = termsId[position];
                mCurrentTerm = terms[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSetScreenshotFinishedEvent(SetScreenshotFinishedEvent event) {
        // initData must precede initViews, which reads cacheName.
        initData();
        initViews();
    }

    private void initData() {
        // Extras: the base name of the screenshot files, their count, the chosen student and an
        // existing portfolio id, if any.
        cacheName = getIntent().getStringExtra("imageCache");
        mImagesCount = getIntent().getIntExtra("imageCount", 0);
        studentBean = (StudentChoose) getIntent().getSerializableExtra("BaseChooseStudentBean");
        serverId = getIntent().getStringExtra("portfolio_id");
        // Without the cached temp list, imageFileNames stays null and later upload clicks only
        // show a failure toast.
        tempImages = (ArrayList<String>) ACache.get(this).getAsObject("temp");
        if (tempImages == null) return;
        imageFileNames = new ArrayList<>();
        ArrayList<String> newTempImages = new ArrayList<>();
        // Builds the names cacheName_i.jpg for i from 0 to mImagesCount - 1; with cacheName "abc"
        // and 2 images this gives abc_0.jpg and abc_1.jpg.
        for (int i = 0; i < mImagesCount; i++) {
            String fileName = cacheName + "_" + i + ".jpg";
            String paths = ConstantValues.SCREENSHOT_PATH + fileName;
            Bitmap bitmap = ImageUtils.decodeBitmapFromFile(this, paths);
            imageFileNames.add(fileName);
            File file = new File(paths);
            // The cached list is rebuilt only when its size matches the image count: each existing
            // file is re-encoded to Base64, and a missing one keeps its cached entry.
            if (tempImages.size() == mImagesCount) {
                if (file.exists()) {
                    newTempImages.add(i, Base64Util.bitmapToBase64(bitmap));
                } else {
                    newTempImages.add(i, tempImages.get(i));
                }
            }
        }
        // A size mismatch leaves the cache untouched.
        if (tempImages.size() == mImagesCount) {
            ACache.get(this).put("temp", newTempImages);
        }
    }

    @OnClick({R.id.tv_upload, R.id.tv_cancel, R.id.rl_name,
            R.id.rl_term, R.id.rl_version, R.id.iv_upload, R.id.tv_save_to_local})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_upload:
                Bundle bundle = new Bundle();
                bundle.putBoolean("hide_bottom_layout", true);
                bundle.putBoolean("hide_info_layout", true);
                openActivity(PortfolioGalleryActivity.class, bundle);
                break;
            case R.id.tv_save_to_local:
                // Saving locally is skipped once a server id is known.
                if (!TextUtils.isEmpty(serverId)) return;
                MobclickAgentHelper.saveLocalPortfolio();
                galleryName = tvName.getText().toString();
                // An empty name blocks the save and asks for one.
                if (!TextUtils.isEmpty(galleryName)) saveAsDraft();
                else showToast(R.string.enter_gallery_name);
                break;
            case R.id.rl_name:
                View renameView = getLayoutInflater().inflate(R.layout.layout_edittext, null);
                final EditText editText = (EditText) renameView.findViewById(R.id.et_text);
                // Names are capped at 25 characters. The dialog cannot be dismissed without
                // pressing a button, and only the positive button copies the text back.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
                editText.setText(tvName.getText().toString());
                KeyBoardUtils.openKeyboard(this, editText);
                new AlertDialog.Builder(this).setTitle(R.string.portfolio_upload_name).
                        setView(renameView).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvName.setText(editText.getText());
                    }
                }).setNegativeButton(R.string.cancel, null).setCancelable(false).show();
                break;
            case R.id.tv_upload:
                MobclickAgentHelper.uploadPortfolio();
                // Null when initData never saw the cached temp list.
                if (imageFileNames == null) {
                    showToast(R.string.uploading_fail);
                    return;
                }
                galleryName = tvName.getText().toString();
                if (!TextUtils.isEmpty(galleryName)) {
                    // The progress maximum is the image count, and the bar starts at 1 before any
                    // file is sent.
                    mUploadDialog = DialogHelper.getProgressDialog(act, R.string.uploading, imageFileNames.size());
                    if (mUploadDialog != null) {
                        mUploadDialog.show();
                        mUploadDialog.setProgress(1);
                    }
                    // The request runs whether or not a dialog was created.
                    postPortfolio();
                } else {
                    showToast(R.string.enter_gallery_name);
                }
                break;

            case R.id.tv_cancel:
                finish();
                break;
            // The term and version rows do nothing here; the term is chosen through the spinner.
            case R.id.rl_term:
                break;
            case R.id.rl_version:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleProgressEvent(PortfolioUploadSuccessEvent event) {
        // Only logs the progress value.
        LogUtils.d("handleProgressEvent" + event.getProgress());
    }

    private void saveAsDraft() {
        DrawsBean bean = new DrawsBean();
        // The student comes from the existing draft when there is one, otherwise from the chosen
        // student, and stays unset if both are null.
        if (mDrawsBean != null) {
            bean.setStudentId(mDrawsBean.getStudentId());
            bean.setStudentName(mDrawsBean.getStudentName());
        } else {
            if (studentBean != null) {
                bean.setStudentId(studentBean.getStudentId());
                bean.setStudentName(studentBean.getFullName());
            }
        }
        bean.setLocalId(cacheName);
        bean.setServerId(serverId);
        bean.setName(galleryName);
        bean.setCoverUrl(coverUri);
        bean.setTerm(mCurrentTerm);
        bean.setCount(mImagesCount);

        boolean isSameOne = false;
        // An existing draft is updated only when its student name equals the chosen student's full
        // name; otherwise, including when no student was passed, a new record is added.
        if (mDrawsBean != null && studentBean != null) {
            isSameOne = mDrawsBean.getStudentName().equals(studentBean.getFullName());
        }
        if (mDrawsBean != null && isSameOne) {
            daoManager.updateLocalDraw(bean);
        } else {
            daoManager.addLocalDraw(bean);
        }

        // Refresh events go out once per screen instance, even if this method runs again.
        if (needPost) {
            postEvent(new RefreshPortfolioSingleChildrenEvent());
            postEvent(new RefreshPortfolioCreateEvent());
            needPost = false;
        }
        cancelLoadDialog();
        // Closes this screen and also the drawing and template screens if they are still open.
        finish();
        ActivityUtils.getManager().finish(DrawActivity.class);
        ActivityUtils.getManager().finish(ChooseTemplateActivity.class);
    }

    private void getTerms() {
        String url = ConstantValues.API_HOST + "/api/ngportfolio/terms/";
        HttpManager.get(url, this, new HttpManager.OnResponse<Terms>() {
            @Override
            public Terms analyseResult(String result) {
                return JsonUtils.fromJson(result, Terms.class);
            }

            @Override
            public void onSuccess(Terms terms) {
                // Each label joins the academic year and the term with a space.
                int length = terms.getAll().size();
                PortfolioUploadActivity.this.terms = new String[length];
                PortfolioUploadActivity.this.termsId = new int[length];
                PortfolioUploadActivity.this.mCurrentTermId = terms.getCurrent().getId();
                PortfolioUploadActivity.this.mCurrentTerm = terms.getCurrent().getAcademicYear() +
                        " " + terms.getCurrent().getTerm();
                for (int i = 0; i < terms.getAll().size(); i++) {
                    Terms.AllEntity item = terms.getAll().get(i);
                    PortfolioUploadActivity.this.terms[i] = item.getAcademicYear() + " " + item.getTerm();
                    PortfolioUploadActivity.this.termsId[i] = item.getId();
                    // For example, ids 3, 5 and 7 with current id 5 give spinner position 1.
                    if (PortfolioUploadActivity.this.termsId[i] == PortfolioUploadActivity.this.mCurrentTermId) {
                        currentSpinnerPosition = i;
                    }
                }
                initSpinner();
            }

            @Override
            public void onFailed(int errCode, String errMsg, String response) {
                // On failure terms stays null, so the spinner is never filled.
                super.onFailed(errCode, errMsg, response);
            }
        });
    }

    private void postPortfolio() {
        String url = ConstantValues.API_HOST + "/api/ngportfolio/portfolio/upload/";
        final ArrayMap<String, String> portfolioParams = new ArrayMap<>();
        portfolioParams.put("title", tvName.getText().toString());
        portfolioParams.put("student_id", "" + studentBean.getStudentId());
        portfolioParams.put("term_id", "" + mCurrentTermId);
        // ngportfolio_id is sent only when a server id is known, which includes after an earlier
        // successful request on this screen.
        if (!TextUtils.isEmpty(serverId)) portfolioParams.put("ngportfolio_id", serverId);
        HttpManager.postForm(url, portfolioParams, this, new HttpManager.OnResponse<UploadPortfolio>() {
            @Override
            public UploadPortfolio analyseResult(String result) {
                return JsonUtils.fromJson(result, UploadPortfolio.class);
            }

            @Override
            public void onSuccess(UploadPortfolio portfolio) {
                // A message other than "ok" starts no photo upload and is reported as a failure.
                if ("ok".equals(portfolio.getMessage())) {
                    int portfolioId = portfolio.getNgportfolioId();
                    // The stored id makes later save-to-local clicks do nothing, and saveAsDraft
                    // copies it into the draft.
                    serverId = "" + portfolioId;
                    // All photo requests start at once, so completions arrive in any order and are
                    // counted rather than matched by index.
                    for (int i = 0; i < imageFileNames.size(); i++) {
                        postPhotos(portfolioId, imageFileNames, i);
                    }
                } else {
                    needShowToast = true;
                    onUploadFailed();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg, String response) {
                needShowToast = true;
                onUploadFailed();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * Registers one image with the server, which answers with the storage key and the upload token
     * used for the file transfer.
     */
    private void postPhotos(int portfolioId, final ArrayList<String> imageFileNames, final int position) {
        String url = ConstantValues.API_HOST + "/api/ngportfolio/photos/upload/";
        final ArrayMap<String, String> photosParams = new ArrayMap<>();
        photosParams.put("ngportfolio_id", portfolioId + "");
        photosParams.put("qiniu_key", imageFileNames.get(position));
        HttpManager.postForm(url, photosParams, this, new HttpManager.OnResponse<UploadPhoto>() {
            @Override
            public UploadPhoto analyseResult(String result) {
                return JsonUtils.fromJson(result, UploadPhoto.class);
            }

            @Override
            public void onSuccess(UploadPhoto photo) {
                String token = photo.getUptoken(), qiNiuKey = photo.getQiniuKey();
                LogUtils.d("qiNiuKey: " + qiNiuKey);
                postPhotosToQiNiu(qiNiuKey, token, imageFileNames, position);
            }

            @Override
            public void onFailed(int errCode, String errMsg, String response) {
                onUploadFailed();
            }
        });
    }

    private void postPhotosToQiNiu(final String key, final String token,
                                   final ArrayList<String> imageFileNames, final int position) {
        UpCompletionHandler completionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A null response, or one whose text lacks "ok", counts as a failure and resets
                // the count.
                if (response != null) {
                    if (response.toString().contains("ok")) {
                        uploadedCount++;
                        if (mUploadDialog != null) mUploadDialog.setProgress(uploadedCount);
                        // For example, with 3 images the third confirmation dismisses the dialog
                        // and saves the draft with the new server id.
                        if (uploadedCount == imageFileNames.size()) {
                            if (mUploadDialog != null) mUploadDialog.dismiss();
                            saveAsDraft();
                        }
                    } else {
                        onUploadFailed();
                    }
                } else {
                    onUploadFailed();
                }
            }
        };
        // Progress is only logged; the dialog advances per completed file, not per percent.
        UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                Log.i("", key + ": " + percent);
            }
        }, null);
        // Sends the local screenshot file under the key the server gave.
        uploadManager.put(ConstantValues.SCREENSHOT_PATH + imageFileNames.get(position),
                key, token, completionHandler, options);
    }

    private void onUploadFailed() {
        // Because the count is reset, a retry must confirm every file again.
        uploadedCount = 0;
        if (mUploadDialog != null) mUploadDialog.dismiss();
        if (needShowToast) {
            needShowToast = false;
            showToast(R.string.uploading_fail);
        }
    }
}
