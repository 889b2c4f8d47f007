/*
 * Shows a three-column grid of photos for either a student or an assessment subject, chosen by the
 * ids in the launching intent, with pull-to-refresh and cursor-based paging. bindFinish reads the
 * ids, sets the title and calls initAdapter, which installs the grid, the listeners and the
 * matching adapter before the first request is sent. Both request methods share isDoingRefresh and
 * last_photo_id: a refresh resets the cursor and replaces the list, while load more sets the
 * cursor to the last photo's id and appends the next page. Tapping a photo copies the current list
 * into Photo objects and opens the preview screen at that photo.
 */
package com.draralia.teacher.china.module.newmoment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.PhotoListStu;
import com.draralia.teacher.china.model.PhotoListSub;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.newmoment.adapter.PhotoListStuAdapter;
import com.draralia.teacher.china.module.newmoment.adapter.PhotoListSubAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.recyclerview.LoadMoreFooterView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Bound views; they are null until the binding has run, and null again after it is unbound.
     */
    ImageView img_left_icon;

    CustomerTextView text_title;

    IRecyclerView mRecyclerView;

    private PhotoListSubAdapter mSubAdapter;
    private PhotoListStuAdapter mAdapter;

    /**
     * -1 means the intent carried no id; only a positive id triggers loading.
     */
    private int subject_id = -1; //根据subject id 查询对应照片列表
    private int student_id = -1;
    /**
     * Paging cursor; while it is -1 no last_photo_id parameter is sent.
     */
    private int last_photo_id = -1;
    /**
     * mPhotoListStu is filled for a student id and mPhotoListSub for a subject id; each is cleared
     * in place on refresh and appended to on load more, never reassigned.
     */
    private List<PhotoListSub.PhotosBean> mPhotoListSub = new ArrayList<>();
    private List<PhotoListStu.PhotosBean> mPhotoListStu = new ArrayList<>();
    /**
     * Starts true so the first response replaces rather than appends; onRefresh sets it back to
     * true, and both response handlers reset it to false on completion or failure.
     */
    private boolean isDoingRefresh = true;
    private LoadMoreFooterView loadMoreFooterView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_list;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        student_id = getIntent().getIntExtra("student_id", -1);
        subject_id = getIntent().getIntExtra("subject_id", -1);

        // A stored value of 0 is treated as unset. The width is then one third of the screen, e.g.
        // 1080 px gives 360, and it is saved so later launches reuse it.
        int phoneWidth = SharePrefUtils.getInt("phoneWidth");
        if (phoneWidth == 0) {
            phoneWidth = ViewUtils.getScreenWidth(act) / 3;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 3);
        }

        // Enlarges the back icon's touch area beyond its drawn bounds.
        ViewUtils.expandViewTouchDelegate(img_left_icon, 20, 20, 30, 50);

        // The student and subject branches are independent checks. When the name extra is empty or
        // missing, the title keeps the layout's text.
        if (student_id > 0) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("student_name"))) {
                text_title.setText(getIntent().getStringExtra("student_name"));
            }
            initAdapter(phoneWidth);
            getStudentPhotoData();
        }
        if (subject_id > 0) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("subject_name"))) {
                text_title.setText(getIntent().getStringExtra("subject_name"));
            }
            initAdapter(phoneWidth);
            getThemePhotoData();
        }
    }

    private void getThemePhotoData() {
        // The subject id fills the path, e.g. 7 gives /api/photo/7/assessment_subject/.
        String ACTION = String.format("/api/photo/%1$s/assessment_subject/", subject_id);

        ArrayMap<String, String> params = new ArrayMap<>();
        // The cursor is sent only after loadMore has set it; after a refresh it is -1 and the
        // parameter is left out.
        if (last_photo_id > 0) params.put("last_photo_id", String.valueOf(last_photo_id));

        HttpManager.get(ACTION, params, this, new HttpManager.OnResponse<List<PhotoListSub.PhotosBean>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Ends the refresh state so the next successful page appends, and hides both the
                // refresh spinner and the footer.
                isDoingRefresh = false;
                mRecyclerView.setRefreshing(false);
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
            }

            @Override
            public void onFailed(int code, String message, String body) {
                super.onFailed(code, message, body);
                isDoingRefresh = false;
                mRecyclerView.setRefreshing(false);
                // A failure leaves the footer showing its error state instead of hiding it.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }

            @Override
            public List<PhotoListSub.PhotosBean> analyseResult(String result) {

                // Returns null when the body has no photos array; onSuccess treats that the same
                // as an empty page.
                JsonObject json = new JsonParser().parse(result)
                        .getAsJsonObject();
                if (json.has("photos")) {
                    JsonArray jsonList = json.get("photos").getAsJsonArray();
                    List<PhotoListSub.PhotosBean> beans = Arrays.asList(JsonUtils.fromJson(jsonList, PhotoListSub.PhotosBean[].class));
                    return beans;
                }
                return null;
            }

            @Override
            public void onSuccess(List<PhotoListSub.PhotosBean> resultVo) {

                // Null or empty pages leave the list untouched. During a refresh the list is
                // replaced; otherwise the page is appended, and a page shorter than 20 sets
                // THE_END, e.g. 12 new photos mark the end.
                if (null != resultVo && resultVo.size() > 0) {
                    if (isDoingRefresh) {
                        mPhotoListSub.clear();
                        mPhotoListSub.addAll(resultVo);
                    } else {
                        mPhotoListSub.addAll(resultVo);
                        if (resultVo.size() < 20) {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }
                    mSubAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getStudentPhotoData() {

        // Same flow as getThemePhotoData but on the student path, e.g. 42 gives
        // /api/photo/42/student/, filling mPhotoListStu and refreshing mAdapter.
        String ACTION = String.format("/api/photo/%1$s/student/", student_id);

        ArrayMap<String, String> params = new ArrayMap<>();
        if (last_photo_id > 0) params.put("last_photo_id", String.valueOf(last_photo_id));

        HttpManager.get(ACTION, params, this, new HttpManager.OnResponse<List<PhotoListStu.PhotosBean>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                isDoingRefresh = false;
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                mRecyclerView.setRefreshing(false);
            }

            @Override
            public void onFailed(int code, String message, String body) {
                super.onFailed(code, message, body);
                isDoingRefresh = false;
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                mRecyclerView.setRefreshing(false);
            }

            @Override
            public List<PhotoListStu.PhotosBean> analyseResult(String result) {
                JsonObject json = new JsonParser().parse(result)
                        .getAsJsonObject();
                if (json.has("photos")) {
                    JsonArray jsonList = json.get("photos").getAsJsonArray();

                    List<PhotoListStu.PhotosBean> beans = Arrays.asList(JsonUtils.fromJson(jsonList, PhotoListStu.PhotosBean[].class));
                    return beans;
                }
                return null;
            }

            @Override
            public void onSuccess(List<PhotoListStu.PhotosBean> resultVo) {
                if (null != resultVo && resultVo.size() > 0) {
                    if (isDoingRefresh) {
                        mPhotoListStu.clear();
                        mPhotoListStu.addAll(resultVo);
                    } else {
                        mPhotoListStu.addAll(resultVo);
                        if (resultVo.size() < 20) {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Sets a three-column vertical grid and registers this activity for refresh and load more. It
     * keeps the footer so the request callbacks can change its status, then gives each positive id
     * its own adapter over its own list.
     */
    private void initAdapter(int phoneWidth) {

        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);

        // The cast requires the recycler view's load-more footer to be a LoadMoreFooterView; any
        // other type fails here with a ClassCastException.
        loadMoreFooterView = (LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();

        if (student_id > 0) {
            mAdapter = new PhotoListStuAdapter(phoneWidth, mPhotoListStu);
            mRecyclerView.setIAdapter(mAdapter);
            mAdapter.setOnItemClick(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Rebuilds the whole preview list on every tap, so it matches whatever pages
                    // are loaded at that moment.
                    ArrayList<Photo> imageList = new ArrayList<>();
                    for (PhotoListStu.PhotosBean bean:mPhotoListStu) {
                        Photo photo = new Photo();
                        photo.setPhoto(bean.getPhoto_url());
                        photo.setCaption(bean.getCaption());
                        photo.setComments(bean.getComments());
                        photo.setThumb(bean.getThumb());
                        photo.setTakendate(bean.getTakendate());
                        imageList.add(photo);
                    }
                    Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                    Bundle b = new Bundle();
                    // The preview index is position - 2, so a tap reported at position 2 opens the
                    // first photo and one at position 5 opens the fourth.
                    b.putInt("position", position - 2);
                    b.putParcelableArrayList("photos", imageList);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
        }

        if (subject_id > 0) {
            mSubAdapter = new PhotoListSubAdapter(phoneWidth, mPhotoListSub);
            mRecyclerView.setIAdapter(mSubAdapter);
            mSubAdapter.setOnItemClick(new MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ArrayList<Photo> imageList = new ArrayList<>();
                    for (PhotoListSub.PhotosBean bean:mPhotoListSub) {
                        Photo photo = new Photo();
                        photo.setPhoto(bean.getPhoto_url());
                        photo.setCaption(bean.getCaption());
                        photo.setComments(bean.getComments());
                        photo.setThumb(bean.getThumb());
                        photo.setTakendate(bean.getTakendate());
                        imageList.add(photo);
                    }
                    Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                    Bundle b = new Bundle();
                    // Same offset of 2 as in the student branch.
                    b.putInt("position", position - 2);
                    b.putParcelableArrayList("photos", imageList);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });
        }
    }


    @Override
    public void onLoadMore() {
        // Paging starts only when the footer allows it and the adapter already reports items,
        // because loadMore reads the list's last element and would throw on an empty list; the
        // footer shows LOADING before the request.
        if (student_id > 0 && loadMoreFooterView.canLoadMore() &&
                mAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
        if (subject_id > 0 && loadMoreFooterView.canLoadMore() &&
                mSubAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    private void loadMore() {
        if (student_id > 0) {
            // The last loaded photo's id becomes the cursor, e.g. a last photo with id 310 sends
            // last_photo_id=310 with the next request.
            last_photo_id = mPhotoListStu.get(mPhotoListStu.size() - 1).getId();
            getStudentPhotoData();
        }
        if (subject_id > 0) {
            last_photo_id = mPhotoListSub.get(mPhotoListSub.size() - 1).getId();
            getThemePhotoData();
        }
    }


    @Override
    public void onRefresh() {
        // Hides the footer, drops the cursor and marks a refresh, so the next page replaces the
        // list instead of being appended.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        last_photo_id = -1;
        isDoingRefresh = true;
        if (student_id > 0) getStudentPhotoData();
        if (subject_id > 0) getThemePhotoData();

    }


    /**
     * Package-private so the binding class can call it. Only the back icon is bound to it, and
     * that click closes the screen.
     */
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_icon:
                finish();
                break;
            default:
                break;
        }
    }
}
