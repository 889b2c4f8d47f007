/*
 * A dialog that shows a score list for one subject id with an optional title, message and image, a
 * reason field capped at 200 characters, and one or two buttons. Callers set texts through the
 * chaining setters, attach an OnClickBottomListener and call show(). onCreate looks up the views,
 * applies the stored fields in refreshView, requests the scores and wires the clicks. Every click
 * is reported to the listener and the dialog never dismisses itself. show() applies the fields
 * again, so setter calls made after creation appear the next time it is shown.
 */
package com.draralia.teacher.china.module.assessment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.AssessmentStarNum;
import com.draralia.teacher.china.module.assessment.adapter.StarInfoAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class StarInfoDialog extends Dialog {
    private Context context;
    private View columnLineView;
    private String title;
    private String message;
    private String positive;
    private RecyclerView rv_approval ;
    private StarInfoAdapter starInfoAdapter ;
    /**
     * Empty list the adapter starts with; rows from the server are given to the adapter through
     * setNewData in getStar's onSuccess.
     */
    private ArrayList<AssessmentStarNum.ScoreListBean> dataList = new ArrayList<>();
    /**
     * Stays -1 only until the constructor runs; getStar sends it as the subject_id query
     * parameter.
     */
    private int subject_id = -1 ;

    private String negtive;
    private TextView titleTv;
    private TextView messageTv;
    private Button negtiveBn;
    private Button positiveBn;
    private EditText editReason;
    private ImageView imageIv;
    private ImageView assessment_page_ask ;
    /**
     * -1 means no image, and refreshView then hides imageIv; any other value is used as a drawable
     * resource id.
     */
    private int imageResId = -1;
    /**
     * When true, refreshView hides the negative button and the divider next to it, leaving only
     * the positive button.
     */
    private boolean isSingle = false;
    public OnClickBottomListener onClickBottomListener;

    /**
     * Only stores values; nothing is looked up or fetched until onCreate runs. The context is used
     * later for the toast and the list's layout manager.
     */
    public StarInfoDialog(Context context , int subject_id) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.subject_id = subject_id ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assessment_starinfo_dialog);

        // Touching outside the window does not cancel the dialog.
        setCanceledOnTouchOutside(false);
        // initView must come first, because refreshView and initEvent use the view fields it fills
        // in.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing, not even dismissing the dialog.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick( );
                }
            }
        });
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
        // The help icon reports through onNegtiveClick, the same callback as the negative button,
        // so the listener cannot tell the two apart.
        assessment_page_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });

        // Keeps the reason at 200 characters or fewer and shows a toast when input goes past that
        // limit.
        editReason.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;//记录输入的字数
            private int selectionStart;
            private int selectionEnd;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum=s;//实时记录输入的字数
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Removes the character just before the cursor, which is normally the one just typed.
            // For example, with 201 characters and the cursor at 201, s.delete(200, 201) leaves
            // 200 characters and the cursor is put back at 200.
            public void afterTextChanged(Editable s) {
                selectionStart = editReason.getSelectionStart();
                selectionEnd = editReason.getSelectionEnd();
                if (wordNum.length() > 200){
                    //删除多余输入的字（不会显示出来）
                    s.delete(selectionStart-1, selectionEnd);
                    int tempSelection=selectionStart-1;
                    // setText moves the cursor, so it is placed back at tempSelection right after.
                    editReason.setText(s);
                    editReason.setSelection(tempSelection);//设置光标在最后
                    Toast.makeText(context, context.getResources().getString(R.string.reason_limit),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Copies the stored fields onto the views. A null or empty title hides the title view, and
     * empty button labels fall back to fixed default texts.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // There is no else branch here, so an empty message leaves the text the view already
        // shows.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }

        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }

        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }

        if (imageResId != -1) {
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }

        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the first show, super.show() runs onCreate, which already called refreshView. The second
     * call only sets the same texts and visibilities again.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        negtiveBn =  findViewById(R.id.negtive);
        positiveBn =  findViewById(R.id.positive);
        titleTv =  findViewById(R.id.title);
        messageTv =  findViewById(R.id.message);
        imageIv = findViewById(R.id.image);
        assessment_page_ask = (ImageView) findViewById(R.id.assessment_page_ask) ;
        editReason =  findViewById(R.id.edit_reason);
        columnLineView =  findViewById(R.id.column_line);
        rv_approval = (RecyclerView) findViewById(R.id.rv_approval) ;
        // The adapter is given the item layout and the empty dataList; it is filled once getStar's
        // response arrives.
        starInfoAdapter = new StarInfoAdapter(R.layout.assessment_starinfo_item_dialog, dataList,context) ;
        rv_approval.setLayoutManager(new LinearLayoutManager(context));
        // The list does not take part in nested scrolling with its scrolling parent.
        rv_approval.setNestedScrollingEnabled(false);
        rv_approval.setAdapter(starInfoAdapter);

        // The scores are requested each time onCreate runs, as soon as the list is ready to show
        // them.
        getStar( );
    }

    /**
     * Calls the score endpoint with subject_id. analyseResult turns the response into an
     * AssessmentStarNum, and onSuccess hands its score list to the adapter. If the request fails
     * or analyseResult returns null, the rows already shown stay as they are.
     */
    private void getStar( ) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("subject_id", String.valueOf(subject_id));
        HttpManager.get("/api/assessmentsv2/scores/get_score_for_assessment/",  map, this, new HttpManager.OnResponse<AssessmentStarNum>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }
            @Override
            public void onFailed(int errorCode, String message, String requestUrl) {
                super.onFailed(errorCode, message, requestUrl);
            }

            @Override
            public AssessmentStarNum analyseResult(String result) {
                Log.i("result" , "->> " + result);

                JsonParser jsonParser = new JsonParser();
                JsonObject object = jsonParser.parse(result).getAsJsonObject();
                // The response must contain "success" equal to 1; any other reply gives null,
                // which onSuccess ignores.
                if (object.has("success") && object.get("success").getAsInt() == 1) {
                    return JsonUtils.fromJson(object, AssessmentStarNum.class);
                }
                return null;
            }

            @Override
            public void onSuccess(AssessmentStarNum starNum) {
                // A null result or a null score list leaves the current rows unchanged.
                if (starNum != null && starNum.getScore_list() != null) {
                    starInfoAdapter.setNewData(starNum.getScore_list());
                    starInfoAdapter.notifyDataSetChanged() ;
                }
            }
        });
    }

    /**
     * Receives the dialog's button clicks. The callbacks decide whether to dismiss the dialog and
     * can read the reason with getEditReason.
     */
    public interface OnClickBottomListener {
        void onPositiveClick( );

        void onNegtiveClick();
    }

    public StarInfoDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * Valid only after onCreate has looked up the views. Leading and trailing whitespace is
     * removed, so input made only of spaces gives "".
     */
    public String getEditReason( ) {
        return editReason.getText( ).toString( ).trim();
    }

    /**
     * Like getEditReason, this needs the views created first. Nothing in this class shows the
     * field again.
     */
    public void editHide(){
        editReason.setVisibility(View.GONE);
    }

    public String getMessage() {
        return message;
    }

    public StarInfoDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public StarInfoDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public StarInfoDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    /**
     * Returns the negative button's label.
     */
    public String getNative() {
        return negtive;
    }

    /**
     * Sets the negative button's label; a null or empty label makes refreshView use the fixed
     * default.
     */
    public StarInfoDialog setNative(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public StarInfoDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public StarInfoDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }
}
