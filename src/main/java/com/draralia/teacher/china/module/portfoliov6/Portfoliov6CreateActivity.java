/*
 * Screen for creating a portfolio for one class, where the user picks a rule (one per student or
 * one per class), picks a style from the server's template list for that rule, and enters a name.
 * The chosen rule and class drive getTemplate, whose result fills the shared list that the
 * two-column grid adapter displays. Tapping a grid item stores it as templateRuleBean. The bottom
 * button either hands the inputs to Portfoliov6SelectStyleActivity when the style's template id is
 * 0, or saves the portfolio directly through createPortfolio, which posts CreatePortfoliov6Event
 * and closes the screen.
 */
package com.draralia.teacher.china.module.portfoliov6;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.portfoliov6.TemplateRuleBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfoliov6.adapter.StyleListAdapter;
import com.draralia.teacher.china.module.portfoliov6.event.CreatePortfoliov6Event;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：夹子创建
 */
public class Portfoliov6CreateActivity extends BaseActivity {

  TitleBar titleBar;
  EditText etName;
  ImageView ivStudentSelect;
  LinearLayout llStudentOne;
  ImageView ivClassSelect;
  LinearLayout llClassOne;
  RecyclerView rvStyleList;
  LinearLayout llContent;
  TextView tvButton;
  TextView tvClassName;

  private StyleListAdapter styleListAdapter;
  /**
   * Backing list owned by styleListAdapter; it is cleared and refilled in place rather than
   * replaced, so the adapter keeps seeing the same instance.
   */
  private ArrayList<TemplateRuleBean> list = new ArrayList<>();
  // 0: one per student, 1: one per class
  private int template_rule = 0;
  /**
   * Class taken from the "klass" intent extra; its id is sent with both the template query and the
   * save request.
   */
  private com.draralia.teacher.china.model.Class currentClass;

