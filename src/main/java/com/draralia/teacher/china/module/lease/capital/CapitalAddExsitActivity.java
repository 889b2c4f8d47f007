/*
 * Records an added quantity of the item identified by the int extra id. The screen shows the
 * item's picture, name and counts from other intent extras. It collects a quantity, a date, a
 * price, a period and remarks, and posts them as JSON to the books add endpoint. bindFinish fills
 * the views and installs a keyboard listener that hides the submit button while the soft keyboard
 * is up. Clicks reach onViewClicked, which either opens a year-month-day picker or, when a
 * quantity is present, calls inputRepairInfo. On a success flag of 1 the screen shows a toast,
 * posts a ConsumableAddNumber event and finishes.
 */
package com.draralia.teacher.china.module.lease.capital;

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
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.event.ConsumableAddNumber;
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

public class CapitalAddExsitActivity extends BaseActivity {

    /**
     * These fields are filled by CapitalAddExsitActivity_ViewBinding by resource id and set back
     * to null when it unbinds.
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
     * Shows a date as two-digit day, two-digit month and four-digit year, separated by slashes.
     * The same text is sent as storage_time.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capital_add_exsit;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
        // Hides the submit button while the soft keyboard is shown and restores it after the
        // keyboard hides.
        SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                btnInput.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // The button reappears only after a 50 ms sleep on a worker thread. The change is
                // posted through runOnUiThread because views may only be changed on the UI thread.
                // An interrupt just ends the wait early.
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
        // The date field starts at today, so a submit without opening the picker still sends a
        // date.
        tvTimeContent.setText(formatter.format(new Date()));
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.im_repair_default)
                .placeholder(R.drawable.im_repair_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Glide loads the image extra with a center crop and disk caching, and shows the default
        // drawable both while loading and on error.
        Glide.with(act).load(getIntent().getStringExtra("image")).apply(options).into(ivCover);
        tvName.setText(getIntent().getStringExtra("title"));
        // The number, available_num and unit extras are read as strings and placed into the
        // formatted resource text; available_num and unit are joined with a single space.
        tvCount.setText(String.format(getResources().getString(R.string.material_num), getIntent().getStringExtra("number")));
        tvRemark.setText(String.format(getResources().getString(R.string.material_store_num), getIntent().getStringExtra("available_num")) + " " + getIntent().getStringExtra("unit"));
    }

    public void onViewClicked(View view) {
        // The binding routes only tv_time_content and btn_input here; any other id matches no case
        // and does nothing.
        switch (view.getId()) {
            case R.id.tv_time_content:
                showTimePicker("start");
                break;
            case R.id.btn_input:
                // Quantity is the one field checked. Blank or whitespace-only input shows a toast,
                // while price, period and remarks are sent even when empty.
                if (TextUtils.isEmpty(editNum.getText().toString().trim()))
                    showToast(getResources().getString(R.string.input_content));
                else inputRepairInfo();
                break;
        }
    }

    private void inputRepairInfo() {
        JsonObject json = new JsonObject();
        // The item id defaults to 0 when the extra is absent. Every other value is sent as trimmed
        // text, so add_quantity travels as a string rather than a number.
        json.addProperty("type_book", getIntent().getIntExtra("id", 0));
        json.addProperty("add_quantity", editNum.getText().toString().trim());
        json.addProperty("storage_time", tvTimeContent.getText().toString().trim());
        json.addProperty("unit_price", editPrice.getText().toString().trim());
        json.addProperty("period", editOld.getText().toString().trim());
        json.addProperty("remarks", etInputDetail.getText().toString().trim());
        // The loading dialog opens in onStart and is closed in onCompleted or onFailed.
        HttpManager.post("/api/resource/management/books/add/", json, this, new HttpManager.OnResponse<CreateConsumableResponse>() {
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
            public void onFailed(int code, String msg, String errMsg) {
                super.onFailed(code, msg, errMsg);
                cancelLoadDialog();
            }

            @Override
            public CreateConsumableResponse analyseResult(String result) {
                return JsonUtils.fromJson(result, CreateConsumableResponse.class);
            }

            @Override
            public void onSuccess(CreateConsumableResponse model) {
                // Only a success value of 1 counts. Any other value shows the server's
                // error_message and keeps the screen open; a null model shows nothing.
                if (model != null && model.getSuccess() == 1) {
                    Toast.makeText(act, act.getResources().getString(R.string.material_add_sucess), Toast.LENGTH_SHORT).show();
                    postEvent(new ConsumableAddNumber());
                    finish();
                } else if (model != null) {
                    showToast(model.getError_message());
                }
            }
        });
    }

    private void showTimePicker(final String type) {
        // Closes the soft keyboard through editNum before the picker appears.
        KeyBoardUtils.closeKeyboard(act, editNum);
        // The picker has only year, month and day columns and is limited to the start and end
        // dates from DateUtil.getRangDate(). The only caller passes start, which writes the picked
        // date into tvTimeContent.
        TimePickerView pvTime = new TimePickerBuilder(act, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String s = formatter.format(date);
                if (type.equals("start")) {
                    tvTimeContent.setText(s);
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                .build();
        // The picker opens at the current date, not at the date already shown in tvTimeContent.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
}
