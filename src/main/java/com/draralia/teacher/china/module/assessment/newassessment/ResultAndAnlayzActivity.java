/*
 * Hosts two fragments in R.id.content and switches between them with two radio buttons. bindFinish
 * calls initFragment, which builds the fragment array, adds the first fragment directly, and
 * leaves index 0 selected. onClick shows one fragment and hides the other, recolors the buttons,
 * and posts a RrefreshEvent whose wait flag reflects the chosen tab. getCount asks the server for
 * unaudited purchase orders and writes their count into rb1's label.
 */
package com.draralia.teacher.china.module.assessment.newassessment;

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
import com.draralia.teacher.china.module.assessment.fragment.AnalyseFragment;
import com.draralia.teacher.china.module.assessment.fragment.HasParentFragment;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.event.RrefreshEvent;
import com.draralia.teacher.china.module.lease.event.TitleChangeEvent;
import com.draralia.teacher.china.module.lease.event.TitleEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResultAndAnlayzActivity extends BaseActivity {

    /**
     * Filled by the view binding from R.id.title_bar, rb_1 and rb_2, and nulled again by unbind.
     */
    TitleBar title_bar;
    RadioButton rb1;
    RadioButton rb2;


    /**
     * Position in mFragments of the fragment currently shown. It starts at 0 to match the fragment
     * that initFragment adds directly.
     */
    private int mIndex = 0;
    /**
     * Empty until initFragment runs. setIndexSelected indexes into it, so tab switching depends on
     * bindFinish having run.
     */
    private Fragment[] mFragments = {};

    private int num_of_pending_review = 0;
    private int num_of_reviewed_by_myselfa = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_and_analyse;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Runs after super.bindFinish so the fragments exist before any onClick can call
        // setIndexSelected.
        initFragment();
    }
    /**
     * Main-thread subscribers; both bodies are empty, so these events change nothing in this
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TitleChangeEvent titleChangeEvent) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TitleEvent titleEvent) {

    }

    private void getCount() {
        // Queries with type 1 and is_audited 0. onSuccess uses only the count from the response.
        String url = ConstantValues.API_HOST + "/api/purchase/apply_orders/";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", "1");
        params.put("is_audited", "0");
        HttpManager.get(url, params, act, new HttpManager.OnResponse<PurchaseHistoryModel>() {
            @Override
            public PurchaseHistoryModel analyseResult(String result) {
                JsonParser parser = new JsonParser();
                JsonObject jo = parser.parse(result).getAsJsonObject();

                // A body without a results key yields null. onSuccess skips null, so rb1 keeps its
                // current text.
                if (!jo.has("results")) {
                    return null;
                }

                return JsonUtils.fromJson(result, PurchaseHistoryModel.class);
            }

            @Override
            public void onSuccess(PurchaseHistoryModel data) {
                if (data != null) {
                    // The label is the pending string, a space, then the count in full-width
                    // parentheses. For example, a count of 3 gives the pending text followed by
                    // （3）.
                    rb1.setText(getResources().getString(R.string.purchase_pending) + " \uff08" + data.getCount() + "\uff09");
                }
            }
        });
    }
    private void initFragment() {
        HasParentFragment goodAndTeacherFragment = new HasParentFragment();
        AnalyseFragment analyseFragment = new AnalyseFragment();

        mFragments = new Fragment[]{goodAndTeacherFragment, analyseFragment};

        // Only the first fragment is added here. The second is added the first time
        // setIndexSelected selects it.
        getSupportFragmentManager().beginTransaction().add(R.id.content, goodAndTeacherFragment).commit();
        // mIndex is already 0, so this call returns at once without a transaction.
        setIndexSelected(0);
    }
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rb_1:
                setIndexSelected(0);
                rb1.setTextColor(getResources().getColor(R.color.theme_color));
                rb2.setTextColor(getResources().getColor(R.color.color_666666));
                // The wait flag is true for the first tab and false for the second, which tells
                // subscribers which list to refresh.
                RrefreshEvent rrefreshEvent1=new RrefreshEvent();
                rrefreshEvent1.setWait(true);
                postEvent(rrefreshEvent1);
                break;
            case R.id.rb_2:
                setIndexSelected(1);
                rb1.setTextColor(getResources().getColor(R.color.color_666666));
                rb2.setTextColor(getResources().getColor(R.color.theme_color));
                RrefreshEvent rrefreshEvent2=new RrefreshEvent();
                rrefreshEvent2.setWait(false);
                postEvent(rrefreshEvent2);
                break;
        }
    }
    private void setIndexSelected(int index) {
        // Reselecting the current tab returns early, so repeated clicks add no transactions.
        if (mIndex == index) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Trace: switching 0 to 1 the first time hides fragment 0, adds and shows fragment 1, and
        // sets mIndex to 1. Switching back finds fragment 0 already added, so it only hides 1 and
        // shows 0.
        fragmentTransaction.hide(mFragments[mIndex]);
        if (!mFragments[index].isAdded()) {
            fragmentTransaction.add(R.id.content, mFragments[index]).show(mFragments[index]);
        } else {
            fragmentTransaction.show(mFragments[index]);
        }
        fragmentTransaction.commit();
        // commit only schedules the transaction, but mIndex changes now. A quick second click is
        // therefore compared against the new index.
        mIndex = index;

    }
}
