/*
 * Lets a teacher pick one video from an album of a class and turn its URL into a QR code image. At
 * bind time it reads the class and an optional student from the extras. It loads the class's
 * albums, picks the first one and fills a three-column grid with page 1 of that album's videos. A
 * popup list switches albums, pull-to-refresh reloads page 1 and load-more fetches the next page,
 * all through getPhotodata, which shares subject, page and photos with these callbacks. Clicking
 * an item plays it, and a child click on an item marks it as the single selection. Confirm posts
 * that selection's URL; when a non-empty image path comes back, it posts a QrCodeEvent and closes.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Subject;
import com.draralia.teacher.china.model.portfoliov6.PhotoBean;
import com.draralia.teacher.china.model.portfoliov6.StudentsBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newmoment.VideoPlayActivity;
import com.draralia.teacher.china.module.portfolio.adapter.ThemeSelectorAdapter;
import com.draralia.teacher.china.module.portfoliov6.adapter.VideoListAdapter;
import com.draralia.teacher.china.module.portfoliov6.event.QrCodeEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Portfoliov6SelectVideoActivity extends BaseActivity {
    /**
     * Bundle keys under which the caller passes the class and the optional student as Parcelables;
     * getIntentData reads both.
     */
    public static final String CLASS="100";
    public static final String STUDENT="700";
    TitleBar titleBar;
    TextView tv_select_gallery;
    RecyclerView rvPhotos;
    TwinklingRefreshLayout refreshLayout;
    private ThemeSelectorAdapter adapter;
    private PopupWindow popWindow;
    private VideoListAdapter photoAdapter;
    /**
     * Items shown in the grid and handed to VideoListAdapter; a refresh clears and refills it, and
     * a load-more appends to it.
     */
    private ArrayList<PhotoBean> photos = new ArrayList<>();
    /**
     * Albums of the class, handed to the popup's ThemeSelectorAdapter; popup positions index
     * straight into this list.
     */
    private List<Subject> classList = new ArrayList<>();
    private GridLayoutManager manager;
    /**
     * Album whose videos are shown; it stays null until albums arrive, and getPhotodata does
     * nothing while it is null.
     */
    private Subject subject;
    /**
     * Page number sent with each video request; refresh and album changes set it to 1, load-more
     * adds 1, and a failed load-more takes that 1 back.
     */
    private int page = 1;
    private com.draralia.teacher.china.model.Class currentClass;
    private StudentsBean studentsBean;
    /**
     * The one video picked for the QR code; confirm is ignored while this is null.
     */
    private PhotoBean photoBeanSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfoliov6_select_video;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        titleBar.setTitle(R.string.txt_portfoliov6_select_video);
        getIntentData();
        initRecycle();
        queryAllAlbum();
        initClassSelectPopWindow(tv_select_gallery);
        titleBar.getTextRightAction().setTextColor(getResources().getColor(R.color.theme_color));
        titleBar.setRightText(R.string.txt_portfoliov6_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitVideo();
            }
        });
    }
    private void commitVideo(){
        // nothing selected yet
        if (photoBeanSelect == null) {
            return;
        }
        String url = "/api/portfoliov5/student_portfolios/upload_qr_code/";
        JsonObject jsonObject=new JsonObject();
        // The request body is a single "data" property holding the selected video's URL.
        jsonObject.addProperty("data",photoBeanSelect.getPhoto_url());
        HttpManager.post(url , jsonObject, act, new HttpManager.OnResponse<String>() {
            @Override
            public String analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("image_path")) {
                    return jsonObject.get("image_path").getAsString();
                }
                return null;
            }

            @Override
            public void onSuccess(String data) {
                if (!StringUtil.isEmpty(data)) {
                    QrCodeEvent event=new QrCodeEvent();
                    event.setImagePath(data);
                    postEvent(event);
                    finish();
                }
            }
        });
    }
    private void getIntentData() {
        // Extras are optional here; without a student, video queries carry no student_id filter.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentClass = bundle.getParcelable(CLASS);
            studentsBean = bundle.getParcelable(STUDENT);
        }
        // The listener toggles the popup; popWindow is created later in bindFinish, before any
        // click can reach this listener.
        tv_select_gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popWindow.isShowing()) {
                    Portfoliov6SelectVideoActivity.this.dismiss();
                } else {
                    Portfoliov6SelectVideoActivity.this.show(tv_select_gallery);
                }
            }
        });

    }

    private void queryAllAlbum() {
        // Albums are requested for the current class only.
        String url = ConstantValues.API_HOST + "/api/portfoliov5/select/albums/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("class_id", String.valueOf(currentClass.getId()));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<List<Subject>>() {
            @Override
            public List<Subject> analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("albums")) {
                    // The "albums" array is mapped to Subject objects; a reply without that key
                    // yields null.
                    return Arrays.asList(JsonUtils.fromJson(jsonObject.get("albums").getAsJsonArray(), Subject[].class));
                }
                return null;
            }

            @Override
            public void onSuccess(List<Subject> data) {
                // The list is cleared and refilled instead of replaced, so it stays the same
                // object that was given to ThemeSelectorAdapter.
                classList.clear();
                classList.addAll(data);
                // The first album is chosen automatically and page 1 is loaded. With no albums,
                // the earlier subject and grid stay as they were.
                if (classList.size()>0){
                    subject=classList.get(0);
                    page=1;
                    tv_select_gallery.setText(subject.getName());
                    getPhotodata(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void getPhotodata(final boolean isRefresh) {
        // With no album chosen, both spinners are still stopped so the refresh layout does not
        // stay in its loading state.
        if (subject==null){
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            return;
        }
        String url = ConstantValues.API_HOST + "/api/portfoliov5/select/photos_or_videos/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("album_id", String.valueOf(subject.getId()));
        params.put("type", String.valueOf(2));
        params.put("page", String.valueOf(page));
        // Videos are filtered to one student only when the caller passed a student.
        if (studentsBean!=null){
            params.put("student_id", String.valueOf(studentsBean.getId()));
        }
        HttpManager.get(url, params, this, new HttpManager.OnResponse<List<PhotoBean>>() {
            @Override
            public List<PhotoBean> analyseResult(String result) {
                JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
                if (jsonObject.has("photos")) {
                    return Arrays.asList(JsonUtils.fromJson(jsonObject.get("photos").getAsJsonArray(), PhotoBean[].class));
                }
                return null;
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                // A failed load-more steps page back, so the next load-more asks for the same page
                // again. For example, page 3 fails, page becomes 2, and the next pull requests 3
                // again. A failed refresh stays on page 1.
                if (!isSuccess() && !isRefresh) page--;
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onSuccess(List<PhotoBean> data) {
                // A refresh replaces the grid and a load-more appends to it; for example 12 items
                // on page 1 plus 5 on page 2 give 17. A null result, from a reply without
                // "photos", leaves the grid unchanged.
                if (data != null) {
                    if (isRefresh){
                        photos.clear();
                        photos.addAll(data);
                        photoAdapter.notifyDataSetChanged();

                    }else {
                        photos.addAll(data);
                        photoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void initClassSelectPopWindow(TextView tv_select_gallery) {
        View view = LayoutInflater.from(act).inflate(R.layout.layout_theme_selector, null);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//弹出类别
        popWindow.setOutsideTouchable(true);//这个属性可以设置外部触摸之后窗口的自动消失
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
        //下面这两个属性必须设置否则弹出类别里面自带的ListView无法取得焦点得不到响应事件
        popWindow.setFocusable(true);//让类别窗口取得焦点
        popWindow.setTouchable(true);//让类别窗口响应触摸事件

        ListView listView = (ListView) view.findViewById(R.id.rv_class_select);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The list is the screen width minus a 30dp margin; for example, 1080px at density 3 gives
        // 1080 − 90 = 990px.
        params.width = Utils.getDisplayWidth(act) - dipTopx(act, 30);
        listView.setLayoutParams(params);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an album resets paging to page 1 and replaces the grid with that
                // album's first page.
                subject=classList.get(position);
                tv_select_gallery.setText(classList.get(position).getName());
                page=1;
                getPhotodata(true);
                popWindow.dismiss();
            }
        });
        // The popup's adapter works on the same classList that queryAllAlbum fills.
        adapter = new ThemeSelectorAdapter(classList);
        listView.setAdapter(adapter);
    }


    /**
     * Converts dp to px, rounded to the nearest pixel; for example, 30dp at density 2.75 gives
     * 82.5 + 0.5 = 83.
     */
    public static int dipTopx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initRecycle() {
        // Each cell is a third of the screen width, using integer division: 1080 gives 360, and
        // 1081 also gives 360.
        final int width = ViewUtils.getScreenWidth(act) / 3;
        photoAdapter = new VideoListAdapter(R.layout.item_portfoliov6_video, photos, act, width);
        rvPhotos.setAdapter(photoAdapter);
        manager = new GridLayoutManager(act, 3, GridLayoutManager.VERTICAL, false);
        rvPhotos.setLayoutManager(manager);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A pull-to-refresh always restarts from page 1 of the current album.
                page=1;
                getPhotodata(true);

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is advanced before the request is sent; onCompleted undoes this when
                // the request fails.
                page=page+1;
                getPhotodata(false);
            }
        });
        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(act, VideoPlayActivity.class);
                intent.putExtra("videoPath", photos.get(position).getPhoto_url());
                intent.putExtra("thumePath", photos.get(position).getThumb());
                intent.putExtra("theme", photos.get(position).getThumb());
                intent.putExtra("desc", photos.get(position).getThumb());
                // The tapped cell is shared with the player under the transition name
                // "sharedView".
                act.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(act, view, "sharedView").toBundle());
            }
        });
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every flag is cleared before the tapped item is flagged and
                // remembered in photoBeanSelect.
                for (PhotoBean photoBean:photos){
                    photoBean.setSelect(false);
                }
                photoBeanSelect=photos.get(position);
                photos.get(position).setSelect(true);
                photoAdapter.notifyDataSetChanged();
            }
        });

    }


    public void dismiss() {
        // Safe to call before the popup exists.
        if (popWindow != null) {
            popWindow.dismiss();
        }

    }

    public void show(View v) {
        // The album rows are refreshed just before the popup opens below v; calling this while the
        // popup is already showing does nothing.
        if (popWindow != null && !popWindow.isShowing()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            popWindow.showAsDropDown(v);

        }
    }
}
