/*
 * Shows one reward from the points shop and lets the teacher apply to exchange points for it. When
 * binding finishes, it reads the reward and the teacher's point total from the launching intent.
 * It then fills in the cover, name, price and HTML description, and enables the exchange button
 * only when the total covers the price. Tapping the button opens a note dialog, and a non-empty
 * note is posted with the reward id. The reply's status decides whether a points-refresh or a
 * reward-list-refresh event is posted before the screen closes.
 */
package com.draralia.teacher.china.module.teacherdevelop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.teacherdevelop.PointExchangeBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.teacherdevelop.event.RefreshPointsEvent;
import com.draralia.teacher.china.module.teacherdevelop.event.RefreshRewardEvent;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.Dialog.EditBeizhuDialog;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.liteav.demo.play.utils.DensityUtil;

public class RewardDetailActivity extends BaseActivity {


    TitleBar titleBar;
    ImageView ivCover;
    TextView tvTitle;
    TextView tvPrice;
    LinearLayout llDescription;
    View divider;
    TextView tvHint;
    TextView tvDetail;
    TextView buttonChange;

    /**
     * Reward from the intent extra "reward". It stays null when the extra is absent, and the
     * button is then disabled, so commitChange cannot be reached from it.
     */
    private PointExchangeBean.DataBean dataBean;
    /**
     * The teacher's point total passed in by the caller. After a successful exchange it is reduced
     * here, so the posted event carries the new balance.
     */
    private int allPoints=0;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        getIntentData();
    }

    private void getIntentData(){
        Bundle bundle = getIntent().getExtras();
        if(null !=bundle){
            dataBean = bundle.getParcelable("reward");
            // getInt yields 0 when "allPoints" is missing, which leaves the button disabled for
            // any reward priced above 0.
            allPoints = bundle.getInt("allPoints");
            if(null !=dataBean){
                // The default reward icon covers both the loading period and a failed load;
                // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.icon_default_reward)
                        .placeholder(R.drawable.icon_default_reward)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(act).load(dataBean.getCover()).apply(options).into(ivCover);

                tvTitle.setText(dataBean.getName());
                tvPrice.setText(dataBean.getPoint()+"");
                // 30 dp in pixels, handed to UrlImageGetter2 together with tvDetail for the images
                // embedded in the description.
                float maxWidth = DensityUtil.dip2px(act, 30);
                UrlImageGetter2 urlImageGetter = new UrlImageGetter2(act,tvDetail,maxWidth);
                String description = dataBean.getDescription();
                // HTML treats a bare newline as whitespace, so line breaks become <br> tags before
                // Html.fromHtml parses the text.
                description = description.replace("\n", "<br>");
                tvDetail.setText(Html.fromHtml(description,urlImageGetter,null));
                // Example: with 500 points and a price of 300, the button turns blue and is
                // enabled; with 200 points it stays grey and disabled. Equal values count as
                // enough.
                if(allPoints>=dataBean.getPoint()){
                    buttonChange.setEnabled(true);
                    buttonChange.setBackgroundColor(getResources().getColor(R.color.color_3D7EFF));
                    buttonChange.setText(R.string.string_points_can_change);
                }else{
                    buttonChange.setEnabled(false);
                    buttonChange.setBackgroundColor(getResources().getColor(R.color.color_999999));
                    buttonChange.setText(R.string.string_points_can_change_no);
                }
            }else{
                // Same disabled style as above, used when no reward could be read from the extras.
                buttonChange.setEnabled(false);
                buttonChange.setBackgroundColor(getResources().getColor(R.color.color_999999));
                buttonChange.setText(R.string.string_points_can_change_no);
            }
        }else{
            buttonChange.setEnabled(false);
            buttonChange.setBackgroundColor(getResources().getColor(R.color.color_999999));
            buttonChange.setText(R.string.string_points_can_change_no);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_detail;
    }


    /**
     * The view binding attaches this to button_change with a debouncing listener; the id check
     * ignores any other view.
     */
    public void onViewClicked(View view) {
        if(view.getId() == R.id.button_change){
            showCommitDialog();
        }
    }

    private void showCommitDialog(){
        EditBeizhuDialog.Builder builder = new EditBeizhuDialog.Builder(act);
        // The positive button passes the typed note to commitChange and then closes. Validation
        // happens there, so an empty note still closes the dialog.
        builder.setPositiveButton(new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, String content) {
                commitChange(content);
                dialog.dismiss();

            }
        });
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setTitle(act.getResources().getString(R.string.string_beizhu_more));
        builder.create().show();
    }

    private void commitChange(String content){
        // An empty note only shows a hint and sends nothing.
        if(StringUtil.isEmpty(content)){
            showToast(R.string.string_hint_change);
        }else{
            String url = ConstantValues.API_HOST + "/api/staffdevelopment/teacher_exchange_application/submit_application/";
            JsonObject params = new JsonObject();
            params.addProperty("id", dataBean.getId());
            params.addProperty("note", content);
            HttpManager.post(url, params, act, new HttpManager.OnResponse<Integer>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadDialog();
                }

                @Override
                public Integer analyseResult(String result) {
                    // The reply's "status" field becomes the result; a reply without that field is
                    // read as 0 and handled as a failure.
                    JsonObject jobj = new JsonParser().parse(result).getAsJsonObject();
                    if (jobj.has("status")) {
                        return jobj.get("status").getAsInt();
                    } else {
                        return 0;
                    }
                }

                @Override
                public void onSuccess(Integer result) {
                    // Example: 500 points and a price of 300 give a new balance of 200 in
                    // RefreshPointsEvent. A zero status leaves the balance untouched, shows a
                    // failure toast and asks the reward list to reload instead.
                    if(result != 0){
                        allPoints -=dataBean.getPoint();
                        postEvent(new RefreshPointsEvent(allPoints));
                    }else{
                        Toast.makeText(act, getResources().getString(R.string.string_failed_1), Toast.LENGTH_SHORT).show();
                        postEvent(new RefreshRewardEvent());//刷新列表
                    }
                    // Both outcomes close the loading dialog and leave the screen.
                    cancelLoadDialog();
                    finish();
                }
            });
        }

    }
}
