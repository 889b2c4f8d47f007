/*
 * Base class for the app's screens that handles layout inflation, view binding, event-bus
 * registration and shared UI helpers. onCreate asks the subclass for a layout id and sets it,
 * registers the activity with ActivityUtils, and wires the title bar's left button to finish. It
 * then restores the logged-in user if needed, binds views with ButterKnife, registers with
 * EventBus and finally calls bindFinish; onDestroy undoes these steps. Two loading dialogs are
 * reference-counted, so nested show/cancel pairs keep a dialog up until the last cancel. Pause and
 * resume toggle the pause flag, forward to JPush once the user has agreed, and close the app when
 * a debugger is attached.
 */
package com.draralia.teacher.china.module.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.DefaultEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.util.ActivityUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.titlebar.CommonTitleBar;
import com.github.johnpersano.supertoasts.library.Style;
import com.github.johnpersano.supertoasts.library.SuperActivityToast;
import com.github.johnpersano.supertoasts.library.utils.PaletteUtils;

import java.sql.SQLException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily by postDelayed on the main looper; onDestroy drops all of its pending
     * callbacks.
     */
    private Handler handler;
    protected AppCompatActivity act;
    protected Dialog loadDialog;
    protected Dialog loadDialogText;
    /**
     * True from onPause until the next onResume, for subclasses that must skip UI work while the
     * screen is in the background.
     */
    protected boolean pause;
    protected CommonTitleBar titleBar;
    protected DAOManager daoManager;
    /**
     * Number of showLoadDialog calls not yet matched by cancelLoadDialog; the dialog is cancelled
     * once this falls to zero or below. loadDialogShowCount1 plays the same role for
     * loadDialogText.
     */
    private volatile int loadDialogShowCount = 0;
    private volatile int loadDialogShowCount1 = 0;

    public BaseActivity() {
        pause = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A subclass that returns 0 fails here, before any view is set or anything is registered.
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            throw new IllegalArgumentException("layout id is 0");
        }

        setContentView(layoutId);
        // Registered with ActivityUtils so that its exit() can close this screen; onDestroy
        // removes it again.
        ActivityUtils.getManager().add(this);
        // Must follow setContentView, since the title bar is looked up in the inflated layout; a
        // layout without R.id.title_layout leaves titleBar null.
        setTitleBar();
        act = this;
        // daoManager has to be assigned before checkUserNull, which queries it.
        daoManager = DAOManager.getInstance(this);
        checkUserNull();
        //ButterKnife绑定控件
        ButterKnife.bind(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        // Called last, so overrides can rely on bound views, the DAO and the EventBus
        // registration.
        bindFinish();
    }

    private void checkUserNull() {
        // When no user is cached, credentials are reloaded from preferences and the user is looked
        // up by name. A SQLException is only printed, which leaves currentUser null.
        if (GlobalParams.currentUser == null) {
            GlobalParams.token = SharePrefUtils.getString("Properties_token");
            GlobalParams.username = SharePrefUtils.getString("Properties_Username");
            GlobalParams.password = SharePrefUtils.getString("Properties_password");
            try {
                GlobalParams.currentUser = daoManager.queryUserByName(GlobalParams.username);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置标题栏
     */
    private void setTitleBar() {
        titleBar = (CommonTitleBar) findViewById(R.id.title_layout);
        if (null != titleBar) {
            titleBar.setLeftBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 所有继承BaseActivity的子类都将在这个方法中实现布局文件，一定要return
     *
     * @return R.layout.xxx
     */
    protected abstract int getLayoutId();

    /**
     * EventBus用于默认事件的回调处理！
     *
     * @param defaultEvent
     */
    @Subscribe
    public void defaultEventHandler(DefaultEvent defaultEvent) {

    }

    /**
     * 当 ButterKnife.bind(this); 绑定结束后，这个方法将被回调，子类可复写
     */
    protected void bindFinish() {

    }

    /**
     * Reference-counted: each call increments the counter, even when the dialog is already
     * showing. Example: two overlapping requests show it twice (count 2); the first
     * cancelLoadDialog leaves count 1 and the dialog stays; the second drops it to 0 and cancels
     * it. The dialog is built once, reused afterwards, and cannot be dismissed by the user.
     */
    protected synchronized void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new Dialog(this, R.style.loadingDialog);
            View root = LayoutInflater.from(this).inflate(R.layout.layout_loading_dialog, null);
            ProgressBar pb = (ProgressBar) root.findViewById(R.id.pb);
            pb.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.base_color), PorterDuff.Mode.SRC_ATOP);
            loadDialog.setContentView(root);
            loadDialog.setCancelable(false);
            loadDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
        loadDialogShowCount++;
    }

    protected synchronized void showLoadDialogText(String text) {
        if (loadDialogText == null) {
            loadDialogText = new Dialog(this, R.style.loadingDialog);
            View root = LayoutInflater.from(this).inflate(R.layout.layout_loading_dialog_text, null);
            ProgressBar pb = (ProgressBar) root.findViewById(R.id.pb);
            TextView tvHint = (TextView) root.findViewById(R.id.tv_hint);
            // The hint text is applied only when the dialog is first built. Later calls reuse the
            // dialog with its original text, and a null text keeps the layout's own hint.
            if (text != null) {
                tvHint.setText(text);
            }
            pb.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.base_color), PorterDuff.Mode.SRC_ATOP);
            loadDialogText.setContentView(root);
            loadDialogText.setCancelable(false);
            loadDialogText.setCanceledOnTouchOutside(false);
        }
        if (!loadDialogText.isShowing()) {
            loadDialogText.show();
        }
        loadDialogShowCount1++;
    }

    protected void cancelLoadDialog() {
        cancelLoadDialog(false);
    }

    /**
     * With clear set, the counter is reset to 0 and then decremented to -1, so the dialog is
     * cancelled however many shows are outstanding; onDestroy relies on this.
     */
    protected synchronized void cancelLoadDialog(boolean clear) {
        if (clear) {
            loadDialogShowCount = 0;
        }
        loadDialogShowCount--;
        if (loadDialog != null && loadDialogShowCount <= 0) {
            loadDialog.cancel();
        }
    }

    protected void cancelLoadDialogText() {
        cancelLoadDialogText(false);
    }

    protected synchronized void cancelLoadDialogText(boolean clear) {
        if (clear) {
            loadDialogShowCount1 = 0;
        }
        loadDialogShowCount1--;
        if (loadDialogText != null && loadDialogShowCount1 <= 0) {
            loadDialogText.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause = true;
        // JPush pause and resume calls are made only once the isAgree preference is true.
        if (SharePrefUtils.getBoolean("isAgree", false)) {
            JPushInterface.onPause(this);
        }
        // All SuperActivityToasts are cancelled when this screen leaves the foreground.
        SuperActivityToast.cancelAllSuperToasts();
        checkDebugConnection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pause = false;
        if (SharePrefUtils.getBoolean("isAgree", false)) {
            JPushInterface.onResume(this);
        }
        checkDebugConnection();
    }

    /**
     * 判断是否在调试
     */
    private void checkDebugConnection() {
        // Runs at both pause and resume; if a debugger is attached at either point, every tracked
        // activity is closed through ActivityUtils.
        if (Debug.isDebuggerConnected()) {
            ActivityUtils.getManager().exit();
        }
    }

    protected void postEvent(Object object) {
        EventBus.getDefault().post(object);
    }

    protected void postStickyEvent(Object object) {
        EventBus.getDefault().postSticky(object);
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the dialogs are force-closed and pending delayed runnables are removed
        // so they cannot touch a destroyed screen. Then HttpManager.cancel is called with this
        // activity, EventBus is unregistered to match the register in onCreate, and the activity
        // is removed from ActivityUtils, all before super.onDestroy.
        cancelLoadDialog(true);
        cancelLoadDialogText(true);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        HttpManager.cancel(this);
        EventBus.getDefault().unregister(this);
        ActivityUtils.getManager().remove(this);
        super.onDestroy();
    }

    protected void showToast(int msg) {
        this.showToast(getString(msg));
    }

    protected void showToast(String msg) {
        // Built on act, so it works only after onCreate has run; the toast shows for 2000 ms.
        SuperActivityToast toast = SuperActivityToast.create(act, new Style(), 1);
        toast.setProgressBarColor(Color.WHITE);
        toast.setText(msg);
        toast.setDuration(2000);
        toast.setFrame(1);
        toast.setColor(PaletteUtils.getSolidColor("795548"));
        toast.setAnimations(4);
        toast.show();
    }

    /**
     * A null class returns without doing anything. requestCode is used only when isForResult is
     * true, and the shorter overloads pass false and 0. When pIsFinish is set, this activity
     * finishes after the new one has been started.
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle, boolean isForResult, int requestCode, boolean pIsFinish) {
        if (pClass == null) {
            return;
        }
        Intent lIntent = new Intent(this, pClass);
        if (pBundle != null) {
            lIntent.putExtras(pBundle);
        }
        if (isForResult) {
            startActivityForResult(lIntent, requestCode);
        } else {
            startActivity(lIntent);
        }

        if (pIsFinish) {
            finish();
        }
    }

    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null, false, 0, false);
    }

    protected void openActivity(Class<?> pClass, boolean pIsFinish) {
        openActivity(pClass, null, false, 0, pIsFinish);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        openActivity(pClass, pBundle, false, 0, false);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle, boolean pIsFinish) {
        openActivity(pClass, pBundle, false, 0, pIsFinish);
    }

    /**
     * Runnables run on the main thread whatever thread posts them, and are dropped if the activity
     * is destroyed first.
     */
    protected void postDelayed(Runnable runnable, int millis) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(runnable, millis);
    }
}
