/*
 * Shows a paged list of teachers that can be filtered by class through a spinner. It also shows an
 * overlay with the school's name, its code and an invite QR code, which can be shared through
 * ShareSDK or saved as an image. bindFinish starts three independent requests: the class list,
 * which builds the spinner; the first teacher page; and the invite code, which is stored without
 * being shown. The spinner and the pull-to-refresh layout both drive getData through the shared
 * page and classId fields. Tapping iv_invite shows the overlay from the cached code, or fetches
 * the code first and opens the overlay when it arrives.
 */
package com.draralia.teacher.china.module.home.teacherInvite;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.InviteClass;
import com.draralia.teacher.china.model.InviteTeacher;
import com.draralia.teacher.china.model.TeacherCode;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.home.teacherInvite.adapter.ActivityClassAdapter;
import com.draralia.teacher.china.module.home.teacherInvite.adapter.TeacherListAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.QRUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.util.ViewUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class TeacherListActivity extends BaseActivity implements PlatformActionListener {
    /**
     * These view fields are assigned directly by TeacherListActivity_ViewBinding, so they must
     * stay non-private.
     */
    TitleBar titleBar;
    AppCompatSpinner spActivityClass;
    RecyclerView rvTeachers;
    TwinklingRefreshLayout refreshLayout;
    TextView tvSchoolName;
    TextView tvSchoolCode;
    ImageView ivQrcode;
    RelativeLayout rlPicture;
    RelativeLayout rlWechat;
    RelativeLayout rlWechatMoment;
    RelativeLayout rlSave;
    LinearLayout llShare;
    RelativeLayout rlInviteGray;
    ImageView ivInvite;


    private View emptyView;

    private ActivityClassAdapter activityClassAdapter;
    private boolean hasDras = false;

    /**
     * Spinner items, where index 0 is a synthetic all-teachers entry with id 0. Because of that
     * entry, spinner positions map directly to list indices.
     */
    private ArrayList<InviteClass> activityTypeList = new ArrayList<>();

    private TeacherListAdapter teacherListAdapter;
    private ArrayList<InviteTeacher> teacherArrayList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * 1-based page number sent to the server. It is incremented before a load-more and stepped
     * back in onCompleted if that load fails.
     */
    private int page = 1;
    private int page_size = 15;
    /**
     * 0 means no class filter, and getData then omits klass_id.
     */
    private long classId = 0;

    /**
     * Kept so the save action can pass the same QR bitmap to ViewUtils.saveView.
     */
    private Bitmap qrCodeBitmap;
    private TeacherCode teacherCode;

    /**
     * Set once the invite-code request succeeds, so that iv_invite reuses teacherCode instead of
     * requesting it again.
     */
    private boolean getCodeSuccess = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_list;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();

        // ShareSDK is initialised here, before shareWechat asks it for a platform.
        ShareSDK.initSDK(act);

        setTitleRight();

        initRecycle();
        getClassList();
        // The first page loads with classId 0, that is all teachers, before the spinner has been
        // filled.
        getData(true);
        // false caches the code without opening the overlay.
        getInviteInfo(false);
        // Inflated without a parent; it appears only when the adapter is given it as its empty
        // view.
        emptyView = LayoutInflater.from(act).inflate(R.layout.layout_empty_teacher, null, false);
        spActivityClass.setSelection(0);

        rlInviteGray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the gray overlay hides it.
                rlInviteGray.setVisibility(View.GONE);

            }
        });
    }

    private void getClassList() {
        HttpManager.get("/api/staffs/klasses/", act, new HttpManager.OnResponse<List<InviteClass>>() {
            @Override
            public List<InviteClass> analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(result).getAsJsonObject();
                // A response without data yields null, which onSuccess ignores, so the spinner
                // stays unchanged.
                if (object.has("data")) {
                    JsonArray jsonArray = object.get("data").getAsJsonArray();
                    List<InviteClass> infoList = Arrays.asList(JsonUtils.fromJson(jsonArray, InviteClass[].class));
                    // Arrays.asList is fixed-size, so the rows are copied into an ArrayList to get
                    // a normal list.
                    return new ArrayList<>(infoList);
                }
                return null;
            }

            @Override
            public void onSuccess(List<InviteClass> data) {
                if (data != null) {
                    activityTypeList.clear();
                    // Example: classes A (id 7) and B (id 9) become [All(0), A(7), B(9)], and
                    // picking position 2 later sets classId to 9.
                    InviteClass activityType = new InviteClass();
                    activityType.setId(0);
                    activityType.setName(getResources().getString(R.string.text_all_teacher));
                    activityTypeList.add(activityType);
                    activityTypeList.addAll(data);
                    initSpinner();
                }
            }
        });
    }

    private void setTitleRight() {
        // The right-hand title action, which opens TeacherManagerListActivity, is added only when
        // the stored teacherapprove flag is true.
        boolean teacherapprove = SharePrefUtils.getBoolean("teacherapprove");
        if (teacherapprove) {
            titleBar.setRightText(R.string.string_teacher_waiting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(TeacherManagerListActivity.class);
                }
            });
        }
    }

    private void setShareView() {
        // Does nothing until teacherCode has been loaded.
        if (teacherCode != null) {
            rlInviteGray.setVisibility(View.VISIBLE);
            tvSchoolName.setText(teacherCode.getName());
            tvSchoolCode.setText(teacherCode.getCode());
            if (!StringUtil.isEmpty(teacherCode.getInvite_url())) {
                // Renders invite_url as a 400x400 QR bitmap. With an empty URL, the previous image
                // and qrCodeBitmap stay as they were.
                qrCodeBitmap = QRUtils.createQRImage(teacherCode.getInvite_url(), 400, 400);
                ivQrcode.setImageBitmap(qrCodeBitmap);
            }

            // Making the overlay focusable and clickable and giving it focus lets it take the
            // touches, so they do not reach the list beneath it.
            rlInviteGray.setFocusable(true);
            rlInviteGray.requestFocus();
            rlInviteGray.setFocusableInTouchMode(true);
            rlInviteGray.requestFocusFromTouch();
            rlInviteGray.setClickable(true);
        }
    }

    private void initRecycle() {
        // Pull-down resets to page 1 and re-enables load-more, which getData turns off after an
        // empty load-more. Pull-up advances page before it requests. Example: the third pull-up
        // requests page 4, and if that fails onCompleted steps page back to 3.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                page = 1;
                refreshLayout.setEnableLoadmore(true);
                getData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                page++;
                getData(false);
            }
        });

        teacherListAdapter = new TeacherListAdapter(R.layout.layout_item_invite_teacher, teacherArrayList, act);
        linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        rvTeachers.setLayoutManager(linearLayoutManager);
        rvTeachers.setAdapter(teacherListAdapter);
        rvTeachers.addItemDecoration(new DividerItemDecoration(act, LinearLayoutManager.VERTICAL,2, R.color.divider_color));

    }

    /**
     * 初始化下拉列表
     */
    private void initSpinner() {
        // Runs again on each successful class-list load, replacing both the adapter and the
        // listener.
        activityClassAdapter = new ActivityClassAdapter(activityTypeList);
        spActivityClass.setAdapter(activityClassAdapter);
        spActivityClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selection sets classId from the parallel list and starts a refresh. The
                // refresh's onRefresh resets page to 1 and calls getData(true).
                InviteClass activityType = activityTypeList.get(position);
                classId = activityType.getId();
                refreshLayout.startRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                classId = 0;
                spActivityClass.setSelection(0);
            }
        });
    }


    /**
     * isDres true replaces the list with the current page, while false appends the next page. Both
     * paths show the loading dialog, which onCompleted cancels.
     */
    private void getData(final boolean isDres) {
        showLoadDialog();
        ArrayMap<String, String> params = new ArrayMap<>();
        // Example: classId 9 and page 2 send klass_id=9, page=2 and page_size=15. With classId 0,
        // klass_id is left out.
        if (classId != 0) {
            params.put("klass_id", "" + classId);
        }
        params.put("page", "" + page);
        params.put("page_size", "" + page_size);

        HttpManager.get("/api/staffs/teachers/", params, act, new HttpManager.OnResponse<List<InviteTeacher>>() {
            @Override
            public List<InviteTeacher> analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(result).getAsJsonObject();
                // Reads data.results, and a response missing either key parses to null.
                if (object.has("data")) {
                    JsonObject dataObject = object.get("data").getAsJsonObject();
                    if (dataObject.has("results")) {
                        JsonArray jsonArray = dataObject.get("results").getAsJsonArray();
                        List<InviteTeacher> infoList = Arrays.asList(JsonUtils.fromJson(jsonArray, InviteTeacher[].class));
                        return new ArrayList<>(infoList);
                    }

                }
                return null;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
                // Stops the matching refresh or load-more indicator. After a failed load-more,
                // page is stepped back so the next pull-up asks for the same page again.
                if (isDres) {
                    refreshLayout.finishRefreshing();
                } else {
                    if (!isSuccess()) page--;
                    refreshLayout.finishLoadmore();
                }
            }
            @Override
            public void onSuccess(List<InviteTeacher> data) {
                if (isDres) {
                    // A null result leaves the current rows in place, while an empty one clears
                    // them and sets emptyView.
                    if (data != null) {
                        teacherArrayList.clear();
                        teacherArrayList.addAll(data);
                        if (teacherArrayList.size() <= 0) {
                            teacherListAdapter.setEmptyView(emptyView);
                        }
                        teacherListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty or null next page marks the end of the list, and load-more stays
                    // off until a pull-down refresh turns it back on.
                    if (data != null && data.size() > 0) {
                        teacherArrayList.addAll(data);
                        teacherListAdapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                        //没有更多的数据
                        Toast.makeText(act, R.string.text_no_more, Toast.LENGTH_SHORT).show();
                    }
                }
            }


        });

    }

    /**
     * second is true for the iv_invite tap, so the overlay opens once the code arrives; false only
     * caches the code.
     */
    private void getInviteInfo(final boolean second) {
        HttpManager.get("/api/staffs/center_code/", act, new HttpManager.OnResponse<TeacherCode>() {
            @Override
            public TeacherCode analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(result).getAsJsonObject();
                if (object.has("data")) {
                    JsonObject jsonObject = object.get("data").getAsJsonObject();
                    return JsonUtils.fromJson(jsonObject, TeacherCode.class);
                }
                return null;
            }

            @Override
            public void onFailed(int code, String message, String error) {
                super.onFailed(code, message, error);
            }

            @Override
            public void onSuccess(TeacherCode data) {
                // getCodeSuccess is set even when data is null. A later iv_invite tap then calls
                // setShareView, which ignores a null code.
                getCodeSuccess = true;
                teacherCode = data;
                if (second) {
                    setShareView();
                }
            }
        });
    }


    /**
     * ShareSDK reports share results through these callbacks, and they are ignored; shareWechat
     * registers this activity as the listener.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Called by the view binding for rl_wechat, rl_wechat_moment, rl_save and iv_invite, and
     * branches on the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wechat:
                // Each share or save option first hides the overlay and makes it non-clickable.
                rlInviteGray.setVisibility(View.GONE);
                rlInviteGray.setClickable(false);
                shareWechat(Wechat.NAME);
                break;
            case R.id.rl_wechat_moment:
                rlInviteGray.setVisibility(View.GONE);
                rlInviteGray.setClickable(false);
                shareWechat(WechatMoments.NAME);
                break;
            case R.id.rl_save:
                rlInviteGray.setVisibility(View.GONE);
                rlInviteGray.setClickable(false);
                long currentTimeMillis = System.currentTimeMillis();
                // The name is the current time in milliseconds plus .jpg, so repeated saves get
                // distinct files unless two fall in the same millisecond.
                String name = currentTimeMillis + ".jpg";
                try {
                    ViewUtils.saveView(act, rlPicture, name, qrCodeBitmap);
                    Toast.makeText(act, R.string.text_teacher_download_success, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_invite:
                // Reuses the cached code when one has been fetched, and otherwise requests it with
                // second set to true.
                if (getCodeSuccess) {
                    setShareView();
                } else {
                    getInviteInfo(true);
                }
                break;
            default:
                break;
        }
    }

    private void shareWechat(String name) {
        // Builds a web-page share whose title is the school name plus a fixed suffix, with fixed
        // body text and invite_url as the link, and it reads teacherCode directly.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);

        sp.setTitle(teacherCode.getName() + getResources().getString(R.string.text_teacher_text));
        sp.setText(getResources().getString(R.string.text_teacher_text_content));
        // Casts the launcher icon to BitmapDrawable, so that mipmap must be a bitmap image.
        sp.setImageData(((BitmapDrawable) act.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap());
        sp.setUrl(teacherCode.getInvite_url());
        Platform wechat = ShareSDK.getPlatform(name);
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }
}
