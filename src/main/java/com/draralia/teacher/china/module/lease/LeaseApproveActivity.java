/*
 * Runs the lease approval screen, which swaps between a pending-review list fragment and an
 * already-reviewed list fragment using two radio buttons. After binding, initFragment runs first
 * and then getCount, which fetches both counts from the statistics endpoint and writes them into
 * the button labels. The count fields are shared state: the fetch writes them, and so do the
 * TitleEvent and TitleEvent2 subscribers that other screens post. A TitleChangeEvent makes the
 * activity fetch both counts again. Each tab click also posts an RrefreshEvent whose wait flag
 * tells which list to reload.
 */
package com.draralia.teacher.china.module.lease;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.event.RrefreshEvent;
import com.draralia.teacher.china.module.lease.event.TitleChangeEvent;
import com.draralia.teacher.china.module.lease.event.TitleEvent;
import com.draralia.teacher.china.module.lease.event.TitleEvent2;
import com.draralia.teacher.china.module.lease.fragment.HasApproveFragment;
import com.draralia.teacher.china.module.lease.fragment.WaitApproveFragment;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaseApproveActivity extends BaseActivity {


  @BindView(R.id.title_bar)
  TitleBar title_bar;

  @BindView(R.id.rb_1)
  RadioButton rb1;
  @BindView(R.id.rb_2)
  RadioButton rb2;

  /**
   * Index into mFragments of the fragment now shown; it starts at 0 to match the fragment that
   * initFragment shows.
   */
  private int mIndex = 0;
  /**
   * Stays empty until initFragment runs, so a call to setIndexSelected before then would index
   * past the end of the array.
   */
  private Fragment[] mFragments = new Fragment[]{};

  private int num_of_pending_review = 0;//待审核数量
  private int num_of_reviewed_by_myselfa = 0;//已审核数量

  @Override
  protected int getLayoutId() {
    return R.layout.activity_lease_approve;
  }


  @Override
  protected void bindFinish() {
    super.bindFinish();
    // The fragments must exist before getCount or any click can lead into setIndexSelected.
    initFragment();
    getCount();
  }

  private void getCount() {
    String url = ConstantValues.API_HOST + "/api/resource/management/application/statistics/";
    // analyseResult only stores counts in the fields and returns null; onSuccess then reads those
    // fields to build the labels. If a key is missing, the count keeps its previous value, which
    // is 0 at first.
    HttpManager.get(url, act, new HttpManager.OnResponse<Object>() {
      @Override
      public Object analyseResult(String json) {
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        if (object.has("data")) {
          JsonObject data = object.get("data").getAsJsonObject();
          if (data.has("num_of_pending_review")) {
            num_of_pending_review = data.get("num_of_pending_review").getAsInt();
          }
          if (data.has("num_of_reviewed_by_myself")) {
            // The JSON key num_of_reviewed_by_myself is stored in the field
            // num_of_reviewed_by_myselfa.
            num_of_reviewed_by_myselfa = data.get("num_of_reviewed_by_myself").getAsInt();
          }
        }
        return null;
      }

      @Override
      public void onSuccess(Object result) {
        // The count is formatted into the string resource, so with 3 pending items the first
        // button shows that template filled with 3.
        String waitTitle = String.format(getResources().getString(R.string.string_title_approve_wait), num_of_pending_review);
        rb1.setText(waitTitle);
        String hasTitle = String.format(getResources().getString(R.string.string_title_approve_has), num_of_reviewed_by_myselfa);
        rb2.setText(hasTitle);
      }
    });
  }


  private void initFragment() {
    Fragment waitApproveFragment;
    Fragment hasApproveFragment;
    // Fragments are looked up by their class-name tag, so after the activity is recreated the ones
    // restored by the FragmentManager are reused rather than added a second time.
    waitApproveFragment = getSupportFragmentManager().findFragmentByTag(WaitApproveFragment.class.getName());
    hasApproveFragment = getSupportFragmentManager().findFragmentByTag(HasApproveFragment.class.getName());
    if (waitApproveFragment == null) {
      waitApproveFragment = new WaitApproveFragment();
    }
    if (hasApproveFragment == null) {
      hasApproveFragment = new HasApproveFragment();
    }
    mFragments = new Fragment[]{
        waitApproveFragment, hasApproveFragment
    };
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    // Only the pending fragment is added here; the reviewed fragment is added later, on the first
    // switch to index 1.
    if (!waitApproveFragment.isAdded()) {
      ft.add(R.id.content, waitApproveFragment, WaitApproveFragment.class.getName());
    }
    ft.show(waitApproveFragment);
    // Hiding applies only when the reviewed fragment was restored as already added.
    if (hasApproveFragment.isAdded()) {
      ft.hide(hasApproveFragment);
    }
    ft.commit();
    // mIndex is already 0, so this call returns at once; the transaction above has already shown
    // index 0.
    setIndexSelected(0);
  }

  @OnClick({R.id.rb_1, R.id.rb_2})
  public void onClick(View view) {
    // An RrefreshEvent is posted even when the tapped tab is already selected, because
    // setIndexSelected returns early but the post that follows it still runs.
    switch (view.getId()) {
      case R.id.rb_1:
        rb1.setTextColor(getResources().getColor(R.color.white));
        rb2.setTextColor(getResources().getColor(R.color.color_666666));
        setIndexSelected(0);
        RrefreshEvent event = new RrefreshEvent();
        event.setWait(true);
        postEvent(event);
        break;
      case R.id.rb_2:
        rb1.setTextColor(getResources().getColor(R.color.color_666666));
        rb2.setTextColor(getResources().getColor(R.color.white));
        setIndexSelected(1);
        RrefreshEvent event2 = new RrefreshEvent();
        event2.setWait(false);
        postEvent(event2);
        break;
    }
  }

  /**
   * Hides the current fragment and then adds or shows the requested one in a single transaction.
   * Example: the first switch from 0 to 1 hides the pending fragment and adds the reviewed
   * fragment. A later switch back to 0 only shows the pending fragment again.
   */
  private void setIndexSelected(int index) {

    if (mIndex == index) {
      return;
    }

    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

    ft.hide(mFragments[mIndex]);

    //add the fragment only if it isn't added yet
    if (!mFragments[index].isAdded()) {
      // The tag is the class name, the same tag that initFragment searches for, so a recreated
      // activity finds this fragment again.
      ft.add(R.id.content, mFragments[index], mFragments[index].getClass().getName()).show(mFragments[index]);
    } else {
      ft.show(mFragments[index]);
    }

    ft.commit();

    //再次赋值
    mIndex = index;
  }

  /**
   * Runs on the main thread because it changes a view. The count is stored as well as shown, so
   * the field and the label stay in step.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(TitleEvent event) {
    String waitTitle = String.format(getResources().getString(R.string.string_title_approve_wait), event.getCount());
    num_of_pending_review = event.getCount();
    rb1.setText(waitTitle);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(TitleEvent2 event) {
    String hasTitle = String.format(getResources().getString(R.string.string_title_approve_has), event.getCount());
    num_of_reviewed_by_myselfa = event.getCount();
    rb2.setText(hasTitle);
  }

  /**
   * Rather than adjusting the counts locally, this fetches both counts from the server again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(TitleChangeEvent event) {
    getCount();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // GlobalParams.preTime is static state shared with other screens; it is reset to empty when
    // this screen is destroyed.
    GlobalParams.preTime = "";
  }
}