  /**
   * Style the user last tapped; null means nothing is selected, which makes the bottom button show
   * a hint instead of continuing.
   */
  private TemplateRuleBean templateRuleBean;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_portfoliov6_create;
  }

  @Override
  protected void bindFinish() {
    super.bindFinish();
    // Order matters here: currentClass must be read before getTemplate uses its id, and initView
    // must create styleListAdapter before the request's onSuccess notifies it.
    getIntentData();
    initView();
    getTemplate();
  }

  private void getTemplate() {
    // Clears the selection because the list is about to be replaced, so a style from the previous
    // rule's list cannot be submitted.
    templateRuleBean = null;
    String url = ConstantValues.API_HOST + "/api/portfoliov6/template/rule/";
    ArrayMap<String, String> map = new ArrayMap<>();
    map.put("klass_id", String.valueOf(currentClass.getId()));
    map.put("template_rule", String.valueOf(template_rule));

    HttpManager.get(url, map, act, new HttpManager.OnResponse<List<TemplateRuleBean>>() {

      @Override
      public void onStart() {
        super.onStart();
        Portfoliov6CreateActivity.this.showLoadDialog();
      }

      @Override
      public List<TemplateRuleBean> analyseResult(String result) {
        JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
        List<TemplateRuleBean> list = null;
        // When the response lacks template_page_info, the result stays null and onSuccess just
        // empties the grid.
        if (jsonObject.has("template_page_info")) {
          list = Arrays
              .asList(JsonUtils.fromJson(jsonObject.get("template_page_info").getAsJsonArray(),
                  TemplateRuleBean[].class));
        }
        return list;
      }

      @Override
      public void onSuccess(List<TemplateRuleBean> templateRuleBeans) {
        // Copies into the field list instead of keeping the fixed-size Arrays.asList view, so the
        // adapter's list can still be cleared on the next request.
        list.clear();
        if (null != templateRuleBeans && templateRuleBeans.size() > 0) {
          list.addAll(templateRuleBeans);
        }
        styleListAdapter.notifyDataSetChanged();
      }


      @Override
      public void onCompleted() {
        super.onCompleted();
        Portfoliov6CreateActivity.this.cancelLoadDialog();
      }
    });
  }

  private void getIntentData() {
    currentClass = getIntent().getParcelableExtra("klass");
    if (currentClass != null) {
      tvClassName.setText(currentClass.getName());
    }
  }

  private void initView() {
    titleBar.setTitle(R.string.txt_portfoliov6_create);
    styleListAdapter = new StyleListAdapter(R.layout.item_style_list, list, act);
    GridLayoutManager layoutManager = new GridLayoutManager(act, 2);
    rvStyleList.setLayoutManager(layoutManager);
    rvStyleList.setAdapter(styleListAdapter);
    styleListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Single selection: every flag is reset before the tapped one is set; for example, tapping
        // position 2 of four items leaves only item 2 selected.
        for (TemplateRuleBean bean : list) {
          bean.setSelect(false);
        }
        list.get(position).setSelect(true);
        templateRuleBean = list.get(position);
        styleListAdapter.notifyDataSetChanged();
      }
    });
    styleListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on a child view inside an item opens PreviewPortfoliov6StyleActivity for that
        // style without changing the selection.
        Bundle bundle = new Bundle();
        bundle.putParcelable("templateRuleBean", list.get(position));
        openActivity(PreviewPortfoliov6StyleActivity.class, bundle);
      }
    });

  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_student_one:
        // Switching the rule refetches the templates, which also drops any selected style.
        template_rule = 0;
        ivStudentSelect.setImageResource(R.drawable.icon_style_select);
        ivClassSelect.setImageResource(R.drawable.icon_style_unselect);
        getTemplate();
        break;
      case R.id.ll_class_one:
        template_rule = 1;
        ivStudentSelect.setImageResource(R.drawable.icon_style_unselect);
        ivClassSelect.setImageResource(R.drawable.icon_style_select);
        getTemplate();
        break;
      case R.id.tv_button:
        // Validates in order, a non-blank name first and then a selected style; each failure shows
        // a hint and stops.
        if (StringUtil.isEmpty(etName.getText().toString().trim())) {
          showToast(R.string.txt_portfoliov6_name_hint);
          return;
        }
        if (null == templateRuleBean) {
          showToast(R.string.txt_portfoliov6_select_hint);
          return;
        }
        // A style whose template id is 0 continues to Portfoliov6SelectStyleActivity with the
        // name, class, rule and rule id; any other template id is saved directly.
        if (templateRuleBean.getTemplate_id() == 0) {
          Bundle bundle = new Bundle();
          bundle.putInt("rule", template_rule);
          bundle.putString("name", etName.getText().toString().trim());
          bundle.putParcelable("klass", currentClass);
          bundle.putInt("template_rule_id", templateRuleBean.getId());
          bundle.putInt("can_pre_sale", 0);
          openActivity(Portfoliov6SelectStyleActivity.class, bundle);
        } else {
          createPortfolio();
        }
        break;
    }
  }

  private void createPortfolio() {
    // Repeats the button's checks, so a call without a name or a style sends nothing.
    if (null == templateRuleBean) return;
    if (StringUtil.isEmpty(etName.getText().toString().trim())) return;
    String url = ConstantValues.API_HOST + "/api/portfoliov6/rule/save/";
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("name", etName.getText().toString().trim());
    jsonObject.addProperty("klass_id", currentClass.getId());
    jsonObject.addProperty("rule", template_rule);
    jsonObject.addProperty("template_rule_id", templateRuleBean.getId());
    jsonObject.addProperty("template_id", templateRuleBean.getTemplate_id());
    jsonObject.addProperty("can_pre_sale", 0);
    HttpManager.post(url, jsonObject, act, new HttpManager.OnResponse<Object>() {

      @Override
      public void onStart() {
        super.onStart();
        Portfoliov6CreateActivity.this.showLoadDialog();
      }

      @Override
      public Object analyseResult(String result) {
        return null;
      }

      @Override
      public void onSuccess(Object o) {
        // Notifies subscribers of the new portfolio, then closes this screen.
        postEvent(new CreatePortfoliov6Event());
        Portfoliov6CreateActivity.this.finish();
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        Portfoliov6CreateActivity.this.cancelLoadDialog();
      }
    });
  }

  /**
   * Closes this screen whenever a CreatePortfoliov6Event arrives on the main thread, so a
   * portfolio completed in a following screen of the flow also dismisses it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getClassData(CreatePortfoliov6Event event) {
    finish();
  }
}
