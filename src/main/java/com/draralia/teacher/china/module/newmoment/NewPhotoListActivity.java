/*
 * Shows one student's photos grouped by day, with paging, a filter by creator type, and
 * multi-select for deleting photos or tagging them to other students. bindFinish reads the intent
 * extras and, when student_id is positive, builds the list and fetches the first page. Refresh,
 * load-more and tab changes each reset or advance last_photo_id and then call getStudentPhotoData,
 * whose callback either replaces mPhotoListStu or appends to it, merging a day that was split
 * across pages. Selected photo ids are kept as strings in urlList. That list controls whether the
 * mark and delete buttons are enabled and forms the body of the delete and tagging requests. After
 * either request succeeds, a ClassEvent is posted and the list reloads from the top.
 */
package com.draralia.teacher.china.module.newmoment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Photo;
import com.draralia.teacher.china.model.PhotoListStu;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.moment.PhotoAndVideoPreviewActivity;
import com.draralia.teacher.china.module.moment3.MediaToUploadActivity;
import com.draralia.teacher.china.module.newmoment.adapter.StudentPhotoListAdapter;
import com.draralia.teacher.china.module.newmoment.event.ClassEvent;
import com.draralia.teacher.china.module.newmoment.event.StudentSelectEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.Dialog.GroupManagerDialog;
import com.draralia.teacher.china.view.recyclerview.LoadMoreFooterView;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPhotoListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Stays -1 when the intent has no student. Fetches, paging and deletion run only for a
     * positive id.
     */
    private int student_id = -1;

    IRecyclerView mRecyclerView;
    private StudentPhotoListAdapter studentPhotoListAdapter;
    private LoadMoreFooterView loadMoreFooterView;
    private LinearLayoutManager mLayoutManager;
    CustomerTextView text_title;
    ImageView img_left_icon;

    TextView tvBiaoji;
    TextView tvDelete;

    TextView tvAll;
    TextView tvParent;
    TextView tvTeacher;


    /**
     * Paging cursor. A value of 0 or less means the first page and leaves the parameter out.
     * Otherwise it holds the id of the last photo already shown.
     */
    private int last_photo_id = -1;

    /**
     * Each entry is one date with its photos. The adapter is given this same list, so it is always
     * changed in place and then the adapter is notified.
     */
    private List<PhotoListStu> mPhotoListStu = new ArrayList<>();

    /**
     * True when the next response should replace the list instead of being appended. Both
     * onCompleted and onFailed set it back to false.
     */
    private boolean isDoingRefresh = true;

    /**
     * Holds the selected photo ids as decimal strings, not URLs. The delete and tagging requests
     * parse them back with Integer.parseInt.
     */
    private ArrayList<String> urlList = new ArrayList<>();

    private int count;

    private com.draralia.teacher.china.model.Class mCurrentClass;
    /**
     * Sent as the creator_type query parameter. setCurrentType sets 0 for the all tab, 1 for the
     * teacher tab and 2 for the parent tab.
     */
    private int creator_type = 0;

    @Override
    protected void bindFinish() {
        super.bindFinish();

        student_id = getIntent().getIntExtra("student_id", -1);
        mCurrentClass = getIntent().getParcelableExtra("class");
        count = getIntent().getIntExtra("count", 0);

        int img_size = SharePrefUtils.getInt("phoneWidth");
        // A stored value of 0 means no size is cached yet. The size is then taken as a third of
        // the screen width (360 on a 1080 px screen) and saved for later use.
        if (img_size == 0) {
            img_size = ViewUtils.getScreenWidth(act) / 3;
            SharePrefUtils.saveInt("phoneWidth", ViewUtils.getScreenWidth(act) / 3);
        }

        ViewUtils.expandViewTouchDelegate(img_left_icon, 20, 20, 30, 50);

        // Without a positive id, no adapter is created and nothing is fetched.
        if (student_id > 0) {//学生
            if (!TextUtils.isEmpty(getIntent().getStringExtra("student_name"))){
                String student_name = getIntent().getStringExtra("student_name");
                text_title.setText(student_name);
            }
            initAdapter(img_size);
            // Selecting the all tab first makes the initial request send creator_type 0.
            setCurrentType(R.id.tv_all);
            getStudentPhotoData();
        }
    }

    private void getStudentPhotoData() {
        // The %1$s placeholder formats the int id as plain decimal digits.
        String url = String.format("/api/photo/%1$s/student/", student_id);

        ArrayMap<String, String> arrayMap = new ArrayMap<>();

        // Only pages after the first send the cursor, so a refresh always starts from the newest
        // photos.
        if (last_photo_id > 0) {
            arrayMap.put("last_photo_id", String.valueOf(last_photo_id));
        }
        // The groups are read from the day_list field in analyseResult.
        arrayMap.put("need_by_date", String.valueOf(true));
        arrayMap.put("creator_type", String.valueOf(creator_type));

        HttpManager.get(url, arrayMap, this, new HttpManager.OnResponse<List<PhotoListStu>>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

                // Runs after the request finishes. It ends the refresh state, hides the footer and
                // the pull-to-refresh spinner, and closes the loading dialog.
                isDoingRefresh = false;
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                mRecyclerView.setRefreshing(false);
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String error, String detail) {
                super.onFailed(code, error, detail);
                isDoingRefresh = false;
                // The ERROR footer status is left in place until the next refresh or tab change
                // sets it to GONE.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                mRecyclerView.setRefreshing(false);
                cancelLoadDialog();
            }

            @Override
            public List<PhotoListStu> analyseResult(String json) {
                JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                // When the response has no day_list, null is returned, and onSuccess then empties
                // the list.
                if (jsonObject.has("day_list")) {
                    return Arrays.asList(JsonUtils.fromJson(jsonObject.get("day_list")
                            .getAsJsonArray(), PhotoListStu[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<PhotoListStu> response) {
                cancelLoadDialog();
                if (response != null) {
                    // For a refresh or a tab change, the new page replaces everything shown.
                    if (isDoingRefresh) {
                        mPhotoListStu.clear();
                        mPhotoListStu.addAll(response);
                    } else {
                        // response.size() counts day groups, not photos. For example, a page with
                        // 5 days is below 20 and marks the end of loading.
                        if (response.size() < 20) {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                        // Merges a day that spans two pages. Suppose the list ends with day D
                        // holding 3 photos and the page starts with D holding 2 photos, followed
                        // by E. Day D then holds 5 photos and E is appended.
                        if (mPhotoListStu.size() > 0 && response.size() > 0) {
                            //原来最后一个数据
                            PhotoListStu lastStu = mPhotoListStu.get(mPhotoListStu.size() - 1);
                            if (lastStu.getDate().equals(response.get(0).getDate())) {
                                //添加当天的照片
                                lastStu.getPhotos().addAll(response.get(0).getPhotos());
                                //过滤掉相同的数据
                                List<PhotoListStu> photoListStus = new ArrayList<>(response);
                                // The response is copied first because Arrays.asList in
                                // analyseResult returns a fixed-size list, so removing from it
                                // directly would throw UnsupportedOperationException.
                                photoListStus.remove(0);
                                //添加其他数据
                                if (photoListStus.size() > 0) {
                                    mPhotoListStu.addAll(photoListStus);
                                }
                            } else {
                                mPhotoListStu.addAll(response);
                            }
                        } else {
                            mPhotoListStu.addAll(response);
                        }
                    }
                    studentPhotoListAdapter.notifyDataSetChanged();
                } else {
                    // A null result clears the list, so an empty view is shown instead of stale
                    // photos.
                    mPhotoListStu.clear();
                    studentPhotoListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initAdapter(int img_size) {
        // 初始化adapter
        studentPhotoListAdapter = new StudentPhotoListAdapter(R.layout.item_photo_activity_detail,
                mPhotoListStu);
        // Selection callback. When type is "add", the photo's id is added. Otherwise the id is
        // removed if it is present.
        studentPhotoListAdapter.setMyDownloadPicItemClickListener(new StudentPhotoListAdapter.MyDownloadPicItemClickListener() {
            @Override
            public void onItemClick(View view, int photoposition, String type, int dayPostion) {
                if (type.equals("add")) {
                    urlList.add("" + mPhotoListStu.get(dayPostion).getPhotos().get(photoposition).getId());
                } else if (urlList.contains(""
                        + mPhotoListStu.get(dayPostion).getPhotos().get(photoposition).getId())) {
                    urlList.remove(""
                            + mPhotoListStu.get(dayPostion).getPhotos().get(photoposition).getId());
                }
                // The "add" branch can append an id that is already selected, so duplicates are
                // collapsed here before the buttons are updated.
                removeDuplicateWithOrder(urlList);
                setButton();

            }
        });

        mLayoutManager = new LinearLayoutManager(act);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(studentPhotoListAdapter);
        studentPhotoListAdapter.setEdit(true);

        // The preview receives only the tapped day's photos, so position is the photo's index
        // within that day.
        studentPhotoListAdapter.setPicItemClickListener(new StudentPhotoListAdapter.PicItemClickListener() {

            @Override
            public void onItemClick(View view, int photoposition, int dayPostion) {
                //查看大图
                ArrayList<Photo> photos = new ArrayList<Photo>();

                for (PhotoListStu.PhotosBean ret : mPhotoListStu.get(dayPostion).getPhotos()) {
                    Photo photo = new Photo();
                    photo.setPhoto(ret.getPhoto_url());
                    photo.setCaption(ret.getCaption());
                    photo.setComments(ret.getComments());
                    photo.setThumb(ret.getThumb());
                    photo.setTakendate(ret.getTakendate());

                    photos.add(photo);
                }
                Intent intent = new Intent(act, PhotoAndVideoPreviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", photoposition);
                bundle.putParcelableArrayList("photos", photos);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
        // The footer is fetched once here. onCompleted, onFailed, onLoadMore and onRefresh use it,
        // so they rely on initAdapter having run.
        loadMoreFooterView = (LoadMoreFooterView) mRecyclerView
                .getLoadMoreFooterView();

    }

    /**
     * The mark and delete buttons are enabled only while at least one photo id is selected.
     */
    private void setButton() {
        if (urlList.size() > 0) {
            tvBiaoji.setEnabled(true);
            tvBiaoji.setTextColor(getResources().getColor(R.color.white));
            tvDelete.setEnabled(true);
            tvDelete.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvBiaoji.setEnabled(false);
            tvBiaoji.setTextColor(getResources().getColor(R.color.color_999999));
            tvDelete.setEnabled(false);
            tvDelete.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * Keeps the first occurrence of each element in its original order. For example, [3, 5, 3]
     * becomes [3, 5]. The caller's list is refilled in place, so urlList stays the same object.
     */
    private void removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Object element : list) {
            if (set.add(element))
                newList.add(element);
        }
        list.clear();
        list.addAll(newList);
    }

    /**
     * Loading more requires a student, a footer that allows loading, and at least one item already
     * shown. The footer then switches to LOADING, which stops repeated triggers.
     */
    @Override
    public void onLoadMore() {
        //如果是可以加载更多状态则加载更多
        if (student_id > 0 && loadMoreFooterView.canLoadMore() &&
                studentPhotoListAdapter.getItemCount() > 0) {
            //修改状态为加载中
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    private void loadMore() {
        //获取相册数据
        List<PhotoListStu.PhotosBean> photos = mPhotoListStu.get(mPhotoListStu.size() - 1).getPhotos();
        int lastPhotoId = photos.get(photos.size() - 1).getId();
        if (student_id > 0) {
            last_photo_id = lastPhotoId;
            getStudentPhotoData();
        }
    }

    @Override
    public void onRefresh() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        // Resets the cursor and sets the refresh flag before fetching, so the response replaces
        // the list.
        last_photo_id = -1;
        // 滚动顶部
        isDoingRefresh = true;
        if (student_id > 0) {
            //获取相册数据
            getStudentPhotoData();
        }
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_list_new;
    }


    /**
     * Handles clicks by view id. The three tab ids change creator_type and then reload from the
     * first page.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_icon:
                finish();
                break;
            case R.id.iv_upload:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromOther", true);
                bundle.putParcelable("class",mCurrentClass);

                // The upload screen receives the class and a one-student list in which only the
                // student id is set.
                Student student = new Student();
                student.setStudentId(student_id);
                ArrayList<Student> students = new ArrayList<>();
                students.add(student);
                bundle.putParcelableArrayList("student", students);

                openActivity(MediaToUploadActivity.class, bundle);
                break;
            case R.id.tv_biaoji:
                // Opens the student picker with the current class. Event below sends the selected
                // photos together with the students from a StudentSelectEvent.
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable("class",mCurrentClass);
                openActivity(MarkSelectStudentListActivity.class,bundle1);
                break;
            case R.id.tv_all:
                setCurrentType(R.id.tv_all);
                dealData();
                break;
            case R.id.tv_teacher:
                setCurrentType(R.id.tv_teacher);
                dealData();
                break;
            case R.id.tv_parent:
                setCurrentType(R.id.tv_parent);
                dealData();
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
        }
    }

    /**
     * Asks for confirmation first. Only the positive button calls deleteAlbumPhoto.
     */
    private void showDeleteDialog() {
        new GroupManagerDialog.Builder(act)
                .setMessage(R.string.string_photo_delete)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.confirm_dialog, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAlbumPhoto();
                    }
                }).create().show();
    }

    private void deleteAlbumPhoto() {
        // Stops here when no student was passed in the intent.
        if (student_id == -1)
            return;
        String url = String.format("/api/gallerycn/student/photo/%1$d/delete_photo", student_id);

        JsonObject jsonObject = new JsonObject();
        JsonArray photos_id = new JsonArray();
        for (String str: urlList) {
            photos_id.add(Integer.parseInt(str));
        }
        // The body has the form {"photos_id": [ids]}, using the ids currently in urlList.
        jsonObject.add("photos_id", photos_id);

        HttpManager.post(url,jsonObject,act,new HttpManager.OnResponse<Object>(){

            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onFailed(int code, String error, String detail) {
                super.onFailed(code, error, detail);
                cancelLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            // Posts a ClassEvent and reloads through dealData, which also clears the selection.
            @Override
            public void onSuccess(Object response) {
                cancelLoadDialog();
                postEvent(new ClassEvent());
                dealData();
            }

            @Override
            public Object analyseResult(String json) {
                // The response body is not used, so onSuccess receives null.
                return null;
            }
        });
    }

    /**
     * Highlights the chosen tab, greys out the other two and sets creator_type. An id that is not
     * one of the three tabs changes nothing.
     */
    private void setCurrentType(int i) {
        switch (i){
            case R.id.tv_all:
                tvAll.setTextColor(getResources().getColor(R.color.color_select));
                tvParent.setTextColor(getResources().getColor(R.color.color_999999));
                tvTeacher.setTextColor(getResources().getColor(R.color.color_999999));
                creator_type = 0;
                break;
            case R.id.tv_parent:
                tvAll.setTextColor(getResources().getColor(R.color.color_999999));
                tvParent.setTextColor(getResources().getColor(R.color.color_select));
                tvTeacher.setTextColor(getResources().getColor(R.color.color_999999));
                creator_type = 2;
                break;
            case R.id.tv_teacher:
                tvAll.setTextColor(getResources().getColor(R.color.color_999999));
                tvParent.setTextColor(getResources().getColor(R.color.color_999999));
                tvTeacher.setTextColor(getResources().getColor(R.color.color_select));
                creator_type = 1;
                break;
        }
    }


    /**
     * Runs on the main thread, as the reload started after a successful request updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StudentSelectEvent event) {
        startCategory(event.getStudentList());
    }

    /**
     * Sends the selected photo ids under photo_ids and the chosen students' ids under student_ids.
     */
    private void startCategory(ArrayList<Student> result) {
        JsonObject jsonObject = new JsonObject();
        JsonArray photo_ids = new JsonArray();
        for (String str: urlList) {
            photo_ids.add(Integer.parseInt(str));
        }
        jsonObject.add("photo_ids", photo_ids);

        JsonArray student_ids = new JsonArray();
        for (Student str: result) {
            student_ids.add(str.getStudentId());
        }
        jsonObject.add("student_ids",student_ids);

        // Only success is handled. On success, other screens are notified and the list reloads
        // with the selection cleared.
        HttpManager.post("/api/photo/category_students/",jsonObject,act,new HttpManager.OnResponse<Object>(){
            @Override
            public void onSuccess(Object response) {
                postEvent(new ClassEvent());
                dealData();
            }

            @Override
            public Object analyseResult(String json) {
                return null;
            }
        });

    }

    /**
     * Clears the selection and then reloads from the first page, following the same steps as
     * onRefresh. The footer is checked for null because it is created only in initAdapter.
     */
    private void dealData() {
        urlList.clear();
        setButton();
        if (loadMoreFooterView != null) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        }
        last_photo_id = -1;
        // 滚动顶部
        isDoingRefresh = true;
        if (student_id > 0) {
            //获取相册数据
            getStudentPhotoData();
        }
        // Scrolls to the top so the newly fetched first page is in view.
        mRecyclerView.scrollToPosition(0);
    }
}
