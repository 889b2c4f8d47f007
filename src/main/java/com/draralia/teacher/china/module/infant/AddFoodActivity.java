/*
 * Lets the user type a food name and create it on the server as a meal item, unless a food of that
 * name is already in the list handed over by AddFoodOptionActivity. A tap on the add button checks
 * the field and scans that list, then either shows a notice dialog or posts the name. A successful
 * post sends FoodAddEvent and closes this screen; AddFoodOptionActivity.onAddFood answers that
 * event by reloading its chips.
 */
package com.draralia.teacher.china.module.infant;

import android.content.DialogInterface;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.FoodMealItem;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.infant.event.FoodAddEvent;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.DiilightDialog;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * 添加食物
 */
public class AddFoodActivity extends BaseActivity {


    AppCompatEditText editFoodName;
    TextView tvAddFood;
    /**
     * Replaced in bindFinish by the list under the "foodList" extra and read only by
     * compareListHave.
     */
    private ArrayList<FoodMealItem.ResultsBean> foodList = new ArrayList<>();



    @Override
    protected void bindFinish() {
        // Expects the launching intent to carry a bundle with key "foodList", as the title-bar
        // action in AddFoodOptionActivity puts there.
        foodList = (ArrayList<FoodMealItem.ResultsBean>) getIntent().getExtras().getSerializable("foodList");
        if(foodList == null){
        }

    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_add) {
            String editFoodNameText = editFoodName.getText().toString();
            if (TextUtils.isEmpty(editFoodNameText)) return;
            boolean showDialog = compareListHave(editFoodNameText);
            // On a duplicate the typed text stays in the field so it can be edited. Only a new
            // name is posted, and the field is then cleared without waiting for the response.
            if(showDialog){
              showLogoutDialog();
            }else{
                addFoodItem(editFoodNameText);
                editFoodName.setText("");
            }
        }
    }

    /**
     * Linear scan that stops with true at the first item whose fields equal the given text. An
     * empty list gives false, so every name counts as new.
     */
    private boolean compareListHave(String name) {
        for (FoodMealItem.ResultsBean item : foodList) {
            if (item.getName().equals(name) || item.getAdd_time().equals(name)) {
               return true;
            }
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_food_new;
    }



    private DiilightDialog logoutDialog;

    /**
     * 显示食物已存在提示对话框
     */
    private void showLogoutDialog() {
        // Created on first need and kept for later taps. Its OK button only closes it, so nothing
        // is posted for a duplicate name.
        if (logoutDialog == null) {
            logoutDialog = new DiilightDialog.Builder(act)
                    .setMessage(R.string.if_sure_food_exist)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logoutDialog.cancel();
                        }
                    })
                    .create();
        }
        // Keeps a second tap from showing the same dialog again while it is open.
        if (!logoutDialog.isShowing()) {
            logoutDialog.show();
        }
    }

    private void addFoodItem(String name) {
        if (name == null) return;
        JsonObject jb = new JsonObject();
        jb.addProperty("name", name);
        // The body is {"name": <text>}, and the response is parsed into a single ResultsBean.
        HttpManager.post("/api/infanttracking/mealitem/", jb, this, new HttpManager.OnResponse<FoodMealItem.ResultsBean>() {
            @Override
            public FoodMealItem.ResultsBean analyseResult(String result) {
                return JsonUtils.fromJson(result, FoodMealItem.ResultsBean.class);
            }

            @Override
            public void onSuccess(FoodMealItem.ResultsBean foodMealItem) {
                // A null parse leaves the screen open, with the field already emptied by
                // onViewClicked.
                if (foodMealItem != null) {
                    FoodMealItem.ResultsBean bean = new FoodMealItem.ResultsBean();
                    bean.setName(foodMealItem.getName());
                    bean.setId(foodMealItem.getId());
                    // The event goes out before finish so the option screen reloads its list with
                    // the new item.
                    postEvent(new FoodAddEvent());
                    finish();
                }
            }
        });
    }

}
