/*
 * Adds stock to an existing consumable. initView fills a header from the intent extras "id",
 * "image", "title", "number", "available_num" and "unit". The button checks that a count was
 * entered, and addCount parses it as an int and posts a JSON body with id, stock_in and remarks. A
 * response with success 1 posts a ConsumableAddNumber event and closes the screen, while success 0
 * shows the server's error message.
 */
package com.draralia.teacher.china.module.lease.consumable_register;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AddConsumableCountResponse;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.lease.event.ConsumableAddNumber;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;

import butterknife.BindView;
import butterknife.OnClick;

public class ConsumableWarehousingActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.im_cover)
    ImageView imCover;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.edit_count)
    EditText editCount;
    @BindView(R.id.edit_remark)
    EditText editRemark;

    /**
     * Taken from the "id" extra and defaults to 0 when it is absent. It is sent unchanged as "id"
     * in the stock-in request.
     */
    private int consumableId;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initView();
    }

    private void initView() {
        titleBar.setTitle(R.string.menu_material_use);
        consumableId = getIntent().getIntExtra("id",0);

        // The default picture fills the slot while loading and replaces any image that fails to
        // load.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .error(R.drawable.im_repair_default)
                .placeholder(R.drawable.im_repair_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(act).load(getIntent().getStringExtra("image"))
                .apply(options)
                .into(imCover);

        tvName.setText(getIntent().getStringExtra("title"));

        // The number extra is formatted into the material_num string resource.
        tvNum.setText(String.format(getResources().getString(R.string.material_num),getIntent().getStringExtra("number")));
        // The unit is appended after a single space, outside the format string, so the stock line
        // reads as the formatted available amount followed by the unit.
        tvStock.setText(String.format(getResources().getString(R.string.material_store_num),getIntent().getStringExtra("available_num")) + " "+ getIntent().getStringExtra("unit") );
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // Only emptiness is checked here. Text that is not a valid int is caught in addCount.
        if (TextUtils.isEmpty(editCount.getText().toString().trim())) {
            showToast(getResources().getString(R.string.input_content));
        } else {
            addCount();
        }
    }


    private void addCount() {
        String url = ConstantValues.API_HOST + "/api/resourcemanagement/resource/management/stock_in/";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", consumableId);
        try {
            // "3.5", "abc" or a value too large for an int throws NumberFormatException, which
            // shows the same toast and returns before any request is built.
            jsonObject.addProperty("stock_in", Integer.parseInt(editCount.getText().toString().trim()));
        } catch (NumberFormatException e) {
            showToast(getResources().getString(R.string.input_content));
            return;
        }
        jsonObject.addProperty("remarks", editRemark.getText().toString().trim());

        ArrayMap<String, String> headers = new ArrayMap<>();
        try {
            // A failure to build the cookie is only printed, and the post still goes out without
            // it.
            headers.put("Cookie", HttpManager.cookieHeader(act, url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpManager.post(url, headers, jsonObject,this, new HttpManager.OnResponse<AddConsumableCountResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage, String requestUrl) {
                super.onFailed(errorCode, errorMessage, requestUrl);
                cancelLoadDialog();
            }

            @Override
            public AddConsumableCountResponse analyseResult(String result) {
                return JsonUtils.fromJson(result,AddConsumableCountResponse.class);
            }

            @Override
            public void onSuccess(AddConsumableCountResponse response) {
                // success 1 finishes the screen and success 0 shows the message. A null response
                // or any other value does nothing, which leaves the form open for another try.
                if(response!=null&&response.getSuccess()==1){
                    Toast.makeText(act, act.getResources().getString(R.string.material_add_sucess), Toast.LENGTH_SHORT).show();
                    // The event is posted before finish(), so the screen is still alive when it
                    // goes out.
                    postEvent(new ConsumableAddNumber());
                    finish();
                }else if(response!=null&&response.getSuccess()==0){
                    Toast.makeText(act, response.getError_message(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumable_warehouseing;
    }
}
