/*
 * Purchase approval screen with two tabs, pending and already approved, each a fragment hosted in
 * R.id.content and switched by radio buttons. bindFinish builds the fragments, then requests the
 * unaudited apply orders to put their count on the pending tab's label. Tab clicks swap the
 * fragment, recolour both buttons and post an RrefreshEvent telling receivers which tab was
 * chosen. EventBus TitleEvent and TitleChangeEvent keep the pending count and label current,
 * sharing num_of_pending_review.
 */
package com.draralia.teacher.china.module.purchase.manage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.RadioButton;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.purchase.PurchaseHistoryModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.event.RrefreshEvent;
import com.draralia.teacher.china.module.lease.event.TitleChangeEvent;
import com.draralia.teacher.china.module.lease.event.TitleEvent;
import com.draralia.teacher.china.module.purchase.manage.fragment.PurchaseHasApproveFragment;
import com.draralia.teacher.china.module.purchase.manage.fragment.PurchaseWaitApproveFragment;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseApplyActivity extends BaseActivity {


    /**
     * Index into mFragments of the visible fragment; it starts at 0 to match the fragment that
     * initFragment adds first.
     */
    private int mIndex = 0;
    /**
     * Empty until initFragment fills it; switching to index 1 before then would index past the end
     * of the array.
     */
    private Fragment[] mFragments = new Fragment[]{};
    /**
     * Set only by TitleEvent and lowered by TitleChangeEvent; getCount updates the label but not
     * this field.
     */
    private int num_of_pending_review = 0;//待审核数量
    private int num_of_reviewed_by_myselfa = 0; //我已审核的数量


    TitleBar title_bar;
    RadioButton rb1;
    RadioButton rb2;


    @Override
    protected void bindFinish() {
        super.bindFinish();
        initFragment();
        getCount();
    }


    private void getCount() {
        // With type 1 and is_audited 0 the request asks for unaudited apply orders; only the count
        // in the reply is used.
        String URL = ConstantValues.API_HOST + "/api/purchase/apply_orders/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", "1");
        params.put("is_audited", "0");
        HttpManager.get(URL, params, act, new HttpManager.OnResponse<PurchaseHistoryModel>() {

            @Override
            public PurchaseHistoryModel analyseResult(String response) {
                JsonObject object = new JsonParser().parse(response).getAsJsonObject();
                // A reply without "results" maps to null, which onSuccess ignores, so the label
                // keeps its earlier text.
                if (object.has("results")) {
                    return JsonUtils.fromJson(response, PurchaseHistoryModel.class);
                }
                return null;
            }

            @Override
            public void onSuccess(PurchaseHistoryModel result) {
                if (result != null) {
                    // With a count of 3 the label reads as the pending string followed by " （3）",
                    // using full-width parentheses.
                    rb1.setText(getResources().getString(R.string.purchase_pending) + " （" + result.getCount() + "）");

                }
            }
        });
    }

    private void initFragment() {
        PurchaseWaitApproveFragment waitApproveFragment = new PurchaseWaitApproveFragment();
        PurchaseHasApproveFragment hasApproveFragment = new PurchaseHasApproveFragment();
        mFragments = new Fragment[]{waitApproveFragment, hasApproveFragment};
        // Only the pending fragment is added now; the approved one is added on first switch, and
        // setIndexSelected(0) returns at once because mIndex is already 0.
        getSupportFragmentManager().beginTransaction().add(R.id.content, waitApproveFragment).commit();
        setIndexSelected(0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_apply;
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_1:
                setIndexSelected(0);
                rb1.setTextColor(getResources().getColor(R.color.white));
                rb2.setTextColor(getResources().getColor(R.color.color_666666));
                RrefreshEvent wait = new RrefreshEvent();
                // true marks the pending tab and false the approved tab for whoever subscribes to
                // this event.
                wait.setWait(true);
                postEvent(wait);
                break;
            case R.id.rb_2:
                setIndexSelected(1);
                rb1.setTextColor(getResources().getColor(R.color.color_666666));
                rb2.setTextColor(getResources().getColor(R.color.white));
                RrefreshEvent hasdo = new RrefreshEvent();
                hasdo.setWait(false);
                postEvent(hasdo);
                break;
        }
    }


    /**
     * 选择显示 哪个fragment
     */
    private void setIndexSelected(int index) {
        // Re-selecting the visible tab commits no transaction.
        if (mIndex == index) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Hiding and showing happen in one transaction, so the two fragments swap in a single
        // commit.
        ft.hide(mFragments[mIndex]);

        // A fragment is added the first time it is shown; later visits only show it, so its
        // existing instance is reused.
        if (!mFragments[index].isAdded()) {
            ft.add(R.id.content, mFragments[index]).show(mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }
        ft.commit();
        mIndex = index;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TitleEvent titleEvent) {
        num_of_pending_review = titleEvent.getCount();
        rb1.setText(getResources().getString(R.string.purchase_pending) + " （" + titleEvent.getCount() + "）");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TitleChangeEvent titleEvent) {
        // Each event lowers the count by exactly one, for example from 3 to 2, and nothing stops
        // it from going below zero.
        num_of_pending_review--;
        rb1.setText(getResources().getString(R.string.purchase_pending) + " （" + num_of_pending_review + "）");
    }
}
