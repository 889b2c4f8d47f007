/*
 * Shows the server's meal items as checkable chips and lets the user pick some to return to the
 * caller or delete them. getFoodItem loads the list, rebuilds the chips and checks those whose id
 * appears in the launching intent's "extraSelectFoodList". foodlist is refreshed with each load
 * and serves as the lookup that turns checked chips back into items. The OK button returns the
 * checked items under EXTRA_ADD_FOOD_RESULT, and the delete button confirms, posts their ids and
 * reloads. The title-bar action opens AddFoodActivity, whose FoodAddEvent triggers a reload
 * through onAddFood, and on destroy the last loaded list is saved to shared preferences as JSON.
 */
package com.draralia.teacher.china.module.infant;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.FoodMealItem;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.event.FoodAddEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加食物
 */
public class AddFoodOptionActivity extends BaseActivity {

    TitleBar titleBar;
    FlowLayout flowFoodNameContainer;
    public static final String EXTRA_ADD_FOOD_RESULT = "extraAddFoodResult";
    private static final String KEY_LOCAL_FOOD_OPTION = "localFoodOption";
    String addFoodStr;

    /**
     * The list last shown as chips; onDestroy saves its JSON to preferences.
     */
    private List<FoodMealItem.ResultsBean> foodOptionList = new ArrayList<>();
    /**
     * Replaced on each parse of the server list. It is matched against checked chips and passed to
     * AddFoodActivity for its duplicate check.
     */
    private ArrayList<FoodMealItem.ResultsBean> foodlist = new ArrayList<>();
    /**
     * Scratch list refilled from the checked chips before each OK or delete; deleteFood reads its
     * ids.
     */
    private List<FoodMealItem.ResultsBean> selectFoodItemList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_food_option;
    }

    @Override
    protected void bindFinish() {

            // Emptied before the load; only a non-null load result fills it again.
            if (foodOptionList != null && foodOptionList.size() > 0) foodOptionList.clear();
            getFoodItem();
        titleBar.setRightText(R.string.txt_food_add_food, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectFoodItemList != null) selectFoodItemList.clear();
                    Bundle bundle = new Bundle();
                    // The key "foodList" must match the one AddFoodActivity reads. The list passed
                    // is the one from the latest parse.
                    bundle.putSerializable("foodList", foodlist);
                    openActivity(AddFoodActivity.class,bundle);

            }
        });
    }


    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_infant_food_add_food_ok: {
                // selectFoodItemList is refilled from the chips checked now.
                selectFoodItemList.clear();
                selectFoodItemList.addAll(obtainAllSelectFoodItem());
                if(selectFoodItemList != null && selectFoodItemList.size()>0){
                    Intent intent = new Intent();
                    // The cast holds because this field is only ever the ArrayList it was created
                    // as, and ArrayList is Serializable.
                    intent.putExtra(EXTRA_ADD_FOOD_RESULT, (Serializable) selectFoodItemList);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                 // With nothing checked, the screen stays open and only a toast is shown.
                 showToast(R.string.toast_not_select_food);
                }

                break;
            }
            case R.id.btn_infant_food_delete:{
                selectFoodItemList.clear();
                selectFoodItemList.addAll(obtainAllSelectFoodItem());
                // If nothing is checked, no dialog appears and no request is sent.
                if(selectFoodItemList != null && selectFoodItemList.size()>0){
                  showLogoutDialog();
                }

                break;
            }
            default:break;
        }
    }


    private void  deleteFood(){
        // For checked ids 3 and 7 the body is {"ids":[3,7]}.
        JsonArray jsonArray = new JsonArray();
        for (FoodMealItem.ResultsBean bean: selectFoodItemList) {
            jsonArray.add(bean.getId());
        }
        JsonObject jb = new JsonObject();
        jb.add("ids",jsonArray);
        HttpManager.post("/api/infanttracking/mealitem/delete_mealitems/", jb, act, new HttpManager.OnResponse<Object>() {
            // After deletion the selection is dropped and the whole list is reloaded, which
            // rebuilds the chips without the removed items.
            @Override
            public void onSuccess(Object foodMealResult) {
                selectFoodItemList.clear();
                getFoodItem();

            }

            @Override
            public Object analyseResult(String result) {
                return null;
            }
        });
    }
    private DiilightDialog logoutDialog;

    /**
     * 显示删除确认对话框
     */
    private void showLogoutDialog() {
        // Built on first use and reused. Its OK action calls deleteFood when tapped, so it deletes
        // whatever selectFoodItemList holds at that moment.
        if (logoutDialog == null) {
            logoutDialog = new DiilightDialog.Builder(act)
                    .setMessage(R.string.if_sure_food_delete)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           deleteFood();
                            logoutDialog.cancel();
                        }
                    })
                    .create();
        }
        if (!logoutDialog.isShowing()) {
            logoutDialog.show();
        }
    }


    private void inflateTextToLayout(FoodMealItem.ResultsBean bean) {
        // The chip layout's first child must be the checkbox, because obtainAllSelectFoodItem
        // reads it back from the same position.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.layout_food_add_item, null);
        AppCompatCheckBox foodItemTv = (AppCompatCheckBox) frameLayout.getChildAt(0);
        foodItemTv.setText(bean.getName());
        // The checkbox's view id is set to the food id so the id can be recovered from the view
        // when checked chips are collected.
        foodItemTv.setId(bean.getId());
        foodItemTv.setChecked(bean.isSelected());

        flowFoodNameContainer.addView(frameLayout);
    }

    /**
     * @return 所有选中的食物数据
     */
    private List<FoodMealItem.ResultsBean> obtainAllSelectFoodItem() {
        int childCount = flowFoodNameContainer.getChildCount();
        if(childCount <= 0) return new ArrayList<>();
        List<FoodMealItem.ResultsBean> dataList = new ArrayList<>();
        // Walks the chips in display order and keeps checked ones whose text and id both match an
        // entry in foodlist; each match becomes a new bean holding only id and name. Example: a
        // checked chip "Rice" with id 5, and foodlist holding id 5 named "Rice", yields one bean
        // {5, "Rice"}. A checked chip with no match in foodlist is dropped.
        for (int i = 0; i < childCount; i++) {
            ViewGroup  viewLayout = (ViewGroup) flowFoodNameContainer.getChildAt(i);
            if(viewLayout instanceof  FrameLayout){
                View viewCheckBox = viewLayout.getChildAt(0);
                if(viewCheckBox instanceof  CheckBox){
                    CheckBox checkBox = (CheckBox)viewCheckBox;
                    if(checkBox.isChecked()){
                        String foodItemStr = checkBox.getText().toString();
                        int foodItemId = checkBox.getId();
                        if(!TextUtils.isEmpty(foodItemStr)){
                            for (FoodMealItem.ResultsBean foodItem: foodlist) {
                                if(foodItem.getName().equals(foodItemStr) && foodItem.getId()== foodItemId){
                                    FoodMealItem.ResultsBean foodItemBean = new FoodMealItem.ResultsBean();
                                    foodItemBean.setId(foodItem.getId());
                                    foodItemBean.setName(foodItemStr);
                                    dataList.add(foodItemBean);
                                }
                            }

                        }
                    }
                }
            }
        }
        return dataList;
    }

    @Override
    protected void onDestroy() {

        // An empty JSON string skips the save.
        String json = JsonUtils.toJson(foodOptionList);
        if (!TextUtils.isEmpty(json)) {
            SharePrefUtils.saveString(KEY_LOCAL_FOOD_OPTION, json);
        }
        // Cancelling the dialog here keeps it from staying attached to an activity that is being
        // destroyed.
        if (logoutDialog != null) {
            logoutDialog.cancel();
        }
        super.onDestroy();
    }

    private void getFoodItem() {
        HttpManager.get("/api/infanttracking/mealitem/", this, new HttpManager.OnResponse<List<FoodMealItem.ResultsBean>>() {
            @Override
            public void onStart() {
                showLoadDialog();
            }

            @Override
            public List<FoodMealItem.ResultsBean> analyseResult(String result) {
                // Expects a JSON object whose "results" array holds the items; without that key
                // the result is null.
                JsonObject json = new JsonParser().parse(result).getAsJsonObject();
                if (json.has("results")) {
                    FoodMealItem.ResultsBean[] foods = JsonUtils.fromJson(json.get("results").getAsJsonArray(), FoodMealItem.ResultsBean[].class);
                    // foodlist is replaced here, before onSuccess runs, so obtainAllSelectFoodItem
                    // matches against the newest list.
                    foodlist=new ArrayList<>(Arrays.asList(foods));
                    return foodlist;
                }
                return null;
            }

            @Override
            public void onSuccess(List<FoodMealItem.ResultsBean> foodMealResult) {
                // A null result keeps the chips already shown.
                if(foodMealResult != null){
                    foodOptionList = foodMealResult;
                    List<FoodMealItem.ResultsBean> selectFoodList =(List<FoodMealItem.ResultsBean>) getIntent().getSerializableExtra("extraSelectFoodList");
                    // Rebuilding drops checks made on screen. Each chip's state comes from its
                    // item's selected flag, which is set here from the intent's list by matching
                    // id.
                    flowFoodNameContainer.removeAllViews();
                    for (FoodMealItem.ResultsBean item: foodOptionList) {
                        if(selectFoodList != null && selectFoodList.size()>0){
                            for (FoodMealItem.ResultsBean select: selectFoodList) {
                                if(select.getId() == item.getId()){
                                    item.setSelected(true);
                                }
                            }
                        }
                        inflateTextToLayout(item);
                    }

                }

            }


            // The loading dialog opened in onStart is closed on both completion and failure.
            @Override
            public void onCompleted() {
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String message, String completeUrl) {
                cancelLoadDialog();
            }
        });
    }

    /**
     * Delivered on the main thread. It reloads so that a food created in AddFoodActivity appears
     * as a new chip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFood(FoodAddEvent event) {
        getFoodItem();
    }



}
