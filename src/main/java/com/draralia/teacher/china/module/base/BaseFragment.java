/*
 * Base class for fragments, parallel to BaseActivity. It registers with EventBus and gets the DAO
 * in onCreate, inflates and binds its layout once in onCreateView, and in onDestroy undoes the
 * registration, dialogs, requests and delayed work. A reference-counted loading dialog, the toasts
 * and the openActivity helpers are built on the host activity captured in onCreate.
 * setUserVisibleHint turns visibility changes into lazyLoad and onInvisible calls that subclasses
 * override.
 */
package com.draralia.teacher.china.module.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.DefaultEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.DAOManager;
import com.github.johnpersano.supertoasts.library.Style;
import com.github.johnpersano.supertoasts.library.SuperActivityToast;
import com.github.johnpersano.supertoasts.library.utils.PaletteUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment {

    /**
     * Mirrors the last value passed to setUserVisibleHint.
     */
    protected boolean isVisible;
    /**
     * Kept across view recreation, so onCreateView inflates and binds only once per fragment
     * instance.
     */
    protected View contentView;
    protected Dialog loadDialog;
    protected Activity act;
    private Handler handler = null;
    protected DAOManager daoManager;
    private volatile int loadDialogShowCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册 EventBus
        EventBus.getDefault().register(this);
        // Captured once here; the toasts, the dialog and openActivity all use it.
        act = getActivity();
        daoManager = DAOManager.getInstance(act);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view already exists, the cached view is returned and onBindFinish is not called
        // again.
        if (contentView == null) {
            int layoutId = getLayoutId();
            if (layoutId == 0) {
                throw new IllegalArgumentException("layout id is 0!");
            }
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView = inflater.inflate(layoutId, container, false);
            //ButterKnife绑定控件
            ButterKnife.bind(this, contentView);
            onBindFinish();
        }
        return contentView;
    }

    /**
     * 所有继承BaseFragment的子类都将在这个方法中实现布局文件，一定要return
     *
     * @return R.layout.xxx
     */
    protected abstract int getLayoutId();

    /**
     * Same counting as BaseActivity.showLoadDialog: each show adds one, each cancel takes one off,
     * and the dialog closes at zero or below.
     */
    protected synchronized void showLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new Dialog(act, R.style.loadingDialog);
            View root = LayoutInflater.from(act).inflate(R.layout.layout_loading_dialog, null, false);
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

    protected void cancelLoadDialog() {
        cancelLoadDialog(false);
    }

    /**
     * With clear set, the count goes to -1, so the dialog is cancelled however many shows are
     * outstanding.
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


    protected void postEvent(Object object) {
        EventBus.getDefault().post(object);
    }

    /**
     * EventBus用于默认事件的回调处理！
     *
     * @param defaultEvent
     */
    @Subscribe
    public void defaultEventHandler(DefaultEvent defaultEvent) {

    }

    protected void showToast(int msg) {
        this.showToast(getString(msg));
    }

    protected void showToast(String msg) {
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
     * startActivityForResult is called on the fragment, so the result comes back to this
     * fragment's onActivityResult. pIsFinish finishes the host activity, not just the fragment.
     */
    public void openActivity(Class<?> pClass, Bundle pBundle, boolean isForResult, int requestCode, boolean pIsFinish) {
        if (pClass == null) {
            return;
        }
        Intent lIntent = new Intent();
        lIntent.setClass(act, pClass);
        if (pBundle != null) {
            lIntent.putExtras(pBundle);
        }

        if (isForResult) {
            startActivityForResult(lIntent, requestCode);
        } else {
            startActivity(lIntent);
        }
        if (pIsFinish) {
            getActivity().finish();
        }
    }

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null, false, 0, false);
    }

    public void openActivity(Class<?> pClass, boolean pIsFinish) {
        openActivity(pClass, null, false, 0, pIsFinish);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        openActivity(pClass, pBundle, false, 0, false);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle, boolean pIsFinish) {
        openActivity(pClass, pBundle, false, 0, pIsFinish);
    }

    @Override
    public void onDestroy() {
        // Resets and closes the dialog, unregisters from EventBus to match onCreate, calls
        // HttpManager.cancel with this fragment and drops pending delayed runnables, all before
        // super.onDestroy.
        cancelLoadDialog(true);
        EventBus.getDefault().unregister(this);
        HttpManager.cancel(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Takes a long delay, unlike BaseActivity's int version; the runnable runs on the main thread.
     */
    protected void postDelayed(Runnable runnable, long delayMillis) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(runnable, delayMillis);
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every switch to visible calls lazyLoad again, so a subclass that wants to load only once
        // must track that itself; switching away calls onInvisible.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    private void onVisible(){
        lazyLoad();
    }

    protected void lazyLoad(){
    }

    protected void onInvisible(){}

    protected void onBindFinish() {

    }
}
