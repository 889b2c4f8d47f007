/*
 * Shows a center notice with its comment thread and lets the user post a reply. initView reads a
 * CalendarLog from the extra "calendar_center_log", fills in the avatar, author and content, and
 * passes its children list to the adapter. Sending posts the text and the parent id as JSON. When
 * the reply's status field is non-empty, a local comment built from the current user is appended
 * to that same list. The Handler then clears the input and refreshes the adapter, and a refresh
 * broadcast is sent.
 */
package com.draralia.teacher.china.module.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CalendarLog;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.calendar.adapter.CalendarLogCommAdapter;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.recyclerview.DividerItemDecoration;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalendarEventLogActivity extends BaseActivity {

    /**
     * Message code for mHandler; no other value triggers a refresh.
     */
    private final static int MSG_REFRESH_CALENDAR_LOG = 1023;

    TitleBar titleBar;
    /*中心通知 布局*/
    //父布局
    RelativeLayout rl_center_log_input;
    //头像
    ImageView iv_center_log_avatar;
    //中心通知标题
    CustomerTextView tv_center_log_title;
    //中心通知内容
    CustomerTextView tv_center_log_content;
    //中心评论列表
    RecyclerView rv_center_log;

    CustomerTextView tv_send_center_log;

    //评论框
    EditText et_center_log;


    private RecyclerView.LayoutManager mLayoutManager;
    //中心通知评论
    private CalendarLogCommAdapter calendarCommAdapter;
    //通知子集集合
    private ArrayList<CalendarLog.ChildrenBean> commList = new ArrayList<>();
    //中心通知ID
    private long parentId = -1;

    private String mParentContent;

    /**
     * Built on the looper of the constructing thread, which is the UI thread for an activity.
     * Updates sent through it therefore run there, whatever thread sends them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_CALENDAR_LOG) {
                //清空评论内容
                et_center_log.setText("");
                // The adapter holds the same commList object this activity appends to, so
                // notifying is enough to show a new comment.
                calendarCommAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void bindFinish() {
        initView();
    }

    private void initView() {
        titleBar.setTitle(getResources().getString(R.string.txt_calendar_track));
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            //接收传过来的值
            CalendarLog calendarLog = intent.getParcelableExtra("calendar_center_log");
            //发布人头像
            String avatar = calendarLog.getAvatar();
            //发布人姓名
            String create_by_name = calendarLog.getCreate_by_name();
            //中心通知ID
            parentId = calendarLog.getId();
            //中心通知内容
            mParentContent = calendarLog.getContent();
            //评论内容
            commList = calendarLog.getChildren();
            // Glide scales the avatar to fit inside the view, caches it on disk and skips the
            // fade-in animation.
            if (!TextUtils.isEmpty(avatar))
                Glide.with(act)
                        .load(avatar)
                        .apply(new RequestOptions()
                                .centerInside()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate())
                        .into(iv_center_log_avatar);

            if (!TextUtils.isEmpty(create_by_name))
                tv_center_log_title.setText(create_by_name);
            if (!TextUtils.isEmpty(mParentContent))
                tv_center_log_content.setText(mParentContent);
            // The list is set up only when extras exist; otherwise the RecyclerView gets no
            // adapter.
            mLayoutManager = new LinearLayoutManager(act);
            //初始化中心通知评论适配器
            calendarCommAdapter = new CalendarLogCommAdapter(act, commList);
            rv_center_log.addItemDecoration(new DividerItemDecoration(act, 1));
            rv_center_log.setLayoutManager(mLayoutManager);
            rv_center_log.setAdapter(calendarCommAdapter);
        }

    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_center_log:
                // Empty input sends nothing, but the keyboard is hidden either way.
                if (!TextUtils.isEmpty(et_center_log.getText()))
                    creatCenterLog(et_center_log.getText().toString(), parentId);
                //点击按钮后隐藏软键盘
                InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any window token in this window works for hiding the keyboard; the input row's
                // token is used here.
                imm.hideSoftInputFromWindow(rl_center_log_input.getWindowToken(), 0);
                break;
        }
    }

    /**
     * 向服务器发送评论
     *
     * @param content       评论内容
     * @param parent_log_id 中心通知ID
     */
    private void creatCenterLog(final String content, long parent_log_id) {
        // The new comment is tied to its notice only through parent_log in the body.
        String url = ConstantValues.API_HOST + "/api/calendarevent/centerlog/";
        JsonObject params = new JsonObject();
        params.addProperty("content", content);
        params.addProperty("parent_log", parent_log_id);

        HttpManager.post(url, params, this, new HttpManager.OnResponse<String>() {
            //解析返回数据
            @Override
            public String analyseResult(String data) {
                // The result is the status field as a string, or null when it is absent. onSuccess
                // treats null or empty as failure and adds nothing.
                JsonObject rst = new JsonParser().parse(data).getAsJsonObject();
                if (rst.has("status"))
                    return rst.get("status").getAsString();
                else
                    return null;
            }

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // The comment is built locally rather than read from the reply, so it shows at
                    // once without a reload.
                    CalendarLog.ChildrenBean calendarCommBean = new CalendarLog.ChildrenBean();
                    calendarCommBean.setAvatar(GlobalParams.currentUser.getAvatar());
                    calendarCommBean.setContent(content);
                    // The timestamp is the device's local time in yyyy-MM-dd HH:mm:ss format, not
                    // a server value.
                    calendarCommBean.setCreatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
                    calendarCommBean.setCreate_by_name(GlobalParams.currentUser.getFullName());
                    //添加新评论到评论列表
                    commList.add(calendarCommBean);
                    //加入列表后，发送消息重新刷新数据
                    mHandler.sendEmptyMessage(MSG_REFRESH_CALENDAR_LOG);
                    //中心评论发送成功之后，发送刷新广播
                    Intent intent = new Intent("com.taidii.teacher.calendar_center_log_refresh");
                    // Receivers of this action can reload their own copy of the log after a
                    // successful post.
                    act.sendBroadcast(intent);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id the binding looks up, or binding throws.
        return R.layout.activity_calendar_event_log;
    }
}
