/*
 * Shows an existing material whose image, title, count, available stock and unit arrive as intent
 * extras, and lets the user add a quantity with a storage date, unit price, period and remarks.
 * bindFinish reads the optional order item from the intent, fills the screen and ties the input
 * button's visibility to the soft keyboard. Clicks on the date field and the button both reach
 * onViewClicked. The date field opens a day picker that writes into tvTimeContent, and the button
 * posts the form as JSON to the book-add endpoint. When the success flag is 1, the screen returns
 * to PurchaseApprovalActivity and closes.
 */
package com.draralia.teacher.china.module.purchase.manage.capital;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.CreateConsumableResponse;
import com.draralia.teacher.china.model.purchase.ApplyOrderModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApprovalActivity;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;
import com.draralia.teacher.china.module.reimbursement.SoftKeyBoardListener;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.KeyBoardUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PurchaseMaterialAddExsitActivity extends BaseActivity {

  /**
   * These views are assigned by PurchaseMaterialAddExsitActivity_ViewBinding and are null after
   * that binding is unbound.
   */
  TitleBar titleBar;
  ImageView ivCover;
  TextView tvName;
  TextView tvTag;
  TextView tvCount;
  TextView tvRemark;
  TextView tvNum;
  EditText editNum;
  TextView tvTime;
  TextView tvTimeContent;
  TextView tvPrice;
  EditText editPrice;
  TextView tvOld;
  EditText editOld;
  EditTextWithScrollView etInputDetail;
  Button btnInput;
  /**
   * Day/month/year format shared by the default date, the picker result and the storage_time value
   * sent to the server, so all three keep the same text form.
   */
  private SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
  /**
   * Order item passed as the "modelbean" extra; it may be null, in which case quantity and price
   * start empty and no item_id is sent.
   */
  private ApplyOrderModel.ResultsBean.PurchaseApplyBean bean;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_purchase_capital_add_exsit;
  }

  @Override
  protected void bindFinish() {
    super.bindFinish();
    // Read before initView, because initView prefills quantity and price from it.
    bean = getIntent().getParcelableExtra("modelbean");
    initView();
    // The input button is hidden while the soft keyboard is open and comes back shortly after the
    // keyboard closes.
    SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
      @Override
      public void keyBoardShow(int height) {
        btnInput.setVisibility(View.GONE);
      }

      @Override
      public void keyBoardHide(int height) {
        // Waits 50 ms off the main thread, then switches back with runOnUiThread because views may
        // only be changed on the UI thread; an interrupt only cuts the wait short.
        new Thread() {
          @Override
          public void run() {
            super.run();
            try {
              Thread.sleep(50);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                btnInput.setVisibility(View.VISIBLE);
              }
            });

          }
        }.start();
      }
    });
  }

  private void initView() {
    // The storage date defaults to today in the shared format until the picker changes it.
    tvTimeContent.setText(formatter.format(new Date()));
    // The cover is center-cropped and cached on disk in all forms, and the default drawable shows
    // while loading and when loading fails.
    RequestOptions options = new RequestOptions()
        .centerCrop()
        .error(R.drawable.im_repair_default)
        .placeholder(R.drawable.im_repair_default)
        .diskCacheStrategy(DiskCacheStrategy.ALL);
    Glide.with(act)
        .load(getIntent().getStringExtra("image"))
        .apply(options)
        .into(ivCover);
    tvName.setText(getIntent().getStringExtra("title"));
    // The count and available-number extras are put into string resources, and the unit is added
    // after a space; for example, available "12" and unit "kg" give the resource text with 12,
    // followed by " kg".
    tvCount.setText(String.format(getResources().getString(R.string.material_num), getIntent().getStringExtra("number")));
    tvRemark.setText(String.format(getResources().getString(R.string.material_store_num), getIntent().getStringExtra("available_num")) + " " + getIntent().getStringExtra("unit"));
    if (bean != null) {
      // Adding an empty string turns the number into text for the field.
      editNum.setText(bean.getNumber() + "");
      editPrice.setText(bean.getUnit_price());
    }
  }

  public void onViewClicked(View view) {
    // Only the quantity is checked before sending; other empty fields go out as empty strings.
    switch (view.getId()) {
      case R.id.btn_input:
        if (TextUtils.isEmpty(editNum.getText().toString().trim())) {
          showToast(getResources().getString(R.string.input_content));
        } else {
          inputRepairInfo();
        }
        break;
      case R.id.tv_time_content:
        // "start" is the only tag for which showTimePicker writes the chosen date back.
        showTimePicker("start");
        break;
    }
  }

  private void inputRepairInfo() {
    JsonObject object = new JsonObject();
    // If the id or orderId extra is missing, the request falls back to 0 for it.
    object.addProperty("type_book", getIntent().getIntExtra("id", 0));
    // Quantity, price and period are sent as trimmed text rather than numbers.
    object.addProperty("add_quantity", editNum.getText().toString().trim());
    object.addProperty("storage_time", tvTimeContent.getText().toString().trim());
    object.addProperty("unit_price", editPrice.getText().toString().trim());
    object.addProperty("period", editOld.getText().toString().trim());
    object.addProperty("remarks", etInputDetail.getText().toString().trim());
    object.addProperty("order_id", getIntent().getIntExtra("orderId", 0));
    if (bean != null) {
      object.addProperty("item_id", bean.getId());
    }
    ArrayMap<String, String> map = new ArrayMap<>();
    // A failure while building the cookie is only logged; the request is still sent, with no
    // Cookie header.
    try {
      map.put("Cookie", HttpManager.cookieHeader(act, "/api/resource/management/books/add/"));
    } catch (Exception e) {
      e.printStackTrace();
    }
    HttpManager.post("/api/resource/management/books/add/", map, object, this, new HttpManager.OnResponse<CreateConsumableResponse>() {

      // The loading dialog opens at start and is closed on both completion and failure.
      @Override
      public void onStart() {
        super.onStart();
        showLoadDialog();
      }

      @Override
      public void onCompleted() {
        super.onCompleted();
        cancelLoadDialog();
      }

      @Override
      public void onFailed(int code, String message, String detail) {
        super.onFailed(code, message, detail);
        cancelLoadDialog();
      }

      @Override
      public CreateConsumableResponse analyseResult(String response) {
        return JsonUtils.fromJson(response, CreateConsumableResponse.class);
      }

      @Override
      public void onSuccess(CreateConsumableResponse response) {
        // A null parse result shows nothing; a result whose success flag is not 1 shows its
        // error_message.
        if (response == null || response.getSuccess() != 1) {
          if (response != null) {
            showToast(response.getError_message());
          }
        } else {
          Toast.makeText(act, act.getResources().getString(R.string.material_add_sucess), Toast.LENGTH_SHORT).show();
          Intent intent = new Intent(PurchaseMaterialAddExsitActivity.this, PurchaseApprovalActivity.class);
          // With CLEAR_TOP and SINGLE_TOP, an existing PurchaseApprovalActivity in the task is
          // brought forward and the screens above it are closed, instead of a new copy being
          // stacked; finish then closes this screen.
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          startActivity(intent);
          finish();
        }
      }
    });
  }

  private void showTimePicker(final String type) {
    // Closes the keyboard first so it does not cover the picker.
    KeyBoardUtils.closeKeyboard(act, editNum);
    // The picker shows only year, month and day, limited to the range from DateUtil.getRangDate,
    // and the chosen date is formatted with the shared formatter.
    TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {//选中事件回调
        String time = formatter.format(date);
        if (type.equals("start")) {
          tvTimeContent.setText(time);
        }
      }
    })
        .setType(new boolean[]{true, true, true, false, false, false})
        .setCancelColor(getResources().getColor(R.color.color_333333))
        .setSubmitColor(getResources().getColor(R.color.theme_color))
        .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
        .build();
    // Opens on the current date, not on the date already shown in tvTimeContent.
    pvTime.setDate(Calendar.getInstance());
    pvTime.show();
  }

}
